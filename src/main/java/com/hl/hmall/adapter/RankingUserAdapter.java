/*
 * Fills a ranking list with User rows showing a two-digit rank badge, avatar, nickname and store
 * points. getMyView inflates item_tab_ranking_user when no view is reused. It tags the row root
 * with its position and makes this adapter its click handler. A tap therefore reaches onClick and,
 * from there, the MainClickListener set through setOnMainClickListener.
 */
package com.hl.hmall.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hl.hmall.R;
import com.hl.hmall.entity.User;
import com.hl.hmall.interfaces.MainClickListener;
import com.prinolix.library.base.adapter.SingleTypeAdapter;
import com.prinolix.library.base.adapter.ViewHolder;

import java.util.List;

/**
 * 时尚排行榜的Adapter
 */
public class RankingUserAdapter extends SingleTypeAdapter implements
		View.OnClickListener {

	private static final String tag = RankingUserAdapter.class.getSimpleName();

	private LayoutInflater mInflater;
	private MainClickListener mMainClickListener;

	public RankingUserAdapter(List<?> objects, Context context) {
		super(objects, context);
		mInflater = LayoutInflater.from(context);
	}

	public void setOnMainClickListener(MainClickListener _mainClickListener) {
		this.mMainClickListener = _mainClickListener;
	}

	@Override
	public View getMyView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_tab_ranking_user,
					parent, false);
		}

		User resultEntity = (User) mObjects.get(position);

		if (resultEntity != null) {

			// The listener reads this position tag to find which user was tapped. It must be set
			// on each bind because row views are reused.
			ViewHolder.get(convertView, R.id.rl_item_tab_ranking_user_row)
					.setTag(position);
			ViewHolder.get(convertView, R.id.rl_item_tab_ranking_user_row)
					.setOnClickListener(this);

			// 1~3-pink;
			if (position <= 2) {
				// Pink marks the first three positions (0 to 2), and gray marks all others.
				ViewHolder.get(convertView,
						R.id.rl_item_tab_ranking_user_sort).setBackgroundResource(R.mipmap.no_pink);
			} else {
				ViewHolder.get(convertView,
						R.id.rl_item_tab_ranking_user_sort).setBackgroundResource(R.mipmap.no_gray);
			}

			// 排序标签
			int sort = position + 1;
			String str_sort = "";
			// Sort is one-based, and ranks 1 to 9 are padded to two digits, so position 2 shows
			// "03" and position 14 shows "15".
			if (sort < 10) {
				str_sort += "0" + sort;
			} else {
				str_sort += sort;
			}
			((TextView) ViewHolder.get(convertView,
					R.id.tv_item_tab_ranking_user_sort_label))
					.setText(str_sort);
			// 图片
			if (resultEntity.user_header_url != null
					&& resultEntity.user_header_url.length() > 0) {
				((SimpleDraweeView) ViewHolder.get(convertView, R.id.iv_item_tab_ranking_user_label_image)).setImageURI(Uri.parse(resultEntity.user_header_url));
			}

			// 标题
			((TextView) ViewHolder.get(convertView,
					R.id.tv_item_tab_ranking_user_label))
					.setText(resultEntity.nickname);
			// 积分
			((TextView) ViewHolder.get(convertView,
					R.id.tv_item_tab_ranking_rank_point_label))
					.setText(resultEntity.store_points + "");
		}

		return convertView;
	}

	/**
	 * Forwards the tapped view unchanged; nothing happens while no listener has been set.
	 */
	@Override
	public void onClick(View v) {

		if (mMainClickListener != null) {
			mMainClickListener.onClick(v);
		}

	}

}
