/*
 * Shows a paged list of praises. initViews asks for page 1, and each load-more from the list asks
 * for the page after the last one that returned rows. Every reply's rows are appended to praises,
 * which is the one list the adapter reads. The empty hint is shown whenever that list is still
 * empty after a reply.
 */
package com.hl.hmall.activities;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hl.hmall.HttpApi;
import com.hl.hmall.R;
import com.hl.hmall.base.BaseHeaderActivity;
import com.hl.hmall.http.HttpManager;
import com.hl.hmall.util.Util;
import com.prinolix.library.base.adapter.SingleTypeAdapter;
import com.prinolix.library.base.adapter.ViewHolder;
import com.prinolix.library.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The praises the user's notes received (my_praise_list), newest first, 20 a page.
 */
public class PraiseActivity extends BaseHeaderActivity {
    @Bind(R.id.lv_praise)
    LoadMoreListView lvPraise;
    @Bind(R.id.tv_no_data_tig)
    TextView tvNoDataTig;

    /**
     * The last page that brought rows. An empty reply leaves it unchanged, so the next load-more
     * asks for that same page again.
     */
    private int curPage = 1;
    /**
     * Rows from every loaded page, in load order. The adapter is given this same list, both when
     * it is built and on each refresh.
     */
    private List<com.alibaba.fastjson.JSONObject> praises = new ArrayList<>();
    private PraiseAdapter mAdapter;

    @Override
    protected int layoutResId() {
        return R.layout.activity_praise;
    }

    @Override
    protected int headerResId() {
        return R.id.header_praise;
    }

    @Override
    protected int headerTitle() {
        return R.string.praise;
    }

    @Override
    protected void initViews() {
        // Fires when the list is scrolled to its end. After the first load curPage is 1, so this
        // asks for page 2.
        lvPraise.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getPraises(curPage + 1);
            }
        });
        getPraises(1);
    }

    private void getPraises(final int page) {
        Map<String, String> params = new HashMap<>();
        params.put("curpage", String.valueOf(page));
        params.put("pagesize", "20");
        // Marks the list as busy. The success callback clears the mark before it reads the reply.
        lvPraise.setLoadingMore(true);
        HttpManager.getInstance(this).postFormData(HttpApi.my_praise_list, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject object) {
                lvPraise.setLoadingMore(false);
                JSONArray list = object.optJSONArray("list");
                // Only a non-empty page moves curPage and touches the adapter. An empty or missing
                // list only updates the hint below.
                if (list != null && list.length() > 0) {
                    curPage = page;
                    praises.addAll(JSON.parseArray(list.toString(), com.alibaba.fastjson.JSONObject.class));
                    // The adapter is built when the first rows arrive and reused after that.
                    if (mAdapter == null) {
                        mAdapter = new PraiseAdapter(praises, PraiseActivity.this);
                        lvPraise.setAdapter(mAdapter);
                    } else {
                        mAdapter.refreshData(praises);
                    }
                }
                // Visible only while no page has brought any row.
                tvNoDataTig.setVisibility(praises.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /** One praise a row: who praised, which note, when. */
    private static class PraiseAdapter extends SingleTypeAdapter {
        PraiseAdapter(List<?> objects, Context context) {
            super(objects, context);
        }

        @Override
        public View getMyView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_praise, parent, false);
            }
            // Each row is a fastjson object read by key; add_time is in seconds. A missing
            // user_header_url reaches Uri.parse as the text "null", because String.valueOf turns a
            // null object into that text.
            com.alibaba.fastjson.JSONObject praise = (com.alibaba.fastjson.JSONObject) mObjects.get(position);
            ((SimpleDraweeView) ViewHolder.get(convertView, R.id.iv_item_praise_avatar))
                    .setImageURI(Uri.parse(String.valueOf(praise.getString("user_header_url"))));
            ((TextView) ViewHolder.get(convertView, R.id.tv_item_praise_user))
                    .setText(praise.getString("nickname") + " 赞了你的笔记");
            ((TextView) ViewHolder.get(convertView, R.id.tv_item_praise_note)).setText(praise.getString("title"));
            ((TextView) ViewHolder.get(convertView, R.id.tv_item_praise_time))
                    .setText(Util.timeMillisToDate(praise.getLongValue("add_time")));
            return convertView;
        }
    }
}
