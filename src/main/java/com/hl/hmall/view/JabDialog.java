/*
 * Centered dialog that lists eight fixed short messages, each wrapped as a JabContent with id set
 * to its position plus one. Tapping a row closes the dialog and passes that JabContent to
 * OnJabClickListener if one is set. initJabDatas must fill the list before the adapter is built in
 * the constructor.
 */
package com.hl.hmall.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.hl.hmall.R;
import com.hl.hmall.entity.JabContent;
import com.prinolix.library.base.adapter.SingleTypeAdapter;
import com.prinolix.library.widget.ExpandableHeightListView;

import java.util.ArrayList;
import java.util.List;

public class JabDialog extends Dialog {
    /**
     * Order sets the ids: the string at index i gets id i + 1, so the first has id 1 and the
     * eighth has id 8.
     */
    private String[] jabs = {"给我点点赞~我们做好朋友", "我关注你了，你也表示表示？", "冒泡呀冒泡呀你倒是冒泡呀", "笔记全部棒棒哒",
            "土豪求抱大腿", "Long time no see", "好想看新笔记，打滚卖萌等更新", "膜拜大神，求指导"};

    private OnJabClickListener onJabClickListener;

    private List<JabContent> jabContents;

    private LayoutInflater mInflater;

    public JabDialog(Context context) {
        super(context, R.style.common_dialog_style);

        // Must run before JabAdapter is created below, since the adapter takes jabContents.
        initJabDatas();

        mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.dialog_jab, null);

        ExpandableHeightListView listView = (ExpandableHeightListView) view.findViewById(R.id.lv_jab_list);
        JabAdapter adapter = new JabAdapter(jabContents, context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Dismisses before the callback, so the dialog closes even when no listener is
                // set.
                dismiss();

                JabContent jabContent = (JabContent) adapterView.getItemAtPosition(i);
                // The listener receives the JabContent object itself, carrying both its id and its
                // text.
                if (jabContent != null && onJabClickListener != null) {
                    onJabClickListener.jabClick(jabContent);
                }
            }
        });

        this.setContentView(view);

        WindowManager.LayoutParams mLayoutParams = getWindow().getAttributes();
        mLayoutParams.gravity = Gravity.CENTER;
        mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(mLayoutParams);
    }

    public void setOnJabClickListener(OnJabClickListener onJabClickListener) {
        this.onJabClickListener = onJabClickListener;
    }

    /**
     * 初始化可选的戳一戳内容
     */
    private void initJabDatas() {
        jabContents = new ArrayList<JabContent>();
        int length = jabs.length;
        for (int i = 0; i < length; i++) {
            JabContent jabContent = new JabContent();
            jabContent.id = i + 1;
            jabContent.content = jabs[i];
            jabContents.add(jabContent);
        }
    }

    private class JabAdapter extends SingleTypeAdapter {

        public JabAdapter(List<? extends Object> objects, Context context) {
            super(objects, context);

            // mInflater is the dialog's field and is set before the adapter is built, so this
            // branch applies only if the adapter is created earlier than that.
            if(mInflater == null){
                mInflater=LayoutInflater.from(context);
            }
        }

        @Override
        public View getMyView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated for each call. Passing parent with false gives the row layout
            // params from the list without attaching it.
            TextView textView = (TextView) mInflater.inflate(R.layout.item_jab, parent, false);
            JabContent jab = (JabContent) mObjects.get(position);
            if (jab != null) {
                textView.setText(jab.content);
            }
            return textView;
        }
    }

    public interface OnJabClickListener {
        public void jabClick(JabContent jabContent);
    }
}
