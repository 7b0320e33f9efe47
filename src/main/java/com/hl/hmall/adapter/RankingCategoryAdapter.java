/*
 * Fills a ranking list with Category rows: a two-digit rank badge, the category image, the
 * HTML-rendered name and the attention count. Rows are inflated from item_tab_ranking_category or
 * reused. Each row root carries its position as a tag and this adapter as its click handler.
 * onClick passes the view on to the MainClickListener given through setOnMainClickListener, if one
 * is set.
 */
package com.hl.hmall.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hl.hmall.R;
import com.hl.hmall.entity.Category;
import com.hl.hmall.interfaces.MainClickListener;
import com.prinolix.library.base.adapter.SingleTypeAdapter;
import com.prinolix.library.base.adapter.ViewHolder;

import java.util.List;

/**
 * 时尚排行榜的Adapter
 */
public class RankingCategoryAdapter extends SingleTypeAdapter implements
		View.OnClickListener {

	private static final String tag = RankingCategoryAdapter.class
			.getSimpleName();

	private LayoutInflater mInflater;
	private MainClickListener mMainClickListener;

	public RankingCategoryAdapter(List<?> objects, Context context) {
		super(objects, context);
		mInflater = LayoutInflater.from(context);
	}

	public void setOnMainClickListener(MainClickListener _mainClickListener) {
		this.mMainClickListener = _mainClickListener;
	}

	@Override
	public View getMyView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.item_tab_ranking_category, parent, false);
		}

		Category resultEntity = (Category) mObjects.get(position);

		if (resultEntity != null) {

			// The tag is reset on every bind, since a reused row view may still hold the position
			// of the item it showed before.
			ViewHolder.get(convertView,
					R.id.rl_item_tab_ranking_category_row).setTag(position);
			ViewHolder.get(convertView,
					R.id.rl_item_tab_ranking_category_row).setOnClickListener(
					this);

			// 1~3-pink;
			if (position <= 2) {
				// Positions 0, 1 and 2, the top three ranks, get the pink badge; all later
				// positions get gray.
				ViewHolder.get(convertView,
						R.id.rl_item_tab_ranking_category_sort).setBackgroundResource(R.mipmap.no_pink);
			} else {
				ViewHolder.get(convertView,
						R.id.rl_item_tab_ranking_category_sort).setBackgroundResource(R.mipmap.no_gray);
			}

			// 排序标签
			int sort = position + 1;
			String str_sort = "";
			// Single-digit ranks get a leading zero: position 4 gives sort 5 and label "05", and
			// position 11 gives "12".
			if (sort < 10) {
				str_sort += "0" + sort;
			} else {
				str_sort += sort;
			}
			((TextView) ViewHolder.get(convertView,
					R.id.tv_item_tab_ranking_category_sort_label)).setText(str_sort);
			// 图片
			if (resultEntity.category_header_url != null
					&& resultEntity.category_header_url.length() > 0) {
				((SimpleDraweeView) ViewHolder.get(convertView, R.id.iv_item_tab_ranking_category_label_image)).setImageURI(Uri.parse(resultEntity.category_header_url));
			}
			// 标题
			if (resultEntity.category_name != null) {
				((TextView) ViewHolder.get(convertView,
						R.id.tv_item_tab_ranking_category_label)).setText(Html.fromHtml(resultEntity.category_name));
			}

			// 关注数
			((TextView) ViewHolder.get(convertView,
					R.id.tv_item_tab_ranking_category_attention_count_label)).setText(resultEntity.attention_count
							+ "");

		}

		return convertView;
	}

	/**
	 * Click events are dropped while no MainClickListener is set.
	 */
	@Override
	public void onClick(View v) {

		if (mMainClickListener != null) {
			mMainClickListener.onClick(v);
		}

	}

}
