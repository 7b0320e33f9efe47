package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

/**
 * Stand-in for the WeChat SDK (no WeChat client here; sign-in and sharing are not rebuilt).
 * Sign-in: sendReq(SendAuth.Req) opens the app's own <package>.wxapi.WXEntryActivity, as the
 * client would, carrying the code from the setting hmall.stub.wx_code (default "wx-code-new"), or
 * a cancel when hmall.stub.sdk_cancel is "true"; handleIntent hands that answer to the handler.
 * Sharing: sendReq(SendMessageToWX.Req) takes the message, reports it sent and keeps it in
 * lastSent. The client counts as installed unless hmall.stub.wx_installed is "false".
 */
public final class WXAPIFactory {
    /** The last request sent through any IWXAPI (a test reads it). */
    public static volatile BaseReq lastSent;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context);
    }

    private static final class Api implements IWXAPI {
        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return !"false".equals(System.getProperty("hmall.stub.wx_installed"));
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return isWXAppInstalled();
        }

        @Override
        public boolean sendReq(BaseReq req) {
            lastSent = req;
            if (req instanceof SendAuth.Req) {
                boolean cancel = "true".equals(System.getProperty("hmall.stub.sdk_cancel"));
                Intent answer = new Intent().setComponent(new ComponentName(context.getPackageName(),
                        context.getPackageName() + ".wxapi.WXEntryActivity"));
                answer.putExtra("stub_wx_err_code", cancel ? BaseResp.ErrCode.ERR_USER_CANCEL : BaseResp.ErrCode.ERR_OK);
                answer.putExtra("stub_wx_state", ((SendAuth.Req) req).state);
                if (!cancel) {
                    answer.putExtra("stub_wx_code", System.getProperty("hmall.stub.wx_code", "wx-code-new"));
                }
                if (!(context instanceof Activity)) {
                    answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(answer);
            } else {
                System.out.println("[stub wechat] sent " + req.getClass().getSimpleName() + " " + req.transaction);
            }
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra("stub_wx_err_code")) {
                return false;
            }
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = intent.getIntExtra("stub_wx_err_code", 0);
            resp.code = intent.getStringExtra("stub_wx_code");
            resp.state = intent.getStringExtra("stub_wx_state");
            handler.onResp(resp);
            return true;
        }
    }
}
