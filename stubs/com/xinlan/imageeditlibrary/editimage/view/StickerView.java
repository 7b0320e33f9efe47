package com.xinlan.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the image-edit library's StickerView: the layer over the picture that holds the
 * stickers (bitmaps at a place, in view pixels). A new sticker lands in the middle; a finger drags
 * the topmost sticker under it.
 */
public class StickerView extends View {
    /** One sticker: its bitmap and where it is drawn. */
    public static class Sticker {
        public final Bitmap bitmap;
        public final RectF dst;

        Sticker(Bitmap bitmap, RectF dst) {
            this.bitmap = bitmap;
            this.dst = dst;
        }
    }

    private final List<Sticker> stickers = new ArrayList<>();
    private Sticker dragged;
    private float lastX, lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds a sticker in the middle, a quarter of the view's width wide. */
    public void addBitImage(Bitmap bitmap) {
        float size = Math.max(getWidth(), 200) / 4f;
        float cx = getWidth() / 2f + stickers.size() * size / 4;
        float cy = getHeight() / 2f + stickers.size() * size / 4;
        float h = size * bitmap.getHeight() / Math.max(1, bitmap.getWidth());
        stickers.add(new Sticker(bitmap, new RectF(cx - size / 2, cy - h / 2, cx + size / 2, cy + h / 2)));
        invalidate();
    }

    public List<Sticker> getStickers() {
        return stickers;
    }

    public void clear() {
        stickers.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker s : stickers) {
            canvas.drawBitmap(s.bitmap, null, s.dst, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragged = null;
                for (int i = stickers.size() - 1; i >= 0 && dragged == null; i--) {
                    if (stickers.get(i).dst.contains(event.getX(), event.getY())) {
                        dragged = stickers.get(i);
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                return dragged != null;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    dragged.dst.offset(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                }
                return true;
            default:
                dragged = null;
                return true;
        }
    }
}
