/*
 * Robolectric tests that drive the shop's screens against the test server's store (server.store):
 * the benefit tab of the home screens, the goods list, goods detail and brand detail screens, and
 * the CouFenZi, ZhengDianTuan and YaoYiYao activities. Each test seeds or edits store rows, opens
 * a screen, waits until the asynchronous answers have filled its views, then taps or scrolls and
 * checks three things: the views, the intent a tap started, and the rows the store gained. The
 * static helpers run the main looper after taps, count adapter rows, scroll to a page's bottom and
 * raise accelerometer events. The shake tests add an accelerometer to the shadow sensor manager
 * before they open the screen.
 */
package com.hl.hmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hl.hmall.activities.BrandDetailActivity;
import com.hl.hmall.activities.CouFenZiActivity;
import com.hl.hmall.activities.GoodDetailActivity;
import com.hl.hmall.activities.GoodsListActivity;
import com.hl.hmall.activities.MainActivity;
import com.hl.hmall.activities.MyCartActivity;
import com.hl.hmall.activities.SecondMainActivity;
import com.hl.hmall.activities.TagDetailActivity;
import com.hl.hmall.activities.WebActivity;
import com.hl.hmall.activities.YaoYiYaoActivity;
import com.hl.hmall.activities.ZhengDianTuanActivity;
import com.hl.hmall.entity.Good;
import com.hl.hmall.entity.Note;
import com.hl.hmall.fragments.GoodsListFragment;
import com.hl.hmall.fragments.TabBenefitFragment;
import com.hl.hmall.fragments.TabBenefitIndexFragment;
import com.hl.hmall.fragments.ZhengDianTuanFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;
import java.util.function.IntFunction;
import java.util.function.IntSupplier;

/** Jobs 37-43: the benefit tab, goods lists and detail, brands, and the three activities. */
public class ShopJobsTest extends AppTest {

    /** A tap, then the main looper runs what it posted. */
    private static void click(View v) {
        // performClick runs the listener at once, but work it posts to the main looper only runs
        // after the idle below, so assertions see its effects.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int count(AdapterView<?> v) {
        // A view whose data has not arrived yet has no adapter, so this returns 0 instead of
        // throwing, and waitFor predicates can poll it from the start.
        return v.getAdapter() == null ? 0 : v.getAdapter().getCount();
    }

    /** Taps the grid's or list's row as the user does. */
    private static void tapRow(AdapterView<?> v, int position) {
        // A fresh row view is built (null convertView) so the listener gets a real child. The
        // position is also passed as the row id, so a listener reading the id sees the position.
        v.performItemClick(v.getAdapter().getView(position, null, v), position, position);
    }

    /** Runs the main looper's clock forward (postDelayed work). */
    private static void advance(long ms) {
        // idleFor moves the paused main looper's clock by ms and runs every task that falls due in
        // that span, such as postDelayed animations or load-more waits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        // settle is called after the clock moves, as the other waits in this file do, so work
        // queued by the delayed tasks is also handled before the caller checks.
        settle();
    }


    /** Scrolls the page's scroll view from the top to the bottom: its footer shows for the wait. */
    private static void bottom(View page, int scrollId, int footerId) {
        ScrollView sv = page.findViewById(scrollId);
        // Starting from the top makes the next call a real move to the bottom, even if the view
        // was already there, so the scroll handling sees the change.
        sv.scrollTo(0, 0);
        // ScrollView.scrollTo clamps to its content, so the large value lands on the last scroll
        // position whatever the page height.
        sv.scrollTo(0, 1000000);
        // The footer is checked right after the scroll, while the delayed load is still pending.
        assertEquals(View.VISIBLE, page.findViewById(footerId).getVisibility());
    }

    private static Intent goods(int id) {
        // Uses the same goods_id key that the detail intents started elsewhere in this file carry.
        return new Intent().putExtra("goods_id", id);
    }

