package com.xinlan.imageeditlibrary.editimage.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the image-edit library's BitmapUtils: decodes a picture file at about the asked
 * size, and (for the other stand-ins) cuts a centred part of a given aspect and writes a bitmap to
 * a file.
 */
public class BitmapUtils {

    /** The picture at the path, sub-sampled by powers of two while it stays at least reqWidth x reqHeight; null if unreadable. */
    public static Bitmap loadImageByPath(String path, int reqWidth, int reqHeight) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return decode(path, options);
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) {
        try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    /** The largest centred part of the bitmap whose sides are in the ratio aspectX : aspectY. */
    public static Bitmap cropCenter(Bitmap source, int aspectX, int aspectY) {
        int w = source.getWidth();
        int h = source.getHeight();
        if (aspectX <= 0 || aspectY <= 0) {
            aspectX = aspectY = 1;
        }
        int cw = w;
        int ch = w * aspectY / aspectX;
        if (ch > h) {
            ch = h;
            cw = h * aspectX / aspectY;
        }
        return Bitmap.createBitmap(source, (w - cw) / 2, (h - ch) / 2, cw, ch);
    }

    /** Writes the bitmap to the path (PNG for a ".png" name, else JPEG); false when it can't. */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            boolean png = path.toLowerCase().endsWith(".png");
            return bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }
}
