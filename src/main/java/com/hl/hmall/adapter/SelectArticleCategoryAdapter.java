/*
 * Shows ArticleCategory names in rows inflated from item_select_article_category_list and forwards
 * row taps to a MainClickListener set by the caller. Each row's ll_row view carries its list
 * position as a tag. The listener reads that tag from the clicked view to tell which category was
 * chosen.
 */
package com.hl.hmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hl.hmall.R;
import com.hl.hmall.entity.ArticleCategory;
import com.hl.hmall.interfaces.MainClickListener;
import com.prinolix.library.base.adapter.SingleTypeAdapter;
import com.prinolix.library.base.adapter.ViewHolder;

import java.util.List;

public class SelectArticleCategoryAdapter extends SingleTypeAdapter implements View.OnClickListener{

    private LayoutInflater inflater;

    /**
     * Optional; while it is null, row taps are ignored.
     */
    private MainClickListener mainClickListener;


    public SelectArticleCategoryAdapter(List<? extends Object> objects, Context mContext) {
        super(objects, mContext);
        inflater = LayoutInflater.from(mContext);
    }

    public void setMainClickListener(MainClickListener mainClickListener) {
        this.mainClickListener = mainClickListener;
    }

    @Override
    public View getMyView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_select_article_category_list,parent, false);
        }

        ArticleCategory category = (ArticleCategory) mObjects.get(position);
        if (category != null) {

            ((TextView)ViewHolder.get(view, R.id.tv_item_name)).setText(category.category_name);

            // The position is stored as an Integer tag and rewritten on every bind, so a recycled
            // row reports its current position, not the one it was first built for.
            ViewHolder.get(view, R.id.ll_row).setTag(position);
            // The adapter itself is the click listener for every row, and onClick only relays the
            // view.
            ViewHolder.get(view, R.id.ll_row).setOnClickListener(this);

        }

        return view;
    }

    @Override
    public void onClick(View v) {
        if(mainClickListener != null){
            mainClickListener.onClick(v);
        }
    }
}
