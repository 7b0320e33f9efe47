/*
 * Drives the cart, checkout, address, payment and order screens in Robolectric against the test
 * server's data store. Each test logs in as user 1, seeds or edits rows through server.store,
 * opens a screen, waits for the screen's replies, taps views, then checks both what is shown and
 * what the store now holds. Picker screens are opened from the intent their caller queued for a
 * result. peek reads that intent but leaves it queued, so returnResult can later take it and feed
 * the picker's result back to the caller. PayClient's paid answer is static and is turned back to
 * unpaid after every test.
 */
package com.hl.hmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hl.hmall.activities.ActivityCoufenziShareActivity;
import com.hl.hmall.activities.AddAddressActivity;
import com.hl.hmall.activities.MyAddressActivity;
import com.hl.hmall.activities.MyCartActivity;
import com.hl.hmall.activities.MyTradeDetailActivity;
import com.hl.hmall.activities.MyTradeListActivity;
import com.hl.hmall.activities.OrderConfirmActivity;
import com.hl.hmall.activities.PayActivity;
import com.hl.hmall.activities.SelectCouponActivity;
import com.hl.hmall.activities.SelectShippingActivity;
import com.hl.hmall.activities.WebActivity;
import com.hl.hmall.entity.Address;
import com.hl.hmall.entity.Coupon;
import com.hl.hmall.wheelview.widget.WheelView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.pay.PayClient;

/** Jobs 44-50: cart, order confirmation, addresses, payment, my orders, order detail, group-buy share. */
public class TradeJobsTest extends AppTest {

    @After
    public void payUnpaid() {
        // Put back after each test, so a paid answer switched on in the payment test cannot make a
        // later test's payment succeed.
        PayClient.answerPaid(false);
    }

    /** Clicks as a user does: one tap, then the main looper runs what it posted. */
    private static void click(Activity a, int id) {
        // performClick only runs the click listener; idling the main looper afterwards runs
        // whatever the listener posted, before the caller checks anything.
        a.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The screen the activity started last (Robolectric hands the newest first; the older ones are dropped). */
    private static Intent lastStarted(Activity a) {
        // Each call to getNextStartedActivity removes the entry it returns, so the loop below
        // empties the rest of the queue. A later call then sees only screens started after this
        // point.
        Intent last = shadowOf(a).getNextStartedActivity();
        while (shadowOf(a).getNextStartedActivity() != null) {
            continue;
        }
        return last;
    }

    /** Clicks the view id in the list's row at pos, as drawn by its adapter. */
    private static void clickInRow(ListView list, int pos, int id) {
        // A null convertView makes the adapter build a fresh row for pos with its listeners bound,
        // even when that row is not on screen.
        list.getAdapter().getView(pos, null, list).findViewById(id).performClick();
        settle();
    }

    private static JSONObject row(String table, String key, Object value) {
        // Returns the first row in the table whose key equals value, or null when none does; tests
        // use null to confirm a deletion.
        return server.store.find(table, key, value);
    }

    /** An order of user 1 placed just now and not paid yet (a copy of seed trade 1). */
    private static int unpaidTrade(int activityType) {
        // Serializing row 1 and parsing it back gives a separate object, so the edits below leave
        // seed trade 1 unchanged.
        JSONObject t = JSONObject.parseObject(row("trades", "trade_id", 1).toJSONString());
        int id = (int) server.store.nextId("trades", "trade_id");
        t.put("trade_id", id);
        // The order number is "T9" plus the new id, for example 4 gives "T94"; the payment test
        // builds the same string to check the screen.
        t.put("trade_no", "T9" + id);
        t.put("activity_type", activityType);
        t.put("trade_status", 0);
        t.put("pay_status", 0);
        t.put("shipping_status", 0);
        t.put("coupon_id", 0);
        // Seconds rather than milliseconds, matching the other time fields put into the store
        // here.
        t.put("add_time", System.currentTimeMillis() / 1000);
        server.store.insert("trades", t);
        return id;
    }

    /** The result the picker closed with, handed to the screen that asked for it. */
    private static void returnResult(Activity caller, Activity picker) {
        // This removes the caller's oldest pending for-result start, so it must follow the peek
        // that opened the picker and come after the picker has set its result.
        ShadowActivity.IntentForResult asked = shadowOf(caller).getNextStartedActivityForResult();
        // receiveResult calls the caller's onActivityResult with the picker's code and data, so
        // the caller reacts as if the picker had closed.
        shadowOf(caller).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle();
    }

    private static void confirmDialog() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work the positive button started run before the test checks the store.
        settle();
    }

