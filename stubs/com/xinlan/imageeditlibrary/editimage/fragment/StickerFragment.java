package com.xinlan.imageeditlibrary.editimage.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xinlan.imageeditlibrary.R;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity2;
import com.xinlan.imageeditlibrary.editimage.utils.BitmapUtils;
import com.xinlan.imageeditlibrary.editimage.view.StickerView;

/**
 * Stand-in for the image-edit library's StickerFragment: the sticker workspace's panel. Each
 * sticker (a coloured sign) tapped goes onto the editor's StickerView; saveStickers draws them
 * into the main picture, writes it to the editor's output file and empties the layer.
 */
public class StickerFragment extends Fragment {
    /** True once a sticker was put on and not yet saved into the picture. */
    public boolean edited;

    public interface onSaveCompletedListener {
        void onSaveCompleted();
    }

    public static StickerFragment newInstance(EditImageActivity2 activity) {
        return new StickerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_image_sticker, container, false);
        int[] ids = {R.id.tv_sticker_heart, R.id.tv_sticker_star, R.id.tv_sticker_flower};
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView sign = (TextView) v;
                    editor().mStickerView.addBitImage(signBitmap(sign.getText().toString(), sign.getCurrentTextColor()));
                    edited = true;
                }
            });
        }
        return view;
    }

    private EditImageActivity2 editor() {
        return (EditImageActivity2) getActivity();
    }

    private static Bitmap signBitmap(String sign, int color) {
        Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(100);
        paint.setTextAlign(Paint.Align.CENTER);
        new Canvas(bitmap).drawText(sign, 60, 95, paint);
        return bitmap;
    }

    public void saveStickers(onSaveCompletedListener listener) {
        EditImageActivity2 editor = editor();
        StickerView layer = editor.mStickerView;
        if (editor.mainBitmap != null && !layer.getStickers().isEmpty()) {
            Bitmap result = editor.mainBitmap.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(result);
            // view pixels -> picture pixels: the inverse of how the main image is shown
            Matrix toPicture = new Matrix();
            editor.mainImage.getImageMatrix().invert(toPicture);
            for (StickerView.Sticker s : layer.getStickers()) {
                RectF dst = new RectF();
                toPicture.mapRect(dst, s.dst);
                canvas.drawBitmap(s.bitmap, null, dst, null);
            }
            layer.clear();
            editor.changeMainBitmap(result);
            BitmapUtils.saveBitmap(result, editor.saveFilePath);
        }
        edited = false;
        listener.onSaveCompleted();
    }
}
