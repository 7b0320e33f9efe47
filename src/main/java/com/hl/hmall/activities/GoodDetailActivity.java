/*
 * Shows one good's detail page: its image, prices, favorite state, notes, brand with tags, album
 * pictures, pledge badges and extra tips, with a cart badge and share, favorite and add-to-cart
 * actions. initViews sets up image options and the fly-to-cart animation, hides the content and
 * bottom bar, and reads activity_type from the intent. Every onResume calls getCartInfo, which
 * rebuilds mCartList and refreshes the badge, and calls getGoodDetail until a detail response has
 * arrived. The detail response is parsed into mCurGood, and initGoodInfo fills and reveals the
 * views. The detail request therefore waits on a successful cart response, and the handlers that
 * read mCurGood rely on that load having happened.
 */
package com.hl.hmall.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hl.hmall.HttpApi;
import com.hl.hmall.R;
import com.hl.hmall.adapter.NoteInGoodDetailAdapter;
import com.hl.hmall.base.BaseNoHeaderActivity;
import com.hl.hmall.entity.Good;
import com.hl.hmall.entity.Note;
import com.hl.hmall.entity.ShoppingCart;
import com.hl.hmall.http.HttpManager;
import com.hl.hmall.view.RoundImageView;
import com.hl.hmall.view.SharePopupWindow;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.prinolix.library.util.ActivityUtil;
import com.prinolix.library.util.DensityUtils;
import com.prinolix.library.util.ScreenUtil;
import com.prinolix.library.util.ToastUtil;
import com.prinolix.library.widget.ExpandableHeightListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodDetailActivity extends BaseNoHeaderActivity {

	@Bind(R.id.iv_good_detail_favorite) ImageView iv_good_detail_favorite;
	@Bind(R.id.rl_good_detail_bottom) RelativeLayout rl_good_detail_bottom;
	@Bind(R.id.tv_good_detail_price) TextView tvGoodDetailPrice;
	@Bind(R.id.tv_good_detail_market_price) TextView tvGoodDetailMarketPrice;
	@Bind(R.id.lv_good_detail_notes) ExpandableHeightListView lvGoodDetailNotes;
	@Bind(R.id.ll_brand) LinearLayout ll_brand;
	@Bind(R.id.iv_good_detail_brand_logo) SimpleDraweeView ivGoodDetailBrandLogo;
	@Bind(R.id.tv_good_detail_brand_name) TextView tvGoodDetailBrandName;
	@Bind(R.id.ll_good_detail_brand_tags) LinearLayout llGoodDetailBrandTags;
	@Bind(R.id.tv_good_detail_brand_desc) TextView tvGoodDetailBrandDesc;
	@Bind(R.id.ll_good_detail_pics) LinearLayout llGoodDetailPics;
	@Bind(R.id.ll_good_detail_pledge_board) LinearLayout ll_good_detail_pledge_board;
	@Bind(R.id.ll_good_detail_pledge) LinearLayout ll_good_detail_pledge;
	@Bind(R.id.ll_good_detail_tips) LinearLayout llGoodDetailTips;
	@Bind(R.id.iv_good_detail_chevron) ImageView iv_good_detail_chevron;
	@Bind(R.id.tv_goods_name) TextView tv_goods_name;
	@Bind(R.id.cart_anim_icon) RoundImageView cart_anim_icon;
	@Bind(R.id.tv_good_detail_name) TextView tvGoodDetailName;
	@Bind(R.id.tv_good_detail_share) ImageView tvGoodDetailShare;
	@Bind(R.id.iv_good_detail_image) SimpleDraweeView ivGoodDetailImage;
	@Bind(R.id.tv_good_detail_goods_desc) TextView tvGoodDetailGoodsDesc;
	@Bind(R.id.tv_good_detail_cart_count) TextView tvGoodDetailCartCount;
	@Bind(R.id.tv_good_detail_cart_time) TextView tvGoodDetailCartTime;
	@Bind(R.id.fl_good_detail_cart_layout) FrameLayout fl_good_detail_cart_layout;
	@Bind(R.id.tv_good_detail_wanna) TextView tv_good_detail_wanna;
	/**
	 * 0 means the tips panel is collapsed and 1 means it is expanded; chevron switches between the
	 * two.
	 */
	int chevron_status = 0;	
	/**
	 * Loaded in initViews and played on cart_anim_icon by addCart. Its end listener hides the icon
	 * again.
	 */
	Animation mAnimation;
	/**
	 * Null until the detail response is parsed. favorite, brandDetail and wanna read it without a
	 * null check, so they rely on the detail having loaded.
	 */
	private Good mCurGood;
	private NoteInGoodDetailAdapter noteInGoodDetailAdapter;
	/**
	 * Keyed by goods_id, so if the response lists the same good twice, the later entry replaces
	 * the earlier one. Stays null until the first cart response succeeds.
	 */
	private HashMap<Integer, ShoppingCart> mCartList;
	SharePopupWindow sharePopupWindow;
	@Bind(R.id.sv_good_detail_root)
	ScrollView svGoodDetailRoot;
	/**
	 * Set once a detail response arrives, so later cart refreshes in onResume do not request the
	 * detail again.
	 */
	private boolean getDetail = false;
	DisplayImageOptions options;

	/**
	 * action_type 10 asks the server to add a favorite, and 20 to remove one; the request type is
	 * chosen from the good's current is_favorite.
	 */
	@OnClick(R.id.ll_good_detail_favorite)
	public void favorite() {
		int temp_action_type = 10;
		if(mCurGood.is_favorite == 1) temp_action_type = 20;
		// A final copy is needed so the callback can compare against the action that was actually
		// sent.
		final int action_type = temp_action_type;

		Map<String, String> params = new HashMap<>();
		params.put("action_type", String.valueOf(action_type));
		params.put("goods_id", String.valueOf(mCurGood.goods_id));
		HttpManager.getInstance(this).postFormData(HttpApi.publish_goods_favorite, params, new HttpManager.HandleResult() {
			@Override
			public void onSuccess(JSONObject object) {
				// The local flag and the icon change only when the server reports status 1; any
				// other response leaves the previous state shown.
				if (object.optInt("status") == 1) {
					if (action_type == 10) {
						mCurGood.is_favorite = 1;
						iv_good_detail_favorite.setImageResource(R.mipmap.favorite_lighted);
					} else {
						mCurGood.is_favorite = 0;
						iv_good_detail_favorite.setImageResource(R.mipmap.favorite_normal);
					}
				}
			}
		});
	}
	
	@OnClick(R.id.iv_good_detail_chevron)
	public void chevron()
	{
		// Expanding sets the up-chevron and shows the tips; collapsing reverses both.
		if(chevron_status == 0) 
		{
			chevron_status = 1;
			iv_good_detail_chevron.setImageResource(R.mipmap.chevron_up_normal);
			llGoodDetailTips.setVisibility(View.VISIBLE);
		}
		else 
		{
			chevron_status = 0;
			iv_good_detail_chevron.setImageResource(R.mipmap.chevron_down_normal);
			llGoodDetailTips.setVisibility(View.GONE);
		}
	}
	
	@OnClick(R.id.iv_good_detail_brand_logo)
	public void brandDetail()
	{
		// Opens the brand page only for a brand with a positive id; a missing brand or an id of 0
		// makes the tap do nothing.
		if(mCurGood.brand != null && mCurGood.brand.brand_id>0){
			Intent intent = new Intent();
			intent.putExtra("BRAND_ID",mCurGood.brand.brand_id);
			ActivityUtil.startActivityWithData(intent, this, BrandDetailActivity.class);
		}
	}

	@OnClick(R.id.fl_good_detail_cart_layout)
	public void toCart(){
		// A null list means no cart response has succeeded yet; both null and empty show a toast
		// instead of opening the cart.
		if (mCartList == null || mCartList.size() == 0) {
			ToastUtil.toast(this,"您的购物车空空如也~");
		} else {
			ActivityUtil.startActivity(this, MyCartActivity.class);
		}
	}
	
	@OnClick(R.id.tv_good_detail_add_cart)
	public void addCart(){
		// Without a loaded good, nothing is posted, but the animation still plays. It also plays
		// whatever the server later answers.
		if(mCurGood != null) saveCartInfo();
		cart_anim_icon.setVisibility(View.VISIBLE);
		cart_anim_icon.startAnimation(mAnimation);
	}
	
	/**
	 * Read from the intent in initViews and 0 when the extra is absent. Value 10 swaps the cart
	 * frame for the wanna button, and value 20 is added to add_cart requests.
	 */
	private int activity_type;
	@OnClick(R.id.tv_good_detail_wanna)
	public void wanna(){
		saveCartInfo_For_Wanna();
	}

	@OnClick(R.id.header_btn_left)
	public void back(){
		onBackPressed();
	}
	
	@OnClick(R.id.tv_good_detail_share)
	public void showShare(){
		// Share title, text, URL and icon are set only in initGoodInfo, so before the detail loads
		// the popup opens without them.
		sharePopupWindow.showAtLocation((View) findViewById(R.id.rl_goods_details),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Adds up goods_number over every cart entry and skips null entries. For example, entries with
	 * 2 and 3 units show "5". A total of 0 makes the badge INVISIBLE, which keeps its space in the
	 * layout. When mCartList is null, the badge is left as it is.
	 */
	private void refreshCartCount(){
		if (mCartList != null) {
			int count = 0;
			for (Map.Entry<Integer, ShoppingCart> entry : mCartList.entrySet()) {
				ShoppingCart good = entry.getValue();
				if (good != null) {
					count += good.goods_number;
				}
			}
			if (count != 0) {
				tvGoodDetailCartCount.setVisibility(View.VISIBLE);
				tvGoodDetailCartCount.setText(String.valueOf(count));
			} else {
				tvGoodDetailCartCount.setVisibility(View.INVISIBLE);
			}
		}
	}

	private void getGoodDetail(){
		// -1 marks a missing goods_id extra; in that case no request is sent and the page stays
		// hidden.
		int good_id = getIntent().getIntExtra("goods_id", -1);
		if (good_id != -1) {
			Map<String, String> params = new HashMap<>();
			params.put("goods_id", String.valueOf(good_id));
			HttpManager.getInstance(this).postFormData(HttpApi.goods_details, params, new HttpManager.HandleResult() {
				@Override
				public void onSuccess(JSONObject object) {
					// The flag is set before parsing, so even if parsing yields null the detail is
					// not requested again on the next resume.
					getDetail = true;
					mCurGood = JSON.parseObject(object.toString(), Good.class);
					if (mCurGood != null) {
						initGoodInfo(mCurGood);
					}
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the page, for example after visiting the cart, so the badge
		// reflects changes made elsewhere.
		getCartInfo();
	}

	private void getCartInfo() {
		Map<String, String> params = new HashMap<>();
		params.put("curpage", "1");
		// Only the first page of up to 20 cart entries is fetched, so the badge sums at most those
		// entries.
		params.put("pagesize", "20");
		HttpManager.getInstance(this).postFormData(HttpApi.my_cart_list, params, new HttpManager.HandleResult() {
			@Override
			public void onSuccess(JSONObject object) {
				try {
					if(mCartList == null) {
						mCartList = new HashMap<>();
					}
					// getJSONArray throws when "list" is missing. The catch below then skips both
					// the badge refresh and the detail request for this pass.
					JSONArray list = object.getJSONArray("list");
					if(list != null && list.length() != 0){
						List<ShoppingCart> cartList = JSON.parseArray(list.toString(), ShoppingCart.class);
						// The map is cleared and then refilled from the response, so it reflects
						// only the latest response.
						mCartList.clear();
						for(ShoppingCart cart : cartList){
							mCartList.put(cart.goods_id, cart);
						}
					} else {
						mCartList.clear();
					}
					refreshCartCount();
					// Fetching the detail here rather than in initViews means the page stays
					// hidden until the cart request has succeeded at least once.
					if(!getDetail){
						getGoodDetail();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Adds child views to the tag, picture, pledge and tips containers without removing existing
	 * ones, so it relies on getDetail to be reached once per activity.
	 */
	private void initGoodInfo(final Good good){
		LayoutInflater inflater = LayoutInflater.from(this);

		if(!TextUtils.isEmpty(good.goods_img_url)){
			ivGoodDetailImage.setImageURI(Uri.parse(good.goods_img_url));
			// The same image URL is also loaded into the flying cart icon, so the animation shows
			// this good.
			ImageLoader.getInstance().displayImage(good.goods_img_url, cart_anim_icon, options);
		}
		if(!TextUtils.isEmpty(good.goods_name)) {
			tv_goods_name.setText(good.goods_name);
		}
		// is_promote of 1 shows promote_price; any other value shows shop_price.
		if (good.is_promote == 1) {
			tvGoodDetailPrice.setText("¥"+good.promote_price);
		} else {
			tvGoodDetailPrice.setText("¥"+good.shop_price);
		}

		if (good.is_favorite == 1) {
			iv_good_detail_favorite.setImageResource(R.mipmap.favorite_lighted);
		} else {
			iv_good_detail_favorite.setImageResource(R.mipmap.favorite_normal);
		}

		// setFlags replaces all the paint's flags with strike-through plus anti-aliasing, which
		// crosses out the market price.
		tvGoodDetailMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		tvGoodDetailMarketPrice.setText("¥" + good.market_price);

		if (good.goods_desc != null) {
			tvGoodDetailGoodsDesc.setText(Html.fromHtml(good.goods_desc));
		}

		// The notes list gets an adapter only when there are notes; otherwise it stays without one
		// and is left as it is.
		if (good.article_list != null && good.article_list.size() != 0) {
			lvGoodDetailNotes.setExpanded(true);
			noteInGoodDetailAdapter = new NoteInGoodDetailAdapter(good.article_list, this);
			lvGoodDetailNotes.setAdapter(noteInGoodDetailAdapter);
		}

		if (good.brand != null) {
			if (!TextUtils.isEmpty(good.brand.brand_logo_url)) {
				ivGoodDetailBrandLogo.setImageURI(Uri.parse(good.brand.brand_logo_url));
			}
			if (good.brand.brand_name != null) {
				tvGoodDetailBrandName.setText(good.brand.brand_name);
			}
			if (good.brand.brand_desc != null) {
				tvGoodDetailBrandDesc.setText(Html.fromHtml(good.brand.brand_desc));
			}
			if (!TextUtils.isEmpty(good.brand.tags)) {
				// Tags are split on commas, so "a,b" yields two tappable tag views. Each view
				// stores its own text as its tag, which the click handler reads to open the tag
				// page.
				String tags[] = good.brand.tags.split(",");
				for (int i = 0; i < tags.length; i++) {
					TextView textView = (TextView) inflater.inflate(R.layout.item_note_detail_tag, llGoodDetailBrandTags, false);
					textView.setText(tags[i]);
					textView.setTag(tags[i]);
					textView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							String tag = (String) v.getTag();
							//go to tag_detail
							ActivityUtil.startActivityWithData(new Intent().putExtra("TAG", tag), GoodDetailActivity.this,TagDetailActivity.class);
						}
					});
					llGoodDetailBrandTags.addView(textView);
				}
			}
			ll_brand.setVisibility(View.VISIBLE);
		}
		else
		{
			ll_brand.setVisibility(View.GONE);
		}

		if (good.album_list != null && good.album_list.size() != 0) {
			// Each album picture is a square as wide as the screen. The bottom margin of dp2px(0)
			// leaves no gap between pictures.
			RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
					ScreenUtil.getWidth(this),
					ScreenUtil.getWidth(this));
			imageParams.setMargins(0, 0, 0, DensityUtils.dp2px(this, 0));
			int size = good.album_list.size();
			for (int i = 0; i < size; i++) {
				RelativeLayout ll_img = (RelativeLayout)inflater.inflate(R.layout.item_note_detail_pic, llGoodDetailPics, false);
				ll_img.setLayoutParams(imageParams);
				ImageView image = (ImageView)ll_img.findViewById(R.id.iv_pic);
				ImageLoader.getInstance().displayImage(good.album_list.get(i).album_img_url, image, options);
				llGoodDetailPics.addView(ll_img);
			}
		}

		if(good.pledge_url != null && good.pledge_url.length()>0)
		{
			ll_good_detail_pledge_board.setVisibility(View.VISIBLE);

			// The four badges share the screen width after 40dp, which covers each badge's 5dp
			// left and right margins (4 × 10dp). For example, at 1080px wide and a density of 3,
			// (1080 − 120) / 4 = 240px wide, and 240 × 370 / 270 = 328px tall after integer
			// division.
			int content_width = (ScreenUtil.getWidth(this) - DensityUtils.dp2px(this, 40))/4;
			int content_height = content_width*370/270;
			// One params object is shared by all four badge views, so they all get the same size
			// and margins.
			LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(content_width, content_height);
			imageParams.setMargins(DensityUtils.dp2px(this, 5), DensityUtils.dp2px(this, 5),
					DensityUtils.dp2px(this, 5), DensityUtils.dp2px(this, 5));
			ImageView imgPledge_001 = new ImageView(this);
			imgPledge_001.setLayoutParams(imageParams);
			imgPledge_001.setImageResource(R.mipmap.pledge_101);
			ll_good_detail_pledge.addView(imgPledge_001);

			ImageView imgPledge_002 = new ImageView(this);
			imgPledge_002.setLayoutParams(imageParams);
			imgPledge_002.setImageResource(R.mipmap.pledge_102);
			ll_good_detail_pledge.addView(imgPledge_002);

			ImageView imgPledge_003 = new ImageView(this);
			imgPledge_003.setLayoutParams(imageParams);
			imgPledge_003.setImageResource(R.mipmap.pledge_103);
			ll_good_detail_pledge.addView(imgPledge_003);

			ImageView imgPledge_004 = new ImageView(this);
			imgPledge_004.setLayoutParams(imageParams);
			imgPledge_004.setImageResource(R.mipmap.pledge_104);
			ll_good_detail_pledge.addView(imgPledge_004);

			// Tapping the pledge board opens its URL in WebActivity with the pledge title.
			ll_good_detail_pledge_board.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(good.pledge_url != null && good.pledge_url.length()>0) {
						Intent intent = new Intent();
						intent.putExtra("title", good.pledge_title);
						intent.putExtra("web_url", good.pledge_url);
						ActivityUtil.startActivityWithData(intent, GoodDetailActivity.this, WebActivity.class);
					}
				}
			});
		}
		
		// Each tip is followed by a divider line, including the last one. The tips stay in a panel
		// that chevron shows or hides.
		if (good.replenish_list != null && good.replenish_list.size() != 0) {
			{
				int replenish_size = good.replenish_list.size();
				for(int i = 0;i <replenish_size;i++){
					View view = inflater.inflate(R.layout.item_tips_in_good_detail,llGoodDetailTips,false);
					TextView title = (TextView)view.findViewById(R.id.tv_item_tips_in_good_detail_title);
					TextView content = (TextView)view.findViewById(R.id.tv_item_tips_in_good_detail_content);
					title.setText(good.replenish_list.get(i).replenish_title);
					if(good.replenish_list.get(i).replenish_desc != null) {
						content.setText(Html.fromHtml(good.replenish_list.get(i).replenish_desc));
					}
					llGoodDetailTips.addView(view);
					View line = inflater.inflate(R.layout.layout_line, llGoodDetailTips, false);
					llGoodDetailTips.addView(line);
				}
			}
		}

		// Scrolls to the top and then reveals the content and bottom bar that initViews hid.
		svGoodDetailRoot.smoothScrollTo(0, 0);
		svGoodDetailRoot.setVisibility(View.VISIBLE);
		rl_good_detail_bottom.setVisibility(View.VISIBLE);

		// The share popup is created empty in initViews and gets its content only here.
		sharePopupWindow.setShareTitle(good.share_title);
		sharePopupWindow.setShareDescription(good.share_content);
		sharePopupWindow.setShareUrl(good.share_url);
		sharePopupWindow.setShareIconUrl(good.share_icon_url);
	}



	/**
	 * Adds one unit of the current good. activity_type goes into the request only when it is 20.
	 */
	private void saveCartInfo() {
		Map<String, String> params = new HashMap<>();
		params.put("goods_id", String.valueOf(mCurGood.goods_id));
		params.put("goods_number", String.valueOf(1));
		if(activity_type == 20){
			params.put("activity_type", ""+activity_type);
		}
		HttpManager.getInstance(this).postFormData(HttpApi.add_cart, params, new HttpManager.HandleResult() {
			@Override
			public void onSuccess(JSONObject object) {
				// On any response, the cart frame is shown and the wanna button hidden, and the
				// cart is reloaded so the badge counts the new unit.
				fl_good_detail_cart_layout.setVisibility(View.VISIBLE);
				tv_good_detail_wanna.setVisibility(View.INVISIBLE);
				getCartInfo();
			}
		});
	}
	
	/**
	 * Unlike saveCartInfo, this always sends activity_type (0 when the intent gave none). It opens
	 * the cart with that activity_type only when the server reports status 1.
	 */
	private void saveCartInfo_For_Wanna() {
		Map<String, String> params = new HashMap<>();
		params.put("goods_id", String.valueOf(mCurGood.goods_id));
		params.put("goods_number", String.valueOf(1));
		params.put("activity_type", ""+activity_type);
		HttpManager.getInstance(this).postFormData(HttpApi.add_cart, params, new HttpManager.HandleResult() {
			@Override
			public void onSuccess(JSONObject object) {
				if (object.optInt("status") == 1) {
					ActivityUtil.startActivityWithData(new Intent().putExtra("activity_type", activity_type), GoodDetailActivity.this,MyCartActivity.class);
				}
			}
		});
	}
		

	@Override
	protected int layoutResId() {
		return R.layout.activity_good_detail;
	}


	@Override
	protected void initViews() {
		// Images are cached on disk but not in memory, and decoded as RGB_565, which uses less
		// memory per pixel than ARGB_8888.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.pic_load)
				.showImageForEmptyUri(R.mipmap.pic_no_normal)
				.showImageOnFail(R.mipmap.pic_no_normal)
				.cacheInMemory(false)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		mAnimation = AnimationUtils.loadAnimation(this,R.anim.cart_anim);
		mAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Hiding the icon at the end means it is visible only while it flies to the cart.
				cart_anim_icon.setVisibility(View.INVISIBLE);
			}
		});
		
		// Content stays hidden until initGoodInfo has filled it, so a partially filled page is
		// never shown.
		svGoodDetailRoot.setVisibility(View.INVISIBLE);
		rl_good_detail_bottom.setVisibility(View.INVISIBLE);

		activity_type = getIntent().getIntExtra("activity_type", 0);
		// In mode 10 the cart frame is hidden and the wanna button takes its place at the bottom.
		if(activity_type == 10){
			fl_good_detail_cart_layout.setVisibility(View.INVISIBLE);
			tv_good_detail_wanna.setVisibility(View.VISIBLE);
		}

		// Makes the main image a square as wide as the screen.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.getWidth(this), ScreenUtil.getWidth(this));
		ivGoodDetailImage.setLayoutParams(params);

		sharePopupWindow = new SharePopupWindow(this,null);

		lvGoodDetailNotes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter's items are cast to Note, and a null item makes the tap do nothing.
				// Otherwise the note's article_id opens NoteDetailActivity.
				Note note = (Note) parent.getItemAtPosition(position);
				if (note != null) {
					Intent intent = new Intent().putExtra("article_id", note.article_id);
					ActivityUtil.startActivityWithData(intent, GoodDetailActivity.this, NoteDetailActivity.class);
				}
			}
		});
	}
}
