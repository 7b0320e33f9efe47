package com.xinlan.imageeditlibrary.editimage.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import com.xinlan.imageeditlibrary.editimage.EditImageActivity2;
import com.xinlan.imageeditlibrary.editimage.utils.BitmapUtils;

import java.io.File;

/**
 * Stand-in for the image-edit library's CropImage: cuts the largest centred part of the picture
 * ("image-path") in the ratio aspectX : aspectY (square by default), hands that crop to
 * EditImageActivity2 (file_path, extra_output, edit_tag_activity) and passes the editor's result
 * back to its caller. An unreadable picture gives a toast and RESULT_CANCELED.
 */
public class CropImage extends Activity {
    private static final int REQUEST_EDIT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent in = getIntent();
        Bitmap picture = BitmapUtils.loadImageByPath(in.getStringExtra("image-path"), 1280, 1280);
        if (picture == null) {
            Toast.makeText(this, "图片无法读取", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Bitmap crop = BitmapUtils.cropCenter(picture, in.getIntExtra("aspectX", 1), in.getIntExtra("aspectY", 1));
        long now = System.currentTimeMillis();
        File cropFile = new File(getCacheDir(), "crop_" + now + ".jpg");
        BitmapUtils.saveBitmap(crop, cropFile.getPath());
        Intent edit = new Intent(this, EditImageActivity2.class);
        edit.putExtra(EditImageActivity2.FILE_PATH, cropFile.getPath());
        edit.putExtra(EditImageActivity2.EXTRA_OUTPUT, new File(getCacheDir(), "edit_" + now + ".jpg").getPath());
        edit.putExtra(EditImageActivity2.EDIT_TAG_ACTIVITY, in.getStringExtra("edit_tag_activity"));
        startActivityForResult(edit, REQUEST_EDIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT) {
            setResult(resultCode, data);
            finish();
        }
    }
}
