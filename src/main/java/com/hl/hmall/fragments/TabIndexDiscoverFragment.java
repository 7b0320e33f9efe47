/*
 * Shows a pull-to-refresh, load-more list of notes from the discovery endpoint, with a grid of
 * article categories above it, and turns taps on a note's parts into new screens or into follow,
 * praise and favorite requests. Refresh and load-more each wait 1.5 s on a worker thread, then on
 * the UI thread change curPage and call getDiscoverList. onViewCreated starts the first load
 * through mHandler after 2 s. getDiscoverList keeps curPage, mDisvocers and mDiscoverAdapter in
 * step: page 1 replaces the list, later pages append to it, and an empty later page moves curPage
 * back one.
 */
package com.hl.hmall.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.hl.hmall.Constants;
import com.hl.hmall.HttpApi;
import com.hl.hmall.R;
import com.hl.hmall.activities.ArticleListActivity;
import com.hl.hmall.activities.CommentActivity;
import com.hl.hmall.activities.NoteDetailActivity;
import com.hl.hmall.activities.TagDetailActivity;
import com.hl.hmall.activities.UserInfoActivity;
import com.hl.hmall.adapter.ArtilceCategoryAdapter;
import com.hl.hmall.adapter.NoteAdapter;
import com.hl.hmall.base.BaseFragment;
import com.hl.hmall.entity.ArticleCategory;
import com.hl.hmall.entity.Note;
import com.hl.hmall.http.HttpManager;
import com.hl.hmall.interfaces.MainClickListener;
import com.prinolix.library.util.ActivityUtil;
import com.prinolix.library.util.ToastUtil;
import com.prinolix.library.widget.ExpandableHeightGridView;
import com.prinolix.library.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发现==文章列表
 * 
 */
public class TabIndexDiscoverFragment extends BaseFragment {
	/**
	 * These three views are set by the generated binder and are non-null only between bind and
	 * unbind.
	 */
	@Bind(R.id.lv_fragment_tab_index_discover)
	LoadMoreListView lvFragmentTabIndexDiscover;
	@Bind(R.id.srl_fragment_tab_index_discover)
	SwipeRefreshLayout srlFragmentTabIndexDiscover;
	@Bind(R.id.gv_category_list)
	ExpandableHeightGridView gv_category_list;
	ArtilceCategoryAdapter artilceCategoryAdapter;

	/**
	 * Created on the first non-empty reply and kept when the view is rebuilt. It shows mDisvocers,
	 * the same list object that later pages fill.
	 */
	private NoteAdapter mDiscoverAdapter;
	/**
	 * A 1-based page number shared by refresh, load-more and the reply handler. The reply handler
	 * reads it when the reply arrives, not when the request was sent.
	 */
	private int curPage = 1;

	@Override
	protected int layoutResId() {
		return R.layout.fragment_tab_index_discover;
	}

