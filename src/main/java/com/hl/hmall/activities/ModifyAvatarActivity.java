/*
 * Lets the user pick a picture from the device gallery, grouped by folder, or take a new photo
 * with the camera, then sends the picture to an image editor and returns the edited result.
 * initViews starts a background MediaStore query, and mHandler later fills the folder list and the
 * grid on the main thread. A grid tap and a camera return both leave the chosen file in picPath
 * and call handlePic, which opens EditImageActivity. When the editor returns OK with data, that
 * result is passed to this screen's caller and the screen closes.
 */
package com.hl.hmall.activities;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.hl.hmall.Constants;
import com.hl.hmall.R;
import com.hl.hmall.base.BaseNoHeaderActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.prinolix.library.base.adapter.SingleTypeAdapter;
import com.prinolix.library.base.adapter.ViewHolder;
import com.prinolix.library.util.ActivityUtil;
import com.prinolix.library.util.DensityUtils;
import com.prinolix.library.util.ScreenUtil;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModifyAvatarActivity extends BaseNoHeaderActivity {

    /**
     * The query thread posts this message code only when at least one image was found.
     */
    private static final int QUERY_PIC_SUCCEED = 0;
    /**
     * Holds the file handed to the editor: a gallery path after a grid tap, or the camera's target
     * file set by getPhotoFileUri.
     */
    private String picPath;
    private Uri picUri;

    @Bind(R.id.tv_select_pic_folder_name)
    TextView tvSelectPicFolderName;
    @Bind(R.id.gv_select_pic_pics)
    GridView gvSelectPicPics;
    @Bind(R.id.lv_select_pic_folders)
    ListView lvSelectPicFolders;
    private PicAdapter mPicAdapter;
    /**
     * Key for the folder entry that gathers every image. It is stored both in picturesMap and as
     * the last PicFolder in picFolders.
     */
    private static final String ALL_PICS = "所有图片";
    /**
     * Backing list for the grid. It is cleared and refilled in place when a folder is chosen.
     */
    private List<String> imagePaths = new ArrayList<>();
    private PicFolderAdapter mPicFolderAdapter;

    @Override
    protected void initViews() {
        // mResolver must be set before queryPics, because the background thread reads it.
        mResolver = getContentResolver();
        queryPics();
        // The grid starts with the camera cell alone, so it shows for an empty gallery too.
        mPicAdapter = new PicAdapter(imagePaths, this);
        gvSelectPicPics.setAdapter(mPicAdapter);
        lvSelectPicFolders.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a folder copies that folder's paths from picturesMap into imagePaths,
                // refreshes the grid and hides the list again.
                PicFolder picFolder = (PicFolder) parent.getItemAtPosition(position);
                tvSelectPicFolderName.setText(picFolder.folderName);
                imagePaths.clear();
                imagePaths.addAll(picturesMap.get(picFolder.folderName));
                mPicAdapter.refreshData(imagePaths);
                lvSelectPicFolders.setVisibility(View.GONE);
            }
        });
        gvSelectPicPics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the first cell opens the camera, the rest are shifted by one
                if(position==0){
                    goCamera();
                }else{
                    // Tapping position 3, for example, asks the adapter for item 2.
                    picPath = (String) parent.getItemAtPosition(position-1);
                    handlePic();
                }
            }
        });
    }

    private ContentResolver mResolver;
    private Map<String, List<String>> picturesMap;

    /**
     * Queries MediaStore off the main thread and hands the results to the UI through mHandler.
     * When the cursor is null or empty, no message is sent and the grid keeps only the camera cell.
     */
    private void queryPics() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only JPEG and PNG rows are returned. They are sorted by DATE_MODIFIED ascending,
                // since no direction is given, so older images come first.
                Cursor cursor = mResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                        MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE
                        + "=?", new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);

                if (cursor != null && cursor.getCount() > 0) {
                    // Both collections are replaced rather than appended to, so each query builds
                    // them from scratch.
                    picFolders = new ArrayList<PicFolder>();
                    picturesMap = new HashMap<>();
                    while (cursor.moveToNext()) {
                        String picPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        // Pictures are grouped by the parent directory's name alone, so /a/Camera
                        // and /b/Camera end up in one "Camera" entry.
                        String folderName = new File(picPath).getParentFile().getName();
                        if (picturesMap.containsKey(folderName)) {
                            picturesMap.get(folderName).add(picPath);
                        } else {
                            List<String> picPaths = new ArrayList<String>();
                            picPaths.add(picPath);
                            picturesMap.put(folderName, picPaths);
                        }
                    }
                    List<String> allPath = new ArrayList<String>();
                    // HashMap iteration order is unspecified, so the order of folders in the list
                    // is not fixed.
                    for (String key : picturesMap.keySet()) {
                        if (picturesMap.get(key).size() == 0) {
                            continue;
                        }
                        PicFolder picFolder = new PicFolder();
                        picFolder.folderName = key;
                        picFolder.pictures = picturesMap.get(key);
                        picFolder.firstPicPath = picFolder.pictures.get(0);
                        picFolders.add(picFolder);
                        allPath.addAll(picFolder.pictures);
                    }
                    // ALL_PICS is added after the loop so its list does not include itself. It
                    // joins the folders in map order, so folders with 3 and 2 pictures give 5
                    // paths.
                    picturesMap.put(ALL_PICS, allPath);
                    PicFolder picFolder = new PicFolder();
                    picFolder.folderName = ALL_PICS;
                    // allPath cannot be empty here, because the cursor had at least one row and
                    // each folder list holds at least one path.
                    picFolder.firstPicPath = allPath.get(0);
                    picFolder.pictures = allPath;
                    picFolders.add(picFolder);
                    // This message is the only hand-off to the UI thread. All view changes happen
                    // in mHandler.
                    mHandler.sendEmptyMessage(QUERY_PIC_SUCCEED);
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
        }).start();
    }

    private List<PicFolder> picFolders;
    /**
     * A Handler created without a Looper binds to the creating thread's looper. Here that is the
     * main thread, where this activity is constructed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == QUERY_PIC_SUCCEED) {
                // picFolders.get(0) is the first folder from the map loop, not the ALL_PICS entry,
                // which is always added last.
                PicFolder picFolder = picFolders.get(0);
                tvSelectPicFolderName.setText(picFolder.folderName);
                imagePaths.clear();
                imagePaths.addAll(picturesMap.get(picFolder.folderName));
                // Both adapters are built here because picFolders did not exist yet when initViews
                // ran.
                mPicFolderAdapter = new PicFolderAdapter(picFolders, ModifyAvatarActivity.this);
                lvSelectPicFolders.setAdapter(mPicFolderAdapter);
                mPicAdapter = new PicAdapter(imagePaths, ModifyAvatarActivity.this);
                gvSelectPicPics.setAdapter(mPicAdapter);
            }
        }

    };

    private final static int TAKE_PICTURE = 1000;
    private final static int EDIT_PICTURE = 2000;

    @OnClick(R.id.ll_select_pic_folder)
    public void selectFolder() {
        // Switches the folder list between VISIBLE and GONE.
        lvSelectPicFolders.setVisibility(lvSelectPicFolders.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.header_btn_left)
    public void close() {
        onBackPressed();
    }

    protected void goCamera() {
        // The camera writes its image to the file given in EXTRA_OUTPUT. The result's data intent
        // is not read; handlePic uses picPath instead.
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri imageUri = getPhotoFileUri();
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }

    private Uri getPhotoFileUri() {
        File dir = new File(Constants.DIR_CACHE);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // Sets picPath as a side effect. The millisecond timestamp gives each shot a new file name
        // under DIR_CACHE.
        picPath = Constants.DIR_CACHE + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg";
        File file = new File(picPath);
        return Uri.fromFile(file);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera's return reads picPath, also when this screen was recreated meanwhile.
        outState.putString("picPath", picPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Android calls this only with a non-null bundle, so getString can read the saved path
        // directly.
        picPath = savedInstanceState.getString("picPath");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled or failed results fall through, leaving the user on this screen.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAKE_PICTURE:
                    handlePic();
                    break;
                case EDIT_PICTURE:
                    // The editor's data intent is passed unchanged to whoever started this screen.
                    if (data != null) {
                        setResult(RESULT_OK, data);
                        ActivityUtil.closeActivity(ModifyAvatarActivity.this);
                    }
                    break;
            }
        }
    }

    private void handlePic() {
        // The editor reads the source from file_path and writes to the separate timestamped file
        // named in extra_output, so the source picture is kept.
        String outPath = Constants.DIR_CACHE + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg";
        Intent intent = new Intent(this, EditImageActivity.class);
        intent.putExtra("file_path", picPath);
        intent.putExtra("extra_output", outPath);
        startActivityForResult(intent, EDIT_PICTURE);
    }

    @Override
    protected int layoutResId() {
        return R.layout.activity_select_pic;
    }

    /**
     * Each folder row shows the folder's first picture as a thumbnail, the folder name and a
     * picture count with a unit suffix.
     */
    private class PicFolderAdapter extends SingleTypeAdapter {
        public PicFolderAdapter(List<? extends Object> objects, Context context) {
            super(objects, context);
        }

        @Override
        public View getMyView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_picture_folder, parent, false);
            }
            PicFolder folder = (PicFolder) mObjects.get(position);
            ImageLoader.getInstance().displayImage("file://" + folder.firstPicPath, (ImageView) ViewHolder.get(convertView, R.id.iv_item_pic_folder_thumbnail), mImageOptions);
            ((TextView) ViewHolder.get(convertView, R.id.tv_item_pic_folder_name)).setText(folder.folderName);
            ((TextView) ViewHolder.get(convertView, R.id.tv_item_pic_folder_size)).setText(folder.pictures.size()+"张");
            return convertView;
        }
    }

    private class PicAdapter extends SingleTypeAdapter {

        AbsListView.LayoutParams layoutParams;
        int picSize;

        public PicAdapter(List<? extends Object> objects, Context context) {
            super(objects, context);
            // The cell side is a third of the screen width after 40dp of spacing. On a 1080px
            // screen at 3x density that is (1080 - 120) / 3 = 320px.
            picSize = (ScreenUtil.getWidth(context) - DensityUtils.dp2px(context, 40)) / 3;
            layoutParams = new AbsListView.LayoutParams(picSize, picSize);
        }

        @Override
        public int getCount() {
            // The extra cell is the camera at position 0, so an empty list still reports a count
            // of 1.
            return super.getCount()+1;
        }

        @Override
        public View getMyView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_picture, parent, false);
            }
            // Every cell, the camera cell included, gets the square size, since a recycled view
            // may have shown either kind.
            ViewHolder.get(convertView, R.id.iv_item_picture).setLayoutParams(layoutParams);
            if(position==0){
                ((ImageView) ViewHolder.get(convertView, R.id.iv_item_picture)).setImageResource(R.mipmap.take_photo);
            }else{
                // Grid positions run one ahead of list indices, so position 1 shows the first
                // path.
                String path = (String) mObjects.get(position-1);
                ImageLoader.getInstance().displayImage("file://" + path, (ImageView) ViewHolder.get(convertView, R.id.iv_item_picture), mImageOptions);
            }
            return convertView;
        }
    }

    /**
     * One gallery folder: its name, its picture paths in query order, and the first of those
     * paths, used as its thumbnail.
     */
    private class PicFolder {
        public String firstPicPath;
        public String folderName;
        public List<String> pictures;
    }

}
