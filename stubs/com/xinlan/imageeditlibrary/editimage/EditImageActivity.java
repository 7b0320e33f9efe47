/*
 * Decodes the picture near 640 pixels, crops it square and shows it; 完成 saves to extra_output,
 * else a timestamped cache JPEG, and a failed save only toasts and keeps the screen open.
 */
package com.xinlan.imageeditlibrary.editimage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.xinlan.imageeditlibrary.BaseActivity;
import com.xinlan.imageeditlibrary.R;
import com.xinlan.imageeditlibrary.editimage.utils.BitmapUtils;

import java.io.File;

/**
 * Stand-in for the image-edit library's EditImageActivity, used here for the avatar: shows the
 * picture ("file_path") cut to a centred square, and on 完成 writes it to "extra_output" and
 * answers RESULT_OK with that path as "output". 取消 or back answers RESULT_CANCELED.
 */
public class EditImageActivity extends BaseActivity {
    private Bitmap picture;
    private ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_avatar);
        checkInitImageLoader();
        image = (ImageView) findViewById(R.id.iv_edit_avatar_image);
        Bitmap source = BitmapUtils.loadImageByPath(getIntent().getStringExtra("file_path"), 640, 640);
        if (source == null) {
            Toast.makeText(this, "图片无法读取", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        picture = BitmapUtils.cropCenter(source, 1, 1);
        image.setImageBitmap(picture);
        findViewById(R.id.tv_edit_avatar_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.tv_edit_avatar_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String out = getIntent().getStringExtra("extra_output");
                if (out == null) {
                    out = new File(getCacheDir(), "avatar_" + System.currentTimeMillis() + ".jpg").getPath();
                }
                if (!BitmapUtils.saveBitmap(picture, out)) {
                    Toast.makeText(EditImageActivity.this, "图片保存失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra("output", out));
                finish();
            }
        });
    }
}
