/*
 * Robolectric tests drive the app's note screens end to end and check both what the views show and
 * the rows that actions leave in server.store. Each test usually logs in, opens an activity with
 * the intent extras the screen reads, waits for its lists to fill, then taps views and checks
 * toasts, started intents or store counts. Small helpers turn adapter views into countable rows,
 * fresh row views and item clicks, and tap lets the main looper run after each click. The note
 * detail is opened with frames paused, so waits on it go through waitFrames instead of waitFor.
 * The static unread-poke counter and a system property outlive a single test, so they are reset
 * after each one.
 */
package com.hl.hmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hl.hmall.activities.BrandDetailActivity;
import com.hl.hmall.activities.AddCommentActivity;
import com.hl.hmall.activities.AttentionActivity;
import com.hl.hmall.activities.CommentActivity;
import com.hl.hmall.activities.FanActivity;
import com.hl.hmall.activities.GoodDetailActivity;
import com.hl.hmall.activities.MessageCenterActivity;
import com.hl.hmall.activities.NoteDetailActivity;
import com.hl.hmall.activities.NoticeActivity;
import com.hl.hmall.activities.PokeActivity;
import com.hl.hmall.activities.PraiseActivity;
import com.hl.hmall.activities.TagDetailActivity;
import com.hl.hmall.activities.UserInfoActivity;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.xinlan.imageeditlibrary.editimage.tag.TagViewLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.Store;

/** Jobs 22-30: note detail, sharing, comments, tags, a user's page, follows, fans, pokes, messages. */
public class NoteJobsTest extends AppTest {

    @After
    public void clearSettings() {
        // Only shareToWeChatWithoutTheClientAsksToInstallIt sets this property; clearing it keeps
        // that setting from reaching later tests.
        System.clearProperty("hmall.stub.wx_installed");
        // job29, job30 and the badge test write this static counter, and a static field keeps its
        // value across tests unless it is reset here.
        BaseData.un_read_poke_count = 0;
    }

    /**
     * Taps a view, then lets the main looper run: ButterKnife's click listeners take no second tap
     * until a message they post has run.
     */
    private static void tap(View v) {
        v.performClick();
        // 17 ms is about one frame, enough for the posted message to run; tests that tap the same
        // view twice, such as follow then unfollow, rely on this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
    }

