/*
 * newInstance ignores its activity; the host is found through getActivity. Each filter repaints
 * the editor's mainBitmap through a ColorMatrix into a new ARGB_8888 bitmap, recycling the
 * previous preview first, and saveFilterImage hands that bitmap to changeMainBitmap, writes it and
 * then calls the listener, even with nothing to save.
 */
package com.xinlan.imageeditlibrary.editimage.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xinlan.imageeditlibrary.R;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity2;
import com.xinlan.imageeditlibrary.editimage.utils.BitmapUtils;

/**
 * Stand-in for the image-edit library's FilterListFragment: the filter workspace's panel (原图,
 * 黑白, 暖色, 冷色). A filter tapped is shown on the main picture; saveFilterImage makes it the
 * picture and writes it to the editor's output file.
 */
public class FilterListFragment extends Fragment {
    /** True while a filter other than 原图 is shown and not yet saved into the picture. */
    public boolean edited;
    private Bitmap filtered;

    public interface onSaveCompletedListener {
        void onSaveCompleted();
    }

    public static FilterListFragment newInstance(EditImageActivity2 activity) {
        return new FilterListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_image_filter, container, false);
        final int[] ids = {R.id.tv_filter_none, R.id.tv_filter_gray, R.id.tv_filter_warm, R.id.tv_filter_cool};
        for (int i = 0; i < ids.length; i++) {
            final int filter = i;
            view.findViewById(ids[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show(filter);
                }
            });
        }
        return view;
    }

    private EditImageActivity2 editor() {
        return (EditImageActivity2) getActivity();
    }

    private void show(int filter) {
        EditImageActivity2 editor = editor();
        if (editor.mainBitmap == null) {
            return;
        }
        if (filtered != null) {
            filtered.recycle();
            filtered = null;
        }
        if (filter == 0) {
            edited = false;
            editor.mainImage.setImageBitmap(editor.mainBitmap);
            return;
        }
        ColorMatrix matrix = new ColorMatrix();
        if (filter == 1) {
            matrix.setSaturation(0);
        } else if (filter == 2) {
            matrix.setScale(1.15f, 1.05f, 0.85f, 1);
        } else {
            matrix.setScale(0.85f, 1.0f, 1.15f, 1);
        }
        Bitmap source = editor.mainBitmap;
        filtered = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(filtered).drawBitmap(source, 0, 0, paint);
        editor.mainImage.setImageBitmap(filtered);
        edited = true;
    }

    public void saveFilterImage(onSaveCompletedListener listener) {
        EditImageActivity2 editor = editor();
        if (filtered != null) {
            editor.changeMainBitmap(filtered);
            BitmapUtils.saveBitmap(filtered, editor.saveFilePath);
            filtered = null;
        }
        edited = false;
        listener.onSaveCompleted();
    }
}
