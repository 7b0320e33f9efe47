/*
 * Robolectric tests that drive the app's homes, note feeds, banner and topic lists, rankings, fox
 * web tab and search against AppTest's shared stub server, checking list rows, started intents,
 * toasts and the server's tables. The small helpers at the top hide list headers: rows counts data
 * items only, while row and note shift a position past the headers so that 0 is the first data
 * item. list finds a list again in a fragment's current view, because switching tabs rebuilds the
 * views. Each test logs in when it needs a user, opens a screen, waits with waitFor or settle for
 * replies posted to the main looper, then acts and asserts. The home field keeps the controller
 * from openHome so that closeHome can end that activity after each test.
 */
package com.hl.hmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hl.hmall.activities.ArticleListActivity;
import com.hl.hmall.activities.ArticleSpecialActivity;
import com.hl.hmall.activities.BannerSpecialActivity;
import com.hl.hmall.activities.CommentActivity;
import com.hl.hmall.activities.FavoriteActivity;
import com.hl.hmall.activities.GoodDetailActivity;
import com.hl.hmall.activities.GoodsListActivity;
import com.hl.hmall.activities.MainActivity;
import com.hl.hmall.activities.NoteDetailActivity;
import com.hl.hmall.activities.PostNoteActivity;
import com.hl.hmall.activities.SearchActivity;
import com.hl.hmall.activities.SecondMainActivity;
import com.hl.hmall.activities.TagDetailActivity;
import com.hl.hmall.activities.UserInfoActivity;
import com.hl.hmall.activities.WebActivity;
import com.hl.hmall.entity.Note;
import com.hl.hmall.entity.SearchUsers;
import com.hl.hmall.fragments.TabBenefitFragment;
import com.hl.hmall.fragments.TabFoxFragment;
import com.hl.hmall.fragments.TabIndexClassicFragment;
import com.hl.hmall.fragments.TabIndexDiscoverFragment;
import com.hl.hmall.fragments.TabIndexFragment;
import com.hl.hmall.fragments.TabProfileFragment;
import com.hl.hmall.fragments.TabRankingsFragment;
import com.hl.hmall.view.IndexTabIndicator;
import com.hl.hmall.view.IndexViewPager;
import com.prinolix.library.widget.LoadMoreListView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Jobs 11-21: the homes, the feeds and their row actions, lists of notes and banners, rankings, the fox tab, search. */
public class FeedJobsTest extends AppTest {
    /**
     * Set only by openHome; it stays null in tests that open other screens, so closeHome skips
     * them.
     */
    private ActivityController<SecondMainActivity> home;

    @After
    public void closeHome() {
        // The rest of the home's lifecycle runs in the order Android would run it, so the next
        // test starts without this screen still resumed.
        if (home != null) {
            home.pause().stop().destroy();
        }
    }

    private SecondMainActivity openHome() {
        // Kept as a controller rather than opened through AppTest.open, because
        // job11RecreatedHomeKeepsOneOfEachTab needs it for recreate and closeHome needs it for
        // teardown.
        home = Robolectric.buildActivity(SecondMainActivity.class, new Intent()).setup();
        return home.get();
    }