    // MyCartActivity: the cart with totals and the best coupon; quantity, delete, coupon choice.
    @Test
    public void cartShowsTotalsChangesQuantityAndTakesChosenCoupon() {
        // The cart test reads seed carts 1 and 2 of user 1, in that order.
        loginAs(1);
        // Goods 2 loses its picture, so the recycled row below can show whether the lipstick image
        // from row 0 is left behind.
        row("goods", "goods_id", 2).put("goods_img_url", "");
        MyCartActivity cart = open(MyCartActivity.class);
        // The expected figures agree with each other: ¥307 of goods, less the ¥30 coupon and the
        // ¥20 reduction, gives ¥257.
        waitFor("the cart's totals", () -> text(cart, R.id.tv_my_cart_trade_amount).equals("总价:¥257"));
        ListView list = cart.findViewById(R.id.lv_my_cart_list);
        assertEquals(2, list.getAdapter().getCount());
        // the lipstick's row, reused for the goods without a picture, shows no lipstick
        View reused = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        assertFalse(String.valueOf(((SimpleDraweeView) reused.findViewById(R.id.iv_item_my_cart_good_pic)).getController())
                .contains("goods1.png"));
        assertEquals("-¥30.0", text(cart, R.id.tv_my_cart_discount_money));
        assertEquals("¥307", text(cart, R.id.tv_my_cart_goods_amount));
        assertEquals("-¥20", text(cart, R.id.tv_my_cart_reduce_cost));

        // Plus on row 0 raises cart 1 in the store as well as the total shown, which the row check
        // below confirms.
        clickInRow(list, 0, R.id.btn_item_my_cart_good_plus);
        waitFor("a third lipstick", () -> text(cart, R.id.tv_my_cart_trade_amount).equals("总价:¥356"));
        assertEquals(3, row("carts", "cart_id", 1).getIntValue("goods_number"));
        // Delete on row 1 removes cart 2 from the store, after which the adapter should report one
        // row.
        clickInRow(list, 1, R.id.btn_item_my_cart_good_delete);
        waitFor("one row left", () -> list.getAdapter().getCount() == 1);
        assertNull(row("carts", "cart_id", 2));

        click(cart, R.id.rl_coupon);
        // Peeked, not taken, so the same start is still queued when returnResult needs it.
        Intent asked = shadowOf(cart).peekNextStartedActivityForResult().intent;
        assertEquals("1,1,3", asked.getStringExtra("cart_info"));
        SelectCouponActivity pick = open(SelectCouponActivity.class, new Intent(asked));
        ListView coupons = pick.findViewById(R.id.lv_coupon_list);
        waitFor("the coupons", () -> coupons.getAdapter().getCount() == 3);
        // A null view is enough for the list's item-click listener; position 1 is expected to hold
        // coupon 3.
        coupons.performItemClick(null, 1, 0);
        Coupon chosen = (Coupon) shadowOf(pick).getResultIntent().getSerializableExtra("COUPON");
        assertEquals(3, chosen.coupon_id);
        returnResult(cart, pick);
        waitFor("the 5 yuan coupon", () -> text(cart, R.id.tv_my_cart_trade_amount).equals("总价:¥272"));
        assertEquals("-¥5.0", text(cart, R.id.tv_my_cart_discount_money));
    }

    // The cart under the first shipping's free mark shows that shipping's fee.
    @Test
    public void cartShowsTheShippingFee() {
        loginAs(1);
        row("shippings", "shipping_id", 1).put("free_over", 500);
        MyCartActivity cart = open(MyCartActivity.class);
        // With free_over on shipping 1 raised to 500, this cart no longer reaches the free mark,
        // so the ¥8 fee shows and is counted in the ¥265 total.
        waitFor("the cart's totals", () -> text(cart, R.id.tv_my_cart_trade_amount).equals("总价:¥265"));
        assertEquals("¥8", text(cart, R.id.tv_my_cart_express_cost));
    }

