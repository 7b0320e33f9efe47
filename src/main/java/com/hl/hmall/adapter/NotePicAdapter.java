/*
 * Supplies grid cells that each show one note picture. The constructor prepares the inflater and
 * one shared DisplayImageOptions. getMyView, overridden from SingleTypeAdapter, inflates
 * item_pic_notes or reuses the given view for a position. It then hands the note's pic URL to the
 * shared ImageLoader with those options.
 */
package com.hl.hmall.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hl.hmall.R;
import com.hl.hmall.entity.Note;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.prinolix.library.base.adapter.SingleTypeAdapter;
import com.prinolix.library.util.DensityUtils;
import com.prinolix.library.util.ScreenUtil;

import java.util.List;

public class NotePicAdapter extends SingleTypeAdapter {
    /**
     * 线性布局器
     */
    private LayoutInflater inflater;
    /**
     * 视觉布局参数
     */
    private LinearLayout.LayoutParams params;

    DisplayImageOptions options;

    public NotePicAdapter(List<?> objects, Context _context) {
        super(objects, _context);

        inflater = LayoutInflater.from(_context);

        // Half of the screen width after 30dp is taken off; e.g. a 1080px screen at density 3
        // gives (1080 - 90) / 2 = 495px per side of the square.
        int width = (ScreenUtil.getWidth(_context) - DensityUtils.dp2px(_context, 30)) / 2;
        params = new LinearLayout.LayoutParams(width, width);

        // Loading and failure placeholders, disk-only caching and RGB_565 bitmaps (two bytes per
        // pixel instead of four for ARGB_8888) are shared by every cell.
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

    @Override
    public View getMyView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_pic_notes, parent, false);
        }
        Note mInfo = (Note) mObjects.get(position);
        if (mInfo != null) {
            // An empty or null pic sets the fallback image directly, so a reused cell never keeps
            // the previous note's picture.
            if (!TextUtils.isEmpty(mInfo.pic)) {
                ImageView ivContent = ((ImageView) convertView.findViewById(R.id.iv_note_pic));
                ImageLoader.getInstance().displayImage(mInfo.pic, ivContent, options);
            } else {
                ((ImageView) convertView.findViewById(R.id.iv_note_pic)).setImageResource(R.mipmap.pic_no_normal);
            }
        }

        return convertView;
    }
}
