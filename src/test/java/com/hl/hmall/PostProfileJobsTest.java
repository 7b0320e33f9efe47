/*
 * Drives the note-posting, picture-picking, profile and coupon screens end to end under
 * Robolectric, checking both what each screen shows and what the server's store holds afterwards.
 * A static content provider registered for the media authority lists the gallery's pictures, and
 * picture writes real PNG files under external storage for the provider and the screens to read.
 * Hand-offs between screens are followed through the intents they start: next drains them until it
 * finds the wanted class, and forResult takes the latest one started for a result. Results reach
 * the waiting screen through answer, receiveResult or newIntent. Every tap goes through click,
 * which idles the main looper before and after it.
 */
package com.hl.hmall;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTabHost;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hl.hmall.activities.AddNoteDetailActivity;
import com.hl.hmall.activities.AddTagDetailActivity;
import com.hl.hmall.activities.CouponActivity;
import com.hl.hmall.activities.MainActivity;
import com.hl.hmall.activities.ModifyAvatarActivity;
import com.hl.hmall.activities.NewAddTagDetailActivity;
import com.hl.hmall.activities.PostNoteActivity;
import com.hl.hmall.activities.ProfileActivity;
import com.hl.hmall.activities.SecondMainActivity;
import com.hl.hmall.activities.SelectArticleCategoryActivity;
import com.hl.hmall.activities.SelectPicActivity;
import com.hl.hmall.activities.WebActivity;
import com.hl.hmall.entity.ArticleCategory;
import com.hl.hmall.entity.Coupon;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity2;
import com.xinlan.imageeditlibrary.editimage.crop.CropImage;
import com.xinlan.imageeditlibrary.editimage.tag.TagItem;
import com.xinlan.imageeditlibrary.editimage.tag.TagView;
import com.xinlan.imageeditlibrary.editimage.tag.TagViewLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.IntConsumer;
import java.util.function.IntFunction;
import java.util.function.IntSupplier;
import java.util.function.ToIntFunction;

