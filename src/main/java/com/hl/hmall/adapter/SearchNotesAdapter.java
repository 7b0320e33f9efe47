/*
 * Binds SearchNotes items into item_tab_index_classic rows. Each row shows the author avatar and
 * name, a note picture loaded by the shared ImageLoader, the HTML intro, the counts, the follow
 * button text, praise and comment icons, and a row of tag chips rebuilt from the comma-separated
 * tags string. The clickable parts of a row are each tagged and wired to this adapter. onClick
 * passes the tapped view to the MainClickListener set through setOnMainClickListener, which reads
 * the tag to tell which item was meant. The constructor prepares the shared chip margins and image
 * options before any row is bound.
 */
package com.hl.hmall.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hl.hmall.R;
import com.hl.hmall.entity.SearchNotes;
import com.hl.hmall.interfaces.MainClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.prinolix.library.base.adapter.SingleTypeAdapter;
import com.prinolix.library.base.adapter.ViewHolder;
import com.prinolix.library.util.DensityUtils;

import java.util.List;

/**
 * 发现 集市 适配器
 */
public class SearchNotesAdapter extends SingleTypeAdapter implements View.OnClickListener {
    /**
     * 类名
     */
    private static final String tag = SearchNotesAdapter.class.getSimpleName();
    /**
     * 线性布局器
     */
    private LayoutInflater mInflater;
    /**
     * 视觉布局参数
     */
    private LinearLayout.LayoutParams params;

    DisplayImageOptions options;

    private MainClickListener mMainClickListener;

    public SearchNotesAdapter(List<?> objects, Context _context) {
        super(objects, _context);

        mInflater = LayoutInflater.from(_context);
        // These are the chip layout params: each tag chip wraps its text and gets a 10dp right
        // margin, e.g. 30px at density 3, to space the chips apart.
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, DensityUtils.dp2px(_context, 10), 0);

        // Shows a loading placeholder and falls back to pic_no_normal for empty URIs and failures.
        // It caches on disk only and decodes RGB_565 bitmaps at two bytes per pixel.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.pic_load) // resource or drawable
                .showImageForEmptyUri(R.mipmap.pic_no_normal) // resource or drawable
                .showImageOnFail(R.mipmap.pic_no_normal)// resource or drawable
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public void setOnMainClickListener(MainClickListener _mainClickListener) {
        this.mMainClickListener = _mainClickListener;
    }

