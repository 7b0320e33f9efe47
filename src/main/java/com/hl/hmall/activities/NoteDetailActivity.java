/*
 * Shows one note, identified by the article_id intent extra, and drives a chain of network
 * requests that fill the screen step by step. The detail reply fills the author, text, images with
 * tag overlays, tags and share data, and then starts two branches: related goods, and a praise
 * list whose reply loads comments. On the first comment load, comments then trigger the
 * similar-notes grid, which in turn triggers the goods grid. The shared note object and comments
 * list are read later by follow, comment deletion and the comment-added result, so those actions
 * depend on the detail and comment replies having arrived.
 */
package com.hl.hmall.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hl.hmall.HttpApi;
import com.hl.hmall.R;
import com.hl.hmall.adapter.CommentAdapter;
import com.hl.hmall.adapter.GoodsAdapter;
import com.hl.hmall.adapter.NoteVerticalAdapter;
import com.hl.hmall.base.BaseNoHeaderActivity;
import com.hl.hmall.entity.Comment;
import com.hl.hmall.entity.Good;
import com.hl.hmall.entity.ImgInfo;
import com.hl.hmall.entity.ImgTag;
import com.hl.hmall.entity.Note;
import com.hl.hmall.entity.PublishContent;
import com.hl.hmall.entity.User;
import com.hl.hmall.http.HttpManager;
import com.hl.hmall.interfaces.MainClickListener;
import com.hl.hmall.util.Util;
import com.hl.hmall.view.SharePopupWindow;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.prinolix.library.util.ActivityUtil;
import com.prinolix.library.util.DensityUtils;
import com.prinolix.library.util.ListViewUtil;
import com.prinolix.library.util.ScreenUtil;
import com.prinolix.library.util.ToastUtil;
import com.prinolix.library.widget.ExpandableHeightGridView;
import com.xinlan.imageeditlibrary.editimage.tag.TagItem;
import com.xinlan.imageeditlibrary.editimage.tag.TagView;
import com.xinlan.imageeditlibrary.editimage.tag.TagViewLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity listens to its own two radio buttons to switch which grid is shown below the note.
 */
public class NoteDetailActivity extends BaseNoHeaderActivity implements CompoundButton.OnCheckedChangeListener{
	/**
	 * Sent with the add-comment request and checked again in onActivityResult so that only that
	 * screen's result refreshes comments.
	 */
	private static final int REQUEST_CODE = 0;
	@Bind(R.id.sv_note_detail)
	ScrollView rootScrollView;
	@Bind(R.id.tv_note_detail_tag_name1)
	TextView tvNoteDetailTagName1;
	@Bind(R.id.ll_note_detail_pics_layout)
	LinearLayout llNoteDetailPicsLayout;
	@Bind(R.id.iv_note_detail_tag_image)
	SimpleDraweeView ivNoteDetailTagImage;
	@Bind(R.id.tv_note_detail_tag_name2)
	TextView tvNoteDetailTagName2;
	@Bind(R.id.iv_note_detail_tag_follow)
	Button ivNoteDetailTagFollow;
	@Bind(R.id.tv_note_detail_note)
	TextView tvNoteDetailNote;
	@Bind(R.id.ll_note_detail_tag_layout)
	LinearLayout llNoteDetailTagLayout;
	@Bind(R.id.tv_note_detail_post_time)
	TextView tvNoteDetailPostTime;
	@Bind(R.id.tv_note_detail_praise_count)
	TextView tvNoteDetailPraiseCount;
	@Bind(R.id.tv_note_detail_comment_count)
	TextView tvNoteDetailCommentCount;
	@Bind(R.id.ll_note_detail_no_comments)
	LinearLayout llNoteDetailNoComments;
	@Bind(R.id.ll_note_detail_praise_layout)
	LinearLayout llNoteDetailPraiseLayout;
	@Bind(R.id.lv_note_detail_comments)
	ListView lvNoteDetailComments;
	@Bind(R.id.rg_note_detail_layout)
	RadioGroup rgNoteDetailLayout;
	@Bind(R.id.rb_note_detail_notes)
	RadioButton rbNoteDetailNotes;
	@Bind(R.id.rb_note_detail_goods)
	RadioButton rbNoteDetailGoods;
	@Bind(R.id.ll_note_detail_related_board)
	LinearLayout ll_note_detail_related_board;
	@Bind(R.id.ll_note_detail_related_goods)
	LinearLayout ll_note_detail_related_goods;
	@Bind(R.id.hsv_goods_list)
	HorizontalScrollView hsv_goods_list;
	@Bind(R.id.gv_note_detail_goods_list)
	ExpandableHeightGridView gvNoteDetailGoodsList;
	@Bind(R.id.gv_note_detail_notes_list)
	ExpandableHeightGridView gvNoteDetailNotesList;
	/**
	 * Stays null until the detail reply parses; follow, comment deletion and the comment count all
	 * read or change it afterwards.
	 */
	private Note note;
	/**
	 * Page number for praise and comment requests; nothing in this class changes it to anything
	 * other than 1.
	 */
	private int curPage = 1;
	/**
	 * Set from the intent with -1 as the fallback; every loader except getNoteDetail skips its
	 * request when it is -1.
	 */
	private int article_id;
	/**
	 * True until a comment is added, so only the first comment load continues the chain into the
	 * note and goods grids.
	 */
	private boolean isFirstLoadComment = true;
	private CommentAdapter mAdapter;
	/**
	 * Replaced by each parsed comment page and edited in place when a comment is deleted, so it
	 * stays the same list the adapter is showing.
	 */
	List<Comment> comments;
	SharePopupWindow sharePopupWindow;
	/**
	 * Built in initViews and shared by every image load on this screen, including inline note
	 * images and related goods.
	 */
	DisplayImageOptions options;

