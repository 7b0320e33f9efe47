/*
 * Shows a home tab of classic notes: a pull-to-refresh, load-more list of notes fetched page by
 * page from the server, headed by banner images that open other screens when tapped. initViews
 * wires the refresh, load-more, scroll and go-top listeners and requests the banners;
 * onViewCreated then requests page 1 of the notes. Refresh and load-more both wait 1.5 s on a
 * background thread, return to the UI thread and call getClassicList, which appends to the shared
 * mClassics list, or clears it first when curPage is 1. Taps inside a note row come back through
 * the adapter to handleEvent, which switches on the tapped view's id, updates the Note in place
 * and posts the change to the server.
 */
package com.hl.hmall.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.hl.hmall.Constants;
import com.hl.hmall.HttpApi;
import com.hl.hmall.R;
import com.hl.hmall.activities.ArticleListActivity;
import com.hl.hmall.activities.ArticleSpecialActivity;
import com.hl.hmall.activities.BannerSpecialActivity;
import com.hl.hmall.activities.CommentActivity;
import com.hl.hmall.activities.GoodDetailActivity;
import com.hl.hmall.activities.GoodsListActivity;
import com.hl.hmall.activities.NoteDetailActivity;
import com.hl.hmall.activities.TagDetailActivity;
import com.hl.hmall.activities.UserInfoActivity;
import com.hl.hmall.activities.WebActivity;
import com.hl.hmall.adapter.ArtilceCategoryAdapter;
import com.hl.hmall.adapter.NoteAdapter;
import com.hl.hmall.base.BaseFragment;
import com.hl.hmall.entity.ArticleCategory;
import com.hl.hmall.entity.Banner;
import com.hl.hmall.entity.Note;
import com.hl.hmall.http.HttpManager;
import com.hl.hmall.interfaces.MainClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.prinolix.library.util.ActivityUtil;
import com.prinolix.library.util.ScreenUtil;
import com.prinolix.library.util.ToastUtil;
import com.prinolix.library.widget.ExpandableHeightGridView;
import com.prinolix.library.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabIndexClassicFragment extends BaseFragment {

	@Bind(R.id.lv_fragment_tab_index_classic)
	LoadMoreListView lvFragmentTabIndexClassic;

	@Bind(R.id.srl_fragment_tab_index_classic)
	SwipeRefreshLayout srlFragmentTabIndexClassic;

	@Bind(R.id.goTopImageView)
	ImageView goTopImageView;

	/**
	 * Page number of the latest note request: it goes up on each load-more and is stepped back
	 * when a later page comes back empty, and getClassicList clears the list only while it is 1.
	 */
	private int curPage = 1;

	/**
	 * Backing list handed to NoteAdapter; it is a fragment field rather than view state, so it
	 * keeps the loaded notes when the view is made again.
	 */
	private List<Note> mClassics = new ArrayList<Note>();
	/**
	 * Banners of place 1, filled by getBannerList and read by the list header, the pager adapter
	 * and the dot listener.
	 */
	private List<Banner> listBanner;
	/**
	 * Banners of place 3; only the first one's image is shown, in ivWanghong.
	 */
	private List<Banner> listWanghong;
	private NoteAdapter mClassAdapter;
	/**
	 * Image options built in initViews: a placeholder while loading, a fallback image for an empty
	 * or failed URL, disk cache but no memory cache, and RGB_565 at two bytes per pixel instead of
	 * four.
	 */
	DisplayImageOptions options;
	LinearLayout llBanner;
	LinearLayout llWanghong;

	@Override
	protected int layoutResId() {
		return R.layout.fragment_tab_index_classic;
	}

	/**
	 * Estimates how far the list has scrolled, in pixels, from the first visible row, counting
	 * every row above it as that row's height. Example: first visible position 3, row height 200
	 * and row top at -50 give 50 + 3 * 200 = 650. With no children it returns 0.
	 */
	public int getScrollY() {
		int scrollY = 0;
		View firstChild = lvFragmentTabIndexClassic.getChildAt(0);
		if (firstChild != null) {
			int firstVisiblePosition = lvFragmentTabIndexClassic.getFirstVisiblePosition();
			int top = firstChild.getTop();
			scrollY = -top + firstVisiblePosition * firstChild.getHeight();
		}

		return scrollY;
	}

	@Override
	protected void initViews() {

		options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.pic_load)
				.showImageForEmptyUri(R.mipmap.pic_no_normal).showImageOnFail(R.mipmap.pic_no_normal)
				.cacheInMemory(false).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		// A pull shows the spinner at once; after the wait the spinner is stopped and page 1 is
		// requested, and the list contents change only when that request answers.
		srlFragmentTabIndexClassic.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {

				new Thread(new Runnable() {
					@Override
					public void run() {

						try {
							// The wait runs off the UI thread so the screen stays responsive; an
							// interrupt is printed and only ends the wait early.
							Thread.sleep(1500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

						if (getActivity() == null) return; // the screen went while waiting
						// View fields may be touched only on the UI thread, hence the hop back
						// before changing the spinner or the list.
						getActivity().runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (srlFragmentTabIndexClassic == null) return; // the view went (another tab) while waiting
								srlFragmentTabIndexClassic.setRefreshing(false);
								// Setting curPage back to 1 before the call is what makes
								// getClassicList clear mClassics instead of appending.
								curPage = 1;
								getClassicList(curPage);
							}
						});
					}
				}).start();
			}
		});
		// Jumps to the first row and hides the button at once, without waiting for a scroll state
		// change.
		goTopImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lvFragmentTabIndexClassic.setSelection(0);
				goTopImageView.setVisibility(View.INVISIBLE);
			}
		});

		lvFragmentTabIndexClassic.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Checked only when the scroll state changes (starts, flings or stops), not on
				// every scroll frame; past 800 px from the top the go-top button shows.
				int y = getScrollY();
				if (y > 800) {
					goTopImageView.setVisibility(View.VISIBLE);
				}else{
					goTopImageView.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});

		// A view made again (the home's tab was left and taken again) shows the notes loaded so far.
		if (mClassAdapter != null) lvFragmentTabIndexClassic.setAdapter(mClassAdapter);
		// Marks the list as loading during the 1.5 s wait, then clears the flag and asks for the
		// next page.
		lvFragmentTabIndexClassic.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {

				lvFragmentTabIndexClassic.setLoadingMore(true);

				new Thread(new Runnable() {
					@Override
					public void run() {

						try {
							Thread.sleep(1500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

						if (getActivity() == null) return; // the screen went while waiting
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (lvFragmentTabIndexClassic == null) return; // the view went (another tab) while waiting
								lvFragmentTabIndexClassic.setLoadingMore(false);
								// Incremented before the request; if that page comes back empty,
								// getClassicList steps it back, so the next load-more asks for the
								// same page again.
								curPage++;
								getClassicList(curPage);
							}
						});
					}
				}).start();
			}
		});
		// The banner request runs alongside the note request started in onViewCreated; neither
		// waits for the other.
		getBannerList();

	}

	ViewPager adViewPager;
	ImageView ivWanghong;
	LinearLayout ll_dot;
	/**
	 * Pager pages made by addDynamicView, one per banner and in listBanner order, so page i shows
	 * banner i.
	 */
	private List<ImageView> imageViews;
	ArtilceCategoryAdapter artilceCategoryAdapter;
	ExpandableHeightGridView gv_article_category_list;
	LinearLayout llArticleCategory;

	/**
	 * Dot views inflated in initAdData, one per banner, indexed like listBanner.
	 */
	private List<View>  dots;

	private List<View> dotList;

	/**
	 * Builds the banner carousel. With at least one banner it inflates one dot per banner into
	 * ll_dot, then sets the pager adapter and the page listener, and addDynamicView makes the
	 * image for each position. The dots must exist before addDynamicView runs, because it indexes
	 * dots by banner position.
	 */
	private void initAdData() {
		// 广告数据
		if (listBanner != null && listBanner.size() > 0) {
			imageViews = new ArrayList<ImageView>();

			// 点
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			dots = new ArrayList<View>();
			dotList = new ArrayList<View>();
			for (int i = 0; i < listBanner.size(); i++) {

				View dot = inflater.inflate(R.layout.item_dot, ll_dot, false);
				ll_dot.addView(dot);
				dots.add(dot);
			}
		}
		adViewPager.setAdapter(new BannerAdapter());// 设置填充ViewPager页面的适配器
		// 设置一个监听器，当ViewPager中的页面改变时调用
		adViewPager.setOnPageChangeListener(new BannerPageChangeListener());

		addDynamicView();
	}

	private ScheduledExecutorService scheduledExecutorService;

	private void startAd() {
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
	}

	/**
	 * Makes one centre-cropped ImageView per banner and loads its image only when the URL is
	 * non-empty, leaving that view blank otherwise. It also shows the dot with the same index and
	 * adds it to dotList. imageViews and dots must already exist, and dots must hold one entry per
	 * banner.
	 */
	private void addDynamicView() {
		for (int i = 0; i < listBanner.size(); i++) {
			final ImageView imageView = new ImageView(getActivity());

			if (!TextUtils.isEmpty(listBanner.get(i).banner_img_url)) {
				ImageLoader.getInstance().displayImage(listBanner.get(i).banner_img_url, imageView, options);
			}

			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageViews.add(imageView);
			dots.get(i).setVisibility(View.VISIBLE);
			dotList.add(dots.get(i));
		}
	}

	/**
	 * Moves currentItem one page on and wraps at the end: with 3 images, index 2 becomes 0. The
	 * message sent to handler then sets the pager to that index. Locking on adViewPager keeps the
	 * read, add and write step from overlapping with another run.
	 */
	private class ScrollTask implements Runnable {

		public void run() {
			synchronized (adViewPager) {
				currentItem = (currentItem + 1) % imageViews.size();
				handler.obtainMessage().sendToTarget();
			}
		}
	}

	// 当Handler被创建会关联到创建它的当前线程的消息队列，该类用于往消息队列发送消息
	// 消息队列中的消息由当前线程内部进行处理
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			adViewPager.setCurrentItem(currentItem);// 切换当前显示的图片
		}
	};
	private int currentItem = 0; // 当前图片的索引号

	/**
	 * Serves the ImageViews prebuilt in imageViews as pages. instantiateItem adds the view for the
	 * position to the container and returns that same view as the page key, which is why
	 * isViewFromObject compares by identity.
	 */
	private class BannerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return listBanner.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {

		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			ImageView iv = imageViews.get(position);
			container.addView(iv);
			final Banner banner = listBanner.get(position);

			// The listener captures this position's banner, so a tap goes through clickBanner just
			// like a tap on a header banner.
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					clickBanner(banner);
				}
			});
			return iv;
		}

		/**
		 * Only takes the page off the pager; the ImageView stays in imageViews, so the same view
		 * is added again when the page comes back.
		 */
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView((View) arg2);
		}

		@Override
		public void finishUpdate(View arg0) {

		}
	}

	/**
	 * Moves the focused dot from the previous page to the selected one. oldPosition starts at 0,
	 * which matches the pager's first page.
	 */
	private class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

		private int oldPosition = 0;

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {

			// Keeping currentItem in step with manual swipes makes the next automatic step
			// continue from the page the user chose.
			currentItem = position;
			Banner banner = listBanner.get(position);
			dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
			dots.get(position).setBackgroundResource(R.drawable.dot_focused);
			oldPosition = position;
		}

	}

	/**
	 * Requests page 1 each time a view is created. With the adapter reattached in initViews, a
	 * view that is made again first shows the old notes and then the fresh first page.
	 */
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		curPage = 1;
		getClassicList(curPage);
	}

	/**
	 * Fetches up to 100 banners for place 1 and stacks them in a vertical LinearLayout that is
	 * added as a list header. A response without a list array throws JSONException, which is only
	 * printed.
	 */
	private void getBannerList() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("curpage", "1");
		params.put("pagesize", "100");
		params.put("banner_place", "1");
		HttpManager.getInstance(getActivity()).postFormData(HttpApi.selected_banner_list, params, new HttpManager.HandleResult() {
			@Override
			public void onSuccess(JSONObject object) {

				System.out.println("object.toString():" + object.toString());
				try {
					JSONArray jArray = object.getJSONArray("list");
					if (jArray != null && jArray.length() != 0) {
						// fastjson parses the array's text into Banner objects, replacing any
						// earlier list; the click listeners below capture these same objects.
						listBanner = JSON.parseArray(jArray.toString(), Banner.class);
						// No header is added once the view has gone.
						if (listBanner != null && listBanner.size() > 0 && lvFragmentTabIndexClassic != null) {

							LinearLayout ll_banner_list = new LinearLayout(getActivity());
							ll_banner_list.setOrientation(LinearLayout.VERTICAL);
							lvFragmentTabIndexClassic.addHeaderView(ll_banner_list);

							LayoutInflater inflater = LayoutInflater.from(getActivity());

							for (int i = 0; i < listBanner.size(); i++) {
								final Banner banner = listBanner.get(i);
								if (banner != null) {
									int b_width = ScreenUtil.getWidth(getActivity());
									// Each image is screen-width wide, with height at 456:1076 of
									// it, or 560:1076 for type 9. On a 1080 px screen: 1080 * 456
									// / 1076 = 457 px, or 562 px for type 9, because integer
									// division drops the fraction.
									int b_height = b_width * 456 / 1076;
									if (banner.banner_type == 9) {
										b_height = b_width * 560 / 1076;
									}
									LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(b_width, b_height);
									LinearLayout item_banner_goods = (LinearLayout) inflater.inflate(R.layout.item_banner_goods, ll_banner_list, false);
									ImageView iv_banner_pic = (ImageView) item_banner_goods.findViewById(R.id.iv_banner_pic);
									iv_banner_pic.setLayoutParams(params);

									if (listBanner.get(i).banner_img_url != null && listBanner.get(i).banner_img_url.length() > 0) {
										ImageLoader.getInstance().displayImage(listBanner.get(i).banner_img_url, iv_banner_pic, options);
									}

									iv_banner_pic.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											clickBanner(banner);
										}
									});


									View viewDivider = item_banner_goods.findViewById(R.id.view_divider);
									// The divider in each banner item is painted white, so
									// consecutive banners are separated by a white strip.
									viewDivider.setBackgroundColor(Color.WHITE);

									ll_banner_list.addView(item_banner_goods);

								}
							}
						}

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Fetches up to 20 banners for place 3 and shows only the first one's image in ivWanghong,
	 * then makes llWanghong visible; an empty list leaves that section as it was.
	 */
	private void getWangList() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("curpage", "1");
		params.put("pagesize", "20");
		params.put("banner_place", "3");
		HttpManager.getInstance(getActivity()).postFormData(HttpApi.selected_banner_list, params, new HttpManager.HandleResult() {
			@Override
			public void onSuccess(JSONObject object) {

				System.out.println("object.toString():" + object.toString());
				try {
					JSONArray jArray = object.getJSONArray("list");
					if (jArray != null && jArray.length() != 0) {
						listWanghong = JSON.parseArray(jArray.toString(), Banner.class);
						if (listWanghong != null && listWanghong.size() > 0) {

							Banner whBanner = listWanghong.get(0);

							if (whBanner.banner_img_url != null && whBanner.banner_img_url.length() > 0) {

								ImageLoader.getInstance().displayImage(whBanner.banner_img_url, ivWanghong, options);

							}

							llWanghong.setVisibility(View.VISIBLE);
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Requests one page of five article categories, sending page exactly as given. A non-empty
	 * result builds a fresh adapter each time, so a later page replaces the grid's items instead
	 * of adding to them, and the section is then made visible.
	 */
	private void getArticleCategories(String page) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("curpage", page);
		params.put("pagesize", "5");
		HttpManager.getInstance(getActivity()).postFormData(HttpApi.selected_article_category_list, params, new HttpManager.HandleResult() {
			@Override
			public void onSuccess(JSONObject object) {
				System.out.println("object.toString():" + object.toString());
				try {
					JSONArray jArray = object.getJSONArray("list");
					if (jArray != null && jArray.length() != 0) {
						List<ArticleCategory> articleCategories = JSON.parseArray(jArray.toString(), ArticleCategory.class);
						artilceCategoryAdapter = new ArtilceCategoryAdapter(articleCategories, getActivity());
						gv_article_category_list.setExpanded(true);
						gv_article_category_list.setAdapter(artilceCategoryAdapter);
						llArticleCategory.setVisibility(View.VISIBLE);
						System.out.println("gv_article_category_list.setVisibility(View.VISIBLE);");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Requests one page of 20 classic notes. A non-empty page clears mClassics first when curPage
	 * is 1, then appends; the adapter is created on first use, with row taps wired to handleEvent,
	 * and only refreshed after that. An empty page after the first steps curPage back and shows a
	 * toast, while an empty first page leaves the list unchanged. Any exception in the callback,
	 * including a missing list array, is printed and dropped.
	 */
	private void getClassicList(int page) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("curpage", String.valueOf(page));
		params.put("pagesize", "20");
		params.put("type", Constants.TYPE_CLASSIC);
		HttpManager.getInstance(getActivity()).postFormData(HttpApi.selected_discovery_list, params, new HttpManager.HandleResult() {
			@Override
			public void onSuccess(JSONObject object) {
				try {
					JSONArray jArray = object.getJSONArray("list");
					if (jArray != null && jArray.length() != 0) {
						List<Note> notes = JSON.parseArray(jArray.toString(), Note.class);

						// The clear decision reads the curPage field, not page; every caller
						// passes curPage, so the two agree.
						if (curPage == 1) {
							mClassics.clear();
						}
						mClassics.addAll(notes);

						if (mClassAdapter == null) {
							mClassAdapter = new NoteAdapter(mClassics, getActivity());
							mClassAdapter.setOnMainClickListener(new MainClickListener() {
								@Override
								public void onClick(View v) {
									handleEvent(v);
								}
							});
							lvFragmentTabIndexClassic.setAdapter(mClassAdapter);
						} else {
							mClassAdapter.refreshData(mClassics);
						}
					} else {
						if (curPage > 1) {
							curPage = curPage - 1;
							ToastUtil.toast(getActivity(), "没有更多数据了");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Follow, praise and favorite flip the Note's flag and the shown icon or label before the
	 * request is sent: action_type 10 turns a flag on and 20 turns it off. A success toast is the
	 * only use made of the reply. The notifyDataSetChanged call at the end redraws the rows from
	 * the changed Note.
	 */
	private void handleEvent(View v) {
		// The tapped view's tag must hold the row index as an Integer; any other tag fails the
		// cast, and a null tag fails the unboxing.
		int index = (int) v.getTag();
		Note mClassic = (Note) mClassAdapter.getItem(index);
		switch (v.getId()) {
			case R.id.item_classic_discover_tag:
				TextView tvTag = (TextView) v;
				if (tvTag != null) {
					String tag = tvTag.getText().toString();
					if (tag != null && tag.length() > 0) {
						ActivityUtil.startActivityWithData(new Intent().putExtra("TAG", tag), getActivity(), TagDetailActivity.class);
					}
				}
				break;
			case R.id.rl_user_header:
				//跳转到用户详情
				ActivityUtil.startActivityWithData(new Intent().putExtra("author_id", mClassic.author_id), getActivity(), UserInfoActivity.class);
				break;
			case R.id.btn_item_tab_index_classic_follow:
				Map<String, String> params_follow = new HashMap<String, String>();
				params_follow.put("article_id", String.valueOf(mClassic.article_id));
				// Example: is_attention 1 means followed, so a tap sets it to 0, shows the follow
				// label and sends 20.
				if (mClassic.is_attention == 1) {
					mClassic.is_attention = 0;
					((Button) v).setText(getString(R.string.follow));
					params_follow.put("action_type", "20");
				} else {
					mClassic.is_attention = 1;
					((Button) v).setText(getString(R.string.followed));
					params_follow.put("action_type", "10");
				}

				HttpManager.getInstance(getActivity()).postFormData(HttpApi.publish_article_attention, params_follow, new HttpManager.HandleResult() {
					@Override
					public void onSuccess(JSONObject object) {
						ToastUtil.toast(getActivity(), getString(R.string.handle_success));
					}
				});
				break;
			case R.id.ll_item_tab_index_classic_image:
				viewDetail(mClassic.article_id);
				break;
			case R.id.tv_item_tab_index_classic_note:
				viewDetail(mClassic.article_id);
				break;
			case R.id.ll_item_tab_index_classic_comments:
				Intent intent = new Intent();
				intent.putExtra("article_id", mClassic.article_id);
				ActivityUtil.startActivityWithData(intent, getActivity(), CommentActivity.class);
				break;
			case R.id.ll_item_tab_index_classic_praise:
				Map<String, String> params_praise = new HashMap<String, String>();
				params_praise.put("article_id", String.valueOf(mClassic.article_id));
				if (mClassic.is_praise == 1) {
					mClassic.is_praise = 0;
					// The count changes together with the flag, so the row shows the new number
					// once the adapter redraws.
					mClassic.praise_count--;
					// The heart icon is a child of the tapped layout, so it is found by id inside
					// v.
					ImageView ivPraise = (ImageView) v.findViewById(R.id.iv_item_tab_index_classic_praise);
					ivPraise.setImageResource(R.mipmap.heart_normal);
					params_praise.put("action_type", "20");
				} else {
					mClassic.is_praise = 1;
					mClassic.praise_count++;
					ImageView ivPraise = (ImageView) v.findViewById(R.id.iv_item_tab_index_classic_praise);
					ivPraise.setImageResource(R.mipmap.heart_lighted);
					params_praise.put("action_type", "10");
				}
				HttpManager.getInstance(getActivity()).postFormData(HttpApi.publish_article_praise, params_praise, new HttpManager.HandleResult() {
					@Override
					public void onSuccess(JSONObject object) {
						ToastUtil.toast(getActivity(), getString(R.string.handle_success));
					}
				});
				break;
			case R.id.iv_item_tab_index_classic_favorites:
				System.out.println("iv_item_tab_index_classic_favorites...");
				Map<String, String> params_favorite = new HashMap<String, String>();
				params_favorite.put("article_id", String.valueOf(mClassic.article_id));
				if (mClassic.is_favorite == 1) {
					mClassic.is_favorite = 0;
					// favorite_count is never taken below zero.
					if (mClassic.favorite_count > 0) {
						mClassic.favorite_count--;
					}
					((ImageView) v).setImageResource(R.mipmap.favor_small_normal);
					params_favorite.put("action_type", "20");
				} else {
					mClassic.is_favorite = 1;
					mClassic.favorite_count++;
					((ImageView) v).setImageResource(R.mipmap.favor_small_lighted);
					params_favorite.put("action_type", "10");
				}
				HttpManager.getInstance(getActivity()).postFormData(HttpApi.publish_article_favorite, params_favorite, new HttpManager.HandleResult() {
					@Override
					public void onSuccess(JSONObject object) {
						ToastUtil.toast(getActivity(), getString(R.string.handle_success));
					}
				});
				break;
			default:
				break;
		}
		mClassAdapter.notifyDataSetChanged();
	}

	private void viewDetail(int article_id) {
		Intent intent = new Intent();
		intent.putExtra("article_id", article_id);
		ActivityUtil.startActivityWithData(intent, getActivity(), NoteDetailActivity.class);
	}

	/**
	 * Opens the screen that matches banner_type: 1 a web page when web_url is non-empty, 2 the
	 * goods list flagged is_promote, 3 a note, 4 a goods item, 5 a goods category, 7 an article
	 * category, 8 an article special and 9 a banner special. Types 3, 4, 5, 7, 8 and 9 need obj_id
	 * > 0, and 7 to 9 also pass web_title as the heading. A banner has one type, so at most one
	 * branch fires; other types, or a failed check, open nothing.
	 */
	public void clickBanner(final Banner banner) {
		if (banner.banner_type == 1 && !TextUtils.isEmpty(banner.web_url)) {
			Intent intent = new Intent();
			intent.putExtra("title", banner.web_title);
			intent.putExtra("web_url", banner.web_url);
			ActivityUtil.startActivityWithData(intent, getActivity(), WebActivity.class);
		}
		if (banner.banner_type == 2) {
			ActivityUtil.startActivityWithData(new Intent().putExtra("is_promote", 1), getActivity(), GoodsListActivity.class);
		}
		if (banner.banner_type == 3 && banner.obj_id > 0) {

			Intent intent = new Intent();
			intent.putExtra("article_id", banner.obj_id);
			ActivityUtil.startActivityWithData(intent, getActivity(), NoteDetailActivity.class);
		}
		if (banner.banner_type == 4 && banner.obj_id > 0) {
			ActivityUtil.startActivityWithData(new Intent().putExtra("goods_id", banner.obj_id), getActivity(), GoodDetailActivity.class);
		}
		if (banner.banner_type == 5 && banner.obj_id > 0) {
			ActivityUtil.startActivityWithData(new Intent().putExtra("category_id", banner.obj_id), getActivity(), GoodsListActivity.class);
		}
		if (banner.banner_type == 6) {

		}
		if (banner.banner_type == 7 && banner.obj_id > 0) {
			ActivityUtil.startActivityWithData(new Intent().putExtra("category_id", banner.obj_id).putExtra("category_name", banner.web_title), getActivity(), ArticleListActivity.class);
		}
		if (banner.banner_type == 8 && banner.obj_id > 0) {
			ActivityUtil.startActivityWithData(new Intent().putExtra("special_id", banner.obj_id).putExtra("header_title", banner.web_title), getActivity(), ArticleSpecialActivity.class);
		}
		if (banner.banner_type == 9 && banner.obj_id > 0) {
			ActivityUtil.startActivityWithData(new Intent().putExtra("parent_id", banner.obj_id).putExtra("header_title", banner.web_title), getActivity(), BannerSpecialActivity.class);
		}

	}
}