	@Override
	protected void initViews() {
		srlFragmentTabIndexDiscover.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// 模拟加载网络数据效果
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(1500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

						// Back on the UI thread, the spinner is hidden before the request is sent,
						// not when its reply arrives. Nothing is run once the screen or its view
						// has gone during the wait.
						if (getActivity() == null)
							return;
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (srlFragmentTabIndexDiscover == null)
									return;
								// 网络数据加载完毕, 设置不显示刷新
								srlFragmentTabIndexDiscover.setRefreshing(false);
								curPage = 1;
								getDiscoverList(curPage);
							}
						});
					}
				}).start();
			}
		});
		// A view made again (the home's tab was left and taken again) shows the notes loaded so far.
		if (mDiscoverAdapter != null)
			lvFragmentTabIndexDiscover.setAdapter(mDiscoverAdapter);
		lvFragmentTabIndexDiscover.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// The footer spinner shows at once. It is hidden on the UI thread just before the
				// next page is requested, not when the reply comes.
				lvFragmentTabIndexDiscover.setLoadingMore(true); // 显示正在加载更多

				// 模拟加载网络数据的效果
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(1500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

						if (getActivity() == null)
							return;
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (lvFragmentTabIndexDiscover == null)
									return;
								// 通知ListView加载完毕
								lvFragmentTabIndexDiscover.setLoadingMore(false);
								// The page number is raised before the request. If the reply
								// brings no notes, onSuccess lowers it again. For example, on page
								// 3 a load-more asks for page 4, and an empty reply sets it back
								// to 3 and shows a toast.
								curPage++;
								getDiscoverList(curPage);
							}
						});
					}
				}).start();
			}
		});
		gv_category_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The grid's adapter supplies the item. A null item opens nothing.
				ArticleCategory category = (ArticleCategory) parent.getItemAtPosition(position);
				if (category != null) {
					ActivityUtil.startActivityWithData(
							new Intent().putExtra("category_id", category.category_id).putExtra("category_name",
									category.category_name),
							getActivity(), ArticleListActivity.class);
				}
			}
		});

		// Categories are fetched once each time the views are set up, as the first page of up to
		// 50.
		getArticleCategories("1");
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The page is reset so that the delayed first load asks for page 1, which clears any notes
		// held before adding the new ones.
		curPage = 1;

		// 模拟加载网络数据效果
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(2000);
					// If the sleep is interrupted, no message is sent and the first load does not
					// happen.
					mHandler.sendEmptyMessage(0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private List<Note> mDisvocers = new ArrayList<Note>();
	/**
	 * Only message 0 is handled. It requests whatever page curPage holds when the message is
	 * handled.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0)
				getDiscoverList(curPage);
		}

	};

	/**
	 * The parameter shadows the field. The request sends the parameter, while onSuccess decides
	 * between clearing and appending by the field's value at reply time.
	 */
	private void getDiscoverList(int curPage) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("curpage", String.valueOf(curPage));
		params.put("pagesize", "10");
		params.put("type", Constants.TYPE_DISCOVER);

		HttpManager.getInstance(getActivity()).postFormData(HttpApi.selected_discovery_list, params,
				new HttpManager.HandleResult() {
					@Override
					public void onSuccess(JSONObject object) {
						try {
							// org.json's getJSONArray throws when "list" is absent. The catch
							// below takes that, so a missing list changes nothing and does not
							// move the page number back.
							JSONArray data_list = object.getJSONArray("list");
							if (data_list != null && data_list.length() != 0) {

								List<Note> discovers = JSON.parseArray(data_list.toString(), Note.class);
								// Clearing only for page 1 makes a refresh replace the list, while
								// later pages append to it.
								if (TabIndexDiscoverFragment.this.curPage == 1)
									mDisvocers.clear();
								mDisvocers.addAll(discovers);
								// The first non-empty reply builds the adapter over mDisvocers and
								// routes taps inside rows to handleEvent. Later replies pass the
								// same list to refreshData.
								if (mDiscoverAdapter == null) {
									// 第一次加载
									mDiscoverAdapter = new NoteAdapter(mDisvocers, getActivity());
									mDiscoverAdapter.setOnMainClickListener(new MainClickListener() {
										@Override
										public void onClick(View v) {
											handleEvent(v);
										}
									});
									lvFragmentTabIndexDiscover.setAdapter(mDiscoverAdapter);
								} else {
									mDiscoverAdapter.refreshData(mDisvocers);
								}
							} else {
								// An empty page 1 leaves the list as it is and shows no toast.
								// Only a later page is counted back.
								if (TabIndexDiscoverFragment.this.curPage > 1) {
									TabIndexDiscoverFragment.this.curPage--;
									ToastUtil.toast(getActivity(), "没有更多数据了");
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/** 设置数据 */
	private void getArticleCategories(String curpage) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("curpage", curpage);
		params.put("pagesize", "50");

		HttpManager.getInstance(getActivity()).postFormData(HttpApi.selected_article_category_list, params,
				new HttpManager.HandleResult() {
					@Override
					public void onSuccess(JSONObject object) {
						System.out.println("object.toString():" + object.toString());
						try {
							JSONArray data_list = object.getJSONArray("list");
							// With no categories, or once the view has gone, the grid gets no adapter.
							if (data_list == null || data_list.length() == 0 || gv_category_list == null)
								return;
							List<ArticleCategory> categories = JSON.parseArray(data_list.toString(),
									ArticleCategory.class);
							artilceCategoryAdapter = new ArtilceCategoryAdapter(categories, getActivity());
							gv_category_list.setExpanded(true);
							gv_category_list.setAdapter(artilceCategoryAdapter);
							System.out.println("gv_article_category_list.setVisibility(View.VISIBLE);");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	private void handleEvent(View v) {
		// The tapped view's tag must hold the row's position as an Integer. The cast unboxes it,
		// and that position selects the Note from the adapter.
		int position = (int) v.getTag();
		final Note article = (Note) mDiscoverAdapter.getItem(position);
		switch (v.getId()) {
		// The tag's own text becomes the TAG extra, and empty text opens nothing.
		case R.id.item_classic_discover_tag: {
			TextView tv_tag = (TextView) v;
			if (tv_tag != null) {
				String tag = tv_tag.getText().toString();
				if (tag != null && tag.length() > 0) {
					ActivityUtil.startActivityWithData(new Intent().putExtra("TAG", tag), getActivity(),
							TagDetailActivity.class);
				}
			}
			break;
		}
		case R.id.rl_user_header:
			ActivityUtil.startActivityWithData(new Intent().putExtra("author_id", article.author_id), getActivity(),
					UserInfoActivity.class);
			break;
		// The note's flag and the button text change at once, before the server answers. The reply
		// only brings a success toast.
		case R.id.btn_item_tab_index_classic_follow: {
			Map<String, String> params_follow = new HashMap<>();
			params_follow.put("article_id", String.valueOf(article.article_id));
			if (article.is_attention == 1) {
				article.is_attention = 0;
				((Button) v).setText(getString(R.string.follow));
				params_follow.put("action_type", "20"); // 20【取消关注】 10【关注】
			} else {
				article.is_attention = 1;
				((Button) v).setText(getString(R.string.followed));
				params_follow.put("action_type", "10"); // 20【取消关注】 10【关注】
			}

			HttpManager.getInstance(getActivity()).postFormData(HttpApi.publish_article_attention, params_follow,
					new HttpManager.HandleResult() {
						@Override
						public void onSuccess(JSONObject object) {
							ToastUtil.toast(getActivity(), getString(R.string.handle_success));
						}
					});
			break;
		}
		// Tapping the image and tapping the note text both open the same detail screen.
		case R.id.ll_item_tab_index_classic_image: {
			viewDetail(article.article_id);
			break;
		}
		case R.id.tv_item_tab_index_classic_note: {
			viewDetail(article.article_id);
			break;
		}
		case R.id.ll_item_tab_index_classic_comments: {
			Intent intent = new Intent();
			intent.putExtra("article_id", article.article_id);
			ActivityUtil.startActivityWithData(intent, getActivity(), CommentActivity.class);
			break;
		}
		// The heart icon is found inside the tapped container. The count has no floor here. For
		// example, a praised note with 5 praises becomes unpraised with 4 and sends action 20.
		case R.id.ll_item_tab_index_classic_praise: {
			Map<String, String> params_praise = new HashMap<>();
			params_praise.put("article_id", String.valueOf(article.article_id));

			if (article.is_praise == 1) {
				article.is_praise = 0;
				--article.praise_count;
				((ImageView) v.findViewById(R.id.iv_item_tab_index_classic_praise))
						.setImageResource(R.mipmap.heart_normal);
				params_praise.put("action_type", "20"); // 20【取消点赞】 10【点赞】
			} else {
				article.is_praise = 1;
				++article.praise_count;
				((ImageView) v.findViewById(R.id.iv_item_tab_index_classic_praise))
						.setImageResource(R.mipmap.heart_lighted);
				params_praise.put("action_type", "10"); // 20【取消点赞】 10【点赞】
			}

			HttpManager.getInstance(getActivity()).postFormData(HttpApi.publish_article_praise, params_praise,
					new HttpManager.HandleResult() {
						@Override
						public void onSuccess(JSONObject object) {
							ToastUtil.toast(getActivity(), getString(R.string.handle_success));
						}
					});
			break;
		}
		case R.id.iv_item_tab_index_classic_favorites: {
			Map<String, String> params_favorite = new HashMap<>();
			params_favorite.put("article_id", String.valueOf(article.article_id));
			params_favorite.put("article_id", String.valueOf(article.article_id));

			// When un-favoriting, the count is lowered only while it is above 0, so it never drops
			// below zero.
			if (article.is_favorite == 1) {
				article.is_favorite = 0;
				if (article.favorite_count > 0)
					--article.favorite_count;
				((ImageView) v).setImageResource(R.mipmap.favor_small_normal);
				params_favorite.put("action_type", "20"); // 20【取消收藏】 10【收藏】
			} else {
				article.is_favorite = 1;
				++article.favorite_count;
				((ImageView) v).setImageResource(R.mipmap.favor_small_lighted);
				params_favorite.put("action_type", "10");// 20【取消收藏】 10【收藏】
			}

			HttpManager.getInstance(getActivity()).postFormData(HttpApi.publish_article_favorite, params_favorite,
					new HttpManager.HandleResult() {
						@Override
						public void onSuccess(JSONObject object) {
							ToastUtil.toast(getActivity(), getString(R.string.handle_success));
						}
					});

			break;
		}
		}
		// Runs after every case, including plain navigation. It redraws the rows so the changed
		// flags and counts on the Note are shown.
		mDiscoverAdapter.notifyDataSetChanged();
	}

	/**
	 * Opens NoteDetailActivity with the article id as its only extra.
	 */
	private void viewDetail(int article_id) {
		Intent intent = new Intent();
		intent.putExtra("article_id", article_id);
		ActivityUtil.startActivityWithData(intent, getActivity(), NoteDetailActivity.class);
	}
}