    @Test
    public void job37BenefitTabCategoriesActivitiesBannersAndGoods() {
        loginAs(1);
        SecondMainActivity home = open(SecondMainActivity.class);
        // The welfare tab button swaps the benefit fragment into the home screen; settle lets that
        // transaction and its first requests run.
        click(home.findViewById(R.id.main_welfare));
        settle();
        TabBenefitFragment benefit = fragment(home, TabBenefitFragment.class);
        ViewPager pager = benefit.getView().findViewById(R.id.pager);
        // The pager gets its adapter only once the category answer arrives, so its presence marks
        // the tabs as built.
        waitFor("category tabs", () -> pager.getAdapter() != null);
        // "全部" and the server's two categories; titles come from tab_title
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("彩妆", pager.getAdapter().getPageTitle(1));
        // The indicator's first child is the strip holding one view per tab, so three tabs give
        // three children, each with a tvTitle.
        ViewGroup strip = (ViewGroup) ((ViewGroup) benefit.getView().findViewById(R.id.indicator)).getChildAt(0);
        assertEquals(3, strip.getChildCount());
        assertEquals("户外", text(strip.getChildAt(2), R.id.tvTitle));

        // The index page is the pager's first page, made from the same answer as the tabs.
        waitFor("index page", () -> fragment(home, TabBenefitIndexFragment.class) != null);
        View index = fragment(home, TabBenefitIndexFragment.class).getView();
        GridView goods = index.findViewById(R.id.gv_tab_benefit_goods_list);
        GridView categories = index.findViewById(R.id.gv_tab_benefit_category_list);
        ViewGroup banners = index.findViewById(R.id.ll_banner_list);
        // The four parts come from separate answers, so the wait requires all of them: the tile
        // row shown, two banner sections, two category cells and four goods cells.
        waitFor("tiles, banners, categories and goods", () -> index.findViewById(R.id.llActivity).getVisibility() == View.VISIBLE
                && banners.getChildCount() == 2 && count(categories) == 2 && count(goods) == 4);
        assertEquals("凑分子", text(index, R.id.tv_tab_title_1));
        assertEquals("正点团", text(index, R.id.tv_tab_title_2));
        assertEquals("摇一摇", text(index, R.id.tv_tab_title_3));
        assertEquals("轻量登山包", ((Good) goods.getAdapter().getItem(1)).goods_name);

        // the tiles route by activity_type, with the rules page
        click(index.findViewById(R.id.tv_tab_activity_1));
        // Tile 1 opens the CouFenZi screen with its rules page URL.
        assertTrue(started(CouFenZiActivity.class).getStringExtra("web_url").endsWith("coufenzi_rule.jsp"));
        click(index.findViewById(R.id.tv_tab_activity_2));
        started(ZhengDianTuanActivity.class);
        click(index.findViewById(R.id.tv_tab_activity_3));
        started(YaoYiYaoActivity.class);

        // a banner section: its goods (2) and "see all"; goods open the detail, the banner its category
        ViewGroup row = banners.getChildAt(0).findViewById(R.id.ll_goods_list);
        // A banner section's goods row holds its two goods plus a final "see all" view, hence
        // three children.
        assertEquals(3, row.getChildCount());
        // The second child is goods 2.
        click(row.getChildAt(1));
        assertEquals(2, started(GoodDetailActivity.class).getIntExtra("goods_id", 0));
        // The banner picture opens the goods list of the section's category, category 1.
        click(banners.getChildAt(0).findViewById(R.id.iv_banner_pic));
        assertEquals(1, started(GoodsListActivity.class).getIntExtra("category_id", 0));
        // The second category cell opens category 2.
        tapRow(categories, 1);
        assertEquals(2, started(GoodsListActivity.class).getIntExtra("category_id", 0));
        // The first goods cell is goods 4.
        tapRow(goods, 0);
        assertEquals(4, started(GoodDetailActivity.class).getIntExtra("goods_id", 0));

        // the "户外" tab: a goods list of that category
        click(strip.getChildAt(2));
        assertEquals(2, pager.getCurrentItem());
        // FragmentPagerAdapter tags each page fragment "android:switcher:<pager id>:<position>",
        // so this finds the fragment of page 2.
        String tag = "android:switcher:" + pager.getId() + ":2";
        waitFor("category page", () -> {
            Fragment f = benefit.getChildFragmentManager().findFragmentByTag(tag);
            // Each step is checked because the page fragment and its view may not exist yet while
            // the pager settles.
            return f != null && f.getView() != null && count((GridView) f.getView().findViewById(R.id.gv_goods_list)) == 2;
        });
        GridView outdoor = benefit.getChildFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.gv_goods_list);
        assertEquals("旅行收纳袋", ((Good) outdoor.getAdapter().getItem(0)).goods_name);
    }

    @Test
    public void job37PagesDroppedAndMadeAgainShowTheirGoodsAndLateAnswersAreSafe() throws Exception {
        loginAs(1);
        // A controller is kept so the test can destroy the screen later.
        ActivityController<SecondMainActivity> c = Robolectric.buildActivity(SecondMainActivity.class, new Intent()).setup();
        click(c.get().findViewById(R.id.main_welfare));
        TabBenefitFragment benefit = fragment(c.get(), TabBenefitFragment.class);
        ViewPager pager = benefit.getView().findViewById(R.id.pager);
        waitFor("category tabs", () -> pager.getAdapter() != null);
        IntFunction<View> page = i -> benefit.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + i).getView();
        // The false flag skips the scroll animation, so the page change happens at once.
        pager.setCurrentItem(2, false);
        waitFor("outdoor goods", () -> count((GridView) page.apply(2).findViewById(R.id.gv_goods_list)) == 2);
        // the pager makes page 0 again and drops it before its answers come, and makes page 2 again
        pager.setCurrentItem(0, false);
        pager.setCurrentItem(2, false);
        // settle lets the late answers for the dropped pages arrive; the wait then checks that the
        // remade page 2 still fills.
        settle();
        waitFor("outdoor goods again", () -> count((GridView) page.apply(2).findViewById(R.id.gv_goods_list)) == 2);
        // page 2 made again and dropped before its answer, with the category's banner, comes
        pager.setCurrentItem(0, false);
        pager.setCurrentItem(2, false);
        pager.setCurrentItem(0, false);
        settle();
        // The remade index page must show its four goods again after the drops.
        waitFor("all goods again", () -> count((GridView) page.apply(0).findViewById(R.id.gv_tab_benefit_goods_list)) == 4);

        // the bottom reached, then within the 1.5 s wait the page is dropped, or the screen closes
        bottom(page.apply(0), R.id.sv_tab_benefit_root, R.id.ll_tab_benefit_footer);
        pager.setCurrentItem(2, false);
        // The pending work then runs with its page gone; the test passes when nothing throws.
        waitOutDelay();
        bottom(page.apply(2), R.id.sv_goods_list_root, R.id.ll_goods_list_footer);
        pager.setCurrentItem(0, false);
        waitOutDelay();
        bottom(page.apply(0), R.id.sv_tab_benefit_root, R.id.ll_tab_benefit_footer);
        // The whole screen is destroyed during the delay, and the delayed work then runs after it.
        c.pause().stop().destroy();
        waitOutDelay();
    }

    @Test
    public void job37BenefitTabTakenAgainHasItsTabsOnce() {
        MainActivity a = open(MainActivity.class);
        // MainActivity hosts its tabs in a FragmentTabHost, and index 1 holds the benefit pager.
        FragmentTabHost host = a.findViewById(android.R.id.tabhost);
        IntSupplier tabs = () -> {
            ViewPager p = a.findViewById(R.id.pager);
            // The supplier gives 0 while the benefit tab's pager is not in the screen or has no
            // adapter yet.
            return p == null || p.getAdapter() == null ? 0 : p.getAdapter().getCount();
        };
        host.setCurrentTab(1);
        waitFor("benefit tabs", () -> tabs.getAsInt() == 3);
        host.setCurrentTab(2);
        host.setCurrentTab(1);
        waitFor("benefit tabs again", () -> tabs.getAsInt() > 0);
        // After leaving and coming back, the strip must still hold exactly three tabs, so the
        // categories are not added a second time.
        assertEquals(3, tabs.getAsInt());
        // left again before the categories come
        host.setCurrentTab(2);
        // executePendingTransactions runs each tab switch at once, so the benefit fragment is
        // attached and detached again before its category answer arrives.
        a.getSupportFragmentManager().executePendingTransactions();
        host.setCurrentTab(1);
        a.getSupportFragmentManager().executePendingTransactions();
        host.setCurrentTab(2);
        a.getSupportFragmentManager().executePendingTransactions();
        // settle delivers that answer to the detached fragment; the test passes when nothing
        // throws.
        settle();
    }

    @Test
    public void job37UnknownActivityTypeShowsLackTig() {
        loginAs(1);
        // Activity 1 backs the first tile; type 50 is a type the tile routing leaves unmapped, so
        // the tile must not open a screen.
        server.store.find("activities", "activity_id", 1).put("activity_type", 50);
        SecondMainActivity home = open(SecondMainActivity.class);
        click(home.findViewById(R.id.main_welfare));
        waitFor("index page", () -> fragment(home, TabBenefitIndexFragment.class) != null);
        View index = fragment(home, TabBenefitIndexFragment.class).getView();
        waitFor("tiles", () -> index.findViewById(R.id.llActivity).getVisibility() == View.VISIBLE);
        click(index.findViewById(R.id.tv_tab_activity_1));
        // No screen starts; the toast is shown instead.
        assertNull(nextStarted());
        assertEquals("活动即将上线，敬请期待", lastToast());
    }

    @Test
    public void job38GoodsListByCategoryPromotedAndFavouriteWithPaging() {
        loginAs(1);
        // 25 more goods of category 2: two pages
        for (int i = 0; i < 25; i++) {
            // The row is copied through JSON text, so each insert is a separate object from goods
            // 3, and edits to it leave goods 3 unchanged.
            JSONObject g = JSONObject.parseObject(server.store.find("goods", "goods_id", 3).toJSONString());
            g.put("goods_id", 100 + i);
            g.put("goods_name", "收纳包" + i);
            // Each copy gets its own add_time and id, so the 25 copies are distinct rows.
            g.put("add_time", 1600000000 + i);
            server.store.insert("goods", g);
        }
        GoodsListActivity a = open(GoodsListActivity.class, new Intent().putExtra("category_id", 2));
        GridView grid = a.findViewById(R.id.gv_goods_list);
        // The first page holds 20 goods, so the 27 goods of category 2 (2 existing + 25) need two
        // pages.
        waitFor("page 1", () -> count(grid) == 20);
        assertEquals("旅行收纳袋", ((Good) grid.getAdapter().getItem(0)).goods_name);
        // A category list shows its banner with a real height.
        assertTrue(a.findViewById(R.id.ivBanner).getLayoutParams().height > 0);
        ScrollView sv = a.findViewById(R.id.sv_goods_list_root);
        // Scrolling to the bottom loads page 2: 20 + 7 = 27 rows.
        sv.scrollTo(0, 1000000);
        waitFor("page 2", () -> count(grid) == 27);
        // The last row, 26, is the first copy, goods 100.
        tapRow(grid, 26);
        assertEquals(100, started(GoodDetailActivity.class).getIntExtra("goods_id", 0));
        // the end of the list
        sv.scrollTo(0, 0);
        sv.scrollTo(0, 1000000);
        waitFor("no more", () -> "没有更多数据了".equals(lastToast()));
        assertEquals(27, count(grid));

        GoodsListActivity promoted = open(GoodsListActivity.class, new Intent().putExtra("is_promote", 1));
        GridView pg = promoted.findViewById(R.id.gv_goods_list);
        waitFor("promoted goods", () -> count(pg) > 0);
        // settle makes sure any further pages have arrived before counting, so 20 shows the
        // promoted list stops at one page.
        settle();
        assertEquals(20, count(pg));
        for (int i = 0; i < count(pg); i++) {
            // Each row of the promoted list has is_promote set to 1.
            assertEquals(1, ((Good) pg.getAdapter().getItem(i)).is_promote);
        }

        GoodsListActivity mine = open(GoodsListActivity.class, new Intent().putExtra("is_favorite", 1));
        GridView fg = mine.findViewById(R.id.gv_goods_list);
        // User 1's favourites list holds one goods.
        waitFor("favourite goods", () -> count(fg) == 1);
        assertEquals("轻量登山包", ((Good) fg.getAdapter().getItem(0)).goods_name);
    }

    @Test
    public void job39GoodDetailFavouriteAddToCartBrandTipsAndTags() {
        loginAs(1);
        GoodDetailActivity a = open(GoodDetailActivity.class, goods(1));
        waitFor("detail", () -> a.findViewById(R.id.sv_good_detail_root).getVisibility() == View.VISIBLE);
        assertEquals("丝绒口红", text(a, R.id.tv_goods_name));
        assertEquals("¥99.0", text(a, R.id.tv_good_detail_price));
        assertEquals("¥199.0", text(a, R.id.tv_good_detail_market_price));
        assertEquals("红枫", text(a, R.id.tv_good_detail_brand_name));
        // The detail shows two pictures and four pledge items.
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.ll_good_detail_pics)).getChildCount());
        assertEquals(4, ((ViewGroup) a.findViewById(R.id.ll_good_detail_pledge)).getChildCount());
        assertEquals(1, count((ListView) a.findViewById(R.id.lv_good_detail_notes)));
        // the cart badge counts user 1's pieces (2 + 1)
        assertEquals("3", text(a, R.id.tv_good_detail_cart_count));

        click(a.findViewById(R.id.ll_good_detail_favorite));
        // The first tap adds exactly one favourite row for user 1 and goods 1.
        waitFor("favourite", () -> server.store.where("goods_favorites", f -> f.getIntValue("user_id") == 1
                && f.getIntValue("goods_id") == 1).size() == 1);
        // settle lets the answer reach the screen, so the second tap acts as the reverse of the
        // first.
        settle();
        click(a.findViewById(R.id.ll_good_detail_favorite));
        // The second tap removes the row again.
        waitFor("unfavourite", () -> server.store.where("goods_favorites", f -> f.getIntValue("goods_id") == 1).isEmpty());

        // the picture flies to the cart, then hides
        assertTrue(a.findViewById(R.id.tv_good_detail_add_cart).performClick());
        assertEquals(View.VISIBLE, a.findViewById(R.id.cart_anim_icon).getVisibility());
        assertNotNull(a.findViewById(R.id.cart_anim_icon).getAnimation());
        // Running the clock 700 ms finishes the animation, after which the picture is hidden
        // again.
        advance(700);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.cart_anim_icon).getVisibility());
        waitFor("badge", () -> "4".equals(text(a, R.id.tv_good_detail_cart_count)));
        // The badge grows from 3 to 4, and cart 1 now holds 3 pieces.
        assertEquals(3, server.store.find("carts", "cart_id", 1).getIntValue("goods_number"));
        click(a.findViewById(R.id.fl_good_detail_cart_layout));
        // The cart area opens the cart when the cart is not empty.
        started(MyCartActivity.class);

        // The chevron expands the tips list, whose first row is the shipping note.
        click(a.findViewById(R.id.iv_good_detail_chevron));
        ViewGroup tips = a.findViewById(R.id.ll_good_detail_tips);
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertEquals("发货说明", text(tips.getChildAt(0), R.id.tv_item_tips_in_good_detail_title));
        click(a.findViewById(R.id.iv_good_detail_brand_logo));
        // The brand logo opens the brand detail with brand 1.
        assertEquals(1, started(BrandDetailActivity.class).getIntExtra("BRAND_ID", 0));
        click(((ViewGroup) a.findViewById(R.id.ll_good_detail_brand_tags)).getChildAt(0));
        // The first brand tag opens the tag screen with its tag text.
        assertEquals("口红", started(TagDetailActivity.class).getStringExtra("TAG"));
        click(a.findViewById(R.id.ll_good_detail_pledge_board));
        // The pledge board opens the web page of the pledge rules.
        assertTrue(started(WebActivity.class).getStringExtra("web_url").endsWith("pledge.jsp"));
    }

    @Test
    public void job39DetailWithoutPictureOrDescriptionOpens() {
        loginAs(1);
        // Goods 2 loses its picture URL and description, and the detail must still open and show
        // its name.
        server.store.find("goods", "goods_id", 2).remove("goods_img_url");
        server.store.find("goods", "goods_id", 2).remove("goods_desc");
        GoodDetailActivity a = open(GoodDetailActivity.class, goods(2));
        waitFor("detail", () -> a.findViewById(R.id.sv_good_detail_root).getVisibility() == View.VISIBLE);
        assertEquals("保湿唇釉", text(a, R.id.tv_goods_name));
    }

    @Test
    public void job39NoteRowReusedForANoteWithoutAvatarAndIntroShowsNeither() {
        // A note row without an avatar and with an empty intro, linked to goods 1, so the detail
        // lists two notes.
        JSONObject bare = new JSONObject();
        bare.put("article_id", 60);
        bare.put("type", 10);
        bare.put("author_id", 9);
        bare.put("intro", "");
        bare.put("add_time", 1800000000);
        bare.put("goods_ids", List.of(1));
        server.store.insert("articles", bare);
        loginAs(1);
        GoodDetailActivity a = open(GoodDetailActivity.class, goods(1));
        ListView notes = a.findViewById(R.id.lv_good_detail_notes);
        waitFor("notes", () -> count(notes) == 2);
        // The adapter order of the two notes is not fixed, so this finds the position of the plain
        // note 60.
        int plain = ((Note) notes.getAdapter().getItem(0)).article_id == 60 ? 0 : 1;
        // The plain note's row is built from a row first made for the other note, so leftover text
        // or a leftover avatar would show in the reused row.
        View reused = notes.getAdapter().getView(plain, notes.getAdapter().getView(1 - plain, null, notes), notes);
        assertEquals("", text(reused, R.id.tv_item_note_in_good_detail_desc));
        // The other note's avatar, user2.png, must not stay on the plain note's image.
        assertFalse(String.valueOf(((SimpleDraweeView) reused.findViewById(R.id.iv_item_note_in_good_detail_image))
                .getController()).contains("user2.png"));
    }

    @Test
    public void job39EmptyCartToast() {
        // User 2 has no cart rows, so the badge stays hidden and the cart tap shows a toast
        // instead of opening the cart.
        loginAs(2);
        GoodDetailActivity a = open(GoodDetailActivity.class, goods(4));
        waitFor("detail", () -> a.findViewById(R.id.sv_good_detail_root).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.tv_good_detail_cart_count).getVisibility());
        click(a.findViewById(R.id.fl_good_detail_cart_layout));
        assertEquals("您的购物车空空如也~", lastToast());
        assertNull(nextStarted());
    }

    @Test
    public void job40BrandDetail() {
        BrandDetailActivity a = open(BrandDetailActivity.class, new Intent().putExtra("BRAND_ID", 2));
        GridView grid = a.findViewById(R.id.gv_brand_detail_good_list);
        // Brand 2 has two goods; its name, follower count and description come from the store.
        waitFor("brand goods", () -> count(grid) == 2);
        assertEquals("远山", text(a, R.id.tv_brand_detail_brand_name2));
        assertEquals("18", text(a, R.id.tv_brand_detail_follower_count));
        assertEquals("户外旅行装备", text(a, R.id.tv_brand_detail_brand_description));
        tapRow(grid, 0);
        // The first goods cell opens goods 3.
        assertEquals(3, started(GoodDetailActivity.class).getIntExtra("goods_id", 0));
    }

    @Test
    public void job41CouFenZiGoodsRulesAndWanna() {
        loginAs(1);
        // The CouFenZi screen is opened with the title and rules URL of the type 10 activity, as
        // its tile would pass them.
        JSONObject act = server.store.find("activities", "activity_type", 10);
        CouFenZiActivity a = open(CouFenZiActivity.class, new Intent().putExtra("web_title", act.getString("web_title"))
                .putExtra("web_url", act.getString("web_url")));
        GridView grid = a.findViewById(R.id.gv_goods_list);
        waitFor("coufenzi goods", () -> count(grid) == 2);
        // The header's right button opens that same rules URL.
        click(a.findViewById(R.id.header_btn_right));
        assertEquals(act.getString("web_url"), started(WebActivity.class).getStringExtra("web_url"));
        tapRow(grid, 1);
        Intent detail = started(GoodDetailActivity.class);
        assertEquals(3, detail.getIntExtra("goods_id", 0));
        // The detail intent carries activity_type 10 beside the goods id.
        assertEquals(10, detail.getIntExtra("activity_type", 0));

        // Opening the detail with that intent shows the wanna button.
        GoodDetailActivity d = open(GoodDetailActivity.class, detail);
        waitFor("detail", () -> d.findViewById(R.id.sv_good_detail_root).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, d.findViewById(R.id.tv_good_detail_wanna).getVisibility());
        click(d.findViewById(R.id.tv_good_detail_wanna));
        // The cart opens only after the server's answer, so the wait polls nextStartedIs instead
        // of checking once.
        waitFor("cart", () -> nextStartedIs(MyCartActivity.class));
        // The cart gains exactly one row for goods 3 with activity_type 10.
        assertEquals(1, server.store.where("carts", c -> c.getIntValue("goods_id") == 3
                && c.getIntValue("activity_type") == 10).size());
    }

    /**
     * The most recent non-null started intent seen by nextStartedIs.
     */
    private Intent last;

    private boolean nextStartedIs(Class<? extends Activity> screen) {
        // A poll that finds no new intent keeps the one found before, so the wait still passes on
        // later polls.
        Intent i = nextStarted();
        if (i != null) {
            last = i;
        }
        // Checks the class name of the intent's component against the wanted screen.
        return last != null && screen.getName().equals(last.getComponent().getClassName());
    }

    @Test
    public void job42ZhengDianTuanTabsAndGoods() {
        loginAs(1);
        ZhengDianTuanActivity a = open(ZhengDianTuanActivity.class);
        ViewPager pager = a.findViewById(R.id.pager);
        waitFor("time nodes", () -> pager.getAdapter() != null);
        // Three time nodes give three pages and three strip views, each with a time title and a
        // status.
        assertEquals(3, pager.getAdapter().getCount());
        ViewGroup strip = (ViewGroup) ((ViewGroup) a.findViewById(R.id.indicator)).getChildAt(0);
        assertEquals("00:00", text(strip.getChildAt(0), R.id.tvTitle));
        assertEquals("抢购中", text(strip.getChildAt(0), R.id.tvStatus));
        assertEquals("10:00", text(strip.getChildAt(1), R.id.tvTitle));

        waitFor("first node's goods", () -> {
            ZhengDianTuanFragment f = fragment(a, ZhengDianTuanFragment.class);
            return f != null && count((ListView) f.getView().findViewById(R.id.lv_zhengdiantuan_goods)) == 2;
        });
        // The first node's list holds two goods; row 1 is sold out and its button says so, and row
        // 0 can still be bought.
        ListView lv = fragment(a, ZhengDianTuanFragment.class).getView().findViewById(R.id.lv_zhengdiantuan_goods);
        View sold = lv.getAdapter().getView(1, null, lv);
        assertEquals("旅行收纳袋", text(sold, R.id.tv_goods_name));
        assertEquals("已抢光", text(sold, R.id.btn_chuang));
        assertEquals("马上抢", text(lv.getAdapter().getView(0, null, lv), R.id.btn_chuang));
        tapRow(lv, 0);
        Intent detail = started(GoodDetailActivity.class);
        assertEquals(2, detail.getIntExtra("goods_id", 0));
        // The detail intent of an on-the-hour goods carries activity_type 20.
        assertEquals(20, detail.getIntExtra("activity_type", 0));

        // The third strip view selects page 2.
        click(strip.getChildAt(2));
        assertEquals(2, pager.getCurrentItem());
        waitFor("23:00 goods", () -> {
            // The pager's page fragments have no fixed lookup here, so every ZhengDianTuanFragment
            // with a view is searched for the one-row list of that node.
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (f instanceof ZhengDianTuanFragment && f.getView() != null) {
                    ListView l = f.getView().findViewById(R.id.lv_zhengdiantuan_goods);
                    if (count(l) == 1 && "轻量登山包".equals(((Good) l.getAdapter().getItem(0)).goods_name)) {
                        return true;
                    }
                }
            }
            return false;
        });

        // the on-the-hour goods go into the cart as activity_type 20
        GoodDetailActivity d = open(GoodDetailActivity.class, detail);
        waitFor("detail", () -> d.findViewById(R.id.sv_good_detail_root).getVisibility() == View.VISIBLE);
        click(d.findViewById(R.id.tv_good_detail_add_cart));
        // The add-to-cart button then creates one cart row for goods 2 with activity_type 20.
        waitFor("cart row", () -> server.store.where("carts", c -> c.getIntValue("goods_id") == 2
                && c.getIntValue("activity_type") == 20).size() == 1);
    }

    private static ShadowSensorManager sensors() {
        // The shadow of the application's sensor manager, where the tests add a sensor and send
        // events.
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        return shadowOf(sm);
    }

    private static void shake(float strength) {
        Sensor acc = ((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE))
                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensors().sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(acc).setValues(new float[] {strength, 9.8f, 0}).setTimestamp(System.nanoTime()).build());
    }

    private static PopupWindow popup(YaoYiYaoActivity a) throws Exception {
        // The result popup is a private field, read by reflection; renaming that field makes this
        // throw NoSuchFieldException.
        java.lang.reflect.Field f = YaoYiYaoActivity.class.getDeclaredField("activityYaoyiyaoPopupWindow");
        f.setAccessible(true);
        return (PopupWindow) f.get(a);
    }

    @Test
    public void job43ShakeDrawsOnTheServerAndShowsTheResult() throws Exception {
        loginAs(1);
        // The accelerometer is added before the screen opens.
        sensors().addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        JSONObject act = server.store.find("activities", "activity_type", 30);
        YaoYiYaoActivity a = open(YaoYiYaoActivity.class, new Intent().putExtra("web_title", act.getString("web_title"))
                .putExtra("web_url", act.getString("web_url")));
        // User 1 starts the day with three chances.
        waitFor("chances", () -> "今天还有3次机会".equals(text(a, R.id.tv_tig)));
        // holding the phone still does nothing
        shake(0);
        // Three seconds after a still reading, no draw row exists.
        advance(3000);
        assertTrue(server.store.table("yaoyiyao_draws").isEmpty());

        shake(30);
        advance(1600);
        // A strong shake records a draw after the 1600 ms wait, and the chance count drops to two.
        waitFor("draw", () -> "今天还有2次机会".equals(text(a, R.id.tv_tig)));
        // A further 1100 ms brings up the result popup.
        advance(1100);
        PopupWindow p = popup(a);
        assertTrue(p.isShowing());
        List<JSONObject> draws = server.store.where("yaoyiyao_draws", d -> d.getIntValue("user_id") == 1);
        assertEquals(1, draws.size());
        JSONObject prize = server.store.find("yaoyiyao_prizes", "prize_id", draws.get(0).get("prize_id"));
        String shown = text(p.getContentView(), R.id.tvTig);
        // The popup shows the drawn prize's yyy_msg rendered through Html.fromHtml, compared as
        // plain text.
        assertEquals(android.text.Html.fromHtml(prize.getString("yyy_msg")).toString(), shown);

        // a shake while the result is open draws nothing; "知道了" allows the next one
        shake(30);
        advance(3000);
        // The draw count stays at one while the popup is open.
        assertEquals(1, server.store.table("yaoyiyao_draws").size());
        // Closing the popup allows a second draw, and the chance count drops to one.
        click(p.getContentView().findViewById(R.id.btn_cancel));
        assertFalse(p.isShowing());
        shake(30);
        advance(1600);
        waitFor("second draw", () -> "今天还有1次机会".equals(text(a, R.id.tv_tig)));

        // tvRole opens the activity's rules URL.
        click(a.findViewById(R.id.tvRole));
        assertEquals(act.getString("web_url"), started(WebActivity.class).getStringExtra("web_url"));
    }

    @Test
    public void job43ShakeWithoutAMessageAllowsTheNextShake() {
        loginAs(1);
        // Every prize gets an empty message, so a draw has no message to show.
        for (Object p : server.store.table("yaoyiyao_prizes")) {
            ((JSONObject) p).put("yyy_msg", "");
        }
        sensors().addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        YaoYiYaoActivity a = open(YaoYiYaoActivity.class);
        waitFor("chances", () -> "今天还有3次机会".equals(text(a, R.id.tv_tig)));
        shake(30);
        advance(1600);
        waitFor("draw", () -> "今天还有2次机会".equals(text(a, R.id.tv_tig)));
        // A second shake still draws, and the count drops to one.
        shake(30);
        advance(1600);
        waitFor("second draw", () -> "今天还有1次机会".equals(text(a, R.id.tv_tig)));
    }

    @Test
    public void job43ShakeAfterLeavingDrawsNothing() {
        loginAs(1);
        sensors().addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ActivityController<YaoYiYaoActivity> c = Robolectric.buildActivity(YaoYiYaoActivity.class).setup();
        waitFor("chances", () -> "今天还有3次机会".equals(text(c.get(), R.id.tv_tig)));
        // The header's left button leaves the screen before it is destroyed.
        click(c.get().findViewById(R.id.header_btn_left));
        c.pause().stop().destroy();
        shake(30);
        advance(3000);
        // A shake after the screen is gone must add no draw row.
        assertTrue(server.store.table("yaoyiyao_draws").isEmpty());
    }

    @Test
    public void job43NoChancesLeft() {
        loginAs(1);
        for (int i = 0; i < 3; i++) {
            JSONObject d = new JSONObject();
            d.put("user_id", 1);
            // The day is today's date in ISO form.
            d.put("day", LocalDate.now().toString());
            d.put("prize_id", 3);
            server.store.insert("yaoyiyao_draws", d);
        }
        sensors().addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        YaoYiYaoActivity a = open(YaoYiYaoActivity.class);
        // The screen shows the no-chances text instead of a count.
        waitFor("no chances", () -> "亲，今天已经没有机会了哟".equals(text(a, R.id.tv_tig)));
    }
}
