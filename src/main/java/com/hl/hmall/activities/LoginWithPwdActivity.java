/*
 * Login screen offering phone-and-password login, three third-party logins and automatic login
 * with a stored token, each followed by routing to the next screen. initViews creates the three
 * SDK clients and starts getSysConfig, whose server reply either offers an app update or goes
 * straight to tokenLogin. An update is downloaded on a worker thread, checked against this app's
 * package name and signatures, then installed. Each login reply with status 1 saves the returned
 * user id and tokens in preferences and passes the server's is_need_bind_mobile_phone flag to
 * gotoHome. third_party_type records which social flow was started: the WeChat code is read from a
 * static field in onResume, while Weibo and QQ results come back through onActivityResult.
 */
package com.hl.hmall.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.hl.hmall.HttpApi;
import com.hl.hmall.R;
import com.hl.hmall.base.BaseNoHeaderActivity;
import com.hl.hmall.http.HttpManager;
import com.hl.hmall.util.Util;
import com.hl.hmall.wxapi.WXEntryActivity;
import com.prinolix.library.util.ActivityUtil;
import com.prinolix.library.util.PreferencesUtil;
import com.prinolix.library.util.ToastUtil;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.squareup.okhttp.Request;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONObject;

public class LoginWithPwdActivity extends BaseNoHeaderActivity {
    @Bind(R.id.tv_login_with_pwd_select_city_code)
    TextView tvLoginWithPwdSelectCityCode;
    @Bind(R.id.et_login_with_pwd_phone_num)
    EditText etLoginWithPwdPhoneNum;
    @Bind(R.id.et_login_with_pwd_password)
    EditText etLoginWithPwdPassword;
    @Bind(R.id.tv_login_with_pwd_forget_pwd)
    TextView tvLoginWithPwdForgetPwd;

    @OnClick(R.id.header_btn_right)
    public void register() {
        ActivityUtil.startActivity(this, RegisterActivity.class);
    }

    @OnClick(R.id.tv_login_with_pwd_forget_pwd)
    public void forget() {
        ActivityUtil.startActivity(this, LoginForgetPwdActivity.class);
    }

