package com.hl.hmall.activities;

import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.hl.hmall.R;
import com.hl.hmall.base.BaseNoHeaderActivity;
import com.prinolix.library.util.ActivityUtil;
import com.prinolix.library.util.PreferencesUtil;

public class WebActivity extends BaseNoHeaderActivity {

    @Bind(R.id.tv_title)
    TextView tv_title;

    @Bind(R.id.wv_web)
    WebView wv_web;

    @OnClick(R.id.header_btn_left)
    public void back() {
        finish();
    }

    @Override
    protected void initViews() {
        WebSettings webSettings = wv_web.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        wv_web.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null && url.startsWith("hl://")) {
                    System.out.println("url:" + url);
                    String str_deal = url.replace("hl://", "");
                    if (str_deal.startsWith("user_details_")) {
                        int user_id = 0;
                        try {
                            // An empty or non-numeric suffix throws, the exception is swallowed,
                            // and the id stays 0. The check below treats 0 as "do nothing", and
                            // negative ids are dropped the same way.
                            user_id = Integer.parseInt(str_deal.replace("user_details_", ""));
                        }catch (Exception e) {}
                        if (user_id > 0) {
                            ActivityUtil.startActivityWithData(new Intent().putExtra("author_id", user_id), WebActivity.this, UserInfoActivity.class);
                        }
                    }
                    // These are separate ifs, but the four prefixes cannot overlap, so at most one
                    // branch runs. A name that matches no prefix does nothing.
                    if (str_deal.startsWith("article_details_")) {
                        int article_id = 0;
                        try {
                            article_id = Integer.parseInt(str_deal.replace("article_details_", ""));
                        }catch (Exception e) {
                        }
                        if (article_id > 0) {
                            Intent intent = new Intent();
                            intent.putExtra("article_id", article_id);
                            ActivityUtil.startActivityWithData(intent, WebActivity.this, NoteDetailActivity.class);
                        }
                    }
                    if (str_deal.startsWith("goods_details_")) {
                        int goods_id = 0;
                        try {
                            goods_id = Integer.parseInt(str_deal.replace("goods_details_", ""));
                        }catch (Exception e) {
                        }
                        if (goods_id > 0) {
                            ActivityUtil.startActivityWithData(new Intent().putExtra("goods_id", goods_id), WebActivity.this, GoodDetailActivity.class);
                        }
                    }
                    if (str_deal.startsWith("goods_category_")) {
                        int category_id = 0;
                        try {
                            category_id = Integer.parseInt(str_deal.replace("goods_category_", ""));
                        }catch (Exception e) {
                        }
                        if (category_id > 0) {
                            ActivityUtil.startActivityWithData(new Intent().putExtra("category_id", category_id), WebActivity.this, GoodsListActivity.class);
                        }
                    }
                }else{
                    view.loadUrl(url);
                }
                return true;
            }
        });
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String web_url = intent.getStringExtra("web_url");
        // When no title is passed, the text view keeps whatever the layout gave it.
        if (title != null && title.length() > 0) {
            tv_title.setText(title);
        }
        if (web_url != null && web_url.length() > 0) {
            // "key_session_token" is a placeholder in the URL. It is replaced only when a
            // non-empty token is stored; otherwise the URL loads with the placeholder text still
            // in it.
            if (web_url != null && web_url.indexOf("key_session_token") > -1) {
                String session_token = PreferencesUtil.getString("session_token");
                if (session_token != null && session_token.length() > 0) {
                    web_url = web_url.replace("key_session_token", session_token);
                }
            }
            wv_web.loadUrl(web_url);
        }
    }

    @Override
    protected int layoutResId() {
        return R.layout.activity_web;
    }

}