	@OnClick(R.id.header_btn_left)
	public void back() {
		onBackPressed();
	}
	
	@OnClick(R.id.tv_note_detail_share)
	public void showShare() {
		// The anchor view is looked up at tap time, and the popup only carries share data once the
		// detail reply has filled it in.
		sharePopupWindow.showAtLocation((View) findViewById(R.id.ll_article_details), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	@OnClick(R.id.btn_note_detail_add_comment)
	public void addComments() {
		// The note id travels with the request so the comment screen knows which note to post to;
		// the result returns through onActivityResult.
		Intent intent = new Intent(this, AddCommentActivity.class);
		intent.putExtra("article_id", article_id);
		startActivityForResult(intent, REQUEST_CODE);
	}
	
	@OnClick(R.id.tv_note_detail_load_more_comment)
	public void loadMoreCommnets() {
		// No request is made here; the button only shows a fixed toast.
		ToastUtil.toast(this, "没有更多评论了");
	}
	
	@OnClick(R.id.iv_note_detail_tag_follow)
	public void follow() {
		// The state is toggled locally before the request: when is_attention is 1 it becomes 0
		// with action_type 20, otherwise it becomes 1 with action_type 10.
		Map<String, String> params = new HashMap<String, String>();
		params.put("article_id", String.valueOf(article_id));
		if (note.is_attention == 1) {
			note.is_attention = 0;
			ivNoteDetailTagFollow.setText("关注笔记");
			params.put("action_type", "20");
		} else {
			note.is_attention = 1;
			ivNoteDetailTagFollow.setText("已关注笔记");
			params.put("action_type", "10");
		}
		// Only onSuccess is handled, so the flag and label changed above are not restored in this
		// code if the request does not succeed.
		HttpManager.getInstance(this).postFormData(HttpApi.publish_article_attention, params, new HttpManager.HandleResult() {
			
			@Override
			public void onSuccess(JSONObject object) {
				ToastUtil.toast(NoteDetailActivity.this, getString(R.string.handle_success));
			}
		});
	}

	@Override
	protected void initViews() {
		// Images are cached on disk only, and RGB_565 stores two bytes per pixel instead of four,
		// keeping large note pictures lighter in memory.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.mipmap.pic_load)
		.showImageForEmptyUri(R.mipmap.pic_no_normal)
		.showImageOnFail(R.mipmap.pic_no_normal)
		.cacheInMemory(false)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY)		
		.bitmapConfig(Bitmap.Config.RGB_565)				
		.build();
		
		// The notes grid starts visible and the goods grid hidden, matching what onCheckedChanged
		// does when the notes button is checked.
		rbNoteDetailNotes.setOnCheckedChangeListener(this);
		rbNoteDetailGoods.setOnCheckedChangeListener(this);
		gvNoteDetailNotesList.setVisibility(View.VISIBLE);
		gvNoteDetailGoodsList.setVisibility(View.GONE);
		
		// Tapping a similar note opens another instance of this same activity for that note's id.
		gvNoteDetailNotesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Note note = (Note) parent.getItemAtPosition(position);
				if (note != null) {
					ActivityUtil.startActivityWithData(
							new Intent().putExtra("article_id", note.article_id), NoteDetailActivity.this, NoteDetailActivity.class);
				}
			}
		});
		gvNoteDetailGoodsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Good good = (Good) parent.getItemAtPosition(position);
				if (good != null) {
					ActivityUtil.startActivityWithData(
							new Intent().putExtra("goods_id", good.goods_id), NoteDetailActivity.this, GoodDetailActivity.class);
				}
			}
		});
		
		// The popup is created without share data so showShare works at once; the detail reply
		// supplies the title, text, link and icon later.
		sharePopupWindow = new SharePopupWindow(this, null);
		
		article_id = getIntent().getIntExtra("article_id", -1);
		// Starts the whole loading chain; every other request is issued from the callbacks that
		// follow.
		getNoteDetail();
	}

	private void getNoteDetail() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("article_id", String.valueOf(article_id));
		HttpManager.getInstance(this).postFormData(HttpApi.article_details, params, new HttpManager.HandleResult() {

			@Override
			public void onSuccess(JSONObject object) {
				// fastjson maps the whole reply object onto Note, and a null result leaves the
				// screen hidden and the chain unstarted.
				note = JSON.parseObject(object.toString(), Note.class);
				if (note != null) {
					tvNoteDetailTagName2.setText(note.author_name);
					if (note.content != null) {
						tvNoteDetailNote.setText(Html.fromHtml(note.content));
					}
					tvNoteDetailPostTime.setText("发表于 " + Util.timeMillisToDate(note.add_time));
					ivNoteDetailTagImage.setImageURI(Uri.parse(note.author_header_url));
					tvNoteDetailPraiseCount.setText(String.valueOf(note.praise_count));
					tvNoteDetailCommentCount.setText(String.valueOf(note.comment_count));
					if (note.is_attention == 1) {
						ivNoteDetailTagFollow.setText("已关注笔记");
					} else {
						ivNoteDetailTagFollow.setText("关注笔记");
					}
					
					if (note.arr_img_info != null) {
						System.out.println("note.arr_img_info.size():" + note.arr_img_info.size());
					}
					
					// 显示图片
					if (note.arr_publish_content != null && note.arr_publish_content.size() > 0 ) {
						// Structured content takes priority: each entry may add a WebView of HTML
						// text followed by its own images, in list order; the flat pic_urls path
						// below is used only when this list is null or empty.
						LayoutInflater inflater = LayoutInflater.from(NoteDetailActivity.this);
						LinearLayout ll_item_content;
						RelativeLayout ll_img;
						for (int i = 0; i < note.arr_publish_content.size(); i++) {
							PublishContent publishContent = note.arr_publish_content.get(i);
							// 内容
							if (publishContent.content != null && publishContent.content.length() > 0) {
								// Passing the parent with attach set to false gives the item the
								// parent's layout params type without adding it, so addView below
								// adds it exactly once.
								ll_item_content = (LinearLayout) inflater.inflate(R.layout.item_note_detail_content, llNoteDetailPicsLayout, false);
								WebView wv_content = (WebView)ll_item_content.findViewById(R.id.wv_content);
								wv_content.loadData(publishContent.content, "text/html; charset=UTF-8", null);
								llNoteDetailPicsLayout.addView(ll_item_content);
							}
							// 图片
							if (publishContent.arr_img_info != null) {
								for (int j = 0; j < publishContent.arr_img_info.size(); j++) {
									ImgInfo imgInfo = publishContent.arr_img_info.get(j);
									if (imgInfo != null && imgInfo.pic_url != null && imgInfo.pic_url.length() > 0) {
										ll_img = (RelativeLayout) inflater.inflate(R.layout.item_note_detail_pic, llNoteDetailPicsLayout, false);
										System.out.println("imgInfo.img_w:" + imgInfo.img_w + " imgInfo.img_h:"+imgInfo.img_h);
										// Each image fills the screen width and keeps its aspect
										// ratio: for a 1080 px screen and an 800 x 600 image the
										// height is 600 * 1080 / 800 = 810; with a missing or zero
										// size it falls back to a square.
										int s_width = ScreenUtil.getWidth(NoteDetailActivity.this);
	    								int s_height = s_width;
	    								if (imgInfo.img_w > 0 && imgInfo.img_h > 0) {
	    	    							// Multiplying before dividing keeps integer precision,
	    	    							// since img_h / img_w alone would truncate to 0 for
	    	    							// most landscape images.
	    	    							s_height = imgInfo.img_h * s_width / imgInfo.img_w;
	    								}
	    								RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(s_width, s_height);
	    								ll_img.setLayoutParams(params);
										ImageView image = (ImageView) ll_img.findViewById(R.id.iv_pic);
										ImageLoader.getInstance().displayImage(imgInfo.pic_url, image, options);
										TagViewLayout tvl_tag = (TagViewLayout) ll_img.findViewById(R.id.tvl_tag);
										List<ImgTag> listImgTag = imgInfo.arr_img_tag;
										List<TagItem> listTagItem = new ArrayList<TagItem>();
										// Server tags are converted to TagItem with their position
										// in the list as index, and the loop condition also covers
										// a null tag list by producing an empty list.
										for (int k = 0; listImgTag != null && k < listImgTag.size(); k++) {
											TagItem tagItem = new TagItem();
											tagItem.index = k;
											tagItem.content = listImgTag.get(k).text;
											tagItem.x = listImgTag.get(k).point_x;
											tagItem.y = listImgTag.get(k).point_y;
											// A p_n of 1 puts the text on the left of the tag
											// point; any other value, including 0, puts it on the
											// right.
											if (listImgTag.get(k).p_n == 1) {
												tagItem.tagStatus = TagView.TagStatus.LEFT_TEXT;
											} else {
												tagItem.tagStatus = TagView.TagStatus.RIGHT_TEXT;
											}
											listTagItem.add(tagItem);
										}
										tvl_tag.setTagViews(listTagItem);
										// Preview mode shows the tags without letting the reader
										// edit them.
										tvl_tag.setTagMode(TagView.TagMode.MODE_PREVIEW);
										llNoteDetailPicsLayout.addView(ll_img);
									}
								}
							}
						}
					} else {
						if (note.pic_urls != null && note.pic_urls.length != 0) {
							LayoutInflater inflater = LayoutInflater.from(NoteDetailActivity.this);
							RelativeLayout ll_img = null;
							// In this fallback every picture is a screen-wide square, and all the
							// items share one params object because they all use the same size.
							RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtil.getWidth(NoteDetailActivity.this), ScreenUtil.getWidth(NoteDetailActivity.this));
							params.setMargins(0, 0, 0, 0);
							int length = note.pic_urls.length;
							for (int i = 0; i < length; i++) {
								ll_img = (RelativeLayout) inflater.inflate(R.layout.item_note_detail_pic, llNoteDetailPicsLayout, false);
								ll_img.setLayoutParams(params);
								ImageView image = (ImageView) ll_img.findViewById(R.id.iv_pic);
								ImageLoader.getInstance().displayImage(note.pic_urls[i], image, options);
								TagViewLayout tvl_tag = (TagViewLayout) ll_img.findViewById(R.id.tvl_tag);
								ImgInfo imgInfo = null;
								// Tags are matched to pictures by position, so picture i takes its
								// tags from arr_img_info entry i, and pictures beyond that list
								// get no tags.
								if (note.arr_img_info != null && i < note.arr_img_info.size()) {
									imgInfo = note.arr_img_info.get(i);
									List<ImgTag> listImgTag = imgInfo.arr_img_tag;
									List<TagItem> listTagItem = new ArrayList<TagItem>();
									for (int j = 0; listImgTag != null && j < listImgTag.size(); j++) {
										TagItem tagItem = new TagItem();
										tagItem.index = j;
										tagItem.content = listImgTag.get(j).text;
										tagItem.x = listImgTag.get(j).point_x;
										tagItem.y = listImgTag.get(j).point_y;
										if (listImgTag.get(j).p_n == 1) {
											tagItem.tagStatus = TagView.TagStatus.LEFT_TEXT;
										} else {
											tagItem.tagStatus = TagView.TagStatus.RIGHT_TEXT;
										}
										listTagItem.add(tagItem);
									}
									tvl_tag.setTagViews(listTagItem);
								}
								tvl_tag.setTagMode(TagView.TagMode.MODE_PREVIEW);
								llNoteDetailPicsLayout.addView(ll_img);
							}
						}
					}
					
					// 添加标签
					if (note.tags != null) {
						// Comma-separated tags become one view each; String.split drops trailing
						// empty strings, so "a,b," gives two views while "a,,b" gives three, one
						// of them empty.
						String[] tags = note.tags.split(",");
						LayoutInflater inflater = LayoutInflater.from(NoteDetailActivity.this);
						TextView textView;
						for (int i = 0; i < tags.length; i++) {
							textView = (TextView) inflater.inflate(R.layout.item_note_detail_tag, llNoteDetailTagLayout, false);
							textView.setText(tags[i]);
							llNoteDetailTagLayout.addView(textView);
						}
					}
					
					sharePopupWindow.setShareTitle(note.share_title);
					sharePopupWindow.setShareDescription(note.share_content);
					sharePopupWindow.setShareUrl(note.share_url);
					sharePopupWindow.setShareIconUrl(note.share_icon_url);
					
					// The scroll view becomes visible only after the detail reply has been
					// applied, so a failed or empty reply leaves the content hidden.
					rootScrollView.setVisibility(View.VISIBLE);
					
					// The two branches run side by side: related goods on their own, and praise,
					// whose reply continues the chain to comments.
					getArticleRelatedGoodsList();
					getPraiseList(curPage);
				}
			}
		});
	}

	private void getArticleRelatedGoodsList() {
		if (article_id != -1) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("article_id", String.valueOf(article_id));
			// Only the first page of four goods is requested, because the board is a single
			// horizontal row.
			params.put("curpage", String.valueOf(1));
			params.put("pagesize", "4");
			HttpManager.getInstance(this).postFormData(HttpApi.article_related_goods_list, params, new HttpManager.HandleResult() {

				@Override
				public void onSuccess(JSONObject object) {
					JSONArray list;
					try {
						list = object.getJSONArray("list");
						if (list == null || list.length() == 0) {
							ll_note_detail_related_board.setVisibility(View.GONE);
						} else {
							List<Good> goods = JSON.parseArray(list.toString(), Good.class);

							// Two cards fit on screen, with five 10 dp gaps taken off the width:
							// at 1080 px and density 3, (1080 - 150) / 2 = 465 px wide and 697 px
							// tall after truncating 465 * 1.5.
							int view_width = (ScreenUtil.getWidth(NoteDetailActivity.this) - DensityUtils.dp2px(NoteDetailActivity.this, 10) * 5) / 2;
							int view_height = (int)(view_width * 1.5);
							
							LinearLayout.LayoutParams paramsGoods = new LinearLayout.LayoutParams(view_width, view_height);
							paramsGoods.setMargins(DensityUtils.dp2px(NoteDetailActivity.this, 10), 0, 0, 0);
							// The name and price lines share one params object, 5 px narrower than
							// the card and 15 dp high with a 2 dp top gap.
							LinearLayout.LayoutParams paramsText = new LinearLayout.LayoutParams(view_width-5, DensityUtils.dp2px(NoteDetailActivity.this, 15));
							paramsText.setMargins(0, DensityUtils.dp2px(NoteDetailActivity.this, 2), 0, 0);
							
							Good good;
							LinearLayout llGoods;
							ImageView imageView;
							TextView tvName;
							TextView tvPrice;
							LinearLayout ll_goods_list = (LinearLayout)hsv_goods_list.findViewById(R.id.ll_goods_list);
							// A null entry still adds an empty card of full size, so positions in
							// the row stay aligned with the list.
							for (int i = 0; goods != null && i < goods.size(); i++) {
								good = goods.get(i);
								llGoods = new LinearLayout(NoteDetailActivity.this);
								llGoods.setOrientation(LinearLayout.VERTICAL);
								llGoods.setLayoutParams(paramsGoods);
								
								if (good != null) {
									imageView = new ImageView(NoteDetailActivity.this);
									imageView.setLayoutParams(new LinearLayout.LayoutParams(view_width, view_width));
									if (good.goods_img_url != null && good.goods_img_url.length() > 0) {
										ImageLoader.getInstance().displayImage(good.goods_img_url, imageView, options);
									} else {
										imageView.setImageDrawable(getResources().getDrawable(R.mipmap.pic_no_normal));
									}
									
									llGoods.addView(imageView);
									
									tvName = new TextView(NoteDetailActivity.this);
									tvName.setLayoutParams(paramsText);
									tvName.setTextSize(10.0f);
									tvName.setTextColor(getResources().getColor(R.color.black));
									tvName.setGravity(Gravity.CENTER);
									tvName.setSingleLine();
									if (good.goods_name != null && good.goods_name.length() > 0) {
										tvName.setText(good.goods_name);
									}
									llGoods.addView(tvName);
									
									tvPrice = new TextView(NoteDetailActivity.this);
									tvPrice.setLayoutParams(paramsText);
									tvPrice.setTextSize(10.0f);
									tvPrice.setTextColor(getResources().getColor(R.color.main_red_color));
									tvPrice.setGravity(Gravity.CENTER);
									tvPrice.setSingleLine();
									tvPrice.setText("¥" + good.shop_price);
									llGoods.addView(tvPrice);
									
									// Only goods with a positive id get a click handler; others
									// are shown but do nothing when tapped.
									if (good.goods_id > 0) {
										final int goods_id = good.goods_id;
										llGoods.setOnClickListener(new View.OnClickListener() {	
											@Override
											public void onClick(View v) {
												ActivityUtil.startActivityWithData(
														new Intent().putExtra("goods_id", goods_id), NoteDetailActivity.this, GoodDetailActivity.class);
											}
										});
									}
								}
								
								ll_goods_list.addView(llGoods);
							}
							
							
							// The board is sized to hold one card row plus 30 dp, e.g. 90 + 697 =
							// 787 px with the numbers above, and is shown only once at least one
							// card exists.
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.getWidth(NoteDetailActivity.this), DensityUtils.dp2px(NoteDetailActivity.this, 30) + view_height);
							ll_note_detail_related_board.setLayoutParams(params);
							ll_note_detail_related_board.setVisibility(View.VISIBLE);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
	
	/**
	 * The curPage parameter shadows the field, so callers decide the page; both callers pass 1.
	 */
	private void getComments(final int curPage) {
		if (article_id != -1) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("article_id", String.valueOf(article_id));
			params.put("curpage", String.valueOf(curPage));
			params.put("pagesize", "20");
			HttpManager.getInstance(this).postFormData(HttpApi.article_comment_list, params, new HttpManager.HandleResult() {

				@Override
				public void onSuccess(JSONObject object) {
					JSONArray list;
					try {
						list = object.getJSONArray("list");
						if (list != null && list.length() != 0) {
							// Each reply replaces the whole list rather than appending to it, so
							// the adapter always shows exactly the latest page.
							comments = JSON.parseArray(list.toString(), Comment.class);
							// The adapter and its delete-click listener are created once; later
							// pages only swap its data.
							if (mAdapter == null) {
								mAdapter = new CommentAdapter(comments, NoteDetailActivity.this);
								mAdapter.setOnMainClickListener(new MainClickListener() {
									
									@Override
									public void onClick(View v) {
										handleEvent(v);
									}
								});
								lvNoteDetailComments.setAdapter(mAdapter);
							} else {
								mAdapter.refreshData(comments);
							}
							
							// The comment list lives inside the outer ScrollView, so its height is
							// set to fit every row instead of letting it scroll by itself.
							ListViewUtil.setListViewHeightBasedOnItems(lvNoteDetailComments);
							if (comments.size() == 0) {
								llNoteDetailNoComments.setVisibility(View.VISIBLE);
								lvNoteDetailComments.setVisibility(View.GONE);
							} else {
								llNoteDetailNoComments.setVisibility(View.GONE);
								lvNoteDetailComments.setVisibility(View.VISIBLE);
							}
							
							// Shows the total from the detail reply, kept in step as comments are
							// added and deleted, not the size of this page (at most 20).
							tvNoteDetailCommentCount.setText(String.valueOf(note.comment_count));
						}
						
						// This runs even when the comment page is empty, so the note and goods
						// grids still load on first display.
						if (isFirstLoadComment) {
							getNoteList(1);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
	
	/**
	 * Praise avatars come from the actor list, and this reply is also the point where comment
	 * loading begins.
	 */
	private void getPraiseList(final int curPage) {
		if (article_id != -1) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("article_id", String.valueOf(article_id));
			params.put("curpage", String.valueOf(curPage));
			params.put("pagesize", "20");
			HttpManager.getInstance(this).postFormData(HttpApi.article_actor_list, params, new HttpManager.HandleResult() {

				@Override
				public void onSuccess(JSONObject object) {
					// Comments are requested before the praise reply is parsed, so a parse failure
					// below does not stop the chain.
					getComments(curPage);
					
					JSONArray list;
					try {
						list = object.getJSONArray("list");
						if (list == null || list.length() == 0) {
							llNoteDetailPraiseLayout.setVisibility(View.GONE);
						} else {
							List<User> userList = JSON.parseArray(list.toString(), User.class);
							
							// An empty parse result returns without hiding the praise layout,
							// unlike the empty JSON list case above.
							if (userList == null || userList.size() == 0) {
								return;
							}
							
							int size = userList.size();
							LayoutInflater inflater = LayoutInflater.from(NoteDetailActivity.this);
							SimpleDraweeView image;
							for (int i = 0; i < size; i++) {
								final User user = userList.get(i);
								// Each avatar opens that user's profile screen, passing the user
								// id as author_id.
								image = (SimpleDraweeView) inflater.inflate(R.layout.item_circle_head_img, llNoteDetailPraiseLayout, false);
								image.setImageURI(Uri.parse(user.user_header_url));
								image.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										Intent intent = new Intent();
										intent.putExtra("author_id", user.user_id);
										ActivityUtil.startActivityWithData(intent, NoteDetailActivity.this, UserInfoActivity.class);
									}
								});
								llNoteDetailPraiseLayout.addView(image);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
	
	private void getNoteList(final int page) {
		if (article_id != -1) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("article_id", String.valueOf(article_id));
			params.put("curpage", String.valueOf(page));
			params.put("pagesize", "20");
			HttpManager.getInstance(this).postFormData(HttpApi.article_like_article_list, params, new HttpManager.HandleResult() {

				@Override
				public void onSuccess(JSONObject object) {
					try {
						JSONArray list = object.getJSONArray("list");
						if (list == null || list.length() == 0) {
							// An empty similar-notes list hides the whole notes and goods tab
							// group.
							rgNoteDetailLayout.setVisibility(View.GONE);
						} else {
							List<Note> notes = JSON.parseArray(list.toString(), Note.class);
							NoteVerticalAdapter noteAdapter = new NoteVerticalAdapter(notes, NoteDetailActivity.this);
							gvNoteDetailNotesList.setExpanded(true);
							gvNoteDetailNotesList.setAdapter(noteAdapter);
						}
						// Goods are requested whether or not any notes were found, so the goods
						// grid can still fill even though the tab group may already be hidden.
						getGoodList(1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
	
	private void getGoodList(final int page) {
		if (article_id != -1) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("article_id", String.valueOf(article_id));
			params.put("curpage", String.valueOf(page));
			params.put("pagesize", "20");
			HttpManager.getInstance(this).postFormData(HttpApi.selected_goods_list, params, new HttpManager.HandleResult() {

				@Override
				public void onSuccess(JSONObject object) {
					try {
						JSONArray list = object.getJSONArray("list");
						if (list == null || list.length() == 0) {
							// An empty goods list hides the same tab group, so either empty list
							// removes both tabs.
							rgNoteDetailLayout.setVisibility(View.GONE);
						} else {
							List<Good> goods = JSON.parseArray(list.toString(), Good.class);
							GoodsAdapter goodsAdapter = new GoodsAdapter(goods, NoteDetailActivity.this);
							gvNoteDetailGoodsList.setExpanded(true);
							gvNoteDetailGoodsList.setAdapter(goodsAdapter);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// data is read without a null check, so this relies on the comment screen always returning
		// an Intent together with RESULT_OK.
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
			boolean refresh = data.getBooleanExtra("request_refresh", false);
			if (refresh) {
				// Cleared so the reload below refreshes only comments and does not fetch the note
				// and goods grids again.
				isFirstLoadComment = false;
				curPage = 1;
				if (note != null) {
					// The total is raised locally before the reload, because getComments shows
					// note.comment_count rather than a count from its own reply.
					note.comment_count += 1;
				}
				getComments(curPage);
			}
		}
	}
	
	@Override
	protected int layoutResId() {
		return R.layout.activity_note_detail;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.rb_note_detail_notes:
				gvNoteDetailNotesList.setVisibility(View.VISIBLE);
				gvNoteDetailGoodsList.setVisibility(View.GONE);
				break;
			case R.id.rb_note_detail_goods:
				gvNoteDetailNotesList.setVisibility(View.GONE);
				gvNoteDetailGoodsList.setVisibility(View.VISIBLE);
				break;

			default:
				break;
			}
		}
	}
	
	/**
	 * Called through the adapter's click listener; the clicked view's tag must hold its row
	 * position as an Integer for the cast below to work.
	 */
	private void handleEvent(View v) {
		// 当前操作按钮的位置
		int position = (Integer) v.getTag();
		// 当前操作listview的ITEM
		Comment comment = (Comment) mAdapter.getItem(position);
		switch (v.getId()) {
		case R.id.btn_note_detail_comment_del:
			// 删除评论
			Map<String, String> params_del = new HashMap<String, String>();
			params_del.put("comment_id", String.valueOf(comment.id));	
			HttpManager.getInstance(this).postFormData(HttpApi.delete_comment, params_del, new HttpManager.HandleResult() {
				
				@Override
				public void onSuccess(JSONObject object) {
					if (object != null) {
						// The reply names the comment that was removed, and that id is what gets
						// matched in the loaded list, not the id that was sent.
						int status = object.optInt("status");// 1 成功
						int comment_id = object.optInt("comment_id");// 删除成功的评论ID
						if (status == 1) {
							for (int i = 0; i < comments.size(); i++) {
								if (comments.get(i).id == comment_id) {
									comments.remove(i);
									mAdapter.refreshData(comments);
									ListViewUtil.setListViewHeightBasedOnItems(lvNoteDetailComments);
									// The total shown at the top drops by one, matching the
									// increment made in onActivityResult when a comment is added.
									note.comment_count -= 1;
									tvNoteDetailCommentCount.setText(String.valueOf(note.comment_count));
									// When the last loaded comment goes, the list is swapped for
									// the empty-state layout.
									if (comments.size() == 0) {
										llNoteDetailNoComments.setVisibility(View.VISIBLE);
										lvNoteDetailComments.setVisibility(View.GONE);
									}
									break;
								}
							}
							ToastUtil.toast(NoteDetailActivity.this, getString(R.string.handle_success));
						}
					}	
				}
			});
			break;

		default:
			break;
		}
	}
	
}
