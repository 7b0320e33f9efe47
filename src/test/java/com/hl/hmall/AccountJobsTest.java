/*
 * Drives the account screens end to end under Robolectric against the stub server of the base
 * test, checking the screens they start, the toasts they show, the stored preferences and the
 * server's rows. System properties named hmall.stub.* steer the stub's answers (version, update
 * type, third-party ids, cancelled sign-ins) and are cleared after each test together with the
 * static WeChat code, so no test leaks into the next. Every controller a test opens is recorded
 * and taken through pause, stop and destroy afterwards. Typing sets the text of an EditText
 * directly, and each tap or dialog press idles the main looper so its work runs before the next
 * check.
 */
package com.hl.hmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hl.hmall.activities.BindMobilePhoneActivity;
import com.hl.hmall.activities.FeedbackActivity;
import com.hl.hmall.activities.GoodDetailActivity;
import com.hl.hmall.activities.GoodsListActivity;
import com.hl.hmall.activities.GuidelineActivity;
import com.hl.hmall.activities.LoginActivity;
import com.hl.hmall.activities.LoginForgetPwdActivity;
import com.hl.hmall.activities.LoginResetPwdActivity;
import com.hl.hmall.activities.LoginWithPwdActivity;
import com.hl.hmall.activities.NoteDetailActivity;
import com.hl.hmall.activities.PopularLabelActivity;
import com.hl.hmall.activities.ProfileActivity;
import com.hl.hmall.activities.RegisterActivity;
import com.hl.hmall.activities.SecondMainActivity;
import com.hl.hmall.activities.SettingActivity;
import com.hl.hmall.activities.UserInfoActivity;
import com.hl.hmall.activities.WebActivity;
import com.hl.hmall.wxapi.WXEntryActivity;
import com.prinolix.library.util.PreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Store;

/** Jobs 1-10: start, sign-in (phone, WeChat, QQ, Weibo), binding a phone, registering, a new password, the guide, settings, web pages. */
public class AccountJobsTest extends AppTest {
    /**
     * Every property any test here may set; clearSettings clears each one after every test, so a
     * value set in one test cannot change the stub's answers in the next.
     */
    private static final String[] SETTINGS = {"hmall.stub.version", "hmall.stub.update_type", "hmall.stub.wx_code",
            "hmall.stub.qq_openid", "hmall.stub.weibo_uid", "hmall.stub.sdk_cancel"};

    @After
    public void clearSettings() {
        for (String key : SETTINGS) {
            System.clearProperty(key);
        }
        // wx_code is static and outlives the activity, so a code left by one WeChat test would
        // still be there when a later test's login screen resumes.
        WXEntryActivity.wx_code = null;
    }