    @OnClick(R.id.btn_login_with_pwd_confirm)
    public void login() {
        // Only non-empty phone and password values reach mobilePwdLogin. Input made only of spaces
        // counts as non-empty and is sent exactly as typed.
        String mobile_phone = etLoginWithPwdPhoneNum.getText().toString();
        String pwd = etLoginWithPwdPassword.getText().toString();
        if (mobile_phone != null && mobile_phone.length() > 0 && pwd != null && pwd.length() > 0) {
            mobilePwdLogin(mobile_phone, pwd);
        } else {
            Toast.makeText(this,"手机号码与密码不能为空",Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.iv_wx)
    public void login_wx() {
        // 30 is the flag onResume checks before calling weixin_login. The authorization result is
        // not returned to this method; weixin_login later reads the code from
        // WXEntryActivity.wx_code.
        third_party_type = 30;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        iwxapi.sendReq(req);
    }

    @OnClick(R.id.iv_wb)
    public void login_wb() {
        third_party_type = 10;
        // With the Weibo app installed, authorization goes through SsoHandler, whose result
        // returns via onActivityResult; otherwise the WeiboAuth web flow is used. Both report to a
        // new AuthListener.
        if (weiboShareAPI.isWeiboAppInstalled()) {
            mSsoHandler = new SsoHandler(this, weiboAuth);
            mSsoHandler.authorize(new AuthListener());
        } else {
            weiboAuth.anthorize(new AuthListener());
        }
    }

    @OnClick(R.id.iv_qq)
    public void login_qq() {
        third_party_type = 20;
        // Login starts only when the QQ SDK has no valid session. If a session is already valid,
        // the tap does nothing.
        if (!mTencent.isSessionValid()) {
            // Kept in a field because onActivityResult passes it to Tencent.onActivityResultData.
            // Its doComplete forwards access_token and openid to qq_login only when ret is 0.
            listener = new BaseUiListener() {
                @Override
                protected void doComplete(JSONObject values) {
                    if (values != null) {
                        System.out.println("-------------------values.toString():" + values.toString());
                        int ret = values.optInt("ret");
                        if (ret == 0) {
                            String qq_access_token = values.optString("access_token");
                            String qq_openid = values.optString("openid");
                            qq_login(qq_access_token, qq_openid);
                        }
                    }
                }
            };
            mTencent.login(this, "all", listener);
        }
    }

    /**
     * Turns the SDK's Object result into a JSONObject hook. onComplete casts the response and
     * calls doComplete, which subclasses override. Errors and cancels are ignored and leave the
     * screen unchanged.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            doComplete((JSONObject) response);
        }

        protected void doComplete(JSONObject values) {
            System.out.println("values.toString():" + values.toString());
        }

        @Override
        public void onError(UiError e) {
        }

        @Override
        public void onCancel() {
        }
    }

    class AuthListener implements WeiboAuthListener {
        @Override
        public void onComplete(Bundle values) {
            // weibo_login is reached only when the parsed token is session-valid and both uid and
            // access_token in the same bundle are non-empty. In every other case the callback ends
            // without feedback.
            Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            if (mAccessToken.isSessionValid()) {
                String weibo_uid = values.getString("uid");
                String weibo_access_token = values.getString("access_token");
                System.out.println("weibo_uid:" + weibo_uid);
                if (weibo_uid != null && weibo_uid.length() > 0 && weibo_access_token != null && weibo_access_token.length() > 0) {
                    weibo_login(weibo_access_token, weibo_uid);
                }
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * Posts the credentials as form fields. A reply with status 1 saves the login and calls
     * gotoHome, any other status ends with no feedback, and a network failure shows a toast
     * through tigShow.
     */
    private void mobilePwdLogin(String mobile, String pwd) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile_phone", mobile);
        params.put("pwd", pwd);
        HttpManager.getInstance(this).postFormData(HttpApi.login_mobile, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject object) {
                if (object != null) {
                    int status = object.optInt("status");
                    System.out.println("status:" + status);
                    if (status == 1) {
                        int user_id = object.optInt("user_id", 0);
                        String login_token = object.optString("login_token");
                        String session_token = object.optString("session_token");
                        // A missing user_id reads as 0, which skips saving both the id and the
                        // login token.
                        if (user_id > 0 && login_token != null) {
                            PreferencesUtil.setValue("login_user_id", user_id);
                            PreferencesUtil.setValue("login_token", login_token);
                        }
                        // The session token is saved independently of the user id check above.
                        if (session_token != null) {
                            PreferencesUtil.setValue("session_token", session_token);
                        }
                        int is_need_bind_mobile_phone = object.optInt("is_need_bind_mobile_phone");
                        // A missing flag reads as 0, so the user is routed past the phone-binding
                        // screen.
                        gotoHome(is_need_bind_mobile_phone);
                    }
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                tigShow("网络故障");
            }
        });
    }

