/*
 * Fills a ranking list with Note rows: a two-digit rank badge, a shortened HTML intro, the author
 * name and avatar, and the comment and praise counts. Each row root is tagged with its position
 * and wired to this adapter. The adapter's onClick forwards the clicked view to the
 * MainClickListener set through setOnMainClickListener. A listener set after rows were bound still
 * takes effect because the field is read at click time, and with none set, clicks are ignored.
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
import com.hl.hmall.entity.Note;
import com.hl.hmall.interfaces.MainClickListener;
import com.prinolix.library.base.adapter.SingleTypeAdapter;
import com.prinolix.library.base.adapter.ViewHolder;

import java.util.List;

/**
 * 时尚排行榜的Adapter
 */
public class RankingArticleAdapter extends SingleTypeAdapter implements
		View.OnClickListener {

	private static final String tag = RankingArticleAdapter.class
			.getSimpleName();

	private LayoutInflater mInflater;
	private MainClickListener mMainClickListener;

	public RankingArticleAdapter(List<?> objects, Context context) {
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
					R.layout.item_tab_ranking_article, parent, false);
		}

		Note resultEntity = (Note) mObjects.get(position);

		if (resultEntity != null) {

			// The position tag lets the listener map the clicked row back to its item in the list.
			// It is rewritten on each bind because rows are reused.
			ViewHolder
					.get(convertView, R.id.rl_item_tab_ranking_article_row)
					.setTag(position);
			ViewHolder.get(convertView, R.id.rl_item_tab_ranking_article_row)
					.setOnClickListener(RankingArticleAdapter.this);

			// 1~3-pink;
			if (position <= 2) {
				ViewHolder.get(convertView,R.id.rl_item_tab_ranking_article_sort).setBackgroundResource(R.mipmap.no_pink);
			} else {
				ViewHolder.get(convertView,R.id.rl_item_tab_ranking_article_sort).setBackgroundResource(R.mipmap.no_gray);
			}

			// 排序标签
			int sort = position + 1;
			String str_sort = "";
			// Ranks below 10 get a leading zero: position 0 gives "01", position 9 gives "10", and
			// position 99 gives "100".
			if (sort < 10) {
				str_sort += "0" + sort;
			} else {
				str_sort += sort;
			}
			((TextView) ViewHolder.get(convertView,R.id.tv_item_tab_ranking_article_sort_label)).setText(str_sort);
			// 标题
			String intro = "";
			if (resultEntity.intro != null) {
				intro = resultEntity.intro;
			}
			if (intro != null) {
				// The limit counts raw characters before HTML parsing, so a 25-character intro
				// keeps its first 20 characters, markup characters included.
				int introMaxLength = 20;
				if (intro.length() > introMaxLength) {
					intro = intro.substring(0, introMaxLength);
				}
				((TextView) ViewHolder.get(convertView,R.id.tv_item_tab_ranking_article_label)).setText(Html.fromHtml(intro));
			}
			if (resultEntity.author_name != null) {
				((TextView) ViewHolder.get(convertView,R.id.tv_item_tab_ranking_article_author_name_label)).setText(resultEntity.author_name);
			}
			// 评论数
			((TextView) ViewHolder.get(convertView,R.id.tv_item_tab_ranking_article_comment_count_label)).setText(resultEntity.comment_count
							+ "");

			// 赞数
			((TextView) ViewHolder.get(convertView,R.id.tv_item_tab_ranking_article_praise_count_label)).setText(resultEntity.praise_count
							+ "");

			// 图片
			if (resultEntity.author_header_url != null
					&& resultEntity.author_header_url.length() > 0) {
				((SimpleDraweeView) ViewHolder.get(convertView, R.id.iv_item_tab_ranking_article_label_image)).setImageURI(Uri.parse(resultEntity.author_header_url));
			}

		}

		return convertView;
	}

	/**
	 * Does nothing unless a MainClickListener is set; the view passed on still carries its
	 * position tag.
	 */
	@Override
	public void onClick(View v) {

		if (mMainClickListener != null) {
			mMainClickListener.onClick(v);
		}

	}

}