    // OrderConfirmActivity: confirm an order: address, shipping, coupon, then the order and the payment screen.
    @Test
    public void orderConfirmPlacesTheCartAsAnUnpaidOrder() {
        loginAs(1);
        // A coupon object passed in by hand, the way the cart hands its choice on, carrying coupon
        // 2 worth ¥30.
        Coupon coupon = new Coupon();
        coupon.coupon_id = 2;
        coupon.value_money = 30;
        coupon.coupon_type_name = "满300减30";
        OrderConfirmActivity confirm = open(OrderConfirmActivity.class,
                new Intent().putExtra("COUPON", coupon).putExtra("activity_type", 0));
        ListView goods = confirm.findViewById(R.id.lv_order_confirm_goods);
        waitFor("the cart's goods", () -> goods.getAdapter() != null && goods.getAdapter().getCount() == 2);
        waitFor("the totals", () -> text(confirm, R.id.tv_order_confirm_trade_amount).equals("实付：¥257"));

        // The submit checks run in a fixed order: first an address, then a shipping way. Each
        // early tap here stops at the next missing one and shows its toast.
        click(confirm, R.id.btn_order_confirm_submit);
        assertEquals("请选择收货地址", lastToast());
        click(confirm, R.id.ll_order_confirm_address);
        MyAddressActivity addresses = open(MyAddressActivity.class,
                new Intent(shadowOf(confirm).peekNextStartedActivityForResult().intent));
        ListView rows = addresses.findViewById(R.id.lv_my_address_list);
        waitFor("the addresses", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        // Tapping the content of row 1 chooses that address and sets it as the address screen's
        // result.
        clickInRow(rows, 1, R.id.ll_content);
        returnResult(confirm, addresses);
        assertEquals("收货人：王小明", text(confirm, R.id.tv_order_confirm_address_name));

        click(confirm, R.id.btn_order_confirm_submit);
        assertEquals("请选择配送方式", lastToast());
        click(confirm, R.id.ll_order_confirm_shipping);
        SelectShippingActivity shipping = open(SelectShippingActivity.class,
                new Intent(shadowOf(confirm).peekNextStartedActivityForResult().intent));
        ListView ways = shipping.findViewById(R.id.lv_shipping_list);
        waitFor("the shipping ways", () -> ways.getAdapter() != null && ways.getAdapter().getCount() == 2);
        // Checking row 1's box chooses the second shipping way and sets it as that screen's
        // result.
        clickInRow(ways, 1, R.id.cb_item_shipping_select);
        returnResult(confirm, shipping);
        assertEquals("加急快递", text(confirm, R.id.tv_order_confirm_shipping));
        // The shown fee is expected to read free once the second way is chosen.
        waitFor("the express fee", () -> text(confirm, R.id.tv_order_confirm_shipping_fee).equals("运费：免运费"));

        click(confirm, R.id.btn_order_confirm_submit);
        // The store already holds three orders, so 4 is the id the new order is expected to get.
        waitFor("the order", () -> row("trades", "trade_id", 4) != null);
        // The payment screen starts only after the order reply comes back, so settling again lets
        // that start be queued before it is read.
        settle();
        Intent pay = lastStarted(confirm);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        JSONObject trade = row("trades", "trade_id", pay.getIntExtra("TRADE_ID", 0));
        assertEquals(0, trade.getIntValue("pay_status"));
        assertEquals("王小明", trade.getString("addressee"));
        assertEquals(257.0, trade.getDoubleValue("trade_amount"), 0.001);
        // Placing the order is expected to empty user 1's cart and mark coupon 2 used with a
        // used_time after zero.
        assertTrue(server.store.where("carts", c -> c.getIntValue("user_id") == 1).isEmpty());
        assertTrue(row("coupons", "coupon_id", 2).getLongValue("used_time") > 0);
    }

    // AddAddressActivity: add an address with the region wheels; a toast for each empty field.
    @Test
    public void addAddressChecksEachFieldAndSavesTheRegionPicked() {
        loginAs(1);
        MyAddressActivity list = open(MyAddressActivity.class);
        click(list, R.id.btn_my_address_add);
        AddAddressActivity add = open(AddAddressActivity.class,
                new Intent(shadowOf(list).peekNextStartedActivityForResult().intent));
        // Each save press before the form is complete shows the toast for the first empty field.
        // The order is name, phone, region, detail, then ID number, and the test fills one field
        // per step.
        click(add, R.id.btn_add_address_save);
        assertEquals("输入收件人姓名", lastToast());
        ((EditText) add.findViewById(R.id.et_add_address_name)).setText("李雷");
        click(add, R.id.btn_add_address_save);
        assertEquals("输入电话号码", lastToast());
        ((EditText) add.findViewById(R.id.et_add_address_phone)).setText("13700000007");
        click(add, R.id.btn_add_address_save);
        assertEquals("选择城市", lastToast());

        click(add, R.id.tv_add_address_region);
        // The region picker opens as a dialog, so it is found as the latest dialog, not inside the
        // activity.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.wv_select_region_province)).setCurrentItem(1);
        ((WheelView) dialog.findViewById(R.id.wv_select_region_city)).setCurrentItem(1);
        ((WheelView) dialog.findViewById(R.id.wv_select_region_district)).setCurrentItem(1);
        dialog.findViewById(R.id.tv_select_region_confirm).performClick();
        assertEquals("浙江省 , 宁波市 , 江北区", text(add, R.id.tv_add_address_region));
        click(add, R.id.btn_add_address_save);
        assertEquals("输入详细地址", lastToast());
        ((EditText) add.findViewById(R.id.et_add_address_detail)).setText("中山路1号");
        click(add, R.id.btn_add_address_save);
        assertEquals("输入身份证号码", lastToast());
        ((EditText) add.findViewById(R.id.et_add_address_id)).setText("330203199505055678");
        click(add, R.id.btn_add_address_save);
        // Saving goes to the server, so the test waits for the success toast before reading the
        // new row.
        waitFor("the save", () -> "提交成功".equals(lastToast()));
        JSONObject saved = row("addresses", "addressee", "李雷");
        assertEquals(222, saved.getIntValue("district"));
        assertEquals("315020", saved.getString("zipcode"));

        // Handing the add screen's result back to the list makes it reload and show the new
        // address as a third row.
        returnResult(list, add);
        ListView rows = list.findViewById(R.id.lv_my_address_list);
        waitFor("three addresses", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
    }

    // AddAddressActivity's edit: the row's edit opens the address filled in; saving keeps its region.
    @Test
    public void editAddressKeepsItsRegion() {
        loginAs(1);
        MyAddressActivity list = open(MyAddressActivity.class);
        ListView rows = list.findViewById(R.id.lv_my_address_list);
        waitFor("the addresses", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        // Row 0's edit control opens the add screen for result, filled in from address 1.
        clickInRow(rows, 0, R.id.ll_edit);
        AddAddressActivity edit = open(AddAddressActivity.class,
                new Intent(shadowOf(list).peekNextStartedActivityForResult().intent));
        assertEquals("小狐", text(edit, R.id.et_add_address_name));
        // The region shown is built from the stored address, so saving without touching the wheels
        // must keep district 111 and zip code 200120.
        assertEquals("上海市 , 上海市 , 浦东新区", text(edit, R.id.tv_add_address_region));
        ((EditText) edit.findViewById(R.id.et_add_address_detail)).setText("世纪大道200号");
        click(edit, R.id.btn_add_address_save);
        waitFor("the save", () -> "提交成功".equals(lastToast()));
        JSONObject saved = row("addresses", "user_address_id", 1);
        assertEquals("世纪大道200号", saved.getString("address"));
        assertEquals(111, saved.getIntValue("district"));
        assertEquals("200120", saved.getString("zipcode"));
    }

    // MyAddressActivity: after a reload the rows hand back the address now shown, not the first reply's.
    @Test
    public void addressTapAfterReloadReturnsTheAddressShown() {
        loginAs(1);
        MyAddressActivity list = open(MyAddressActivity.class);
        ListView rows = list.findViewById(R.id.lv_my_address_list);
        waitFor("the addresses", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        // Address 1 is removed only in the store, so the list still shows it until a reload.
        server.store.remove("addresses", "user_address_id", 1);
        click(list, R.id.btn_my_address_add);
        // An OK result with an empty intent takes the place of a finished add screen and triggers
        // the reload.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        waitFor("the reload", () -> rows.getAdapter().getCount() == 1);
        // After the reload, row 0 is address 2, so the result handed back must be address 2, not
        // the first reply's address 1.
        clickInRow(rows, 0, R.id.ll_content);
        Address picked = (Address) shadowOf(list).getResultIntent().getSerializableExtra("ADDRESS");
        assertEquals(2, picked.user_address_id);
    }

    // PayActivity: payment: the stand-in answers unpaid unless the test says paid; then the order is paid.
    @Test
    public void payShowsWhatIsOwedAndOnlyTheTestsCallPays() {
        loginAs(1);
        // A copy of seed trade 1, so the ¥269 owed equals the amount the order detail test reads
        // for trade 1.
        int id = unpaidTrade(0);
        PayActivity pay = open(PayActivity.class, new Intent().putExtra("TRADE_ID", id));
        waitFor("what is owed", () -> text(pay, R.id.tv_pay_amount).equals("¥269"));
        assertEquals("订单号：T9" + id, text(pay, R.id.tv_pay_trade_no));
        assertTrue(text(pay, R.id.tv_pay_status).startsWith("待付款，请在"));
        // PayClient answers unpaid at this point, so the press must leave pay_status at 0.
        click(pay, R.id.btn_pay);
        waitFor("the unpaid answer", () -> "支付未完成".equals(lastToast()));
        assertEquals(0, row("trades", "trade_id", id).getIntValue("pay_status"));

        // From here PayClient answers paid, so the next press marks the order paid (status 20) and
        // opens that order's detail.
        PayClient.answerPaid(true);
        click(pay, R.id.btn_pay);
        waitFor("the paid answer", () -> "支付成功".equals(lastToast()));
        Intent next = lastStarted(pay);
        assertEquals(MyTradeDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getIntExtra("TRADE_ID", 0));
        assertEquals(20, row("trades", "trade_id", id).getIntValue("pay_status"));
    }

    // MyTradeListActivity: my orders: each row's actions follow its state; confirm, cancel, delete, pay, share.
    @Test
    public void myOrdersActOnEachOrderByItsState() {
        loginAs(1);
        // Activity type 10 is the group-buy order, so its row also offers the share button; the
        // list then holds three seed orders plus this one.
        int unpaid = unpaidTrade(10);
        MyTradeListActivity trades = open(MyTradeListActivity.class);
        ListView list = trades.findViewById(R.id.lv_my_trade_list);
        waitFor("four orders", () -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        // The new unpaid order is expected in row 0, with pay and share visible and delete hidden.
        View first = list.getAdapter().getView(0, null, list);
        assertTrue(((TextView) first.findViewById(R.id.tv_my_trade_shipping_status)).getText().toString().startsWith("待付款("));
        assertEquals(View.VISIBLE, first.findViewById(R.id.btn_my_trade_pay).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.btn_my_trade_coufenzi).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.btn_my_trade_delete).getVisibility());

        clickInRow(list, 0, R.id.btn_my_trade_pay);
        // Pay and share each start a screen with the order id, under the keys TRADE_ID and
        // trade_id.
        assertEquals(unpaid, shadowOf(trades).getNextStartedActivity().getIntExtra("TRADE_ID", 0));
        clickInRow(list, 0, R.id.btn_my_trade_coufenzi);
        assertEquals(unpaid, shadowOf(trades).getNextStartedActivity().getIntExtra("trade_id", 0));

        // Row 1 holds shipped trade 1; confirming receipt sets its shipping_status to 20.
        clickInRow(list, 1, R.id.btn_my_trade_confirm);
        waitFor("the receipt", () -> "已确认收货".equals(lastToast()));
        assertEquals(20, row("trades", "trade_id", 1).getIntValue("shipping_status"));
        // Cancel and delete both ask first, so the dialog's positive button must be pressed before
        // the store changes.
        clickInRow(list, 0, R.id.btn_my_trade_cancel);
        confirmDialog();
        waitFor("the cancel", () -> row("trades", "trade_id", unpaid).getIntValue("trade_status") == 20);
        // Row 3 holds trade 3; removing it leaves three rows.
        clickInRow(list, 3, R.id.btn_my_trade_delete);
        confirmDialog();
        waitFor("the delete", () -> row("trades", "trade_id", 3) == null);
        waitFor("three orders", () -> list.getAdapter().getCount() == 3);
    }

    // MyTradeListActivity's paging: twenty orders a page, the next page when the last row shows; an
    // action on page 2 reloads page 1 in place of the list, and paging goes on from there.
    @Test
    public void myOrdersActionAfterPageTwoListsEachOrderOnce() {
        loginAs(1);
        // The 22 new orders plus the three seed orders give 25, which is a page of 20 and a page
        // of 5.
        for (int i = 0; i < 22; i++) {
            unpaidTrade(0);
        }
        MyTradeListActivity trades = open(MyTradeListActivity.class);
        ListView list = trades.findViewById(R.id.lv_my_trade_list);
        waitFor("the first page", () -> list.getAdapter() != null && list.getAdapter().getCount() == 20);
        // Selecting the last row of page one shows it, which is what loads page two.
        list.setSelection(19);
        waitFor("the second page", () -> list.getAdapter().getCount() == 25);
        // Cancelling from row 0 while both pages are loaded must reload page one in place of the
        // list, so exactly 20 rows remain, not 25 plus 20.
        clickInRow(list, 0, R.id.btn_my_trade_cancel);
        confirmDialog();
        waitFor("the reload", () -> list.getAdapter().getCount() != 25);
        assertEquals(20, list.getAdapter().getCount());
        // Moving to the top and back to row 19 shows the last row again, so page two loads once
        // more and the list again holds 25 rows.
        list.setSelection(0);
        list.setSelection(19);
        waitFor("the second page again", () -> list.getAdapter().getCount() == 25);
    }

    // MyTradeListActivity: deleting one's last order leaves no row.
    @Test
    public void myOrdersDeletingTheLastOrderLeavesNoRow() {
        loginAs(1);
        // With trades 1 and 2 gone, trade 3 is user 1's only order.
        server.store.remove("trades", "trade_id", 1);
        server.store.remove("trades", "trade_id", 2);
        MyTradeListActivity trades = open(MyTradeListActivity.class);
        ListView list = trades.findViewById(R.id.lv_my_trade_list);
        waitFor("one order", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        clickInRow(list, 0, R.id.btn_my_trade_delete);
        confirmDialog();
        // The list must empty itself after the only order is deleted, instead of keeping the
        // deleted row on screen.
        waitFor("no row", () -> list.getAdapter().getCount() == 0);
    }

    // MyTradeDetailActivity: one order's detail, its tracking page and a return.
    @Test
    public void orderDetailShowsTheOrderTrackingAndTakesAReturn() throws Exception {
        loginAs(1);
        MyTradeDetailActivity detail = open(MyTradeDetailActivity.class, new Intent().putExtra("TRADE_ID", 1));
        // Trade 1 is shipped, so the detail offers confirm-receipt and hides pay.
        waitFor("the order", () -> text(detail, R.id.tv_trade_detail_order_status).equals("[已发货]"));
        assertEquals("小狐", text(detail, R.id.tv_trade_detail_my_address_name));
        assertEquals("¥269", text(detail, R.id.tv_trade_detail_total_price2));
        assertEquals("-¥10", text(detail, R.id.tv_trade_detail_youhuiquan));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_my_trade_confirm).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_my_trade_pay).getVisibility());

        // The shipping info row opens the tracking page in a WebActivity.
        click(detail, R.id.ll_shipping_info);
        Intent web = lastStarted(detail);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());

        // A return, once confirmed, sets shipping_status to 30, hides the return button and shows
        // delete.
        click(detail, R.id.btn_my_trade_rejecte);
        confirmDialog();
        waitFor("the return", () -> detail.findViewById(R.id.btn_my_trade_delete).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.btn_my_trade_rejecte).getVisibility());
        assertEquals(30, row("trades", "trade_id", 1).getIntValue("shipping_status"));
    }

    // ActivityCoufenziShareActivity: the group-buy share shows the order's goods; empty text gives a toast.
    @Test
    public void coufenziShareShowsGoodsAndSharesTheText() {
        loginAs(1);
        // A group-buy order (type 10) of user 1 whose goods the share screen loads.
        int id = unpaidTrade(10);
        // share before the order's reply has nothing to share yet (the button's own call: the
        // screen is not shown yet, so ButterKnife would take no later tap)
        ActivityCoufenziShareActivity early = Robolectric.buildActivity(ActivityCoufenziShareActivity.class,
                new Intent().putExtra("trade_id", id)).create().get();
        ((EditText) early.findViewById(R.id.et_share_content)).setText("一起凑吧");
        early.share();
        // With no order loaded yet, share must not open the share popup even though text was
        // entered.
        assertNull(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        ActivityCoufenziShareActivity share = open(ActivityCoufenziShareActivity.class, new Intent().putExtra("trade_id", id));
        ListView goods = share.findViewById(R.id.lv_trade_detail_order_detail);
        waitFor("the goods", () -> goods.getAdapter() != null && goods.getAdapter().getCount() == 1);
        assertEquals("轻量登山包", ((TextView) goods.getAdapter().getView(0, null, goods)
                .findViewById(R.id.tv_item_my_cart_good_name)).getText().toString());
        // Sharing with the text field empty stops with a toast; once text is entered the popup
        // opens.
        click(share, R.id.btn_share);
        assertEquals("请填写分享内容", lastToast());
        ((EditText) share.findViewById(R.id.et_share_content)).setText("一起凑吧");
        click(share, R.id.btn_share);
        assertTrue(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    // Cart rules: the group-buy cart is its own, held goods count down, 1 is the least.
    @Test
    public void cartRulesHoldCountdownStockAndLeastQuantity() {
        loginAs(1);
        // A group-buy cart row for goods 3, ten units, added just now, so its hold countdown
        // starts at its full length.
        JSONObject held = new JSONObject();
        held.put("cart_id", 9);
        held.put("user_id", 1);
        held.put("goods_id", 3);
        held.put("goods_number", 10);
        held.put("activity_type", 10);
        held.put("add_time", System.currentTimeMillis() / 1000);
        server.store.insert("carts", held);
        // Opening the cart with activity type 10 must show only this row, apart from user 1's
        // normal carts.
        MyCartActivity cart = open(MyCartActivity.class, new Intent().putExtra("activity_type", 10));
        ListView list = cart.findViewById(R.id.lv_my_cart_list);
        waitFor("the group-buy cart", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The countdown starts from the add_time set just now, so a reading between 19:50 and
        // 20:00 is accepted.
        waitFor("the countdown", () -> text(cart, R.id.btn_my_cart_settlement).matches("结算\\((19:5\\d|20:00)\\)"));
        // held is the object passed to insert, so this edit targets the stored row; the assertion
        // below expects subtract to leave the quantity at 1, the least allowed.
        held.put("goods_number", 1);
        clickInRow(list, 0, R.id.btn_item_my_cart_good_subtract);
        assertEquals(1, row("carts", "cart_id", 9).getIntValue("goods_number"));
        // Settling a group-buy cart passes activity type 10 on to order confirmation.
        click(cart, R.id.btn_my_cart_settlement);
        Intent next = lastStarted(cart);
        assertEquals(OrderConfirmActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(10, next.getIntExtra("activity_type", 0));

        server.store.remove("carts", "cart_id", 9);
        MyCartActivity empty = open(MyCartActivity.class, new Intent().putExtra("activity_type", 10));
        // With no group-buy row left, the empty view shows and the settle button drops its
        // countdown.
        waitFor("the empty cart", () -> empty.findViewById(R.id.my_cart_empty_yes).getVisibility() == View.VISIBLE);
        assertEquals("结算", text(empty, R.id.btn_my_cart_settlement));
    }

    // Coupon picker: a coupon the cart doesn't reach can't be picked; 不使用 hands back none.
    @Test
    public void couponPickerRefusesUnusableAndCanDropTheCoupon() {
        loginAs(1);
        SelectCouponActivity pick = open(SelectCouponActivity.class,
                new Intent().putExtra("cart_info", "2,2,1").putExtra("COUPON_ID", 3));
        ListView coupons = pick.findViewById(R.id.lv_coupon_list);
        waitFor("the coupons", () -> coupons.getAdapter().getCount() == 3);
        // The third coupon is marked unusable (is_can_use 0) for this cart.
        Coupon last = (Coupon) coupons.getAdapter().getItem(2);
        assertEquals(0, last.is_can_use);
        // the first coupon's row (at least ¥100), reused for the one without a least spend, shows none
        assertEquals(0, ((Coupon) coupons.getAdapter().getItem(1)).min_goods_amount, 0);
        // Row 0's view, recycled for a coupon without a least spend, must blank the minimum text
        // rather than keep row 0's ¥100.
        View reused = coupons.getAdapter().getView(1, coupons.getAdapter().getView(0, null, coupons), coupons);
        assertEquals("", text(reused, R.id.tv_my_coupon_min_goods_amount));
        // Tapping the unusable coupon must not pick it, so the screen stays open.
        coupons.performItemClick(null, 2, 0);
        assertFalse(pick.isFinishing());
        // The header's right button chooses no coupon: the result is OK but carries no COUPON
        // extra.
        click(pick, R.id.header_btn_right);
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        assertNull(shadowOf(pick).getResultIntent().getSerializableExtra("COUPON"));
    }
}