    private static int rows(ListView lv) {
        // Data rows only. For example, a classic feed with one banner header and two notes has an
        // adapter count of 3, minus 1 header, which gives 2. A list with no adapter yet counts 0,
        // so waitFor conditions can poll before the first reply lands.
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** The note row at position (headers left out), made by the list's adapter. */
    private static View row(ListView lv, int position) {
        // A null convertView makes the adapter inflate a fresh row, so its click listeners can be
        // run without the list ever laying the row out.
        return lv.getAdapter().getView(position + lv.getHeaderViewsCount(), null, lv);
    }

    private static Note note(ListView lv, int position) {
        // The cast holds only for adapters whose items are Note: the feeds, favourites, category
        // notes, ranked notes and searched notes.
        return (Note) lv.getAdapter().getItem(position + lv.getHeaderViewsCount());
    }

    /** The list in the fragment's current view (a tab left and taken again makes a new one). */
    private static ListView list(FragmentActivity a, Class<? extends Fragment> type, int id) {
        // Looking the list up on every call matters inside waitFor lambdas, because after a tab
        // switch a ListView held from before is detached and keeps its old count.
        return fragment(a, type).getView().findViewById(id);
    }


    /** A tap; ButterKnife's listeners take the next tap only after the main looper has run. */
    private static void click(View v) {
        // performClick returns false when the view has no click listener, so the assert fails
        // instead of letting the test go on with nothing done.
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void job11HomeTabsPostRedDotPushAndBackTwice() {
        // User 1's seed data has unread messages, which is why the dot is expected to show.
        loginAs(1);
        SecondMainActivity a = openHome();
        // user 1 has unread pokes and notices in the seed: the polled red dot shows
        waitFor("red dot", () -> a.findViewById(R.id.rl_red_dot).getVisibility() == View.VISIBLE);
        // The poll's reply fills BaseData's static fields: 4 messages in all, 2 of them unread
        // pokes.
        assertEquals(1, BaseData.show_red_dot);
        assertEquals(4, BaseData.msg_count);
        assertEquals(2, BaseData.un_read_poke_count);
        // the push stand-in's token went to the server once, for this user
        waitFor("device token", () -> server.store.table("device_tokens").size() == 1);
        // Waiting and then settling before counting again catches a second, late upload: exactly
        // one row must exist, for user 1, with syn_count 1.
        settle();
        assertEquals(1, server.store.table("device_tokens").size());
        assertEquals(1, server.store.table("device_tokens").getJSONObject(0).getIntValue("user_id"));
        assertEquals(1, server.store.table("device_tokens").getJSONObject(0).getIntValue("syn_count"));
        assertNotNull(fragment(a, TabIndexFragment.class));

        // Each tab tap commits a fragment transaction; settle runs it before isVisible is read.
        a.findViewById(R.id.main_welfare).performClick();
        settle();
        assertTrue(fragment(a, TabBenefitFragment.class).isVisible());
        a.findViewById(R.id.main_user).performClick();
        settle();
        assertTrue(fragment(a, TabProfileFragment.class).isVisible());
        a.findViewById(R.id.main_fox).performClick();
        settle();
        assertTrue(fragment(a, TabFoxFragment.class).isVisible());
        // The left tabs are hidden, not removed: fragment() still finds them, but they are not
        // visible.
        assertFalse(fragment(a, TabIndexFragment.class).isVisible());
        assertFalse(fragment(a, TabProfileFragment.class).isVisible());
        a.findViewById(R.id.main_home).performClick();
        settle();
        assertTrue(fragment(a, TabIndexFragment.class).isVisible());

        a.findViewById(R.id.iv_post).performClick();
        // started also takes the intent off Robolectric's started-activity queue, so later checks
        // see only newer screens.
        started(PostNoteActivity.class);

        // The first back press only shows the toast and leaves the activity open; a second press
        // straight after it finishes the screen.
        a.onBackPressed();
        assertEquals("再按一次退出应用~", lastToast());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void job11RecreatedHomeKeepsOneOfEachTab() {
        loginAs(1);
        // The home is left on the profile tab before recreate, so the restored state must bring
        // back that tab as the one shown.
        openHome().findViewById(R.id.main_user).performClick();
        settle();
        SecondMainActivity a = home.recreate().get();
        settle();
        // Only the index tab (shown at start) and the profile tab were ever created. A count of 2
        // therefore means the recreated screen reused the restored fragments instead of adding new
        // copies.
        assertEquals(2, a.getSupportFragmentManager().getFragments().size());
        assertTrue(fragment(a, TabProfileFragment.class).isVisible());
        assertFalse(fragment(a, TabIndexFragment.class).isVisible());
        a.findViewById(R.id.main_home).performClick();
        settle();
        // After recreation the tabs must still switch, so the restored fragments stay wired to the
        // tab bar.
        assertTrue(fragment(a, TabIndexFragment.class).isVisible());
        assertFalse(fragment(a, TabProfileFragment.class).isVisible());
    }

    @Test
    public void job11RedDotPolledHidesOnceAllIsRead() {
        loginAs(1);
        // Setting -1 keeps msg_count off 0 until a poll reply writes it, so the loop below cannot
        // stop on a value that was already 0.
        BaseData.msg_count = -1;
        SecondMainActivity a = openHome();
        waitFor("red dot", () -> a.findViewById(R.id.rl_red_dot).getVisibility() == View.VISIBLE);
        // the pokes get read and the notices go: the next poll (10 s on) hides the dot
        for (Object p : server.store.table("pokes")) {
            ((JSONObject) p).put("is_read", 1);
        }
        server.store.table("notices").clear();
        // The 15 s budget is longer than the 10 s poll interval, so at least one more poll falls
        // inside it. Each settle call lasts about 0.6 s (15 sleeps of 40 ms).
        long end = System.currentTimeMillis() + 15000;
        while (BaseData.msg_count != 0 && System.currentTimeMillis() < end) {
            settle();
        }
        assertEquals(0, BaseData.msg_count);
        // INVISIBLE rather than GONE is what the home sets once every message has been read.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.rl_red_dot).getVisibility());
    }

    @Test
    public void job12FourTabHomeOpens() {
        // MainActivity is the four-tab home built on a FragmentTabHost.
        MainActivity a = open(MainActivity.class);
        FragmentTabHost host = a.findViewById(android.R.id.tabhost);
        for (String tab : new String[] {Constants.TAB_INDEX_FRAGMENT, Constants.TAB_BENEFIT_FRAGMENT,
                Constants.TAB_RANKINGS_FRAGMENT, Constants.TAB_PROFILE_FRAGMENT}) {
            // getSpecByTag returns null for a tag that was never added, and the message names the
            // missing tab.
            assertNotNull(tab, shadowOf(host).getSpecByTag(tab));
        }
        assertEquals(Constants.TAB_INDEX_FRAGMENT, host.getCurrentTabTag());
        settle();
        assertTrue(fragment(a, TabIndexFragment.class).isVisible());
        // Index 2 is the rankings tab, the third in the order of the array above.
        host.setCurrentTab(2);
        settle();
        assertNotNull(fragment(a, TabRankingsFragment.class));
    }

    @Test
    public void job12TabsTakenAgainShowTheirFeedsStripAndRankings() {
        MainActivity a = open(MainActivity.class);
        FragmentTabHost host = a.findViewById(android.R.id.tabhost);
        // list() is called on every poll so that each check reads the fragment's live views.
        waitFor("feeds", () -> rows(list(a, TabIndexClassicFragment.class, R.id.lv_fragment_tab_index_classic)) == 2
                && rows(list(a, TabIndexDiscoverFragment.class, R.id.lv_fragment_tab_index_discover)) == 2);
        host.setCurrentTab(2);
        waitFor("rankings", () -> rows(list(a, TabRankingsFragment.class, R.id.lv_ranking_category)) == 2);
        // each tab left and taken again gets new views: they show what was loaded, the strip once
        host.setCurrentTab(0);
        // Counts the tabs inside the indicator's first child. It is read through the fragment's
        // current view because the strip is rebuilt along with that view.
        IntSupplier stripTabs = () -> ((ViewGroup) ((ViewGroup) fragment(a, TabIndexFragment.class).getView()
                .findViewById(R.id.indicatorArticleCategory)).getChildAt(0)).getChildCount();
        waitFor("feeds again", () -> rows(list(a, TabIndexClassicFragment.class, R.id.lv_fragment_tab_index_classic)) == 2
                && rows(list(a, TabIndexDiscoverFragment.class, R.id.lv_fragment_tab_index_discover)) == 2
                && stripTabs.getAsInt() > 0);
        // The wait only needed more than 0 tabs. An exact 3 shows the strip was filled once on the
        // new view and not appended to twice, which would give 6.
        assertEquals(3, stripTabs.getAsInt());
        host.setCurrentTab(2);
        waitFor("rankings again", () -> rows(list(a, TabRankingsFragment.class, R.id.lv_ranking_category)) == 2);
        // The category tab must be selected again on return, just as on a fresh rankings view.
        assertTrue(fragment(a, TabRankingsFragment.class).getView().findViewById(R.id.llTabCategory).isSelected());
    }

    @Test
    public void job13And14FeedsLeftWhileWaitingDoNotCrash() throws Exception {
        // Built here rather than through open(), because the test needs the controller to destroy
        // the screen partway through.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity a = c.get();
        FragmentTabHost host = a.findViewById(android.R.id.tabhost);
        waitFor("feeds", () -> rows(list(a, TabIndexClassicFragment.class, R.id.lv_fragment_tab_index_classic)) == 2
                && rows(list(a, TabIndexDiscoverFragment.class, R.id.lv_fragment_tab_index_discover)) == 2);
        // Runs both feeds' actions. pull calls the refresh listener. onScroll(lv, 1, 1, 2) reports
        // first visible item 1, one item visible and 2 in total, so the last item is on screen (1
        // + 1 == 2), which makes the list ask for its next page.
        Runnable pullAndLoadMore = () -> {
            for (int[] ids : new int[][] {{R.id.srl_fragment_tab_index_classic, R.id.lv_fragment_tab_index_classic},
                    {R.id.srl_fragment_tab_index_discover, R.id.lv_fragment_tab_index_discover}}) {
                pull(a.findViewById(ids[0]));
                LoadMoreListView lv = a.findViewById(ids[1]);
                lv.onScroll(lv, 1, 1, 2);
            }
        };
        // a pull and a load-more on each feed, then the tab is left (the views go) within the 1.5 s wait
        pullAndLoadMore.run();
        // Switching to rankings drops the index tab's views while both feeds still wait out their
        // delay. waitOutDelay then fails if any thread crashed when the late answers arrived.
        host.setCurrentTab(2);
        waitOutDelay();
        // the answers to a freshly made index tab come after it is left again
        host.setCurrentTab(0);
        // executePendingTransactions makes each switch happen at once, so a new index fragment is
        // created and left again before its first replies come. settle then lets those replies
        // land on a tab that is gone.
        a.getSupportFragmentManager().executePendingTransactions();
        host.setCurrentTab(2);
        a.getSupportFragmentManager().executePendingTransactions();
        settle();
        // a pull and a load-more, then the screen closes within the wait
        host.setCurrentTab(0);
        waitFor("feeds again", () -> rows(list(a, TabIndexClassicFragment.class, R.id.lv_fragment_tab_index_classic)) == 2);
        pullAndLoadMore.run();
        // This time the whole activity is destroyed while the loads wait, and the second
        // waitOutDelay checks that their answers crash nothing.
        c.pause().stop().destroy();
        waitOutDelay();
    }

    @Test
    public void job13ClassicFeedBannersAndRowActions() {
        loginAs(1);
        SecondMainActivity a = openHome();
        TabIndexClassicFragment classic = fragment(a, TabIndexClassicFragment.class);
        ListView lv = classic.getView().findViewById(R.id.lv_fragment_tab_index_classic);
        // The one header is the banner strip, added once the banners load; the two notes arrive on
        // their own.
        waitFor("notes and banners", () -> rows(lv) == 2 && lv.getHeaderViewsCount() == 1);
        assertEquals(2, note(lv, 0).article_id);
        // This uses the raw adapter position, so position 0 is the header itself. Its 8 children
        // are one banner each, in the order of the screens array below.
        ViewGroup banners = (ViewGroup) ((ListAdapter) lv.getAdapter()).getView(0, null, lv);
        assertEquals(8, banners.getChildCount());
        Class<?>[] screens = {WebActivity.class, GoodsListActivity.class, NoteDetailActivity.class, GoodDetailActivity.class,
                GoodsListActivity.class, ArticleListActivity.class, ArticleSpecialActivity.class, BannerSpecialActivity.class};
        // Banner i must start screens[i]. Only the banners that carry an id are checked for it: a
        // note, a topic and a nested parent.
        for (int i = 0; i < screens.length; i++) {
            banners.getChildAt(i).findViewById(R.id.iv_banner_pic).performClick();
            @SuppressWarnings("unchecked")
            Intent in = started((Class<? extends Activity>) screens[i]);
            if (i == 2) {
                assertEquals(1, in.getIntExtra("article_id", 0));
            } else if (i == 6) {
                assertEquals(1, in.getIntExtra("special_id", 0));
            } else if (i == 7) {
                assertEquals(100, in.getIntExtra("parent_id", 0));
            }
        }

        // row 1 is note 1 by user 2, whom user 1 follows, has praised and not favourited
        View r = row(lv, 1);
        assertEquals("已关注笔记", ((TextView) r.findViewById(R.id.btn_item_tab_index_classic_follow)).getText().toString());
        assertEquals("2", ((TextView) r.findViewById(R.id.tv_item_tab_index_classic_praise)).getText().toString());
        // Each tap flips the current state: praise goes from on to off, favourite from off to on,
        // and follow from on to off. The wait covers the favourite, and settle covers the other
        // two requests.
        r.findViewById(R.id.ll_item_tab_index_classic_praise).performClick();
        r.findViewById(R.id.iv_item_tab_index_classic_favorites).performClick();
        r.findViewById(R.id.btn_item_tab_index_classic_follow).performClick();
        waitFor("toggles", () -> count("favorites", "article_id", 1, "user_id", 1) == 1);
        settle();
        assertEquals(0, count("praises", "article_id", 1, "user_id", 1));
        assertEquals(0, count("follows", "user_id", 1, "attention_user_id", 2));
        // The toast comes from the replies to these toggles.
        assertEquals("操作成功", lastToast());

        // pull-to-refresh brings a new note to the top
        JSONObject fresh = new JSONObject();
        // Article 50 is inserted only on the server, so only the pull can bring it onto the list.
        fresh.put("article_id", 50);
        fresh.put("type", 10);
        fresh.put("author_id", 3);
        fresh.put("intro", "新笔记");
        fresh.put("add_time", 1800000000);
        server.store.insert("articles", fresh);
        pull(classic.getView().findViewById(R.id.srl_fragment_tab_index_classic));
        waitFor("refreshed", () -> rows(lv) == 3);
        // After the refresh the new note leads, and note 1 moves from data row 1 to data row 2.
        assertEquals(50, note(lv, 0).article_id);
        // note 1's row, reused for the new note that has no picture, shows none of note 1's
        View reused = lv.getAdapter().getView(lv.getHeaderViewsCount(), row(lv, 2), lv);
        // INVISIBLE, not merely different: the adapter must hide the picture slot when the note
        // has no picture, even though the recycled view showed one.
        assertEquals(View.INVISIBLE, reused.findViewById(R.id.iv_pic_1).getVisibility());

        View r2 = row(lv, 2);
        // Each part of note 1's row starts its own screen with the note's ids: the note text and
        // comments carry the article, and the header carries the author.
        r2.findViewById(R.id.tv_item_tab_index_classic_note).performClick();
        assertEquals(1, started(NoteDetailActivity.class).getIntExtra("article_id", 0));
        r2.findViewById(R.id.ll_item_tab_index_classic_comments).performClick();
        assertEquals(1, started(CommentActivity.class).getIntExtra("article_id", 0));
        r2.findViewById(R.id.rl_user_header).performClick();
        assertEquals(2, started(UserInfoActivity.class).getIntExtra("author_id", 0));
        ((ViewGroup) r2.findViewById(R.id.ll_item_tab_index_classic_tag_layout)).getChildAt(0).performClick();
        assertEquals("口红", started(TagDetailActivity.class).getStringExtra("TAG"));
    }

    @Test
    public void job14DiscoverFeedCategoryGridAndStrip() {
        // No login here, so the discover feed, the grid and the strip are loaded as a guest.
        SecondMainActivity a = openHome();
        TabIndexFragment index = fragment(a, TabIndexFragment.class);
        TabIndexDiscoverFragment discover = fragment(a, TabIndexDiscoverFragment.class);
        ListView lv = discover.getView().findViewById(R.id.lv_fragment_tab_index_discover);
        GridView grid = discover.getView().findViewById(R.id.gv_category_list);
        IndexTabIndicator strip = index.getView().findViewById(R.id.indicatorArticleCategory);
        // The strip counts as ready when its first child holds its 3 category tabs.
        waitFor("discover notes, grid and strip", () -> rows(lv) == 2 && grid.getAdapter() != null
                && ((ViewGroup) strip.getChildAt(0)).getChildCount() == 3);
        // The discover feed lists note 4 before note 3.
        assertEquals(4, note(lv, 0).article_id);
        assertEquals(3, note(lv, 1).article_id);

        IndexViewPager pager = index.getView().findViewById(R.id.fragment_index_container);
        click(index.getView().findViewById(R.id.tv_discover));
        assertEquals(1, pager.getCurrentItem());
        // A down event returns false, so the pager does not take swipes; the classic and discover
        // texts are the way to switch pages.
        assertFalse(pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        click(index.getView().findViewById(R.id.tv_classic));
        assertEquals(0, pager.getCurrentItem());

        click(index.getView().findViewById(R.id.btn_fragment_index_search));
        started(SearchActivity.class);
        // performItemClick(null, 1, 1) picks the grid's second cell, which is category 2, and its
        // name goes with it.
        grid.performItemClick(null, 1, 1);
        Intent in = started(ArticleListActivity.class);
        assertEquals(2, in.getIntExtra("category_id", 0));
        assertEquals("旅行", in.getStringExtra("category_name"));
        ((ViewGroup) strip.getChildAt(0)).getChildAt(2).performClick();
        in = started(ArticleListActivity.class);
        assertEquals(3, in.getIntExtra("category_id", 0));
        assertEquals("美食", in.getStringExtra("category_name"));
    }

    @Test
    public void job15CategoryNotesPagingAndRowAction() {
        // 20 extra notes in category 1, each with a later add_time than the last.
        for (int i = 0; i < 20; i++) {
            JSONObject n = new JSONObject();
            n.put("article_id", 100 + i);
            n.put("type", 10);
            n.put("author_id", 3);
            n.put("category_id", 1);
            n.put("intro", "note " + i);
            n.put("add_time", 1600000000 + i);
            server.store.insert("articles", n);
        }
        loginAs(3);
        ArticleListActivity a = open(ArticleListActivity.class,
                new Intent().putExtra("category_id", 1).putExtra("category_name", "美妆"));
        LoadMoreListView lv = a.findViewById(R.id.lv_fragment_tab_index_classic);
        // Page 1 holds 20 rows. With the two seeded notes in category 1, there are 22 matches in
        // all, so page 2 brings the remaining 2.
        waitFor("notes", () -> rows(lv) == 20);
        assertEquals("美妆", ((TextView) a.findViewById(R.id.tv_header_title)).getText().toString());
        assertEquals(4, note(lv, 0).article_id);
        assertEquals(1, note(lv, 1).article_id);
        // is_praise 1 means user 3 has already praised note 1, so the tap below takes that praise
        // back.
        assertEquals(1, note(lv, 1).is_praise);
        // user 3 takes back the praise on note 1 and follows its author
        View r = row(lv, 1);
        r.findViewById(R.id.ll_item_tab_index_classic_praise).performClick();
        r.findViewById(R.id.btn_item_tab_index_classic_follow).performClick();
        waitFor("praise undone", () -> count("praises", "article_id", 1, "user_id", 3) == 0);
        waitFor("followed", () -> count("follows", "user_id", 3, "attention_user_id", 2) == 1);
        // reaching the last row loads page 2 (appended); page 3 is empty and says so
        lv.onScroll(lv, 19, 1, 20);
        waitFor("page 2", () -> rows(lv) == 22);
        assertEquals(101, note(lv, 20).article_id);
        // Scrolling to the top first means the last row is reached again, not just held.
        lv.onScroll(lv, 0, 1, 22);
        lv.onScroll(lv, 21, 1, 22);
        // Page 3 comes back empty, so the list shows the no-more toast and keeps its 22 rows.
        waitFor("no more", () -> "没有更多数据了".equals(lastToast()));
        assertEquals(22, rows(lv));
    }

    @Test
    public void job16SpecialTopicAndPostIntoIt() {
        // the description may name a picture the app doesn't hold
        server.store.find("article_specials", "special_id", 1).put("special_desc", "<b>秋冬</b>妆容的笔记合集<img src=\"no_such_pic\"/>");
        ArticleSpecialActivity a = open(ArticleSpecialActivity.class,
                new Intent().putExtra("special_id", 1).putExtra("header_title", "秋冬妆容专题"));
        GridView grid = a.findViewById(R.id.gv_goods_list);
        TextView desc = a.findViewById(R.id.tv_special_desc);
        // The wait needs both the grid's 2 notes and the description text, which arrive
        // separately.
        waitFor("special", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2 && desc.getText().length() > 0);
        // The bold tag is rendered, not shown as text, and whatever the img renders to comes after
        // the text, so only the start is compared.
        assertTrue(desc.getText().toString().startsWith("秋冬妆容的笔记合集"));
        assertEquals("秋冬妆容专题", ((TextView) a.findViewById(R.id.header_title_center)).getText().toString());
        // The chevron shows the description.
        click(a.findViewById(R.id.iv_chevron));
        assertEquals(View.VISIBLE, desc.getVisibility());
        // The grid's first cell is note 4.
        grid.performItemClick(null, 0, 0);
        assertEquals(4, started(NoteDetailActivity.class).getIntExtra("article_id", 0));
        // The post button carries the topic's id, so a note posted from here joins this topic.
        click(a.findViewById(R.id.btn_post));
        assertEquals(1, started(PostNoteActivity.class).getIntExtra("article_special_id", 0));
    }

    @Test
    public void job17BannerListRoutesAndNests() {
        // Parent 100 holds three banners: a note, a goods item and a nested parent.
        BannerSpecialActivity a = open(BannerSpecialActivity.class,
                new Intent().putExtra("parent_id", 100).putExtra("header_title", "精选合集"));
        ListView lv = a.findViewById(R.id.lv_banner_list);
        waitFor("banners", () -> rows(lv) == 3);
        assertEquals("精选合集", ((TextView) a.findViewById(R.id.tv_header_title)).getText().toString());
        row(lv, 0).findViewById(R.id.iv_banner_pic).performClick();
        assertEquals(2, started(NoteDetailActivity.class).getIntExtra("article_id", 0));
        row(lv, 1).findViewById(R.id.iv_banner_pic).performClick();
        assertEquals(3, started(GoodDetailActivity.class).getIntExtra("goods_id", 0));
        row(lv, 2).findViewById(R.id.iv_banner_pic).performClick();
        Intent nested = started(BannerSpecialActivity.class);
        assertEquals(101, nested.getIntExtra("parent_id", 0));
        // The nested intent is opened exactly as the first list sent it, so the extras the screen
        // reads are the ones it wrote.
        BannerSpecialActivity b = open(BannerSpecialActivity.class, nested);
        ListView lv2 = b.findViewById(R.id.lv_banner_list);
        waitFor("nested banners", () -> rows(lv2) == 1);
        row(lv2, 0).findViewById(R.id.iv_banner_pic).performClick();
        // Only the URL's ending is checked, since the start comes from the server's address.
        assertTrue(started(WebActivity.class).getStringExtra("web_url").endsWith("privacy.jsp"));

        // ten a page: the 12 banners under one parent come in two pages
        for (int i = 0; i < 12; i++) {
            JSONObject row = new JSONObject();
            row.put("banner_id", 300 + i);
            row.put("parent_id", 200);
            // Every one of these banners has the same type and target; only sort_order and the id
            // differ.
            row.put("banner_type", 3);
            row.put("obj_id", 1);
            row.put("sort_order", i);
            server.store.insert("banners", row);
        }
        // No header_title is passed here; only the paging is checked.
        BannerSpecialActivity c = open(BannerSpecialActivity.class, new Intent().putExtra("parent_id", 200));
        LoadMoreListView lv3 = c.findViewById(R.id.lv_banner_list);
        waitFor("page 1", () -> rows(lv3) == 10);
        // Last row on screen (9 + 1 == 10) loads page 2, which holds the other 2 banners.
        lv3.onScroll(lv3, 9, 1, 10);
        waitFor("page 2", () -> rows(lv3) == 12);
    }

    @Test
    public void job18FavouriteNotesAndToggleOff() {
        loginAs(1);
        FavoriteActivity a = open(FavoriteActivity.class);
        ListView lv = a.findViewById(R.id.lv_fragment_tab_index_classic);
        // User 1's only favourite in the seed is note 2.
        waitFor("favourites", () -> rows(lv) == 1);
        assertEquals(2, note(lv, 0).article_id);
        assertEquals(1, note(lv, 0).is_favorite);
        // FavoriteActivity sends no action_type: the favourite toggles
        row(lv, 0).findViewById(R.id.iv_item_tab_index_classic_favorites).performClick();
        waitFor("unfavourited", () -> count("favorites", "article_id", 2, "user_id", 1) == 0);
        // row() inflates a fresh row from the adapter, which now shows the note as not favourited,
        // so a second tap favourites it again.
        row(lv, 0).findViewById(R.id.iv_item_tab_index_classic_favorites).performClick();
        waitFor("favourited again", () -> count("favorites", "article_id", 2, "user_id", 1) == 1);
    }

    @Test
    public void job19RankingsThreeTabsOpenRows() {
        MainActivity a = open(MainActivity.class);
        ((FragmentTabHost) a.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        // settle lets the tab switch run before the fragment is looked up.
        settle();
        TabRankingsFragment f = fragment(a, TabRankingsFragment.class);
        ListView cats = f.getView().findViewById(R.id.lv_ranking_category);
        waitFor("categories", () -> rows(cats) == 2);
        // category 1's goods have the most clicks
        row(cats, 0).findViewById(R.id.rl_item_tab_ranking_category_row).performClick();
        assertEquals(1, started(GoodsListActivity.class).getIntExtra("category_id", 0));

        // click idles the looper after each tap, which lets the next tab tap through.
        click(f.getView().findViewById(R.id.llTabArticle));
        ListView notes = f.getView().findViewById(R.id.lv_ranking_article);
        // The note ranking has 4 rows, with note 1 first.
        waitFor("notes", () -> rows(notes) == 4);
        assertEquals(1, note(notes, 0).article_id);
        row(notes, 0).findViewById(R.id.rl_item_tab_ranking_article_row).performClick();
        assertEquals(1, started(NoteDetailActivity.class).getIntExtra("article_id", 0));

        click(f.getView().findViewById(R.id.llTabPoint));
        ListView users = f.getView().findViewById(R.id.lv_ranking_user);
        waitFor("users", () -> rows(users) == 3);
        // Switching to the user ranking hides the note list entirely, not just makes it empty.
        assertEquals(View.GONE, notes.getVisibility());
        row(users, 0).findViewById(R.id.rl_item_tab_ranking_user_row).performClick();
        assertEquals(1, started(UserInfoActivity.class).getIntExtra("author_id", 0));
    }

    @Test
    public void job20FoxTabPageLinksOpenScreens() throws Exception {
        SecondMainActivity a = openHome();
        a.findViewById(R.id.main_fox).performClick();
        settle();
        WebView web = fragment(a, TabFoxFragment.class).getView().findViewById(R.id.wv_web);
        // Robolectric's WebView records the URL it was asked to load, here the fox page from
        // HttpApi.
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(HttpApi.fox_pavilion, url);
        String html;
        // Robolectric's WebView fetches nothing, so the test reads the page from the stub server
        // itself to find its links.
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        List<String> links = new ArrayList<>();
        Matcher m = Pattern.compile("href=\"(hl://[a-z_0-9]+)\"").matcher(html);
        while (m.find()) {
            links.add(m.group(1));
        }
        assertTrue(links.contains("hl://user_details_2") && links.contains("hl://goods_details_3")
                && links.contains("hl://goods_category_2"));
        // True means the app handles the link itself instead of the WebView loading it.
        // user_details_2 must then open user 2.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "hl://user_details_2"));
        assertEquals(2, started(UserInfoActivity.class).getIntExtra("author_id", 0));
        // goods_details_3 opens goods 3, and goods_category_2 opens category 2.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "hl://goods_details_3");
        assertEquals(3, started(GoodDetailActivity.class).getIntExtra("goods_id", 0));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "hl://goods_category_2");
        assertEquals(2, started(GoodsListActivity.class).getIntExtra("category_id", 0));
        // a link with no number opens nothing
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "hl://user_details_x");
        assertEquals(null, nextStarted());
    }

    @Test
    public void job21SearchNotesGoodsUsersAndCancel() {
        loginAs(1);
        SearchActivity a = open(SearchActivity.class);
        ViewGroup results = a.findViewById(R.id.rl_search_result_list_layout);
        ((EditText) a.findViewById(R.id.et_search_key_words)).setText("口红");
        // The results container's first child is the list for the current result tab. It is
        // replaced on every tab change, so it is read again each time.
        waitFor("notes", () -> rows((ListView) results.getChildAt(0)) == 2);
        ListView notes = (ListView) results.getChildAt(0);
        assertEquals(4, note(notes, 0).article_id);
        // Data row 1 is note 1, which user 1 has not favourited, so this tap adds one.
        row(notes, 1).findViewById(R.id.iv_item_tab_index_classic_favorites).performClick();
        waitFor("favourite", () -> count("favorites", "article_id", 1, "user_id", 1) == 1);

        a.findViewById(R.id.rb_search_result_goods).performClick();
        // Goods are read through AdapterView, because only the adapter is needed and the list is
        // not cast to ListView.
        waitFor("goods", () -> ((AdapterView<?>) results.getChildAt(0)).getAdapter() != null
                && ((AdapterView<?>) results.getChildAt(0)).getAdapter().getCount() == 2);
        ((AdapterView<?>) results.getChildAt(0)).performItemClick(null, 1, 1);
        assertEquals(2, started(GoodDetailActivity.class).getIntExtra("goods_id", 0));

        ((EditText) a.findViewById(R.id.et_search_key_words)).setText("达人");
        a.findViewById(R.id.rb_search_result_users).performClick();
        waitFor("users", () -> rows((ListView) results.getChildAt(0)) == 1);
        ListView users = (ListView) results.getChildAt(0);
        assertEquals("美妆达人", ((TextView) row(users, 0).findViewById(R.id.tv_search_user_name)).getText().toString());
        users.performItemClick(null, 0, 0);
        assertEquals(2, started(UserInfoActivity.class).getIntExtra("author_id", 0));

        // Cancel must empty both the field and the list shown below it.
        click(a.findViewById(R.id.tv_search_cancel));
        assertEquals("", ((EditText) a.findViewById(R.id.et_search_key_words)).getText().toString());
        assertEquals(0, rows(users));
    }

    @Test
    public void job21SearchClearedBeforeTheRepliesShowsNothing() {
        SearchActivity a = open(SearchActivity.class);
        ViewGroup results = a.findViewById(R.id.rl_search_result_list_layout);
        EditText key = a.findViewById(R.id.et_search_key_words);
        // For each result tab, a keyword is typed and then cleared before any reply has run.
        // settle then lets the replies land, and the list must still be empty. The users tab gets
        // a keyword that matches users.
        for (int tab : new int[] {R.id.rb_search_result_notes, R.id.rb_search_result_goods, R.id.rb_search_result_users}) {
            a.findViewById(tab).performClick();
            key.setText(tab == R.id.rb_search_result_users ? "达人" : "口红");
            key.setText("");
            settle();
            AdapterView<?> list = (AdapterView<?>) results.getChildAt(0);
            assertTrue(list.getAdapter() == null || list.getAdapter().getCount() == 0);
        }
    }

    @Test
    public void searchedUserWithoutAvatarShowsNoneInAReusedRow() {
        // User 3 is renamed so that the keyword also matches it, and its avatar URL is emptied.
        server.store.user(3).put("nickname", "旅行达人");
        server.store.user(3).put("user_header_url", "");
        SearchActivity a = open(SearchActivity.class);
        ViewGroup results = a.findViewById(R.id.rl_search_result_list_layout);
        ((EditText) a.findViewById(R.id.et_search_key_words)).setText("达人");
        a.findViewById(R.id.rb_search_result_users).performClick();
        waitFor("users", () -> rows((ListView) results.getChildAt(0)) == 2);
        ListView users = (ListView) results.getChildAt(0);
        // The order of the two users is not fixed, so this finds whichever position holds user 3.
        int bare = ((SearchUsers) users.getAdapter().getItem(0)).user_id == 3 ? 0 : 1;
        // User 3 is rendered into the other user's row. The avatar's controller must no longer
        // point at that user's picture.
        View reused = users.getAdapter().getView(bare, row(users, 1 - bare), users);
        assertFalse(String.valueOf(((SimpleDraweeView) reused.findViewById(R.id.iv_search_users_avatar)).getController())
                .contains("user2.png"));
    }

    @Test
    public void searchWithNoMatchClearsTheEarlierResults() {
        SearchActivity a = open(SearchActivity.class);
        ViewGroup results = a.findViewById(R.id.rl_search_result_list_layout);
        EditText key = a.findViewById(R.id.et_search_key_words);
        key.setText("下午茶");
        waitFor("notes", () -> rows((ListView) results.getChildAt(0)) == 1);
        // A keyword with no match must empty the list instead of keeping the one earlier row.
        key.setText("没有这样的笔记");
        waitFor("no notes", () -> rows((ListView) results.getChildAt(0)) == 0);
    }

    @Test
    public void categoryNotesWithoutANameAreTitledNotes() {
        // No category_name is passed, so the title falls back to a default. Category 3 has one
        // note.
        ArticleListActivity a = open(ArticleListActivity.class, new Intent().putExtra("category_id", 3));
        ListView lv = a.findViewById(R.id.lv_fragment_tab_index_classic);
        waitFor("notes", () -> rows(lv) == 1);
        assertEquals("笔记", ((TextView) a.findViewById(R.id.tv_header_title)).getText().toString());
    }
}