    /** waitFor with the clock moved a frame at a time (for the note detail's paused frames). */
    private static void waitFrames(String what, BooleanSupplier condition) {
        // On every poll the main looper first runs 17 ms ahead, so delayed callbacks and responses
        // due in that span run before the condition is checked, even with the choreographer
        // paused.
        waitFor(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
            return condition.getAsBoolean();
        });
    }

    private static int rows(AdapterView<?> list) {
        // Returns 0 while no adapter is set, so it can be polled before a list has loaded.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    private static View row(AdapterView<?> list, int position) {
        // Passing null as the convertView makes the adapter inflate and bind a new row, so checks
        // see exactly what this position binds, independent of what is on screen; reuse of an
        // existing row is tested by calling getView with a view directly.
        return list.getAdapter().getView(position, null, list);
    }

    private static void click(AdapterView<?> list, int position) {
        // The freshly built row, its position and the adapter's id are handed to the list's
        // item-click listener as a real tap would be; the list is not scrolled first.
        list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
    }

    /** Picks a phrase in the poke dialog that is showing. */
    private static void pickJab(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The phrase list belongs to the newest dialog, so a tap meant to open it must have run
        // before this.
        assertTrue(dialog.isShowing());
        click((ListView) dialog.findViewById(R.id.lv_jab_list), position);
        // Picking a phrase has to dismiss the dialog as well as send the poke; the callers then
        // wait for the toast.
        assertFalse(dialog.isShowing());
    }

    /**
     * Opens a note's detail. A tag point on a picture breathes forever (an endless animation), so
     * frames are paused and the waits move the clock a frame at a time (waitFrames).
     */
    private NoteDetailActivity openNote(int articleId) {
        // Pausing is needed before the activity starts, otherwise the tag point's endless
        // animation keeps frames coming and the looper never goes idle.
        ShadowChoreographer.setPaused(true);
        NoteDetailActivity a = open(NoteDetailActivity.class, new Intent().putExtra("article_id", articleId));
        GridView notes = a.findViewById(R.id.gv_note_detail_notes_list);
        // The detail counts as loaded once the scroll view is visible, the comment list has an
        // adapter and either the similar-notes grid has one or the note/goods switch is GONE; the
        // last case covers notes that show no such section.
        waitFrames("note detail and its lists", () -> a.findViewById(R.id.sv_note_detail).getVisibility() == View.VISIBLE
                && ((ListView) a.findViewById(R.id.lv_note_detail_comments)).getAdapter() != null
                && (notes.getAdapter() != null || a.findViewById(R.id.rg_note_detail_layout).getVisibility() == View.GONE));
        return a;
    }

    @Test
    public void job22NoteDetailShowsBlocksTagsGoodsPraisersCommentsAndDeletesOwnComment() {
        loginAs(1);
        NoteDetailActivity a = openNote(1);
        // User 1 follows user 2 in the store, and this tag name and the follow label below reflect
        // that author.
        assertEquals("美妆达人", text(a.getWindow().getDecorView(), R.id.tv_note_detail_tag_name2));
        assertTrue(text(a.getWindow().getDecorView(), R.id.tv_note_detail_note).contains("秋冬口红试色"));
        ViewGroup pics = a.findViewById(R.id.ll_note_detail_pics_layout);
        // Child 0 is the text block and child 1 its picture, which carries the tag layout.
        assertEquals("text block and its picture", 2, pics.getChildCount());
        ViewGroup tagPoints = pics.getChildAt(1).findViewById(R.id.tvl_tag);
        assertEquals("one tag point on the picture", 1, tagPoints.getChildCount());
        assertEquals("丝绒口红", ((TagViewLayout) tagPoints).getTagViews().get(0).content);
        ViewGroup tags = a.findViewById(R.id.ll_note_detail_tag_layout);
        assertEquals("口红", ((TextView) tags.getChildAt(0)).getText().toString());
        assertEquals("two praisers", 2, ((ViewGroup) a.findViewById(R.id.ll_note_detail_praise_layout)).getChildCount());
        assertEquals("two related goods", 2, ((ViewGroup) a.findViewById(R.id.ll_goods_list)).getChildCount());
        assertEquals("2", text(a.getWindow().getDecorView(), R.id.tv_note_detail_praise_count));

        // comments, newest first: only one's own has a delete button
        ListView comments = a.findViewById(R.id.lv_note_detail_comments);
        assertEquals(2, rows(comments));
        // Row 0 is the newer comment, written by someone else, so its delete button stays hidden.
        assertEquals(View.GONE, row(comments, 0).findViewById(R.id.btn_note_detail_comment_del).getVisibility());
        View own = row(comments, 1);
        assertEquals("第三支好看！", text(own, R.id.tv_note_detail_comment_content));
        assertEquals(View.VISIBLE, own.findViewById(R.id.btn_note_detail_comment_del).getVisibility());
        tap(own.findViewById(R.id.btn_note_detail_comment_del));
        // The row count drops only after the server replies, and the store check confirms comment
        // 1 itself was removed.
        waitFrames("comment deleted", () -> rows(comments) == 1);
        assertNull(server.store.find("comments", "id", 1));
        assertEquals("操作成功", lastToast());

        // follow the author (user 1 already follows user 2)
        TextView follow = a.findViewById(R.id.iv_note_detail_tag_follow);
        assertEquals("已关注笔记", follow.getText().toString());
        tap(follow);
        // A count of 0 follows rows from user 1 to user 2 means the tap removed the follow, and
        // the label switches back to the unfollowed text.
        waitFrames("unfollowed", () -> count("follows", "user_id", 1, "attention_user_id", 2) == 0);
        assertEquals("关注笔记", follow.getText().toString());

        // a similar note (same category and tag) opens its own detail; a related goods card its goods
        GridView similar = a.findViewById(R.id.gv_note_detail_notes_list);
        assertEquals(1, rows(similar));
        click(similar, 0);
        // Note 4 is the one similar note; its id travels in the same article_id extra this screen
        // was opened with.
        assertEquals(4, started(NoteDetailActivity.class).getIntExtra("article_id", 0));
        tap(((ViewGroup) a.findViewById(R.id.ll_goods_list)).getChildAt(0));
        assertEquals(1, started(GoodDetailActivity.class).getIntExtra("goods_id", 0));

        // the second tab: goods that share the note's tag
        GridView goods = a.findViewById(R.id.gv_note_detail_goods_list);
        // The goods grid loads in the background while hidden, so it is waited for before the tab
        // switch.
        waitFrames("goods grid", () -> rows(goods) == 2);
        tap(a.findViewById(R.id.rb_note_detail_goods));
        // Switching tabs only swaps visibility: the goods grid shows and the similar-notes grid is
        // hidden.
        assertEquals(View.VISIBLE, goods.getVisibility());
        assertEquals(View.GONE, similar.getVisibility());
        click(goods, 1); // newest first: goods 2, then goods 1
        assertEquals(1, started(GoodDetailActivity.class).getIntExtra("goods_id", 0));
    }

    // The comment count is the note's total, not the first page's 20; an added comment counts too.
    @Test
    public void job22CommentCountIsTheTotalBeyondTheFirstPage() {
        loginAs(1);
        // Ids 10 to 30 add 21 comments to note 1, whose 2 existing ones make 23; only a first page
        // of 20 is listed, so the label must come from the total.
        for (int i = 10; i <= 30; i++) {
            server.store.insert("comments", JSONObject.parseObject("{id:" + i + ",article_id:1,author_id:3,content:'顶',add_time:1701070000}"));
        }
        NoteDetailActivity a = openNote(1);
        TextView count = a.findViewById(R.id.tv_note_detail_comment_count);
        assertEquals("23", count.getText().toString());

        tap(a.findViewById(R.id.btn_note_detail_add_comment));
        // The add-comment screen is not run here; the comment is put into the store directly and a
        // result carrying the refresh flag is delivered, as the real screen would on success.
        Intent add = shadowOf(a).getNextStartedActivityForResult().intent;
        server.store.insert("comments", JSONObject.parseObject("{id:31,article_id:1,author_id:1,content:'再顶',add_time:1701080000}"));
        shadowOf(a).receiveResult(add, Activity.RESULT_OK, new Intent().putExtra(AddCommentActivity.REQUEST_REFRESH, true));
        // Reloading after the result adds comment 31 to the total, so 23 becomes 24.
        waitFrames("the count with the added comment", () -> count.getText().toString().equals("24"));
    }

    private PopupWindow openShare(NoteDetailActivity a) {
        tap(a.findViewById(R.id.tv_note_detail_share));
        // The share popup is looked up from the application shadow, since it is shown as a
        // PopupWindow and not a dialog.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Each share option is tapped on a newly opened popup, because choosing one closes it.
        return popup;
    }

    @Test
    public void job23ShareNoteToWeChatMomentsQqQzoneAndWeibo() {
        // No login happens here, so sharing needs no logged-in user.
        NoteDetailActivity a = openNote(2);
        // Every target gets the same link, the share page with the note id as article_id.
        String url = server.host() + "hmall_service/share_article.jsp?article_id=2";

        tap(openShare(a).getContentView().findViewById(R.id.ll_weixin_share_icon));
        SendMessageToWX.Req chat = (SendMessageToWX.Req) WXAPIFactory.lastSent;
        // In the WeChat SDK scene 0 sends to a chat and scene 1, below, to Moments.
        assertEquals(0, chat.scene);
        assertEquals(url, ((WXWebpageObject) chat.message.mediaObject).webpageUrl);
        assertEquals("三天两夜自由行", chat.message.description);

        PopupWindow popup = openShare(a);
        tap(popup.getContentView().findViewById(R.id.ll_pyq_share_icon));
        assertFalse(popup.isShowing());
        SendMessageToWX.Req moments = (SendMessageToWX.Req) WXAPIFactory.lastSent;
        assertEquals(1, moments.scene);
        assertEquals("三天两夜自由行", moments.message.title);

        // QQ and Qzone shares arrive after a delay, so the recorded value is cleared first and
        // polled for; otherwise a value left from an earlier share could satisfy the wait.
        QQShare.lastShared = null;
        tap(openShare(a).getContentView().findViewById(R.id.ll_qq_share_icon));
        waitFrames("QQ share", () -> QQShare.lastShared != null);
        assertEquals("三天两夜自由行", QQShare.lastShared.getString("title"));
        assertEquals(url, QQShare.lastShared.getString("targetUrl"));

        Tencent.lastQzoneShared = null;
        tap(openShare(a).getContentView().findViewById(R.id.ll_qqkj_share_icon));
        waitFrames("Qzone share", () -> Tencent.lastQzoneShared != null);
        Bundle qzone = Tencent.lastQzoneShared;
        assertEquals("不跟团也能玩得好", qzone.getString("summary"));
        // Qzone gets the note's summary and its first picture under the server's files path, not
        // the link title.
        assertEquals(server.host() + "hmall_service/files/note2.png", qzone.getStringArrayList("imageUrl").get(0));

        tap(openShare(a).getContentView().findViewById(R.id.ll_weibo_share_icon));
        SendMultiMessageToWeiboRequest weibo = (SendMultiMessageToWeiboRequest) WeiboShareSDK.lastSent;
        assertEquals(url, ((com.sina.weibo.sdk.api.WebpageObject) weibo.multiMessage.mediaObject).actionUrl);
    }

    @Test
    public void shareToWeChatWithoutTheClientAsksToInstallIt() {
        System.setProperty("hmall.stub.wx_installed", "false");
        NoteDetailActivity a = openNote(1);
        // Clearing the last request first makes the null check below prove that this tap sent
        // nothing.
        WXAPIFactory.lastSent = null;
        tap(openShare(a).getContentView().findViewById(R.id.ll_weixin_share_icon));
        assertEquals("请安装微信客户端", lastToast());
        assertNull(WXAPIFactory.lastSent);
    }

    @Test
    public void job24CommentsAndAddCommentWithEmojiPanel() throws Exception {
        loginAs(3);
        CommentActivity list = open(CommentActivity.class, new Intent().putExtra("article_id", 1));
        ListView lv = list.findViewById(R.id.ll_comment_list);
        // Two comments on note 1, newest first, so "求链接" is row 0.
        waitFor("comments", () -> rows(lv) == 2);
        assertEquals("求链接", text(row(lv, 0), R.id.tv_note_detail_comment_content));

        tap(list.findViewById(R.id.tv_comment_add_comment));
        // The list starts the add screen for a result; the test then opens that same intent itself
        // so the result can be fed back later.
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(AddCommentActivity.class.getName(), add.getComponent().getClassName());
        AddCommentActivity a = open(AddCommentActivity.class, add);
        EditText field = a.findViewById(R.id.et_add_comment_content);

        // the emoji panel types into the field and deletes a whole emoji
        tap(a.findViewById(R.id.iv_add_comment_emoji));
        settle();
        ViewGroup panel = a.findViewById(R.id.fl_emojicons);
        GridView emoji = (GridView) ((ViewGroup) panel.getChildAt(0)).getChildAt(0);
        field.setText("好看");
        // The cursor goes to the end of the two characters, so the emoji are typed after them.
        field.setSelection(2);
        click(emoji, 0);
        click(emoji, 6);
        // The emoji at grid positions 0 and 6 are each a surrogate pair of two chars, inserted in
        // click order.
        assertEquals("好看\uD83D\uDE00\uD83D\uDC4D", field.getText().toString());
        // Child 1 of the panel is the delete key; one press removes the last emoji's two chars
        // together, not just one char.
        tap(((ViewGroup) panel.getChildAt(0)).getChildAt(1));
        assertEquals("好看\uD83D\uDE00", field.getText().toString());

        tap(a.findViewById(R.id.header_btn_right));
        waitFor("comment sent", a::isFinishing);
        assertEquals("评论成功", lastToast());
        assertEquals(1, count("comments", "author_id", 3, "content", "好看\uD83D\uDE00"));
        // The activity finishes with RESULT_OK, and its result intent is what the list receives
        // below.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

        shadowOf(list).receiveResult(add, Activity.RESULT_OK, shadowOf(a).getResultIntent());
        // The list reloads on that result and shows 3 rows, with user 3's new comment on top.
        waitFor("list reloaded", () -> rows(lv) == 3);
        assertEquals("好看\uD83D\uDE00", text(row(lv, 0), R.id.tv_note_detail_comment_content));

        // pulling the list down shows what others wrote meanwhile
        JSONObject other = new JSONObject();
        other.put("id", 99);
        other.put("article_id", 1);
        other.put("author_id", 2);
        other.put("content", "谢谢支持");
        // An add_time later than every other comment puts this one first after the pull.
        other.put("add_time", 1800000000);
        server.store.insert("comments", other);
        pull(list.findViewById(R.id.srf_comment_refresh));
        waitFor("refreshed", () -> rows(lv) == 4);
        assertEquals("谢谢支持", text(row(lv, 0), R.id.tv_note_detail_comment_content));
    }

    @Test
    public void blankCommentIsRefusedAndOnlyOwnCommentsCanBeDeleted() throws Exception {
        loginAs(1);
        AddCommentActivity a = open(AddCommentActivity.class, new Intent().putExtra("article_id", 2));
        ((EditText) a.findViewById(R.id.et_add_comment_content)).setText("   ");
        tap(a.findViewById(R.id.header_btn_right));
        settle();
        assertEquals("请输入评论内容", lastToast());
        assertFalse(a.isFinishing());
        // Note 2 still has only its one existing comment.
        assertEquals(1, server.store.where("comments", c -> c.getIntValue("article_id") == 2).size());

        // user 3's comment on note 1 shows no delete button to user 1, nor does user 1's row reused for it
        NoteDetailActivity note = openNote(1);
        ListView comments = note.findViewById(R.id.lv_note_detail_comments);
        assertEquals(View.GONE, row(comments, 0).findViewById(R.id.btn_note_detail_comment_del).getVisibility());
        // Row 1 is user 1's own comment; binding comment 0 into that view must hide the delete
        // button again, so a reused row cannot keep the owner's button.
        View reused = comments.getAdapter().getView(0, row(comments, 1), comments);
        assertEquals(View.GONE, reused.findViewById(R.id.btn_note_detail_comment_del).getVisibility());
    }

    @Test
    public void job25TagDetailFollowsAndListsNotesGoodsBrands() {
        loginAs(3);
        TagDetailActivity a = open(TagDetailActivity.class, new Intent().putExtra("TAG", "口红"));
        ViewGroup lists = a.findViewById(R.id.rl_tag_detail_list_layout);
        // The lists container holds one grid at a time as child 0, replaced on each tab switch, so
        // the grid is looked up again after every switch.
        waitFor("tag and its notes", () -> rows((GridView) lists.getChildAt(0)) == 2);
        View root = a.getWindow().getDecorView();
        assertEquals("口红", text(root, R.id.tv_tag_detail_tag_name2));
        assertEquals("2", text(root, R.id.tv_tag_detail_note_count));
        assertEquals("2", text(root, R.id.tv_tag_detail_follower_count));
        assertEquals("各色口红试色", text(root, R.id.tv_tag_detail_tag_description));
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.ll_tag_detail_contribution_layout)).getChildCount());

        TextView follow = a.findViewById(R.id.btn_tag_detail_follow);
        assertEquals("关注", follow.getText().toString());
        tap(follow);
        waitFor("followed", () -> "已关注".contentEquals(follow.getText()));
        // Following adds a tag_follows row for user 3 and tag 1, and unfollowing below removes it;
        // the label tracks each server reply.
        assertEquals(1, count("tag_follows", "user_id", 3, "tag_id", 1));
        tap(follow);
        waitFor("unfollowed", () -> "关注".contentEquals(follow.getText()));
        assertEquals(0, count("tag_follows", "user_id", 3, "tag_id", 1));

        GridView notes = (GridView) lists.getChildAt(0);
        click(notes, 0);
        assertEquals(4, started(NoteDetailActivity.class).getIntExtra("article_id", 0));

        tap(a.findViewById(R.id.rb_label_detail_goods));
        settle();
        GridView goods = (GridView) lists.getChildAt(0);
        assertEquals(2, rows(goods));
        tap(a.findViewById(R.id.rb_label_detail_brands));
        GridView brands = (GridView) lists.getChildAt(0);
        assertEquals(1, rows(brands));
        View tile = row(brands, 0);
        // Rebinding a tile into itself must not add its contents again: the inner layout still has
        // one child.
        brands.getAdapter().getView(0, tile, brands); // bound again, as a refresh does
        assertEquals(1, ((ViewGroup) tile.findViewById(R.id.ll_brand_in_detail_layout)).getChildCount());
        click(brands, 0);
        // Brand tiles open the brand screen with a BRAND_ID extra, unlike notes and goods.
        assertEquals(1, started(BrandDetailActivity.class).getIntExtra("BRAND_ID", 0));
    }

    @Test
    public void job26UserPageFollowPokeAndNotes() {
        loginAs(1);
        UserInfoActivity a = open(UserInfoActivity.class, new Intent().putExtra("author_id", 2));
        ListView notes = a.findViewById(R.id.lv_user_info_notes);
        // Both the notes and the user name are awaited, since they come from separate loads.
        waitFor("user and notes", () -> rows(notes) == 2 && "美妆达人".equals(text(a.getWindow().getDecorView(), R.id.tv_user_info_username)));
        View root = a.getWindow().getDecorView();
        assertEquals("1", text(root, R.id.tv_user_info_stars_count));
        assertEquals("女", text(root, R.id.tv_user_info_sex));
        assertEquals("北京", text(root, R.id.tv_user_info_region));

        TextView follow = a.findViewById(R.id.btn_user_info_follow);
        // User 1 already follows user 2, so the button starts in the followed state.
        assertEquals("已关注", follow.getText().toString());
        tap(follow);
        waitFor("unfollowed", () -> "关注".contentEquals(follow.getText()));
        assertEquals(0, count("follows", "user_id", 1, "attention_user_id", 2));

        tap(a.findViewById(R.id.btn_user_info_jab));
        // Position 3 in the phrase list is the phrase checked in the stored poke below.
        pickJab(3);
        waitFor("poked", () -> "操作成功".equals(lastToast()));
        // The poke is stored for user 2 as receiver with user 1 as sender.
        assertEquals(1, count("pokes", "user_id", 2, "send_user_id", 1));
        assertEquals("笔记全部棒棒哒", server.store.find("pokes", "user_id", 2).getString("content"));

        // The first note row opens note 4; the tap is on the note view inside the row, not a list
        // item click.
        tap(row(notes, 0).findViewById(R.id.tv_item_tab_index_classic_note));
        assertEquals(4, started(NoteDetailActivity.class).getIntExtra("article_id", 0));
    }

    @Test
    public void userPageLoadsTheNextNotesAtTheBottom() {
        for (int i = 0; i < 12; i++) {
            // Each copy of note 2 gets a new id and a later add_time, so the copies sort ahead of
            // older notes.
            JSONObject n = Store.copy(server.store.find("articles", "article_id", 2));
            n.put("article_id", 100 + i);
            n.put("add_time", 1702000000 + i);
            server.store.insert("articles", n);
        }
        UserInfoActivity a = open(UserInfoActivity.class, new Intent().putExtra("author_id", 3));
        ListView notes = a.findViewById(R.id.lv_user_info_notes);
        waitFor("first page", () -> rows(notes) == 10);
        ScrollView sv = a.findViewById(R.id.sv_user_info_root);
        sv.scrollTo(0, 100000);
        // The first page holds 10 and the second the remaining 3, 13 in all.
        waitFor("second page", () -> rows(notes) == 13);
        sv.scrollTo(0, 0);
        sv.scrollTo(0, 100000);
        // Scrolling to the top and back to the bottom asks for a third page, which is empty, so
        // only the toast appears and the count stays 13.
        waitFor("nothing more", () -> "没有更多数据了".equals(lastToast()));
        assertEquals(13, rows(notes));
    }

    @Test
    public void job27FollowsTabsUsersTagsNotes() {
        loginAs(1);
        AttentionActivity a = open(AttentionActivity.class);
        ListView users = a.findViewById(R.id.lv_attention_user);
        waitFor("followed users", () -> rows(users) == 1);
        assertEquals("美妆达人", text(row(users, 0), R.id.tv_item_mini_user_label));

        tap(a.findViewById(R.id.llTabTag));
        ListView tags = a.findViewById(R.id.lv_attention_tag);
        waitFor("followed tags", () -> rows(tags) == 2);
        // Switching tabs hides the users list while the tags list shows.
        assertEquals(View.GONE, users.getVisibility());
        assertEquals("口红", text(row(tags, 0), R.id.tv_item_mini_tag_label));
        assertEquals("下午茶", text(row(tags, 1), R.id.tv_item_mini_tag_label));
        tap(row(tags, 1).findViewById(R.id.rl_item_mini_tag_row));
        // A tag row opens the tag screen with the tag name in the TAG extra, as job25 opens it.
        assertEquals("下午茶", started(TagDetailActivity.class).getStringExtra("TAG"));

        tap(a.findViewById(R.id.llTabArticle));
        ListView articles = a.findViewById(R.id.lv_attention_article);
        waitFor("notes of followed users", () -> rows(articles) == 2);

        // Returning to the users tab makes that list visible again before its row is tapped.
        tap(a.findViewById(R.id.llTabUser));
        tap(row(users, 0).findViewById(R.id.rl_item_mini_user_row));
        assertEquals(2, started(UserInfoActivity.class).getIntExtra("author_id", 0));
    }

    @Test
    public void job28FansListOrNoDataText() {
        loginAs(1);
        FanActivity a = open(FanActivity.class);
        ListView fans = a.findViewById(R.id.lv_fan);
        waitFor("fans", () -> rows(fans) == 1);
        assertEquals("旅行家", text(row(fans, 0), R.id.tv_item_mini_user_label));
        // With at least one fan the no-data text stays hidden; for user 3 below the list is empty
        // and the text shows.
        assertEquals(View.GONE, a.findViewById(R.id.tv_no_data_tig).getVisibility());
        tap(row(fans, 0).findViewById(R.id.rl_item_mini_user_row));
        assertEquals(3, started(UserInfoActivity.class).getIntExtra("author_id", 0));

        loginAs(3);
        FanActivity none = open(FanActivity.class);
        waitFor("no-data text", () -> none.findViewById(R.id.tv_no_data_tig).getVisibility() == View.VISIBLE);
        assertEquals(0, rows((ListView) none.findViewById(R.id.lv_fan)));
    }

    @Test
    public void job29PokesListClearsUnreadAndPokesBack() {
        loginAs(1);
        BaseData.un_read_poke_count = 2;
        PokeActivity a = open(PokeActivity.class);
        ListView pokes = a.findViewById(R.id.lv_all_my_poke);
        waitFor("pokes", () -> rows(pokes) == 2);
        // Opening the list resets the unread counter and marks all of user 1's pokes read on the
        // server.
        assertEquals(0, BaseData.un_read_poke_count);
        View first = row(pokes, 0);
        assertEquals("旅行家", text(first, R.id.tv_item_all_my_poke_user));
        assertEquals("Long time no see", text(first, R.id.tv_item_all_my_poke_content));
        assertEquals(0, server.store.where("pokes", p -> p.getIntValue("user_id") == 1 && p.getIntValue("is_read") == 0).size());

        // The poke-back button on the first row, sent by user 3, opens the same phrase dialog as
        // the user page.
        tap(first.findViewById(R.id.btn_item_all_my_poke));
        pickJab(0);
        waitFor("poked back", () -> "操作成功".equals(lastToast()));
        // A count of 2 means user 1 had poked user 3 once before and this tap added the second.
        assertEquals(2, count("pokes", "user_id", 3, "send_user_id", 1));
    }

    @Test
    public void pokesLoadMorePagesThenSayNoMoreAndRefresh() throws Exception {
        for (int i = 0; i < 23; i++) {
            JSONObject p = new JSONObject();
            p.put("poke_id", 100 + i);
            p.put("user_id", 2);
            p.put("send_user_id", 3);
            p.put("content", "第" + i + "戳");
            p.put("add_time", 1702000000 + i);
            server.store.insert("pokes", p);
        }
        loginAs(2);
        PokeActivity a = open(PokeActivity.class);
        ListView pokes = a.findViewById(R.id.lv_all_my_poke);
        // 23 pokes for user 2 load as a first page of 20.
        waitFor("first page", () -> rows(pokes) == 20);
        pokes.setSelection(19);
        // Selecting the last row of the first page triggers the next page, which holds the
        // remaining 3.
        waitFor("second page", () -> rows(pokes) == 23);
        pokes.setSelection(0);
        // The jump back to the top is settled first so that the next jump to row 22 is seen as
        // reaching the end again.
        settle();
        pokes.setSelection(22);
        waitFor("nothing more", () -> "没有更多数据了".equals(lastToast()));
        assertEquals(23, rows(pokes));

        // pulling down reloads the first page, the newest poke on top
        JSONObject p = new JSONObject();
        p.put("poke_id", 200);
        p.put("user_id", 2);
        p.put("send_user_id", 1);
        p.put("content", "最新一戳");
        p.put("add_time", 1800000000);
        server.store.insert("pokes", p);
        pull(a.findViewById(R.id.sfl_all_my_poke));
        // The pull reloads only the first page, so the list drops back to 20 rows with the newest
        // poke on top.
        waitFor("refreshed", () -> rows(pokes) == 20 && "最新一戳".equals(text(row(pokes, 0), R.id.tv_item_all_my_poke_content)));
        assertEquals("小狐", text(row(pokes, 0), R.id.tv_item_all_my_poke_user));
    }

    @Test
    public void job30MessageCenterBadgeAndItsFourScreens() {
        loginAs(1);
        BaseData.un_read_poke_count = 2;
        MessageCenterActivity a = open(MessageCenterActivity.class);
        // A nonzero unread count shows the badge with that number.
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_un_read_poke_count).getVisibility());
        assertEquals("2", text(a.getWindow().getDecorView(), R.id.tv_un_read_poke_count));
        tap(a.findViewById(R.id.rl_fan));
        started(FanActivity.class);
        tap(a.findViewById(R.id.rl_poke));
        started(PokeActivity.class);
        tap(a.findViewById(R.id.rl_praise));
        // The praise and notice intents are kept and opened below, so these screens start exactly
        // as the message center would start them.
        Intent praise = started(PraiseActivity.class);
        tap(a.findViewById(R.id.rl_notice));
        Intent notice = started(NoticeActivity.class);

        NoticeActivity n = open(NoticeActivity.class, notice);
        ListView notices = n.findViewById(R.id.lv_notice);
        waitFor("notices", () -> rows(notices) == 2);
        assertEquals("笔记上了推荐", text(row(notices, 0), R.id.tv_item_all_my_notification_title));

        PraiseActivity p = open(PraiseActivity.class, praise);
        ListView praises = p.findViewById(R.id.lv_praise);
        waitFor("praises", () -> rows(praises) == 1);
        // Each praise row joins the praiser's name with a fixed phrase and shows the praised
        // note's title beneath it.
        assertEquals("美妆达人 赞了你的笔记", text(row(praises, 0), R.id.tv_item_praise_user));
        assertEquals("周末下午茶", text(row(praises, 0), R.id.tv_item_praise_note));
    }

    @Test
    public void pokeBadgeShowsAtMost99AndHidesAtZero() {
        BaseData.un_read_poke_count = 150;
        MessageCenterActivity a = open(MessageCenterActivity.class);
        // Counts above 99 are shown as 99, so 150 gives "99".
        assertEquals("99", text(a.getWindow().getDecorView(), R.id.tv_un_read_poke_count));
        BaseData.un_read_poke_count = 0;
        MessageCenterActivity b = open(MessageCenterActivity.class);
        // At zero the badge is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, b.findViewById(R.id.rl_un_read_poke_count).getVisibility());

        loginAs(3);
        PraiseActivity p = open(PraiseActivity.class);
        // User 3 has no praises, so only the no-data text appears.
        waitFor("no praises text", () -> p.findViewById(R.id.tv_no_data_tig).getVisibility() == View.VISIBLE);
    }
}