    /**
     * Posts to the third-party endpoint with type 10 and the Weibo token and uid. The reply is
     * handled the same way as in mobilePwdLogin.
     */
    public void weibo_login(String weibo_access_token, String weibo_uid) {
        System.out.println("weibo_login");
        Map<String, String> params = new HashMap<>();
        params.put("third_party_type", "10");
        params.put("weibo_access_token", weibo_access_token);
        params.put("weibo_uid", weibo_uid);
        HttpManager.getInstance(this).postFormData(HttpApi.login_third_party, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject object) {
                System.out.println("object:" + object.toString());
                if (object != null) {
                    int status = object.optInt("status");
                    System.out.println("status:" + status);
                    if (status == 1) {
                        int user_id = object.optInt("user_id", 0);
                        String login_token = object.optString("login_token");
                        String session_token = object.optString("session_token");
                        if (user_id > 0 && login_token != null) {
                            PreferencesUtil.setValue("login_user_id", user_id);
                            PreferencesUtil.setValue("login_token", login_token);
                        }
                        if (session_token != null) {
                            PreferencesUtil.setValue("session_token", session_token);
                        }
                        int is_need_bind_mobile_phone = object.optInt("is_need_bind_mobile_phone");
                        gotoHome(is_need_bind_mobile_phone);
                    }
                }
            }
        });
    }

    /**
     * Posts type 20 with the QQ token and openid. The reply is handled the same way as in
     * weibo_login.
     */
    public void qq_login(String qq_access_token, String qq_openid) {
        System.out.println("qq_login");
        Map<String, String> params = new HashMap<>();
        params.put("third_party_type", "20");
        params.put("qq_access_token", qq_access_token);
        params.put("qq_openid", qq_openid);
        HttpManager.getInstance(this).postFormData(HttpApi.login_third_party, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject object) {
                System.out.println("object:" + object.toString());
                if (object != null) {
                    int status = object.optInt("status");
                    System.out.println("status:" + status);
                    if (status == 1) {
                        int user_id = object.optInt("user_id", 0);
                        String login_token = object.optString("login_token");
                        String session_token = object.optString("session_token");
                        if (user_id > 0 && login_token != null) {
                            PreferencesUtil.setValue("login_user_id", user_id);
                            PreferencesUtil.setValue("login_token", login_token);
                        }
                        if (session_token != null) {
                            PreferencesUtil.setValue("session_token", session_token);
                        }
                        int is_need_bind_mobile_phone = object.optInt("is_need_bind_mobile_phone");
                        gotoHome(is_need_bind_mobile_phone);
                    }
                }
            }
        });
    }

    /**
     * Runs on every resume while third_party_type is 30. Without a non-empty code it does nothing,
     * so resumes before the code arrives send no request.
     */
    public void weixin_login() {
        System.out.println("weixin_login");
        if (WXEntryActivity.wx_code != null && WXEntryActivity.wx_code.length() > 0) {
            Map<String, String> params = new HashMap<>();
            params.put("third_party_type", "30");
            params.put("wx_code", WXEntryActivity.wx_code);
            HttpManager.getInstance(this).postFormData(HttpApi.login_third_party, params, new HttpManager.HandleResult() {
                @Override
                public void onSuccess(JSONObject object) {
                    System.out.println("object:" + object.toString());
                    if (object != null) {
                        int status = object.optInt("status");
                        System.out.println("status:" + status);
                        if (status == 1) {
                            int user_id = object.optInt("user_id", 0);
                            String login_token = object.optString("login_token");
                            String session_token = object.optString("session_token");
                            if (user_id > 0 && login_token != null) {
                                PreferencesUtil.setValue("login_user_id", user_id);
                                PreferencesUtil.setValue("login_token", login_token);
                            }
                            if (session_token != null) {
                                PreferencesUtil.setValue("session_token", session_token);
                            }
                            int is_need_bind_mobile_phone = object.optInt("is_need_bind_mobile_phone");
                            gotoHome(is_need_bind_mobile_phone);
                        }
                    }
                }
            });
            // Clearing the static code right after posting stops later resumes from sending the
            // same code again. The request already holds the string in params.
            WXEntryActivity.wx_code = null;
        }
    }

    /**
     * A flag of 1 opens BindMobilePhoneActivity and leaves this screen open. Otherwise
     * GuidelineActivity replaces this screen when the stored is_first_guideline is not 1, and
     * SecondMainActivity replaces it when it is. For example, flag 0 with is_first_guideline 1
     * closes this screen and opens SecondMainActivity.
     */
    public void gotoHome(int is_need_bind_mobile_phone) {
        if (is_need_bind_mobile_phone == 1) {
            ActivityUtil.startActivity(this, BindMobilePhoneActivity.class);
        } else {
            int is_first_guideline = PreferencesUtil.getInt("is_first_guideline");
            if (is_first_guideline != 1){
                ActivityUtil.startActivityAndClose(this,GuidelineActivity.class);
            }else{
                ActivityUtil.startActivityAndClose(this, SecondMainActivity.class);
            }
        }
    }

    /**
     * Set by login_wx, login_wb and login_qq to the same 30, 10 and 20 they send as
     * third_party_type. Only the value 30 is read, by onResume.
     */
    private int third_party_type = 0;

    private IWXAPI iwxapi;

    private WeiboAuth weiboAuth;//sina
    IWeiboShareAPI weiboShareAPI;//sina
    /**
     * Non-null only after a Weibo login through the installed app. onActivityResult forwards
     * results to it only in that case.
     */
    private SsoHandler mSsoHandler = null;

    private Tencent mTencent = null;
    /**
     * Set only when login_qq starts a login, so it may still be null when onActivityResult passes
     * it to the QQ SDK.
     */
    IUiListener listener = null;

    /**
     * Shared between the download thread and the cancel dialog. downLoadFile sets it true and
     * reads only while it stays true; the cancel button clears it to stop writing and skip the
     * install.
     */
    boolean is_downing = false;

    /**
     * Creates the WeChat, Weibo and QQ clients used by the login buttons, then requests the update
     * config. tokenLogin only runs from that reply.
     */
    @Override
    protected void initViews() {
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");

        // The redirect URL and scope list are used by the web authorization flow, which runs when
        // the Weibo app is not installed.
        weiboAuth = new WeiboAuth(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        weiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");

        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this); //qq

        getSysConfig();
    }

    /**
     * Static, so the last press time survives a new instance of this activity. It starts at 0, so
     * the first press only shows the toast.
     */
    private static long back_pressed;

    @Override
    public void onBackPressed() {
        // Example: a press at 10000 ms stores 10000. A second press at 11500 gives 12000 > 11500
        // and exits the app, while one at 12500 only shows the toast again and restarts the
        // window.
        if (back_pressed + 2000 > System.currentTimeMillis()) {//退出
            ActivityUtil.exitApp();
        } else {
            ToastUtil.toast(this, "再按一次退出应用~");
            back_pressed = System.currentTimeMillis();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result is offered to the Weibo handler when one exists, and always to the QQ SDK
        // together with the current listener.
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        Tencent.onActivityResultData(requestCode, resultCode, data, listener);
    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("third_party_type:" + third_party_type);
        // Only the WeChat flow is completed here, because weixin_login reads a stored code instead
        // of receiving a callback.
        if (third_party_type == 30) {
            weixin_login();
        }
    }

    /**
     * Set from the sysconfig reply and read later by the dialog buttons. With 2, declining or
     * cancelling the update closes this screen.
     */
    int update_type = 0;

    /**
     * Sends os_type 1, the app's version code and the channel meta-data. A status 1 reply with
     * update_type 1 or 2 shows the update dialog, any other update type goes straight to
     * tokenLogin, and any other status does nothing further.
     */
    private void getSysConfig() {
        System.out.println("getSysConfig:..");
        Map<String, String> params = new HashMap<>();
        params.put("os_type", "1");
        params.put("version_code", Util.getVersionCode(this) + "");
        params.put("channel", Util.getMetadata(this, "UMENG_CHANNEL"));
        HttpManager.getInstance(this).postFormData(HttpApi.get_sysconfig, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject object) {
                if (object != null) {
                    int status = object.optInt("status");
                    System.out.println("status:" + status);
                    if (status == 1) {
                        update_type = object.optInt("update_type");
                        final String update_url = object.optString("update_url");
                        String update_log = object.optString("update_log");
                        System.out.println("update_type:" + update_type + " update_url:" + update_url);

                        // For type 1, declining continues with tokenLogin; for type 2, declining
                        // calls finish. Accepting starts the download for both types and does not
                        // log in.
                        if (update_type == 1 || update_type == 2) {
                            new AlertDialog.Builder(LoginWithPwdActivity.this)
                                    .setIcon(R.mipmap.ic_launcher)
                                    .setTitle("版本更新")
                                    .setMessage(update_log)
                                    .setNegativeButton("暂不更新",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    if (update_type == 2) {
                                                        finish();
                                                    } else {
                                                        tokenLogin();
                                                    }
                                                }
                                            })
                                    .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            // The download runs on its own thread so network and
                                            // file I/O stay off the main thread. The progress
                                            // dialog opens at the same time.
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    downLoadFile(update_url);
                                                }
                                            }).start();
                                            alertUpdateStatus();
                                        }
                                    }).show();
                        } else {
                            tokenLogin();
                        }
                    }
                }
            }
        });
    }

    /**
     * Automatic login that runs only when a positive stored id and a login token exist. A status 1
     * reply replaces the stored values before gotoHome. Any exception is swallowed, which leaves
     * the user on this screen to log in by hand.
     */
    private void tokenLogin() {
        try {
            int user_id = PreferencesUtil.getInt("login_user_id");
            String login_token = PreferencesUtil.getString("login_token");
            if (user_id > 0 && login_token != null) {
                System.out.println("user_id:" + user_id);
                Map<String, String> params = new HashMap<>();
                params.put("user_id", user_id + "");
                params.put("login_token", login_token);
                HttpManager.getInstance(this).postFormData(HttpApi.login_token, params, new HttpManager.HandleResult() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        if (object != null) {
                            int status = object.optInt("status");
                            System.out.println("status:" + status);
                            if (status == 1) {
                                int user_id = object.optInt("user_id", 0);
                                String login_token = object.optString("login_token");
                                String session_token = object.optString("session_token");
                                if (user_id > 0 && login_token != null) {
                                    PreferencesUtil.setValue("login_user_id", user_id);
                                    PreferencesUtil.setValue("login_token", login_token);
                                }
                                if (session_token != null) {
                                    PreferencesUtil.setValue("session_token", session_token);
                                }
                                int is_need_bind_mobile_phone = object.optInt("is_need_bind_mobile_phone");
                                gotoHome(is_need_bind_mobile_phone);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Request request, IOException e) {
                        tigShow("网络故障");
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Writes the APK to a fixed path under /sdcard/hmall in 256-byte chunks until the stream ends
     * or is_downing is cleared. It installs the file only if the download is still wanted and
     * matchesInstalledPackage accepts it. It resets is_downing and returns the file object even
     * when the download failed.
     */
    protected File downLoadFile(String update_url) {
        is_downing = true;
        // mkdir creates only the last directory, so the parent path must already exist.
        File tmpFile = new File("/sdcard/hmall");
        if (!tmpFile.exists()) {
            tmpFile.mkdir();
        }
        File file = new File("/sdcard/hmall/update.apk");
        URL url;
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            url = new URL(update_url);
            try {
                conn = (HttpURLConnection) url.openConnection();
                is = conn.getInputStream();
                fos = new FileOutputStream(file);
                byte buf[] = new byte[256];
                conn.connect();
                double count = 0;
                // The output file is already created at this point, so a response code of 400 or
                // above leaves it empty, and the check below rejects it.
                if (conn.getResponseCode() >= 400) {
                    Toast.makeText(this, "连接超时", Toast.LENGTH_SHORT).show();
                } else {
                    int nowSize = 0;
                    // The loop ends when read returns -1 at the end of the stream, or when the
                    // cancel button clears is_downing.
                    while (count <= 100 && is_downing && is != null) {
                        int numRead = is.read(buf);
                        if (numRead <= 0) {
                            break;
                        } else {
                            fos.write(buf, 0, numRead);
                            nowSize += numRead;
                            System.out.println("已写入：" + nowSize);
                        }
                    }
                }
                conn.disconnect();
                fos.close();
                is.close();
                System.out.println("download over");
                // is_downing is still true here only if the user did not cancel. A cancelled
                // download stays on disk but is not installed.
                if (is_downing && matchesInstalledPackage(file)) {
                    insertFile(file);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // The failure path releases the same resources as the success path and never
                // installs.
                if (conn != null) conn.disconnect();
                try {
                    if (fos != null) fos.close();
                    if (is != null) is.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }

        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        }
        is_downing = false;
        return file;
    }

    /**
     * Accepts the archive only if its package name equals this app's and its set of signing
     * certificates equals the installed app's set. Comparing sets ignores order. Example: an
     * archive signed with the same single certificate passes, while an unreadable or empty file
     * (archive null) or a different package name returns false.
     */
    private boolean matchesInstalledPackage(File file) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] archiveSigs = archive.signatures;
            Signature[] installedSigs = installed.signatures;
            // An archive with no signatures is rejected here rather than compared as an empty set.
            if (archiveSigs == null || installedSigs == null || archiveSigs.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archiveSigs))
                    .equals(new HashSet<Signature>(Arrays.asList(installedSigs)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Passes the file to an activity that views APK archives, using a file URI with the
     * package-archive MIME type.
     */
    private void insertFile(File file) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.intent.action.VIEW");
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * Shown while the download runs. Its only button clears is_downing, which ends the read loop
     * and skips the install; with update_type 2 it also closes this screen.
     */
    private void alertUpdateStatus() {
        new AlertDialog.Builder(this)
                .setIcon(R.mipmap.ic_launcher)
                .setTitle("更新中...")
                .setMessage("亲,取消会中断更新安装哟")
                .setNegativeButton("取消更新", new DialogInterface.OnClickListener() {
                    public void onClick(
                            DialogInterface dialog,
                            int which) {
                        is_downing = false;
                        if (update_type == 2) {
                            finish();
                        }
                    }
                })
                .show();
    }

    @Override
    protected int layoutResId() {
        return R.layout.activity_login_with_pwd;
    }

    /**
     * Null messages are ignored.
     */
    public void tigShow(String tig) {
        if (tig != null) {
            Toast.makeText(this, tig, Toast.LENGTH_LONG).show();
        }
    }
}