    @Override
    public View getMyView(int position, View convertView, ViewGroup parent) {
        // Rows are reused, so every value and listener below is rebound on each call instead of
        // only at inflation.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_tab_index_classic, parent, false);
        }
        SearchNotes mInfo = (SearchNotes) mObjects.get(position);
        if (mInfo != null) {
            ((SimpleDraweeView) ViewHolder.get(convertView, R.id.iv_item_tab_index_classic_label_image)).setImageURI(Uri.parse(mInfo.author_header_url));
            // An empty or null pic sets the fallback resource directly, so a reused row drops the
            // previous note's picture.
            if (!TextUtils.isEmpty(mInfo.pic))
                ImageLoader.getInstance().displayImage(mInfo.pic, ((ImageView) ViewHolder.get(convertView, R.id.iv_item_tab_index_classic_image)), options);
            else
                ((ImageView) ViewHolder.get(convertView, R.id.iv_item_tab_index_classic_image)).setImageResource(R.mipmap.pic_no_normal);

            ((TextView) ViewHolder.get(convertView, R.id.tv_item_tab_index_classic_label)).setText(mInfo.author_name);
            ((TextView) ViewHolder.get(convertView, R.id.tv_item_tab_index_classic_note)).setText(Html.fromHtml(mInfo.intro));
            ((TextView) ViewHolder.get(convertView, R.id.tv_item_tab_index_classic_comments)).setText(String.valueOf(mInfo.comment_count));
            ((TextView) ViewHolder.get(convertView, R.id.tv_item_tab_index_classic_praise)).setText(String.valueOf(mInfo.praise_count));
            ((TextView) ViewHolder.get(convertView, R.id.tv_item_tab_index_classic_favorites)).setText(String.valueOf(mInfo.favorite_count));

            // Only 1 counts as followed; the button text comes from string resources through the
            // base adapter's mContext.
            if (mInfo.is_attention == 1)
                ((Button) ViewHolder.get(convertView, R.id.btn_item_tab_index_classic_follow)).setText(mContext.getString(R.string.followed));
            else
                ((Button) ViewHolder.get(convertView, R.id.btn_item_tab_index_classic_follow)).setText(mContext.getString(R.string.follow));

            // The value 1 lights the heart, and the comment bubble below uses the same test; any
            // other value shows the normal icon.
            if (mInfo.is_praise == 1) {
                ((ImageView) ViewHolder.get(convertView, R.id.iv_item_tab_index_classic_praise)).setImageResource(R.mipmap.heart_lighted);
            } else {
                ((ImageView) ViewHolder.get(convertView, R.id.iv_item_tab_index_classic_praise)).setImageResource(R.mipmap.heart_normal);
            }
            if (mInfo.is_comment == 1)
                ((ImageView) ViewHolder.get(convertView, R.id.iv_item_tab_index_classic_comments)).setImageResource(R.mipmap.bubble_lighted);
            else
                ((ImageView) ViewHolder.get(convertView, R.id.iv_item_tab_index_classic_comments)).setImageResource(R.mipmap.bubble_normal);

            // 标签
            ViewHolder.get(convertView, R.id.ll_item_tab_index_classic_tag_layout).setTag(position);
            ((LinearLayout) ViewHolder.get(convertView, R.id.ll_item_tab_index_classic_tag_layout)).removeAllViews();
            // 添加标签值
            if (mInfo.tags.contains(",")) {
                // For "red,summer" the split gives two chips, "red" and "summer", tagged 0 and 1.
                // Empty pieces between adjacent commas still become chips, while split drops
                // trailing empty pieces.
                String[] tags = mInfo.tags.split(",");
                for (int i = 0; i < tags.length; i++) {
                    // Each chip is inflated with the tag layout as parent for its layout
                    // parameters but is not attached. It is added explicitly once its text, margin
                    // and click handler are set.
                    TextView tv_data = (TextView) mInflater.inflate(R.layout.item_classic_discover_tag, ViewHolder.get(convertView, R.id.ll_item_tab_index_classic_tag_layout), false);
                    tv_data.setText(tags[i]);
                    tv_data.setLayoutParams(params);
                    // A chip's tag is its index in the tags string, not the row position. The row
                    // position sits on the enclosing tag layout, whose earlier chips were removed
                    // above so a reused row does not pile up chips.
                    tv_data.setTag(i);
                    tv_data.setOnClickListener(SearchNotesAdapter.this);
                    ((LinearLayout) ViewHolder.get(convertView, R.id.ll_item_tab_index_classic_tag_layout)).addView(tv_data);
                }
            } else {
                // Without a comma, the whole string becomes a single chip with index tag 0.
                TextView tv_data = (TextView) mInflater.inflate(R.layout.item_classic_discover_tag, ViewHolder.get(convertView, R.id.ll_item_tab_index_classic_tag_layout), false);
                tv_data.setText(mInfo.tags);
                tv_data.setTag(0);
                tv_data.setOnClickListener(SearchNotesAdapter.this);
                ((LinearLayout) ViewHolder.get(convertView, R.id.ll_item_tab_index_classic_tag_layout)).addView(tv_data);
            }


            // 发帖用户头像
            ViewHolder.get(convertView, R.id.rl_user_header).setTag(position);
            // The avatar area, follow button, picture, comment, praise and favorite icons and the
            // intro text all carry the row position as tag and route taps to onClick. The listener
            // tells these targets apart by view id.
            ViewHolder.get(convertView, R.id.rl_user_header).setOnClickListener(SearchNotesAdapter.this);

            // 关注
            ViewHolder.get(convertView, R.id.btn_item_tab_index_classic_follow).setTag(position);
            ViewHolder.get(convertView, R.id.btn_item_tab_index_classic_follow).setOnClickListener(SearchNotesAdapter.this);
            // 笔记图片
            ViewHolder.get(convertView, R.id.iv_item_tab_index_classic_image).setTag(position);
            ViewHolder.get(convertView, R.id.iv_item_tab_index_classic_image).setOnClickListener(SearchNotesAdapter.this);

            // 评论图标
            ViewHolder.get(convertView, R.id.iv_item_tab_index_classic_comments).setTag(position);
            ViewHolder.get(convertView, R.id.iv_item_tab_index_classic_comments).setOnClickListener(SearchNotesAdapter.this);
            // 赞图标
            ViewHolder.get(convertView, R.id.iv_item_tab_index_classic_praise).setTag(position);
            ViewHolder.get(convertView, R.id.iv_item_tab_index_classic_praise).setOnClickListener(SearchNotesAdapter.this);
            // 收藏图标
            ViewHolder.get(convertView, R.id.iv_item_tab_index_classic_favorites).setTag(position);
            ViewHolder.get(convertView, R.id.iv_item_tab_index_classic_favorites).setOnClickListener(SearchNotesAdapter.this);
            // 筆記
            ViewHolder.get(convertView, R.id.tv_item_tab_index_classic_note).setTag(position);
            ViewHolder.get(convertView, R.id.tv_item_tab_index_classic_note).setOnClickListener(SearchNotesAdapter.this);

            ViewHolder.get(convertView, R.id.iv_item_tab_index_classic_image).setTag(position);
            ViewHolder.get(convertView, R.id.iv_item_tab_index_classic_image).setOnClickListener(SearchNotesAdapter.this);
        }
        return convertView;
    }

    /**
     * Taps are ignored while no MainClickListener is set; the listener receives the view itself
     * and reads its id and tag.
     */
    @Override
    public void onClick(View v) {
        if (mMainClickListener != null) {
            mMainClickListener.onClick(v);
        }
    }

}
