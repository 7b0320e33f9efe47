/*
 * Lets the user pick a gallery picture or take a new one, sends it to a crop/edit screen, and
 * forwards the edited result to PostNoteActivity. initViews starts a worker-thread MediaStore
 * query. The query groups image paths by parent directory name into picturesMap and picFolders,
 * then adds an aggregate ALL_PICS entry at the end. The Handler then shows the first folder and
 * rebuilds both adapters on the main thread. Grid cell 0 opens the camera; any other cell stores
 * its path in picPath and opens CropImage. picPath is saved across recreation so the camera's
 * return still finds its file.
 */
package com.hl.hmall.activities;

import android.app.Activity;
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
import com.xinlan.imageeditlibrary.editimage.crop.CropImage;
import com.xinlan.imageeditlibrary.editimage.tag.TagItem;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectPicActivity extends BaseNoHeaderActivity {

    /**
     * Serves both as the picturesMap key and as the shown label of the aggregate folder; a real
     * directory with this exact name would have its list replaced by the aggregate.
     */
    private static final String ALL_PICS = "所有图片";

    /**
     * Request codes that onActivityResult uses to tell a camera return (crop the new file) from a
     * crop/edit return (forward the result).
     */
    private static final int TAKE_PICTURE = 1000;
    private static final int EDIT_PICTURE = 2000;

    /**
     * Message code the worker thread sends once picFolders and picturesMap are filled.
     */
    private static final int QUERY_PIC_SUCCEED = 0;

    @Bind(R.id.tv_select_pic_folder_name)
    TextView tvSelectPicFolderName;
    @Bind(R.id.gv_select_pic_pics)
    GridView gvSelectPicPics;
    @Bind(R.id.lv_select_pic_folders)
    ListView lvSelectPicFolders;

    private ContentResolver mResolver;
    /**
     * Keyed by the parent directory's name only, so two directories with the same name in
     * different places share one list.
     */
    private Map<String, List<String>> picturesMap;
    /**
     * Assigned on the worker thread and read on the main thread only after QUERY_PIC_SUCCEED
     * arrives.
     */
    private List<PicFolder> picFolders;

    private PicAdapter mPicAdapter;
    private PicFolderAdapter mPicFolderAdapter;

    /**
     * The file handed to handlePic: either a tapped gallery path or the new cache file created for
     * the camera.
     */
    private String picPath;
    private Uri picUri;

    /**
     * The list behind the picture grid; it is cleared and refilled in place whenever a folder is
     * chosen.
     */
    private List<String> imagePaths = new ArrayList<>();

    @Override
    protected int layoutResId() {
        return R.layout.activity_select_pic;
    }

    @OnClick(R.id.header_btn_left)
    public void close() {
        onBackPressed();
    }

    @OnClick(R.id.ll_select_pic_folder)
    public void selectFolder() {
        // Toggles the folder list: visible becomes GONE, anything else becomes VISIBLE.
        lvSelectPicFolders.setVisibility(lvSelectPicFolders.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initViews() {
        mResolver = getContentResolver();
        // The query runs in the background. The folder list stays empty until the handler runs;
        // the grid starts with the camera cell alone, so it shows for an empty gallery too.
        queryPics();
        mPicAdapter = new PicAdapter(imagePaths, this);
        gvSelectPicPics.setAdapter(mPicAdapter);
        lvSelectPicFolders.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PicFolder picFolder = (PicFolder) parent.getItemAtPosition(position);
                tvSelectPicFolderName.setText(picFolder.folderName);
                imagePaths.clear();
                // Every name shown in the folder list, including ALL_PICS, is a picturesMap key,
                // so this lookup finds a list.
                imagePaths.addAll(picturesMap.get(picFolder.folderName));
                mPicAdapter.refreshData(imagePaths);
                lvSelectPicFolders.setVisibility(View.GONE);
            }
        });

        gvSelectPicPics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the camera entry, pictures are shifted by one
                if(position == 0){
                    goCamera();
                }else {
                    // Tapping cell 1 asks for item 0, the first path of the current folder.
                    picPath = (String) parent.getItemAtPosition(position - 1);
                    handlePic();
                }
            }
        });
    }

    /**
     * Loads all JPEG/PNG images on a worker thread, sorted by DATE_MODIFIED ascending. Each
     * folder's list therefore starts with its least recently modified image. When the cursor is
     * null or empty, no message is sent and the grid keeps only the camera cell.
     */
    private void queryPics() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = mResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        null, "mime_type=? or mime_type=?", new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);
                if(cursor != null && cursor.getCount() > 0) {
                	
                	// The collections are created only when rows exist, so on an empty gallery
                	// they stay null and the folder list never gets an adapter.
                	picFolders = new ArrayList<>();
                	picturesMap = new HashMap<>();
                    while (cursor.moveToNext()) {
                        String picPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        // Only the last directory name is kept, e.g. a path ending in
                        // /DCIM/Camera/a.jpg is grouped under "Camera".
                        String parentName = new File(picPath).getParentFile().getName();
                        if (picturesMap.containsKey(parentName)) {
                            picturesMap.get(parentName).add(picPath);
                        } else {
                            List<String> picPaths = new ArrayList<>();
                            picPaths.add(picPath);
                            picturesMap.put(parentName, picPaths);
                        }
                    }

                    List<String> allPath = new ArrayList<>();
                    // HashMap order is unspecified, so folder order varies, and allPath is folder
                    // after folder rather than one date-sorted sequence.
                    for(String key : picturesMap.keySet()) {
                    	
                        if(picturesMap.get(key).size() == 0){
                        	continue;
                        }
                    	
                        PicFolder picFolder = new PicFolder();
                        picFolder.folderName = key;
                        picFolder.pictures = picturesMap.get(key);
                        picFolder.firstPicPath = picFolder.pictures.get(0);
                        picFolders.add(picFolder);

                        allPath.addAll(picFolder.pictures);
                    }

                    // Added after the loop so the aggregate list is not copied into itself.
                    picturesMap.put(ALL_PICS, allPath);
                    PicFolder picFolder = new PicFolder();
                    picFolder.folderName = ALL_PICS;
                    // At least one row was read, so allPath has an element here.
                    picFolder.firstPicPath = allPath.get(0);
                    picFolder.pictures = allPath;
                    picFolders.add(picFolder);
                    mHandler.sendEmptyMessage(QUERY_PIC_SUCCEED);
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
        }).start();
    }

    /**
     * The Handler is created on the main thread with the activity, so handleMessage runs there and
     * may touch the views.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == QUERY_PIC_SUCCEED){
                // Index 0 is the first HashMap key's folder, not the ALL_PICS entry, which was
                // appended last.
                PicFolder picFolder = picFolders.get(0);
                tvSelectPicFolderName.setText(picFolder.folderName);
                imagePaths.clear();
                imagePaths.addAll(picturesMap.get(picFolder.folderName));
                mPicFolderAdapter = new PicFolderAdapter(picFolders, SelectPicActivity.this);
                lvSelectPicFolders.setAdapter(mPicFolderAdapter);
                
                // Replaces the initial adapter; the folder-click listener uses the mPicAdapter
                // field and so refreshes this new adapter.
                mPicAdapter = new PicAdapter(imagePaths, SelectPicActivity.this);
                gvSelectPicPics.setAdapter(mPicAdapter);
            }
        }
    };

    /**
     * getPhotoFileUri also sets picPath, and the camera writes its photo there through
     * EXTRA_OUTPUT. On TAKE_PICTURE, handlePic then crops that same path.
     */
    protected void goCamera() {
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
        // Names differ per millisecond, so each capture gets its own file under
        // Constants.DIR_CACHE.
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
        // Restores the camera target path saved in onSaveInstanceState.
        picPath = savedInstanceState.getString("picPath");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("onActivityResult,,,,,:" + requestCode);
        // Cancelled camera or crop results are ignored, leaving this screen as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TAKE_PICTURE:
                    handlePic();
                    break;
                case EDIT_PICTURE:
                    if(data != null) {
                        String path = data.getStringExtra("output");
                        // The tag list is cast without checking and passed on only when present;
                        // width and height default to 0 when absent.
                        List<TagItem> tagItemList = (List) data.getSerializableExtra("tag_data");
                        int img_w = data.getIntExtra("img_w", 0);
                        int img_h = data.getIntExtra("img_h", 0);
                        // A non-empty output opens PostNoteActivity with the file as a file Uri
                        // and closes this screen; an empty or missing output goes back instead.
                        if (path != null && path.length() > 0) {
                            Intent intent = new Intent();
                            intent.putExtra("output", Uri.fromFile(new File(path)));
                            if (tagItemList != null) {
                                intent.putExtra("tag_data", (Serializable) tagItemList);
                            }
                            intent.putExtra("img_w", img_w);
                            intent.putExtra("img_h", img_h);
                            ActivityUtil.startActivityWithData(intent, this, PostNoteActivity.class);
                            ActivityUtil.closeActivity(this);
                        } else {
                            onBackPressed();
                        }
                    }
                    break;
            }
        }
    }

    private void handlePic() {
        // Sends picPath to CropImage with a 3:3 aspect and no scaling, and names the activity used
        // for tag editing; the edited result returns under EDIT_PICTURE.
        Intent intent = new Intent(this, CropImage.class);
        intent.putExtra("image-path", picPath);
        intent.putExtra("scale", false);
        intent.putExtra("aspectX", 3);
        intent.putExtra("aspectY", 3);
        intent.putExtra("edit_tag_activity", "com.hl.hmall.activities.NewAddTagDetailActivity");
        startActivityForResult(intent, EDIT_PICTURE);
    }

    /**
     * One entry per directory name plus the aggregate; firstPicPath is the least recently modified
     * image of that group, used as its thumbnail.
     */
    private class PicFolder{
        public String folderName;
        public String firstPicPath;
        public List<String> pictures;
    }

    private class PicFolderAdapter extends SingleTypeAdapter{

        public PicFolderAdapter(List<? extends Object> objects, Context context) {
            super(objects, context);
        }

        @Override
        public View getMyView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_picture_folder, parent, false);
            }
            PicFolder folder = (PicFolder) mObjects.get(position);

            ImageLoader.getInstance().displayImage("file://" + folder.firstPicPath,
                    (ImageView) ViewHolder.get(convertView, R.id.iv_item_pic_folder_thumbnail), mImageOptions);

            ((TextView) ViewHolder.get(convertView, R.id.tv_item_pic_folder_name)).setText(folder.folderName);
            ((TextView) ViewHolder.get(convertView, R.id.tv_item_pic_folder_size)).setText(folder.pictures.size() + "张");

            return convertView;
        }
    }

    private class PicAdapter extends SingleTypeAdapter{

        int picSize;
        AbsListView.LayoutParams layoutParams;

        public PicAdapter(List<? extends Object> objects, Context context) {
            super(objects, context);
            // Three square cells per row after 40dp of spacing: on a 1080px screen at density 3,
            // dp2px gives 120, so (1080 - 120) / 3 = 320px.
            picSize = (ScreenUtil.getWidth(context) - DensityUtils.dp2px(context, 40)) / 3;
            layoutParams = new AbsListView.LayoutParams(picSize, picSize);
        }

        @Override
        public int getCount() {
            // One extra cell for the camera entry, so an empty list still shows one cell.
            return super.getCount() + 1;
        }

        @Override
        public View getMyView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_picture, parent, false);
            }

            // Every cell, the camera cell included, gets the same square size.
            ViewHolder.get(convertView, R.id.iv_item_picture).setLayoutParams(layoutParams);

            if(position == 0){
                ((ImageView)ViewHolder.get(convertView, R.id.iv_item_picture)).setImageResource(R.mipmap.take_photo);
            }else {

                // Cell 0 is the camera, so cell 1 shows path index 0.
                String path = (String) mObjects.get(position - 1);

                ImageLoader.getInstance().displayImage("file://" + path,
                        (ImageView) ViewHolder.get(convertView, R.id.iv_item_picture), mImageOptions);
            }
            return convertView;
        }
    }
}
