package com.hl.hmall.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.hl.hmall.HttpApi;
import com.hl.hmall.R;
import com.hl.hmall.activities.GoodDetailActivity;
import com.hl.hmall.activities.GoodsListActivity;
import com.hl.hmall.activities.UserInfoActivity;
import com.hl.hmall.base.BaseFragment;
import com.prinolix.library.util.ActivityUtil;

public class TabFoxFragment extends BaseFragment {

	@Bind(R.id.wv_web)
	WebView wv_web;

	@Override
	protected int layoutResId() {
		return R.layout.fragment_tab_fox;
	}

	@Override
	protected void initViews() {
		WebSettings settings = wv_web.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);

		wv_web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView webView, String url) {
				// Returning true tells the WebView that this code has handled the URL. The page is
				// still loaded, but only through the explicit loadUrl call.
				if (url == null || !url.startsWith("hl://")) {
					webView.loadUrl(url);
					return true;
				}
				System.out.println("url:" + url);
				String str_deal = url.replace("hl://", "");
				if (str_deal.startsWith("user_details_")) {
					// The id stays 0 when the suffix is not a number, and the catch swallows the
					// parse error. No screen opens unless the id is positive. For example,
					// "user_details_42" gives 42 and opens UserInfoActivity.
					int author_id = 0;
					try {
						author_id = Integer.parseInt(str_deal.replace("user_details_", ""));
					} catch (Exception e) {
					}
					if (author_id > 0) {
						ActivityUtil.startActivityWithData(new Intent().putExtra("author_id", author_id),
								getActivity(), UserInfoActivity.class);
					}
				}
				// The three prefixes are checked one after another rather than with else. Since
				// the prefixes differ, at most one of them can match a given link.
				if (str_deal.startsWith("goods_details_")) {
					int goods_id = 0;
					try {
						goods_id = Integer.parseInt(str_deal.replace("goods_details_", ""));
					} catch (Exception e) {
					}
					if (goods_id > 0) {
						ActivityUtil.startActivityWithData(new Intent().putExtra("goods_id", goods_id), getActivity(),
								GoodDetailActivity.class);
					}
				}
				if (str_deal.startsWith("goods_category_")) {
					int category_id = 0;
					try {
						category_id = Integer.parseInt(str_deal.replace("goods_category_", ""));
					} catch (Exception e) {
					}
					if (category_id > 0) {
						ActivityUtil.startActivityWithData(new Intent().putExtra("category_id", category_id),
								getActivity(), GoodsListActivity.class);
					}
				}
				return true;
			}
		});
		wv_web.loadUrl(HttpApi.fox_pavilion);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		System.out.println("ranking onViewCreated.......");
	}
}