    /**
     * Filled by launch and show in opening order, and emptied only with the test instance.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Closes the screens a test opened (their timers stop). */
    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
    }

    private ActivityController<LoginWithPwdActivity> launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup takes the screen through create, start and resume, as a launcher start would,
        // before the test looks at it.
        ActivityController<LoginWithPwdActivity> c = Robolectric.buildActivity(LoginWithPwdActivity.class, main).setup();
        opened.add(c);
        // Settling lets the start-up work (version check, silent login) finish, so callers can
        // check at once which screen came next.
        settle();
        return c;
    }

    private <T extends Activity> T show(Class<T> screen) {
        return show(screen, new Intent());
    }

    /** Opens a screen as its caller does (with the caller's intent), closed after the test. */
    private <T extends Activity> T show(Class<T> screen, Intent intent) {
        // setClass changes the given intent itself, so an intent taken from waitStarted keeps its
        // extras and only gets its component set again; unlike launch, nothing is settled
        // afterwards.
        ActivityController<T> c = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup();
        opened.add(c);
        return c.get();
    }

    /**
     * No key events or focus changes are sent; only the text changes.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps a view and lets the tap's work run (ButterKnife takes one tap per main-looper pass). */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The button constant is one of DialogInterface's BUTTON_POSITIVE or BUTTON_NEGATIVE; the
     * looper is idled, as in click, so the dialog's handler has run when this returns.
     */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the settings' logout leaves, so that the next start shows the login form. */
    private static void logOut() {
        // Empty strings, not removal: the keys remain, and getInt reads "" as 0.
        PreferencesUtil.setValue("login_user_id", "");
        PreferencesUtil.setValue("login_token", "");
    }

    /** Waits for the next screen the app starts and answers its class name. */
    private static Intent waitStarted() {
        // A one-element array lets the lambda hand out the intent it found, since a lambda can
        // only capture effectively final locals.
        Intent[] next = new Intent[1];
        waitFor("a new screen", () -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    private static void assertStarted(Class<?> screen) {
        // The component stores the class as a name string, so the class's getName is compared with
        // it.
        assertEquals(screen.getName(), waitStarted().getComponent().getClassName());
    }

    /** The code the stub server "texted" to the phone (the console stands in for the SMS). */
    @SuppressWarnings("unchecked")
    private static String sms(String phone, String type) throws Exception {
        // captchas is a private field of Store, so it is read by reflection; codes are keyed by
        // phone and type joined with a slash, for example "13900000009/3" for a binding code.
        Field f = Store.class.getDeclaredField("captchas");
        f.setAccessible(true);
        return ((Map<String, String>) f.get(server.store)).get(phone + "/" + type);
    }

    /** Asks for a code on a form (the send label's id) and waits for the countdown to show. */
    private static String requestCode(Activity a, int label, String phone, String type) throws Exception {
        click(a, label);
        // The countdown label is taken as the sign that the server accepted the request, so the
        // code is read only after it appears.
        waitFor("the countdown", () -> text(a, label).startsWith("已发验证码("));
        return sms(phone, type);
    }

    // LoginWithPwdActivity: start, version check, silent login.

    @Test
    public void startWithStoredTokenLogsInSilently() {
        loginAs(2);
        // With the session token removed, the later check shows that start-up fetched a fresh one
        // through the silent login.
        PreferencesUtil.setValue("session_token", (String) null);
        LoginWithPwdActivity a = launch().get();
        assertStarted(GuidelineActivity.class);
        assertTrue(a.isFinishing());
        assertTrue(PreferencesUtil.getString("session_token").length() > 0);

        // With the guide flag set to 1, the second start skips the guide and opens the main
        // screen.
        PreferencesUtil.setValue("is_first_guideline", 1);
        launch();
        assertStarted(SecondMainActivity.class);
    }

    @Test
    public void silentLoginOfAnUnboundThirdPartyAccountAsksForThePhone() {
        // The stub QQ id has no phone bound yet, so the sign-in leads to the binding screen.
        click(launch().get(), R.id.iv_qq);
        assertStarted(BindMobilePhoneActivity.class);
        // Without a logout in between, the second start silently logs the same unbound account in
        // and asks for the phone again.
        launch();
        assertStarted(BindMobilePhoneActivity.class);
    }

    @Test
    public void startWithOldTokenStaysOnLoginForm() {
        PreferencesUtil.setValue("login_user_id", 1);
        // A stored user id with a token the stub refuses: start-up must neither open another
        // screen nor finish the login form.
        PreferencesUtil.setValue("login_token", "expired");
        LoginWithPwdActivity a = launch().get();
        assertNull(nextStarted());
        assertFalse(a.isFinishing());
    }

    @Test
    public void newerVersionOffersUpdate() {
        loginAs(1);
        // The stub reports version 17, and the dialog's message carries that number.
        System.setProperty("hmall.stub.version", "17");
        launch();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("新版本 17", shadowOf(dialog).getMessage().toString());
        // Declining an optional update lets start-up go on to the guide.
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertStarted(GuidelineActivity.class);

        // Update type 2 makes the update forced, so declining now finishes the login screen
        // instead; the property stays set for the third start too.
        System.setProperty("hmall.stub.update_type", "2");
        LoginWithPwdActivity forced = launch().get();
        press((AlertDialog) ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(forced.isFinishing());

        LoginWithPwdActivity updating = launch().get();
        // Accepting opens a progress dialog, and cancelling that also finishes the screen.
        press((AlertDialog) ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        AlertDialog progress = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("更新中...", shadowOf(progress).getTitle().toString());
        press(progress, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(updating.isFinishing());
    }

    // LoginWithPwdActivity: phone and password.

    @Test
    public void phoneAndPasswordLogin() {
        LoginWithPwdActivity a = launch().get();
        // An empty form and a form with only the phone both stop at the same empty-field toast,
        // before any request.
        click(a, R.id.btn_login_with_pwd_confirm);
        assertEquals("手机号码与密码不能为空", lastToast());
        type(a, R.id.et_login_with_pwd_phone_num, "13800000001");
        click(a, R.id.btn_login_with_pwd_confirm);
        assertEquals("手机号码与密码不能为空", lastToast());

        type(a, R.id.et_login_with_pwd_password, "wrong");
        click(a, R.id.btn_login_with_pwd_confirm);
        // The refused login needs settling so the check below sees its settled outcome: no screen
        // opened and no user id stored.
        settle();
        assertNull(nextStarted());
        assertEquals(0, PreferencesUtil.getInt("login_user_id"));

        type(a, R.id.et_login_with_pwd_password, "123456");
        click(a, R.id.btn_login_with_pwd_confirm);
        assertStarted(GuidelineActivity.class);
        assertEquals(1, PreferencesUtil.getInt("login_user_id"));
        assertTrue(a.isFinishing());
    }

    // LoginWithPwdActivity: WeChat, QQ, Weibo.

    @Test
    public void weChatLoginThroughWxEntry() {
        ActivityController<LoginWithPwdActivity> c = launch();
        click(c.get(), R.id.iv_wx);
        // The WeChat tap hands back an intent aimed at WXEntryActivity, standing for WeChat's
        // reply.
        Intent answer = waitStarted();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        // Building WXEntryActivity from that intent runs its handler, which stores the code and
        // finishes at once.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get().isFinishing());
        assertEquals("wx-code-new", WXEntryActivity.wx_code);
        // Pausing and resuming the login screen makes it send the stored code; the code is cleared
        // after that.
        c.pause().resume();
        assertStarted(BindMobilePhoneActivity.class);
        assertNull(WXEntryActivity.wx_code);
        // The new account is the server row whose wx_openid equals the code, and its user_id
        // becomes the stored login id.
        JSONObject user = server.store.find("users", "wx_openid", "wx-code-new");
        assertEquals(user.getIntValue("user_id"), PreferencesUtil.getInt("login_user_id"));

        logOut();
        // The stub code wx-code-3 belongs to existing user 3, so this sign-in goes to the guide
        // instead of binding.
        System.setProperty("hmall.stub.wx_code", "wx-code-3");
        c = launch();
        click(c.get(), R.id.iv_wx);
        Robolectric.buildActivity(WXEntryActivity.class, waitStarted()).setup();
        c.pause().resume();
        assertStarted(GuidelineActivity.class);
        assertEquals(3, PreferencesUtil.getInt("login_user_id"));
    }

    @Test
    public void qqAndWeiboLogins() {
        LoginWithPwdActivity a = launch().get();
        click(a, R.id.iv_qq);
        assertStarted(BindMobilePhoneActivity.class);
        assertEquals(server.store.find("users", "qq_openid", "qq-openid-new").getIntValue("user_id"),
                PreferencesUtil.getInt("login_user_id"));

        // The Weibo tap is made on the same login screen right after the QQ sign-in, and stores
        // its own new account's id.
        click(a, R.id.iv_wb);
        assertStarted(BindMobilePhoneActivity.class);
        assertEquals(server.store.find("users", "weibo_uid", "weibo-uid-new").getIntValue("user_id"),
                PreferencesUtil.getInt("login_user_id"));

        logOut();
        // qq-openid-2 belongs to existing user 2, so sign-in skips binding.
        System.setProperty("hmall.stub.qq_openid", "qq-openid-2");
        click(launch().get(), R.id.iv_qq);
        assertStarted(GuidelineActivity.class);
        assertEquals(2, PreferencesUtil.getInt("login_user_id"));

        logOut();
        System.setProperty("hmall.stub.weibo_uid", "weibo-uid-2");
        // With the guide flag set, the Weibo sign-in of user 2 goes straight to the main screen.
        PreferencesUtil.setValue("is_first_guideline", 1);
        click(launch().get(), R.id.iv_wb);
        assertStarted(SecondMainActivity.class);
    }

    @Test
    public void cancelledSignInsLogNobodyIn() {
        System.setProperty("hmall.stub.sdk_cancel", "true");
        ActivityController<LoginWithPwdActivity> c = launch();
        click(c.get(), R.id.iv_qq);
        click(c.get(), R.id.iv_wb);
        click(c.get(), R.id.iv_wx);
        // WeChat still opens WXEntryActivity, here with the cancelled reply, before the login
        // screen resumes.
        Robolectric.buildActivity(WXEntryActivity.class, waitStarted()).setup();
        c.pause().resume();
        settle();
        assertNull(nextStarted());
        assertEquals(0, PreferencesUtil.getInt("login_user_id"));
        // Three rows means no cancelled sign-in created an account.
        assertEquals(3, server.store.table("users").size());
    }

    // BindMobilePhoneActivity: bind a phone after a third-party login.

    @Test
    public void bindPhoneAfterThirdPartyLogin() throws Exception {
        click(launch().get(), R.id.iv_qq);
        Intent bind = waitStarted();
        // The binding screen is opened with the very intent the login screen started, so any
        // extras it passed are present.
        BindMobilePhoneActivity b = show(BindMobilePhoneActivity.class, bind);

        click(b, R.id.tv_bind_captchas_control_tig);
        assertEquals("手机号码不能为空", lastToast());
        // Seven digits fail the format check; the eleven digits below pass it and reach the code
        // check.
        type(b, R.id.et_register_phone_num, "1390000");
        click(b, R.id.btn_bind_confirm);
        assertEquals("手机号码格式有误", lastToast());
        type(b, R.id.et_register_phone_num, "13900000009");
        click(b, R.id.btn_bind_confirm);
        assertEquals("验证码不能为空", lastToast());

        // "3" is the type under which the server keeps binding codes.
        String code = requestCode(b, R.id.tv_bind_captchas_control_tig, "13900000009", "3");
        // a wrong code: the server's refusal shows and the form stays
        type(b, R.id.et_register_captchas, code + "0");
        click(b, R.id.btn_bind_confirm);
        waitFor("the refusal", () -> "验证码错误".equals(lastToast()));
        assertFalse(b.isFinishing());
        assertNull(nextStarted());
        type(b, R.id.et_register_captchas, code);
        click(b, R.id.btn_bind_confirm);
        assertStarted(GuidelineActivity.class);
        // The phone is stored on the server row of the user logged in through QQ.
        assertEquals("13900000009", server.store.user(PreferencesUtil.getInt("login_user_id")).getString("mobile_phone"));
    }

    @Test
    public void skipBindingGoesHome() {
        BindMobilePhoneActivity b = show(BindMobilePhoneActivity.class);
        // The right-hand header button skips binding.
        click(b, R.id.header_btn_right);
        assertStarted(GuidelineActivity.class);
        assertTrue(b.isFinishing());
    }

    // RegisterActivity: register.

    @Test
    public void registerNewPhone() throws Exception {
        LoginWithPwdActivity login = launch().get();
        // The right-hand header button on the login form opens registration.
        click(login, R.id.header_btn_right);
        RegisterActivity r = show(RegisterActivity.class, waitStarted());

        click(r, R.id.btn_register_confirm);
        assertEquals("手机号码不能为空", lastToast());
        type(r, R.id.et_register_phone_num, "139000");
        click(r, R.id.btn_register_confirm);
        assertEquals("手机号码格式有误", lastToast());
        type(r, R.id.et_register_phone_num, "13900000001");
        click(r, R.id.btn_register_confirm);
        assertEquals("验证码不能为空", lastToast());
        // "1" is the type under which the server keeps registration codes.
        String code = requestCode(r, R.id.tv_register_captchas_control_tig, "13900000001", "1");
        type(r, R.id.et_register_captchas, code);
        click(r, R.id.btn_register_confirm);
        assertEquals("密码不能为空", lastToast());
        type(r, R.id.et_register_password, "abc123");
        // Passwords that differ in one character must be caught by the screen's own match check,
        // since the code and password are otherwise valid.
        type(r, R.id.et_register_confirm_password, "abc124");
        click(r, R.id.btn_register_confirm);
        assertEquals("密码与确认密码不一致", lastToast());

        type(r, R.id.et_register_confirm_password, "abc123");
        click(r, R.id.btn_register_confirm);
        waitFor("the success panel", () -> r.findViewById(R.id.ll_reg_success_board).isShown());
        // On success the form panel is hidden and the success panel shown in its place.
        assertEquals(View.GONE, r.findViewById(R.id.ll_reg_board).getVisibility());
        // The server row keeps the password exactly as typed.
        assertEquals("abc123", server.store.find("users", "mobile_phone", "13900000001").getString("pwd"));

        // Leaving the success panel finishes registration, and the new phone and password then log
        // in from the same login screen.
        click(r, R.id.btn_success_back);
        assertTrue(r.isFinishing());
        type(login, R.id.et_login_with_pwd_phone_num, "13900000001");
        type(login, R.id.et_login_with_pwd_password, "abc123");
        click(login, R.id.btn_login_with_pwd_confirm);
        assertStarted(GuidelineActivity.class);
    }

    @Test
    public void registerRefusesAWrongCode() throws Exception {
        RegisterActivity r = show(RegisterActivity.class);
        // 13800000001 is already user 1's phone (it logs in as user 1 in phoneAndPasswordLogin),
        // so the code request is refused.
        type(r, R.id.et_register_phone_num, "13800000001");
        click(r, R.id.tv_register_captchas_control_tig);
        waitFor("the refusal", () -> "该手机号已注册".equals(lastToast()));
        type(r, R.id.et_register_phone_num, "13900000002");
        requestCode(r, R.id.tv_register_captchas_control_tig, "13900000002", "1");
        // A real code was requested, so only the wrong typed code can cause the refusal below.
        type(r, R.id.et_register_captchas, "000000x");
        type(r, R.id.et_register_password, "abc123");
        type(r, R.id.et_register_confirm_password, "abc123");
        click(r, R.id.btn_register_confirm);
        settle();
        assertEquals("验证码错误", lastToast());
        assertFalse(r.findViewById(R.id.ll_reg_success_board).isShown());
        // No server row with that phone means the refused code created no account.
        assertNull(server.store.find("users", "mobile_phone", "13900000002"));
    }

    // LoginForgetPwdActivity: forgotten password.

    @Test
    public void resetForgottenPassword() throws Exception {
        click(launch().get(), R.id.tv_login_with_pwd_forget_pwd);
        LoginForgetPwdActivity f = show(LoginForgetPwdActivity.class, waitStarted());
        click(f, R.id.tv_register_captchas_control_tig);
        assertEquals("手机号码不能为空", lastToast());
        // 13800000002 is user 2's phone, whose password is checked at the end.
        type(f, R.id.et_register_phone_num, "13800000002");
        click(f, R.id.btn_register_confirm);
        assertEquals("验证码不能为空", lastToast());
        // "2" is the type under which the server keeps password-reset codes.
        String code = requestCode(f, R.id.tv_register_captchas_control_tig, "13800000002", "2");
        type(f, R.id.et_register_captchas, code);
        type(f, R.id.et_register_password, "newpass");
        // The confirmation field is still empty, so it doesn't match and the reset is held back.
        click(f, R.id.btn_register_confirm);
        assertEquals("密码与确认密码不一致", lastToast());
        type(f, R.id.et_register_confirm_password, "newpass");
        click(f, R.id.btn_register_confirm);
        waitFor("the success panel", () -> f.findViewById(R.id.ll_reg_success_board).isShown());
        assertEquals("newpass", server.store.user(2).getString("pwd"));
    }

    // GuidelineActivity: first-run guide.

    @Test
    public void guideStoresFlagAndOpensHome() {
        GuidelineActivity g = show(GuidelineActivity.class);
        click(g, R.id.btn_guideline_start);
        // Storing 1 here is what lets later starts skip the guide, as in
        // startWithStoredTokenLogsInSilently.
        assertEquals(1, PreferencesUtil.getInt("is_first_guideline"));
        assertStarted(SecondMainActivity.class);
        assertTrue(g.isFinishing());
    }

    // LoginActivity, LoginResetPwdActivity, PopularLabelActivity: header-only forms.

    @Test
    public void headerFormsOpenWithTitles() {
        assertEquals("登录", text(show(LoginActivity.class), R.id.header_title_center));
        assertEquals("重置密码", text(show(LoginResetPwdActivity.class), R.id.header_title_center));
        assertEquals("热门标签", text(show(PopularLabelActivity.class), R.id.header_title_center));
    }

    // SettingActivity: settings.

    @Test
    public void settingsOpenTheFourPages() throws Exception {
        loginAs(1);
        SettingActivity s = show(SettingActivity.class);
        // The rows, URLs and page titles are parallel arrays: index i of each belongs to the same
        // settings row.
        int[] rows = {R.id.rl_point, R.id.rl_standard, R.id.rl_term, R.id.rl_privacy};
        String[] urls = {HttpApi.WEB_POINT_URL, HttpApi.WEB_STANDARD_URL, HttpApi.WEB_TERM_URL, HttpApi.WEB_PRIVACY_URL};
        String[] titles = {"铃铛等级", "社区规范", "服务条款", "隐私政策"};
        for (int i = 0; i < rows.length; i++) {
            click(s, rows[i]);
            Intent page = waitStarted();
            assertEquals(urls[i], page.getStringExtra("web_url"));
            // Each page URL lies on the stub server's host.
            assertTrue(urls[i].startsWith(server.host()));
            WebActivity w = show(WebActivity.class, page);
            assertEquals(titles[i], text(w, R.id.tv_title));
            assertEquals(urls[i], shadowOf((WebView) w.findViewById(R.id.wv_web)).getLastLoadedUrl());
        }
        click(s, R.id.rl_profile);
        assertStarted(ProfileActivity.class);
    }

    @Test
    public void settingsClearCacheAndLogOut() {
        loginAs(1);
        PreferencesUtil.setValue("nickname", "小狐");
        SettingActivity s = show(SettingActivity.class);
        assertTrue(text(s, R.id.tv_cache).startsWith("清除缓存("));
        click(s, R.id.rl_clear_cache);
        assertEquals("清除成功", lastToast());
        // The label is rewritten after clearing, still with the cache prefix and a size.
        assertTrue(text(s, R.id.tv_cache).startsWith("清除缓存("));

        click(s, R.id.rl_logout);
        assertStarted(LoginWithPwdActivity.class);
        assertTrue(s.isFinishing());
        // Logout leaves the user id reading 0, the token as "" and the nickname removed.
        assertEquals(0, PreferencesUtil.getInt("login_user_id"));
        assertEquals("", PreferencesUtil.getString("login_token"));
        assertNull(PreferencesUtil.getString("nickname"));
        // A start after logout stays on the login form and opens nothing.
        launch();
        assertNull(nextStarted());
    }

    @Test
    public void feedbackIsKept() {
        loginAs(1);
        click(show(SettingActivity.class), R.id.rl_feedback);
        FeedbackActivity f = show(FeedbackActivity.class, waitStarted());
        // Whitespace-only feedback counts as empty.
        type(f, R.id.et_feedback_content, "   ");
        click(f, R.id.btn_feedback_submit);
        assertEquals("请填写反馈内容", lastToast());
        type(f, R.id.et_feedback_content, "希望增加夜间模式");
        click(f, R.id.btn_feedback_submit);
        // The screen finishes only after the feedback was sent, so waiting for that makes the row
        // below present.
        waitFor("the feedback to be sent", f::isFinishing);
        JSONObject row = server.store.table("feedbacks").getJSONObject(0);
        assertEquals("希望增加夜间模式", row.getString("content"));
        assertEquals(1, row.getIntValue("user_id"));
    }

    // WebActivity: the in-app web page.

    @Test
    public void webPageFillsSessionAndOpensAppLinks() {
        String session = loginAs(1).getString("session_token");
        // The URL carries the literal text key_session_token, which the screen swaps for the
        // stored session token, as the next assertion checks.
        WebActivity w = show(WebActivity.class, new Intent().putExtra("title", "活动")
                .putExtra("web_url", HttpApi.WEB_POINT_URL + "?session_token=key_session_token"));
        WebView web = (WebView) w.findViewById(R.id.wv_web);
        assertEquals(HttpApi.WEB_POINT_URL + "?session_token=" + session, shadowOf(web).getLastLoadedUrl());

        // Links, screens, extra keys and ids are parallel arrays; the number after the last
        // underscore of each link becomes the extra's value.
        String[] links = {"hl://user_details_2", "hl://article_details_1", "hl://goods_details_1", "hl://goods_category_1"};
        Class<?>[] screens = {UserInfoActivity.class, NoteDetailActivity.class, GoodDetailActivity.class, GoodsListActivity.class};
        String[] keys = {"author_id", "article_id", "goods_id", "category_id"};
        int[] ids = {2, 1, 1, 1};
        for (int i = 0; i < links.length; i++) {
            // Returning true means the WebView does not load the app link; a screen is started
            // instead.
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, links[i]));
            Intent next = waitStarted();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(ids[i], next.getIntExtra(keys[i], 0));
        }
        // A URL that isn't an app link is loaded in the WebView itself and starts no screen.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, HttpApi.WEB_TERM_URL);
        assertEquals(HttpApi.WEB_TERM_URL, shadowOf(web).getLastLoadedUrl());
    }
}
