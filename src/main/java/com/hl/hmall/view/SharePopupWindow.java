/*
 * Builds a full-width popup with five share targets (WeChat chat, WeChat Moments, QQ, Qzone and
 * Weibo) and sends the title, description, link and icon URL from the setters to the matching SDK.
 * The constructor creates one client per SDK and wires each item to a share method that reads the
 * fields when tapped, then dismisses the popup. The setters must run before the user taps, and any
 * field left null becomes an empty string inside the share methods. QQ and Qzone requests start on
 * new threads. WeChat and Weibo requests are sent on the calling thread after checking that the
 * app is installed.
 */
package com.hl.hmall.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.hl.hmall.R;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.exception.WeiboShareException;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class SharePopupWindow extends PopupWindow {

    /**
     * The Activity used to inflate the layout, passed to the QQ share calls, and used for toasts
     * and the launcher-icon thumbnail.
     */
    Activity mContext;
    private View mMenuView;

    IWXAPI apiWx;

    QQAuth mQQAuth;
    /**
     * Built in the constructor from the QQAuth token and used only for QQ chat shares. Qzone goes
     * through mTencent instead.
     */
    QQShare mQQShare = null;

    IWeiboShareAPI mWeiboShareAPI;

    /**
     * All four stay null until set. Click handlers read them at tap time, so values set after
     * construction still apply.
     */
    String shareTitle = null;
    String shareDescription = null;
    String shareUrl = null;
    String shareIconUrl = null;

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareDescription(String shareDescription) {
        this.shareDescription = shareDescription;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setShareIconUrl(String shareIconUrl) {
        this.shareIconUrl = shareIconUrl;
    }

    /**
     * Appends the current millisecond count to the type, e.g. "text" at 123 ms gives "text123". A
     * null type gives just "123".
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public SharePopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
        mMenuView = inflater.inflate(R.layout.popup_window_share, null);

        // The WeChat client registers its app id right after creation, before any share request is
        // sent.
        apiWx = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
        apiWx.registerApp("YOUR_WX_APP_ID");

        mQQAuth = QQAuth.createInstance("YOUR_QQ_APP_ID", mContext);
        mQQShare = new QQShare(mContext, mQQAuth.getQQToken());

        // Created with the application context and used only by doShareToQzone.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext.getApplicationContext());

        try {
            // Errors during Weibo setup are only printed, so the popup is still built for the
            // other targets. The app is registered only if Weibo is installed at construction
            // time.
            mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(mContext, "YOUR_WEIBO_APP_KEY");
            boolean isInstalledWeibo = mWeiboShareAPI.isWeiboAppInstalled();
            if (isInstalledWeibo) {
                mWeiboShareAPI.registerApp();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each of the six views must exist in popup_window_share; a missing id would leave null
        // and fail on setOnClickListener below.
        Button btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);
        LinearLayout ll_weixin_share_icon = (LinearLayout) mMenuView.findViewById(R.id.ll_weixin_share_icon);
        LinearLayout ll_pyq_share_icon = (LinearLayout) mMenuView.findViewById(R.id.ll_pyq_share_icon);
        LinearLayout ll_qq_share_icon = (LinearLayout) mMenuView.findViewById(R.id.ll_qq_share_icon);
        LinearLayout ll_qqkj_share_icon = (LinearLayout) mMenuView.findViewById(R.id.ll_qqkj_share_icon);
        LinearLayout ll_weibo_share_icon = (LinearLayout) mMenuView.findViewById(R.id.ll_weibo_share_icon);
        //设置按钮监听
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // Cancel only closes the popup; it sends nothing.
                dismiss();
            }
        });

        // Both WeChat items pass shareDescription in the strTitle slot and shareTitle in the
        // strDescription slot, with no bitmap, so the launcher icon becomes the thumbnail.
        ll_weixin_share_icon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                shareWX(0, shareDescription, shareTitle, shareUrl, null);
                dismiss();
            }
        });

        // Scene 1 sends to Moments, where shareWX takes the title from its strDescription
        // parameter.
        ll_pyq_share_icon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                shareWX(1, shareDescription, shareTitle, shareUrl, null);
                dismiss();
            }
        });

        // Only the QQ and Qzone items pass the icon URL; the WeChat and Weibo items send no image
        // of their own.
        ll_qq_share_icon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                shareQQ(shareTitle, shareDescription, shareUrl, shareIconUrl);
                dismiss();
            }
        });

        ll_qqkj_share_icon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                shareQQSpace(shareTitle, shareDescription, shareUrl, shareIconUrl);
                dismiss();
            }
        });

        ll_weibo_share_icon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                shareWeibo(shareTitle, shareDescription, shareUrl, null);
                dismiss();
            }
        });

        //设置弹出窗体的View
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框

        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The top of pop_layout and the touch y are both measured from mMenuView, so a
                // release above the panel, on the translucent area, closes the popup.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the content view, including ones inside
                // the panel.
                return true;
            }
        });

    }

    /**
     * Sends a webpage message to WeChat for the scene given: 0 from the chat item, 1 from the
     * Moments item.
     */
    public void shareWX(int scene, String strTitle, String strDescription, String strUrl, Bitmap bitmapShare) {

        // The client must be installed and report API support; otherwise only a toast is shown and
        // nothing is sent.
        if (apiWx.isWXAppInstalled() && apiWx.isWXAppSupportAPI()) {

            if (strTitle == null) {
                strTitle = "";
            }
            if (strDescription == null) {
                strDescription = "";
            }
            if (strUrl == null) {
                strUrl = "";
            }

            WXWebpageObject wxWebpageObject = new WXWebpageObject();
            wxWebpageObject.webpageUrl = strUrl;
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = wxWebpageObject;
            msg.description = strDescription;
            // For scene 1 the title comes from strDescription. For any other scene it comes from
            // strTitle.
            if(1 == scene) {
                msg.title = strDescription;
            } else {
                msg.title = strTitle;
            }
            if (bitmapShare != null) {
                System.out.println("bitmapShare width:" + bitmapShare.getWidth());
                msg.setThumbImage(bitmapShare);
            } else {

                // Fallback thumbnail taken from the launcher icon; the cast requires that resource
                // to load as a BitmapDrawable.
                msg.setThumbImage(((BitmapDrawable) mContext.getResources().getDrawable(R.mipmap.ic_launcher)).getBitmap());
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Produces ids such as "text123", so each request gets a time-based transaction id.
            req.transaction = buildTransaction("text");
            req.message = msg;
            req.scene = scene;
            apiWx.sendReq(req);
        } else {
            Toast.makeText(mContext, "请安装微信客户端", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Assigned in the constructor and used only by doShareToQzone.
     */
    private Tencent mTencent;

    /**
     * Runs shareToQQ on a fresh thread each time. The listener ignores complete, error and cancel,
     * so the result is never reported back.
     */
    private void doShareToQQ(final Bundle params) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                mQQShare.shareToQQ(mContext, params, new IUiListener() {
                    @Override
                    public void onComplete(Object o) {

                    }

                    @Override
                    public void onError(UiError uiError) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        }).start();
    }

    /**
     * Same pattern as doShareToQQ, but it goes through the Tencent client and shareToQzone.
     */
    private void doShareToQzone(final Bundle params) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                mTencent.shareToQzone(mContext, params, new IUiListener() {
                    @Override
                    public void onComplete(Object o) {

                    }

                    @Override
                    public void onError(UiError uiError) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        }).start();
    }

    public void shareQQ(String strTitle, String strDescription, String strUrl, String iconUrl) {
        if (strTitle == null) {
            strTitle = "";
        }
        if (strDescription == null) {
            strDescription = "";
        }
        if (strUrl == null) {
            strUrl = "";
        }

        final Bundle params = new Bundle();
        // shareType is fixed at 1, so the branch below always runs: title, targetUrl and summary
        // are always added and req_type is sent as 1.
        int shareType = 1;
        if (shareType != 5) {
            params.putString("title", strTitle);
            params.putString("targetUrl", strUrl);
            params.putString("summary", strDescription);
        }
        // The imageUrl key is added only when an icon URL is given; with null the bundle has no
        // image entry.
        if (iconUrl != null) {
            params.putString("imageUrl", iconUrl);
        }
        // The same fixed appName is sent with every QQ share.
        params.putString("appName", "母爱");
        params.putInt("req_type", shareType);

        doShareToQQ(params);
    }

    public void shareQQSpace(String strTitle, String strDescription, String strUrl, String iconUrl) {
        if (strTitle == null) {
            strTitle = "";
        }
        if (strDescription == null) {
            strDescription = "";
        }
        if (strUrl == null) {
            strUrl = "";
        }

        System.out.println("shareQQSpace strDescription:" + strDescription);
        Bundle params = new Bundle();
        // Qzone uses req_type 0 and expects imageUrl as a list. With no icon an empty list is
        // still put under that key.
        params.putInt("req_type", 0);
        params.putString("title", strTitle);
        params.putString("summary", strDescription);
        params.putString("targetUrl", strUrl);
        ArrayList<String> imageUrls = new ArrayList<String>();
        if (iconUrl != null) {
            imageUrls.add(iconUrl);
        }
        params.putStringArrayList("imageUrl", imageUrls);

        doShareToQzone(params);
    }

    /**
     * Builds the Weibo webpage payload with a new GUID for each call. The description is also used
     * as defaultText, the link becomes actionUrl, and the launcher icon is the thumbnail when no
     * bitmap is given.
     */
    private WebpageObject getWebpageObj(String strTitle, String strDescription, String strUrl, Bitmap bitmapShare) {
        if (strTitle == null) {
            strTitle = "";
        }
        if (strDescription == null) {
            strDescription = "";
        }
        if (strUrl == null) {
            strUrl = "";
        }
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = strTitle;
        mediaObject.description = strDescription;

        if (bitmapShare != null) {
            mediaObject.setThumbImage(bitmapShare);
        } else {
            mediaObject.setThumbImage(((BitmapDrawable) mContext.getResources().getDrawable(R.mipmap.ic_launcher)).getBitmap());
        }
        mediaObject.actionUrl = strUrl;
        mediaObject.defaultText = strDescription;
        return mediaObject;
    }

    /**
     * 第三方应用发送请求消息到微博，唤起微博分享界面。
     */
    private void sendMultiMessage(boolean hasText, boolean hasImage, boolean hasWebpage,
                                  boolean hasMusic, boolean hasVideo, boolean hasVoice, String strTitle, String strDescription, String strUrl, Bitmap bitmapShare) {
        // Any exception while building or sending is printed and swallowed, so shareWeibo never
        // sees a failure from here.
        try {
            // 1. 初始化微博的分享消息
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

            // The payload is attached only when hasWebpage is true; shareWeibo always passes true.
            if (hasWebpage) {
                weiboMessage.mediaObject = getWebpageObj(strTitle, strDescription, strUrl, bitmapShare);
            }

            // 2. 初始化从第三方到微博的消息请求
            SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
            // 用transaction唯一标识一个请求
            request.transaction = String.valueOf(System.currentTimeMillis());
            // The multi-message request carries the WeiboMultiMessage, unlike the single request
            // below, which carries a WeiboMessage.
            request.multiMessage = weiboMessage;

            // 3. 发送请求消息到微博，唤起微博分享界面
            mWeiboShareAPI.sendRequest(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 第三方应用发送请求消息到微博，唤起微博分享界面。
     */
    private void sendSingleMessage(boolean hasText, boolean hasImage, boolean hasWebpage, boolean hasMusic,
                                   boolean hasVideo, String strTitle, String strDescription, String strUrl, Bitmap bitmapShare) {
        try {
            // 1. 初始化微博的分享消息
            WeiboMessage weiboMessage = new WeiboMessage();
            // Same payload as the multi-message path, wrapped in the older single-message request
            // type.
            if (hasWebpage) {
                weiboMessage.mediaObject = getWebpageObj(strTitle, strDescription, strUrl, bitmapShare);
            }

            // 2. 初始化从第三方到微博的消息请求
            SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
            // 用transaction唯一标识一个请求
            request.transaction = String.valueOf(System.currentTimeMillis());
            request.message = weiboMessage;

            // 3. 发送请求消息到微博，唤起微博分享界面
            mWeiboShareAPI.sendRequest(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks that Weibo is installed, then the environment and API support, then picks the request
     * type by the supported API level. Each failed check ends with a toast, except a false
     * environment check, which sends nothing and stays silent.
     */
    public void shareWeibo(String strTitle, String strDescription, String strUrl, Bitmap bitmapShare) {
        // 1. 检查是否安装微博客户端，未安装则弹出Toast提示
        if (!mWeiboShareAPI.isWeiboAppInstalled()) {
            Toast.makeText(
                    mContext,
                    "请安装新浪微博客户端",
                    Toast.LENGTH_SHORT).show();
        } else {
            System.out.println("strTitle:" + strTitle + " strDescription:" + strDescription + " strUrl:" + strUrl);
            // checkEnvironment(true) below can throw WeiboShareException; the catch shows that
            // exception's message in a long toast.
            try {
                if (strTitle == null) {
                    strTitle = "";
                }
                if (strDescription == null) {
                    strDescription = "";
                }
                if (strUrl == null) {
                    strUrl = "";
                }

                // 2. 检查API版本是否支持，如果不支持弹出Toast提示
                if (mWeiboShareAPI.checkEnvironment(true)) {
                    // 3. 发送请求消息到微博，唤起微博分享界面
                    if (mWeiboShareAPI.isWeiboAppSupportAPI()) {
                        int supportApi = mWeiboShareAPI.getWeiboAppSupportAPI();
                        // The threshold picks the request type: a reported 10351 or higher uses
                        // sendMultiMessage, e.g. 10350 falls back to sendSingleMessage.
                        if (supportApi >= 10351) {
                            sendMultiMessage(true, true, true,
                                    false, false, false, strTitle, strDescription, strUrl, bitmapShare);
                        } else {
                            sendSingleMessage(true, true, true,
                                    false, false, strTitle, strDescription, strUrl, bitmapShare);
                        }
                    } else {
                        // Shown when the installed Weibo app reports no SDK share support, so no
                        // request is sent.
                        Toast.makeText(
                                mContext,
                                "微博客户端不支持 SDK 分享或微博客户端未安装或微博客户端是非官方版本。",
                                Toast.LENGTH_SHORT).show();

                    }
                }
            } catch (WeiboShareException e) {
                e.printStackTrace();
                Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