/** Jobs 31-36: posting a note, picking and editing its pictures, the profile tab and screen, coupons. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostProfileJobsTest extends AppTest {

    /** The device's gallery (MediaStore) as the host supplies it: the files in paths. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, so every test in the class shares it; gallery() empties it before each test, and
         * only the files a test adds itself are listed.
         */
        static final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Ignores the URI, projection, selection and sort, and returns one row per path in
            // insertion order with the DATA and MIME_TYPE columns; the MIME type is always
            // image/png. An empty list gives an empty cursor, the case cameraCellWithEmptyGallery
            // depends on.
            MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE});
            for (String p : paths) {
                c.addRow(new Object[] {p, "image/png"});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * The write operations change nothing and report no rows; the tests only query the
         * gallery.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void gallery() throws Exception {
        // Runs before every test; clearing the static list first keeps pictures added by an
        // earlier test out of this one.
        Gallery.paths.clear();
        // "media" is MediaStore's authority, so queries on MediaStore image URIs from the screens
        // resolve to Gallery.
        Robolectric.setupContentProvider(Gallery.class, "media");
    }

    /**
     * Writes a w by h picture of one color to folder/name under external storage and returns the
     * file, making the folder if needed. For example, picture("DCIM", "a.png", 60, 60, Color.RED)
     * gives a 60 by 60 red PNG in DCIM.
     */
    private static File picture(String folder, String name, int w, int h, int color) throws Exception {
        File file = new File(new File(Environment.getExternalStorageDirectory(), folder), name);
        file.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect; the bytes written here are
            // what the download comparisons later check against.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A tap, with the looper run before and after (ButterKnife ignores a second tap until it runs). */
    private static void click(View v) {
        // Idling first runs anything already queued, so this tap is not taken as a repeat of the
        // last one; idling after runs the work the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen started of this class (skipping others). */
    private static Intent next(Class<?> screen) {
        // Each intent of another class is consumed and dropped on the way, so a later call cannot
        // find it; when none match, the error names the screen that was wanted.
        for (Intent i = nextStarted(); i != null; i = nextStarted()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                return i;
            }
        }
        throw new AssertionError("no " + screen.getSimpleName() + " started");
    }

    private static <T extends Activity> ActivityController<T> start(Class<T> screen, Intent intent) {
        // setClass replaces any component the intent named, so an intent captured from one screen
        // can be replayed on the exact class; setup takes the screen through create, start and
        // resume to visible.
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        return Robolectric.buildActivity(screen, intent).setup();
    }

    private static Intent forResult(Activity a, Class<?> screen) {
        // Takes only the most recent intent started for a result and fails if it is for some other
        // screen.
        Intent i = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Hands the finished screen's result back to the screen that asked for it. */
    private static void answer(Activity asker, Intent request, Activity done) {
        // The finished screen must already be finishing; its recorded result code and data are
        // delivered to asker as an activity result, and settle then runs what that result sets
        // off.
        assertTrue(done.isFinishing());
        shadowOf(asker).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        settle();
    }


    private static byte[] download(String url) throws Exception {
        // Returns the whole body at the URL the server reports, so a test can compare stored bytes
        // with the local file.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    // PostNoteActivity: title, category, tags, two blocks with pictures, upload then publish.
    @Test
    public void postNoteWithCategoryTagsAndPictures() throws Exception {
        // User 1 is the author checked against author_id at the end.
        loginAs(1);
        ActivityController<PostNoteActivity> c = start(PostNoteActivity.class, new Intent());
        PostNoteActivity post = c.get();
        ((EditText) post.findViewById(R.id.et_title)).setText("周末野餐");

        click(post.findViewById(R.id.ll_category_row));
        // The category picker gets the intent the post screen started; the test then waits for its
        // three rows.
        SelectArticleCategoryActivity cats = open(SelectArticleCategoryActivity.class, next(SelectArticleCategoryActivity.class));
        ListView lv = cats.findViewById(R.id.lv_article_category_list);
        waitFor("categories", () -> lv.getAdapter().getCount() == 3);
        // The name of row 1 is read back through the adapter, so the final check compares against
        // whatever category the server has under that name rather than a fixed string.
        View row = lv.getAdapter().getView(1, null, lv);
        String chosen = ((TextView) row.findViewById(R.id.tv_item_name)).getText().toString();
        click(row.findViewById(R.id.ll_row));
        assertTrue(cats.isFinishing());
        // The picker finishes and starts PostNoteActivity again; passing that intent to newIntent
        // is how the choice reaches the screen that is already open.
        c.newIntent(next(PostNoteActivity.class));
        assertEquals(chosen, text(post, R.id.tv_post_category));

        click(post.findViewById(R.id.ll_tag_row));
        AddTagDetailActivity tags = open(AddTagDetailActivity.class, next(AddTagDetailActivity.class));
        ListView hot = tags.findViewById(R.id.lv_add_tag_detail_hot_tags);
        // Hot items 0 and 6 are tapped in that order, and the posted note carries them in the same
        // order: 香港, then 护肤.
        hot.performItemClick(null, 0, 0);
        hot.performItemClick(null, 6, 6);
        click(tags.findViewById(R.id.tv_add_tag_complete));
        c.newIntent(next(PostNoteActivity.class));
        LinearLayout chips = post.findViewById(R.id.ll_post_tag_tags);
        assertEquals(2, chips.getChildCount());
        assertEquals("护肤", ((TextView) chips.getChildAt(1)).getText().toString());

        // each block's picture comes back from SelectPicActivity as it sends it, the second block's first
        File[] pics = {picture("DCIM", "a.png", 60, 60, Color.RED), picture("DCIM", "b.png", 80, 80, Color.BLUE)};
        // Adds a second content block, so ll_content then holds two.
        click(post.findViewById(R.id.btn_add_content));
        LinearLayout blocks = post.findViewById(R.id.ll_content);
        assertEquals(2, blocks.getChildCount());
        // Counting down fills block 1 before block 0, so each returned picture must land in the
        // block that asked for it and not in the first or the last. Each pass sends back what
        // SelectPicActivity sends: an output Uri, tag_data holding one tag at (30.4, 40) with text
        // 标签 plus the index, and img_w and img_h of 640.
        for (int i = 1; i >= 0; i--) {
            View block = blocks.getChildAt(i);
            click(block.findViewById(R.id.ib_post_tag_add_image));
            // The picker is only checked as started; its result is delivered by hand just below.
            next(SelectPicActivity.class);
            ArrayList<TagItem> tagData = new ArrayList<>();
            TagItem t = new TagItem();
            t.content = "标签" + i;
            t.x = 30.4f;
            t.y = 40f;
            t.tagStatus = TagView.TagStatus.LEFT_TEXT;
            tagData.add(t);
            c.newIntent(new Intent().putExtra("output", Uri.fromFile(pics[i])).putExtra("tag_data", tagData)
                    .putExtra("img_w", 640).putExtra("img_h", 640));
            ((EditText) block.findViewById(R.id.et_post_tag_content)).setText("第" + (i + 1) + "段");
            // Exactly one thumbnail per block after its picture comes back.
            assertEquals(1, ((LinearLayout) block.findViewById(R.id.ll_post_tag_pics)).getChildCount());
        }

        // a second tap while the first picture uploads posts nothing more
        click(post.findViewById(R.id.tv_post_tag_post));
        // This second tap arrives while the first upload is still in flight; the counts below, one
        // article and two uploads, show that it started nothing.
        click(post.findViewById(R.id.tv_post_tag_post));
        waitFor("published", () -> "发表成功".equals(lastToast()));
        // Lets the finish and any late replies run before the store is read.
        settle();
        assertTrue(post.isFinishing());
        assertEquals(1, server.store.where("articles", n -> "周末野餐".equals(n.getString("title"))).size());
        // Two article uploads, one per picture, not four.
        assertEquals(2, server.store.where("uploads", u -> "article".equals(u.getString("kind"))).size());
        JSONObject note = server.store.find("articles", "title", "周末野餐");
        assertEquals(1, note.getIntValue("author_id"));
        // The category id stored is the one the server has for the name read from row 1.
        assertEquals(server.store.find("article_categories", "category_name", chosen).getIntValue("category_id"),
                note.getIntValue("category_id"));
        // the tags go with it, and a tag the server lacked (护肤) becomes one of its tags
        assertEquals("香港,护肤", note.getString("tags"));
        assertNotNull(server.store.find("tags", "tag_name", "护肤"));
        JSONArray stored = note.getJSONArray("arr_publish_content");
        assertEquals(2, stored.size());
        assertEquals("第1段", stored.getJSONObject(0).getString("content"));
        assertEquals("第2段", stored.getJSONObject(1).getString("content"));
        // The first picture of the second block; its tag came from pass i = 1, so its text is 标签1.
        JSONObject pic = stored.getJSONObject(1).getJSONArray("pics").getJSONObject(0);
        JSONObject tag = pic.getJSONArray("arr_img_tag").getJSONObject(0);
        assertEquals("标签1", tag.getString("text"));
        assertEquals(1, tag.getIntValue("p_n"));
        // The x of 30.4 sent in the tag is stored as the integer 30.
        assertEquals(30, tag.getIntValue("point_x"));
        // The bytes behind pic_url equal b.png, so the upload sent the file unaltered.
        assertArrayEquals(Files.readAllBytes(pics[1].toPath()), download(pic.getString("pic_url")));
        // The note's cover picture is the first picture of the first block, and its bytes are
        // those of a.png.
        assertEquals(note.getString("pic"), stored.getJSONObject(0).getJSONArray("pics").getJSONObject(0).getString("pic_url"));
        assertArrayEquals(Files.readAllBytes(pics[0].toPath()), download(note.getString("pic")));
    }

    // PostNoteActivity's checks: each empty field gives its toast; leaving asks first.
    @Test
    public void postNoteChecksTitleCategoryAndPictureAndConfirmsLeaving() {
        loginAs(1);
        ActivityController<PostNoteActivity> c = start(PostNoteActivity.class, new Intent());
        PostNoteActivity post = c.get();
        // With every field empty, the title is checked first.
        click(post.findViewById(R.id.tv_post_tag_post));
        assertEquals("请输入标题", lastToast());
        ((EditText) post.findViewById(R.id.et_title)).setText("标题");
        click(post.findViewById(R.id.tv_post_tag_post));
        // Once a title is set, the category is checked next.
        assertEquals("请选择分类", lastToast());
        click(post.findViewById(R.id.ll_category_row));
        next(SelectArticleCategoryActivity.class);
        com.hl.hmall.entity.ArticleCategory cat = new com.hl.hmall.entity.ArticleCategory();
        cat.category_id = 2;
        cat.category_name = "旅行";
        // The category is handed back directly, as the picker would send it: id 2, name 旅行.
        c.newIntent(new Intent().putExtra("article_category", cat));
        click(post.findViewById(R.id.tv_post_tag_post));
        // With a title and category set, the missing picture is the next check.
        assertEquals("请至少选择一张照片", lastToast());
        settle();
        // Still four rows after the three refused attempts, so none of them reached the server.
        assertEquals(4, server.store.table("articles").size());

        // a picture's sheet: 编辑 picks a new one in its place, 删除 takes it out
        LinearLayout thumbs = post.findViewById(R.id.ll_post_tag_pics);
        click(post.findViewById(R.id.ib_post_tag_add_image));
        next(SelectPicActivity.class);
        // Only the Uri is sent; this part of the test counts thumbnails and never reads the file.
        c.newIntent(new Intent().putExtra("output", Uri.fromFile(new File("/sdcard/a.jpg"))));
        assertEquals(1, thumbs.getChildCount());
        click(thumbs.getChildAt(0));
        // Tapping a thumbnail opens its sheet; the edit button starts SelectPicActivity again, and
        // the picture it returns takes the old one's place, so the count stays at one.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_image_edit));
        next(SelectPicActivity.class);
        c.newIntent(new Intent().putExtra("output", Uri.fromFile(new File("/sdcard/b.jpg"))));
        assertEquals(1, thumbs.getChildCount());
        click(thumbs.getChildAt(0));
        // The delete button removes the only thumbnail.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_image_delete));
        assertEquals(0, thumbs.getChildCount());
        // with its only picture deleted the note has none: the screen's check says so at once
        // (the server would too, later) and nothing is sent
        int toasts = ShadowToast.shownToastCount();
        click(post.findViewById(R.id.tv_post_tag_post));
        // Exactly one new toast, the picture check's, right after the tap.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("请至少选择一张照片", lastToast());
        settle();
        // No second toast after settle, so no reply from the server produced one.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertTrue(!post.isFinishing());

        // The header's back button does not finish the screen; it shows the confirm dialog first.
        click(post.findViewById(R.id.header_btn_left));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定放弃这篇笔记吗？", shadowOf(ask).getMessage().toString());
        assertTrue(!post.isFinishing());
        // Only the positive button finishes the screen.
        click(ask.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(post.isFinishing());
    }

    // AddTagDetailActivity: at most three, no doubles, a typed tag is trimmed, a tap on a chip removes it.
    @Test
    public void tagsAtMostThreeNoDoubles() {
        // The screen opens with 香港 already chosen, so one chip to begin with.
        AddTagDetailActivity tags = open(AddTagDetailActivity.class,
                new Intent().putStringArrayListExtra("tags", new ArrayList<>(List.of("香港"))));
        ListView hot = tags.findViewById(R.id.lv_add_tag_detail_hot_tags);
        LinearLayout chips = tags.findViewById(R.id.ll_add_tag_detail_tags_layout);
        hot.performItemClick(null, 0, 0);
        // Tapping hot item 0 still leaves one chip, so that item matches 香港 and is not added
        // twice.
        assertEquals(1, chips.getChildCount());
        ((EditText) tags.findViewById(R.id.et_add_tag_key_words)).setText("  野餐 ");
        // Typing shows the row that offers the typed text as a new tag.
        assertEquals(View.VISIBLE, tags.findViewById(R.id.ll_add_tag_detail_add_layout).getVisibility());
        // Adding it gives the chip 野餐, without the spaces around it.
        click(tags.findViewById(R.id.ll_add_tag_detail_add_result));
        hot.performItemClick(null, 1, 1);
        // Hot item 1 gives the third chip, the limit.
        assertEquals(3, chips.getChildCount());
        hot.performItemClick(null, 2, 2);
        // A fourth is refused with a toast and no chip.
        assertEquals("不能再添加更多标签", lastToast());
        // Tapping chip 0 removes 香港. The tags left, 野餐 then 韩国, go back in chip order as the tags
        // extra of a PostNoteActivity intent.
        click(chips.getChildAt(0));
        click(tags.findViewById(R.id.tv_add_tag_complete));
        assertEquals(List.of("野餐", "韩国"), next(PostNoteActivity.class).getStringArrayListExtra("tags"));
    }

    // SelectPicActivity: gallery by folder, pick, square crop, tag + sticker + filter in the editor, back to the note.
    @Test
    public void pickCropAndEditPicture() throws Exception {
        // Three pictures in two folders: DCIM holds two, Screenshots one.
        Gallery.paths.add(picture("DCIM", "wide.png", 300, 200, Color.RED).getPath());
        Gallery.paths.add(picture("DCIM", "tall.png", 100, 160, Color.GREEN).getPath());
        Gallery.paths.add(picture("Screenshots", "s.png", 50, 50, Color.BLUE).getPath());
        SelectPicActivity pick = open(SelectPicActivity.class);
        ListView folders = pick.findViewById(R.id.lv_select_pic_folders);
        GridView grid = pick.findViewById(R.id.gv_select_pic_pics);
        waitFor("gallery", () -> folders.getAdapter() != null);
        // The folder list has three entries for these two folders.
        assertEquals(3, folders.getAdapter().getCount());
        // Tapping the folder row shows the list.
        click(pick.findViewById(R.id.ll_select_pic_folder));
        assertEquals(View.VISIBLE, folders.getVisibility());
        // Entry 2 is the one named 所有图片, and its grid has four cells: the three pictures plus one
        // extra cell at position 0.
        folders.performItemClick(null, 2, 2);
        assertEquals("所有图片", text(pick, R.id.tv_select_pic_folder_name));
        assertEquals(4, grid.getAdapter().getCount());
        int wide = -1;
        String widePath = null;
        // Grid position i holds adapter item i - 1 because the first cell is the extra one; for
        // example, if wide.png is item 0 it is tapped at position 1.
        for (int i = 1; i < 4; i++) {
            if (((String) grid.getAdapter().getItem(i - 1)).endsWith("wide.png")) {
                wide = i;
                widePath = (String) grid.getAdapter().getItem(i - 1);
            }
        }
        grid.performItemClick(null, wide, wide);
        // Picking starts CropImage for a result, with the picture's path in image-path.
        Intent toCrop = forResult(pick, CropImage.class);
        assertEquals(widePath, toCrop.getStringExtra("image-path"));

        ActivityController<CropImage> cropC = start(CropImage.class, toCrop);
        // The crop screen starts EditImageActivity2 for a result during its own setup, before the
        // test taps anything.
        Intent toEdit = forResult(cropC.get(), EditImageActivity2.class);

        EditImageActivity2 edit = start(EditImageActivity2.class, toEdit).get();
        // The edit screens are driven only once the picture has loaded.
        waitFor("picture", () -> edit.mainBitmap != null);
        TagViewLayout tagLayer = edit.findViewById(R.id.edit_image_tag_view);
        // a tag's point pulses forever; the host's frames stop here so that the looper can go idle
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        // A down and up at (50, 60) on the tag layer add a tag there and start
        // NewAddTagDetailActivity for its text.
        tagLayer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 60, 0));
        tagLayer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 60, 0));
        Intent toTag = forResult(edit, NewAddTagDetailActivity.class);
        NewAddTagDetailActivity tagText = open(NewAddTagDetailActivity.class, toTag);
        ((EditText) tagText.findViewById(R.id.et_add_tag_key_words)).setText("野餐垫");
        click(tagText.findViewById(R.id.ll_add_tag_detail_add_result));
        // The typed text comes back as the result and becomes the new tag's content.
        answer(edit, toTag, tagText);
        assertEquals("野餐垫", tagLayer.getTagViews().get(0).content);

        click(edit.findViewById(R.id.rb_sticker));
        edit.getSupportFragmentManager().executePendingTransactions(); // the host's frames are stopped
        click(edit.findViewById(R.id.tv_sticker_star));
        // The star sticker adds exactly one sticker.
        assertEquals(1, edit.mStickerView.getStickers().size());
        click(edit.findViewById(R.id.rb_filter));
        edit.getSupportFragmentManager().executePendingTransactions();
        // The grey filter is applied before the next step.
        click(edit.findViewById(R.id.tv_filter_gray));
        click(edit.findViewById(R.id.tv_next_step));
        // The 600 ms lets the work after the next-step tap finish and set the result; its output
        // path is the extra_output the crop screen chose.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent edited = shadowOf(edit).getResultIntent();
        String out = edited.getStringExtra("output");
        assertEquals(toEdit.getStringExtra("extra_output"), out);

        // Unwinds the chain: the editor's result goes to the crop screen, whose result then goes
        // to the picker.
        answer(cropC.get(), toEdit, edit);
        answer(pick, toCrop, cropC.get());
        // The picker then starts PostNoteActivity with the edited file as output, the tags and the
        // image size.
        Intent back = next(PostNoteActivity.class);
        assertEquals(Uri.fromFile(new File(out)), back.getParcelableExtra("output"));
        @SuppressWarnings("unchecked")
        List<TagItem> tags = (List<TagItem>) back.getSerializableExtra("tag_data");
        assertEquals("野餐垫", tags.get(0).content);
        assertTrue(back.getIntExtra("img_w", 0) > 0);
        // The picker finishes once it has handed the picture on.
        assertTrue(pick.isFinishing());
    }

    // EditImageActivity2's tags: an edited tag keeps its point when it switches sides; tags added after
    // removals keep their own data.
    @Test
    public void editorTagsSwitchSidesAfterANewTextAndKeepTheirDataAfterRemovals() throws Exception {
        // Started directly with a file path and the class that asks for tag text, without the
        // picker or the crop screen.
        EditImageActivity2 edit = start(EditImageActivity2.class, new Intent()
                .putExtra(EditImageActivity2.FILE_PATH, picture("DCIM", "t.png", 60, 60, Color.RED).getPath())
                .putExtra(EditImageActivity2.EDIT_TAG_ACTIVITY, NewAddTagDetailActivity.class.getName())).get();
        waitFor("picture", () -> edit.mainBitmap != null);
        TagViewLayout layer = edit.findViewById(R.id.edit_image_tag_view);
        org.robolectric.shadows.ShadowChoreographer.setPaused(true); // a tag's point pulses forever
        Looper main = Looper.getMainLooper();
        // tapAt uses one value for both x and y, idles 50 ms and returns the tag-text request it
        // started.
        IntFunction<Intent> tapAt = at -> { // a tap on the picture adds a tag and asks for its text
            layer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at, at, 0));
            layer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at, at, 0));
            shadowOf(main).idleFor(Duration.ofMillis(50));
            return forResult(edit, NewAddTagDetailActivity.class);
        };
        // Builds the result the tag-text screen would send, with the text under SELECTED_TAG.
        Function<String, Intent> text = s -> new Intent().putExtra(EditImageActivity2.SELECTED_TAG, s);
        // press holds the oldest tag for ms milliseconds; 0 is a tap that switches the tag's side,
        // 1500 opens its menu.
        IntConsumer press = ms -> { // a tap (0) or a hold (1500 ms: its menu) on the oldest tag
            View tag = layer.getChildAt(0);
            tag.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            shadowOf(main).idleFor(Duration.ofMillis(ms));
            tag.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            shadowOf(main).idleFor(Duration.ofMillis(50));
        };
        // Taps one button of the latest alert dialog.
        IntConsumer menu = button -> { // the menu's answer waits for the next frame
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
            shadowOf(main).idleFor(Duration.ofMillis(50));
        };
        // A tag's point on screen is its x plus the left edge of its point child; the point is
        // child 1 when child 0 is the text (text on the left) and child 0 otherwise. For example,
        // a tag at x 100 whose point child starts at 40 gives 140.
        ToIntFunction<ViewGroup> point = tag -> (int) tag.getX()
                + tag.getChildAt(tag.getChildAt(0) instanceof TextView ? 1 : 0).getLeft();

        // one tag: its text on the right, then left, then right again; then a longer text, then left
        shadowOf(edit).receiveResult(tapAt.apply(100), Activity.RESULT_OK, text.apply("短"));
        // The first tag gets text 短 at (100, 100), text on the right; two taps move it left, then
        // back to the right.
        press.accept(0);
        press.accept(0);
        // Holding opens the menu; its positive button asks for a new text, the request answered
        // below with the longer text.
        press.accept(1500);
        menu.accept(AlertDialog.BUTTON_POSITIVE);
        shadowOf(edit).receiveResult(forResult(edit, NewAddTagDetailActivity.class), Activity.RESULT_OK, text.apply("一个长得多的标签"));
        shadowOf(main).idleFor(Duration.ofMillis(50));
        ViewGroup tag = (ViewGroup) layer.getChildAt(0);
        // The point is measured with the long text still on the right.
        int before = point.applyAsInt(tag);
        press.accept(0);
        assertTrue(tag.getChildAt(0) instanceof TextView);
        // After the tap the text is on the left, yet the point has not moved.
        assertEquals(before, point.applyAsInt(tag));

        // two more; a fourth whose text is left empty goes; two more after it
        tapAt.apply(140);
        // The tags at 140, 180, 40 and 260 keep their unanswered text requests and stay; the one
        // at 220, answered with an empty text, is removed. That makes 1 + 4 = 5.
        tapAt.apply(180);
        shadowOf(edit).receiveResult(tapAt.apply(220), Activity.RESULT_OK, text.apply(""));
        tapAt.apply(40);
        tapAt.apply(260);
        assertEquals(5, layer.getTagViews().size());
        // the two oldest removed through their menus, then two more
        press.accept(1500);
        // The negative button removes the tag; two removals leave 3, and the two new taps after
        // them bring the count back to 5.
        menu.accept(AlertDialog.BUTTON_NEGATIVE);
        press.accept(1500);
        menu.accept(AlertDialog.BUTTON_NEGATIVE);
        tapAt.apply(20);
        tapAt.apply(60);
        assertEquals(5, layer.getTagViews().size());
    }

    // SelectPicActivity's camera cell: it shows for an empty gallery too, and the photo goes to the cropper,
    // also when the screen was recreated while the camera was in front.
    @Test
    public void cameraCellWithEmptyGallery() throws Exception {
        ActivityController<SelectPicActivity> c = start(SelectPicActivity.class, new Intent());
        SelectPicActivity pick = c.get();
        settle();
        GridView grid = pick.findViewById(R.id.gv_select_pic_pics);
        // With Gallery empty, the grid still holds one cell, at position 0.
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        Intent camera = shadowOf(pick).getNextStartedActivityForResult().intent;
        // That cell starts the camera for a result, with a file Uri under EXTRA_OUTPUT.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // Writes a 40 by 30 JPEG where the camera was told to save its photo.
        try (FileOutputStream o = new FileOutputStream(photo.getPath())) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        // The result carries no data, so the screen must use the path it chose itself.
        shadowOf(pick).receiveResult(camera, Activity.RESULT_OK, null);
        // The cropper is given that same file.
        assertEquals(new File(photo.getPath()), new File(forResult(pick, CropImage.class).getStringExtra("image-path")));

        grid.performItemClick(null, 0, 0);
        camera = shadowOf(pick).getNextStartedActivityForResult().intent;
        // The screen is recreated between starting the camera and getting its result; the new
        // instance must still hand the photo path to the cropper.
        pick = c.recreate().get();
        shadowOf(pick).receiveResult(camera, Activity.RESULT_OK, null);
        // The path is read from the camera intent that the first instance started.
        photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(new File(photo.getPath()), new File(forResult(pick, CropImage.class).getStringExtra("image-path")));
    }

    // AddNoteDetailActivity: a tap on a block's text opens the full-screen editor; its trimmed text
    // goes into the block, the chosen tags stay, and the text is posted.
    @Test
    public void noteTextEditorHandsTextBack() throws Exception {
        loginAs(1);
        ActivityController<PostNoteActivity> c = start(PostNoteActivity.class, new Intent());
        PostNoteActivity post = c.get();
        ((EditText) post.findViewById(R.id.et_title)).setText("晴天");
        click(post.findViewById(R.id.ll_tag_row));
        AddTagDetailActivity tags = open(AddTagDetailActivity.class, next(AddTagDetailActivity.class));
        ((ListView) tags.findViewById(R.id.lv_add_tag_detail_hot_tags)).performItemClick(null, 0, 0);
        click(tags.findViewById(R.id.tv_add_tag_complete));
        c.newIntent(next(PostNoteActivity.class));
        EditText block = post.findViewById(R.id.et_post_tag_content);
        block.setText("草稿");
        // Tapping the block's text opens the full-screen editor holding that text.
        click(block);
        AddNoteDetailActivity editor = open(AddNoteDetailActivity.class, next(AddNoteDetailActivity.class));
        EditText text = editor.findViewById(R.id.et_add_note_detail_content);
        assertEquals("草稿", text.getText().toString());
        text.setText("  今天天气很好。 ");
        // The cursor is placed at the end, so the emoji goes after the trailing space.
        text.setSelection(text.length());
        click(editor.findViewById(R.id.iv_add_note_detail_emoji));
        editor.getSupportFragmentManager().executePendingTransactions();
        android.widget.AdapterView<?> emoji = (android.widget.AdapterView<?>) ((android.view.ViewGroup) editor
                .getSupportFragmentManager().findFragmentById(R.id.fl_emojicons).getView()).getChildAt(0);
        // Emoji cell 7 inserts U+2764.
        emoji.performItemClick(null, 7, 7);
        click(editor.findViewById(R.id.tv_add_note_detail_complete));
        c.newIntent(next(PostNoteActivity.class));
        // The leading spaces are trimmed; the space before the emoji stays because it is no longer
        // at the end.
        assertEquals("今天天气很好。 \u2764", block.getText().toString());
        // Returning from the editor keeps the chosen tag's chip.
        assertEquals(1, ((LinearLayout) post.findViewById(R.id.ll_post_tag_tags)).getChildCount());

        // a category and a picture as their screens hand them back, then post
        click(post.findViewById(R.id.ll_category_row));
        ArticleCategory category = new ArticleCategory();
        category.category_id = 1;
        // A category with only an id, handed back as the picker would.
        c.newIntent(new Intent().putExtra("article_category", category));
        click(post.findViewById(R.id.ib_post_tag_add_image));
        // A picture with no tags, sent as output only.
        c.newIntent(new Intent().putExtra("output", Uri.fromFile(picture("DCIM", "c.png", 40, 40, Color.GREEN))));
        click(post.findViewById(R.id.tv_post_tag_post));
        waitFor("published", () -> "发表成功".equals(lastToast()));
        JSONObject note = server.store.find("articles", "title", "晴天");
        assertEquals("今天天气很好。 \u2764", note.getJSONArray("arr_publish_content").getJSONObject(0).getString("content"));
        // The tag chosen before the editor opened is posted with the note.
        assertEquals("香港", note.getString("tags"));
    }

    // TabProfileFragment: the profile tab from the home screen: header, badges, my notes with delete, shortcuts.
    @Test
    public void profileTabShowsMeBadgesNotesAndDeletes() {
        loginAs(1);
        // The JSON round trip copies article 3; the copy becomes article 9 with its own title and
        // a later add_time.
        JSONObject second = com.alibaba.fastjson.JSON.parseObject(server.store.find("articles", "article_id", 3).toJSONString());
        second.put("article_id", 9);
        second.put("title", "第二篇");
        second.put("add_time", 1702000000);
        server.store.insert("articles", second);
        // Trade 3 copied as trade 4 with status 10.
        JSONObject unpaid = com.alibaba.fastjson.JSON.parseObject(server.store.find("trades", "trade_id", 3).toJSONString());
        unpaid.put("trade_id", 4);
        unpaid.put("trade_status", 10);
        server.store.insert("trades", unpaid);

        SecondMainActivity home = open(SecondMainActivity.class);
        click(home.findViewById(R.id.main_user));
        // The integral showing 80 is the sign the profile has loaded.
        waitFor("profile", () -> "80".equals(text(home, R.id.tv_user_info_integral)));
        assertEquals("小狐", text(home, R.id.tv_user_info_nickname));
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_cart_count).getVisibility());
        // Cart badge 2; order badge 1 after trade 4 was added.
        assertEquals("2", text(home, R.id.tv_cart_count));
        assertEquals("1", text(home, R.id.tv_trade_count));
        ListView notes = home.findViewById(R.id.lv_tab_profile_notes);
        // Two notes: article 3 and its copy.
        waitFor("my notes", () -> notes.getAdapter() != null && notes.getAdapter().getCount() == 2);

        View row = notes.getAdapter().getView(0, null, notes);
        // Row 0 holds article 9, since that is the one gone afterwards.
        click(row.findViewById(R.id.btn_item_tab_index_classic_del));
        // The delete button asks first; the positive button deletes.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor("deleted", () -> notes.getAdapter().getCount() == 1);
        assertNull(server.store.find("articles", "article_id", 9));
        assertEquals("操作成功", lastToast());

        click(home.findViewById(R.id.ll_mall_point));
        // The point shortcut opens WebActivity at WEB_POINT_URL, which is served by the test
        // server.
        assertEquals(HttpApi.WEB_POINT_URL, next(WebActivity.class).getStringExtra("web_url"));
        assertTrue(HttpApi.WEB_POINT_URL.startsWith(server.host()));
        click(home.findViewById(R.id.ll_coupon));
        next(CouponActivity.class);
        // Tapping the avatar opens ProfileActivity.
        click(home.findViewById(R.id.iv_user_info_avatar));
        next(ProfileActivity.class);
    }

    // TabProfileFragment in the four-tab home: my notes paged to page 2, the tab left and taken again
    // (new views: page 1 once), and a load-more whose tab or screen goes within its 1.5 s wait.
    @Test
    public void profileTabTakenAgainShowsPageOneAndLeavingWhileLoadingMoreIsSafe() throws Exception {
        loginAs(1);
        // 21 copies of article 3 with ids 100 to 120 and add_times one second apart; with article
        // 3 itself that is 22 notes.
        for (int i = 0; i < 21; i++) {
            JSONObject n = com.alibaba.fastjson.JSON.parseObject(server.store.find("articles", "article_id", 3).toJSONString());
            n.put("article_id", 100 + i);
            n.put("add_time", 1600000000 + i);
            server.store.insert("articles", n);
        }
        ActivityController<MainActivity> c = start(MainActivity.class, new Intent());
        FragmentTabHost host = c.get().findViewById(android.R.id.tabhost);
        IntSupplier notes = () -> {
            // Looked up on every call because the tab's views are made again each time the tab is
            // taken; 0 while the list has no adapter.
            ListView lv = c.get().findViewById(R.id.lv_tab_profile_notes);
            return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount();
        };
        // a view made again keeps its scroll: from the top to the bottom
        Runnable bottom = () -> {
            // Scrolling to the top first makes reaching the bottom a change even when the remade
            // view was already at the bottom.
            ScrollView sv = c.get().findViewById(R.id.sv_tab_profile_root);
            sv.scrollTo(0, 0);
            sv.scrollTo(0, 1000000);
        };
        // Tab 3 is the profile tab; page 1 holds 20 notes.
        host.setCurrentTab(3);
        waitFor("page 1", () -> notes.getAsInt() == 20);
        bottom.run();
        // Page 2 adds the remaining two: 20 + 2 = 22.
        waitFor("page 2", () -> notes.getAsInt() == 22);
        host.setCurrentTab(0);
        settle();
        host.setCurrentTab(3);
        // Taking the tab again loads page 1 once, 20 notes, not 40.
        waitFor("page 1 again", () -> notes.getAsInt() == 20);
        settle();
        // After settle it is still 20, so no second load appended rows.
        assertEquals(20, notes.getAsInt());

        bottom.run();
        // Leaves the tab while the load-more is still inside its 1.5 s wait; waitOutDelay lets the
        // delayed load run with the views gone.
        host.setCurrentTab(0);
        waitOutDelay();
        host.setCurrentTab(3);
        waitFor("page 1 again", () -> notes.getAsInt() == 20);
        bottom.run();
        // The same with the whole screen destroyed; the test passes if nothing throws.
        c.pause().stop().destroy();
        waitOutDelay();
    }

    // ProfileActivity: nickname, sex, address and signature through their dialogs.
    @Test
    public void editProfileThroughDialogs() {
        loginAs(1);
        ProfileActivity p = open(ProfileActivity.class);
        waitFor("details", () -> "小狐".equals(text(p, R.id.tv_user_info_nickname)));
        // Sex is shown as 女 for user 1.
        assertEquals("女", text(p, R.id.tv_user_info_sex));

        click(p.findViewById(R.id.ll_profile_edit_nickname));
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_profile_nickname)).setText("   ");
        // A nickname of only spaces is confirmed; after settle the server still has 小狐.
        click(d.findViewById(R.id.tv_confirm));
        settle();
        assertEquals("小狐", server.store.user(1).getString("nickname"));
        click(p.findViewById(R.id.ll_profile_edit_nickname));
        d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_profile_nickname)).setText(" 大狐 ");
        // The spaces around 大狐 are dropped in the shown nickname.
        click(d.findViewById(R.id.tv_confirm));
        waitFor("nickname", () -> "大狐".equals(text(p, R.id.tv_user_info_nickname)));
        assertEquals("修改成功", lastToast());

        click(p.findViewById(R.id.ll_profile_edit_sex));
        d = ShadowDialog.getLatestDialog();
        // Male shows as 男 and is stored as sex 1, checked at the end.
        click(d.findViewById(R.id.rb_profile_sex_male));
        click(d.findViewById(R.id.tv_confirm));
        waitFor("sex", () -> "男".equals(text(p, R.id.tv_user_info_sex)));

        click(p.findViewById(R.id.ll_profile_edit_address));
        d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_profile_address)).setText("杭州市");
        click(d.findViewById(R.id.tv_confirm));
        // The address is shown in the region field and stored as often_address.
        waitFor("address", () -> "杭州市".equals(text(p, R.id.tv_user_info_region)));

        click(p.findViewById(R.id.ll_profile_edit_profile));
        d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_profile_profile)).setText("慢慢来");
        click(d.findViewById(R.id.tv_confirm));
        // The signature is shown in the personal idea field.
        waitFor("signature", () -> "慢慢来".equals(text(p, R.id.tv_user_info_personal_idea)));
        assertEquals(1, server.store.user(1).getIntValue("sex"));
        assertEquals("杭州市", server.store.user(1).getString("often_address"));
    }

    // ModifyAvatarActivity: a new avatar from the gallery through the avatar editor, uploaded and set.
    @Test
    public void changeAvatar() throws Exception {
        loginAs(1);
        // One gallery picture; the avatar picker's grid shows it at position 1 after the extra
        // cell at 0.
        Gallery.paths.add(picture("DCIM", "me.png", 90, 60, Color.YELLOW).getPath());
        ActivityController<ProfileActivity> pc = start(ProfileActivity.class, new Intent());
        ProfileActivity p = pc.get();
        settle();
        // The avatar row starts ModifyAvatarActivity for a result.
        click(p.findViewById(R.id.ll_profile_edit_avatar));
        Intent toPick = forResult(p, ModifyAvatarActivity.class);
        ModifyAvatarActivity pick = open(ModifyAvatarActivity.class, toPick);
        GridView grid = pick.findViewById(R.id.gv_select_pic_pics);
        waitFor("gallery", () -> grid.getAdapter().getCount() == 2);
        grid.performItemClick(null, 1, 1);
        // Picking starts EditImageActivity for a result.
        Intent toEdit = forResult(pick, EditImageActivity.class);
        EditImageActivity edit = open(EditImageActivity.class, toEdit);

        click(edit.findViewById(R.id.tv_edit_avatar_cancel));
        // Cancel finishes the editor with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(edit).getResultCode());
        answer(pick, toEdit, edit);
        // After the cancelled result the picker stays open for another choice.
        assertTrue(!pick.isFinishing());

        // The same request is opened again, this time to finish with done.
        edit = open(EditImageActivity.class, toEdit);
        click(edit.findViewById(R.id.tv_edit_avatar_done));
        // The edited avatar's file path, whose bytes are compared at the end.
        String out = shadowOf(edit).getResultIntent().getStringExtra("output");
        answer(pick, toEdit, edit);
        // The picker's result reaches the profile screen, which uploads the picture.
        answer(p, toPick, pick);
        // Waits until the stored URL no longer ends with user1.png.
        waitFor("avatar", () -> !server.store.user(1).getString("user_header_url").endsWith("user1.png"));
        assertEquals("修改成功", lastToast());
        assertArrayEquals(Files.readAllBytes(new File(out).toPath()), download(server.store.user(1).getString("user_header_url")));
    }

    // CouponActivity: my coupons, usable ones first, used ones marked; none shows the no-data text.
    @Test
    public void myCoupons() {
        loginAs(1);
        CouponActivity coupons = open(CouponActivity.class);
        ListView list = coupons.findViewById(R.id.lv_my_coupon_list);
        // User 1 has five coupons.
        waitFor("coupons", () -> list.getAdapter().getCount() == 5);
        View first = list.getAdapter().getView(0, null, list);
        // Row 0 is not marked as used, since usable coupons come first.
        assertTrue(!((TextView) first.findViewById(R.id.tv_my_coupon_date)).getText().toString().contains("已使用"));
        boolean usedMarked = false;
        for (int i = 0; i < 5; i++) {
            View row = list.getAdapter().getView(i, null, list);
            // OR-ed over all five rows: at least one ends with (已使用).
            usedMarked |= ((TextView) row.findViewById(R.id.tv_my_coupon_date)).getText().toString().endsWith("(已使用)");
        }
        assertTrue(usedMarked);
        // the first coupon's row (at least ¥100), reused for the one without a least spend, shows none
        assertEquals(0, ((Coupon) list.getAdapter().getItem(2)).min_goods_amount, 0);
        // Coupon 2 has no least spend; drawing it into row 0's view, which showed one, must clear
        // the field to an empty string.
        View reused = list.getAdapter().getView(2, first, list);
        assertEquals("", text(reused, R.id.tv_my_coupon_min_goods_amount));
        // The no-data text stays hidden while there are coupons.
        assertEquals(View.GONE, coupons.findViewById(R.id.tv_no_data).getVisibility());

        loginAs(3);
        CouponActivity none = open(CouponActivity.class);
        // User 3 has no coupons, so the no-data text shows and the list is empty.
        waitFor("no coupons", () -> none.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ListView) none.findViewById(R.id.lv_my_coupon_list)).getAdapter().getCount());
    }
}
