/*
 * Lets a user build a note from a title, a category, tags and content blocks, each with text and
 * tagged photos, and then uploads the photos and publishes the note. Each picker screen is
 * launched only after tempTypeIntent is set, and for images tempContentIndex and tempImageIndex
 * too. The result returns through onNewIntent, which reads those fields to decide where it goes,
 * so they must be set before every launch. Picked images live in arr_publish_content, indexed by
 * block position in ll_content, and refreshImages redraws a block's thumbnails from that array.
 * post validates the draft, then postNote uploads the images one per callback and finally sends
 * the form, while is_posting blocks repeat taps.
 */
package com.hl.hmall.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.hl.hmall.Constants;
import com.hl.hmall.HttpApi;
import com.hl.hmall.R;
import com.hl.hmall.base.BaseNoHeaderActivity;
import com.hl.hmall.entity.ArticleCategory;
import com.hl.hmall.http.HttpManager;
import com.hl.hmall.interfaces.MainClickListener;
import com.hl.hmall.view.ActionSheetPostTagImage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.prinolix.library.util.ActivityUtil;
import com.prinolix.library.util.DensityUtils;
import com.prinolix.library.util.ToastUtil;
import com.squareup.okhttp.Request;
import com.xinlan.imageeditlibrary.editimage.tag.TagItem;
import com.xinlan.imageeditlibrary.editimage.tag.TagView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostNoteActivity extends BaseNoHeaderActivity {
    /**
     * Intent extra key shared with the tag screen: selectTag sends the current list under it, and
     * onNewIntent reads the edited list back under it.
     */
    public static final String TAGS = "tags";
    /**
     * Extra key that carries a block's text to the detail editor and back again.
     */
    public static final String CONTENT = "content";
    /**
     * Values for tempTypeIntent, naming which picker the next onNewIntent result belongs to.
     */
    private static final int TYPE_INTENT_COVER = 0;
    private static final int TYPE_INTENT_IMAGE = 1;
    private static final int TYPE_INTENT_CONTENT = 2;
    private static final int TYPE_INTENT_TAGS = 3;
    private static final int TYPE_INTENT_ARTICLE_CATEGORY = 4;
    /**
     * -1 matches no TYPE_INTENT value, so an onNewIntent that arrives before any picker launch
     * changes nothing.
     */
    private int tempTypeIntent=-1;
    /**
     * Position in ll_content of the block that an image or text result is for. It is also the
     * index into arr_publish_content, since both use block position.
     */
    private int tempContentIndex=0;
    /**
     * Slot in that block's arr_img_info for the returning image: the current length to append, or
     * an existing index to replace an edited image.
     */
    private int tempImageIndex=0;
    /**
     * One object per content block, each holding "arr_img_info": a list of image objects with
     * img_w, img_h, arr_img_tag, img_path and, once uploaded, file_id. An entry only appears once
     * an image is added to its block or a later one, so an empty array means no photo was picked yet.
     */
    JSONArray arr_publish_content = new JSONArray();
    @Bind(R.id.cb_post_tag_share_weibo)
    CheckBox cbPostTagShareWeibo;
    @Bind(R.id.cb_post_tag_share_weixin)
    CheckBox cbPostTagShareWeixin;
    @Bind(R.id.et_title)
    EditText et_title;
    @Bind(R.id.ll_post_tag_tags)
    LinearLayout llPostTagTags;
    @Bind(R.id.tv_post_tag_address)
    TextView tvPostTagAddress;
    @Bind(R.id.tv_post_tag_user_name)
    TextView tvPostTagUserName;
    @Bind(R.id.tv_post_category)
    TextView tv_post_category;
    @Bind(R.id.ll_content)
    LinearLayout ll_content;
    @OnClick(R.id.header_btn_left)
    public void cancel() {
        onBackPressed();
    }
    @OnClick(R.id.tv_post_tag_post)
    public void post() {
        // A tap while an earlier one still uploads or publishes is dropped, so the note goes once.
        if(is_posting){
            return;
        }
        mPicid.clear();
        pic_index=0;
        // Only an empty title is refused; a title of spaces alone passes.
        final String title = et_title.getText().toString();
        if (title.length() == 0) {
            ToastUtil.toast(this, "请输入标题");

            return;
        }
        // mArticleCategory_ID stays 0 until a category comes back through onNewIntent, so a
        // category must be picked first.
        if(mArticleCategory_ID<=0){
            ToastUtil.toast(this, "请选择分类");
            return;
        }
        // A block whose pictures were all deleted keeps its entry, so the pictures are counted.
        int pic_count=0;
        for(int i=0;arr_publish_content!=null&&i<arr_publish_content.length();i++){
            JSONArray arr_img_info = arr_publish_content.optJSONObject(i).optJSONArray("arr_img_info");
            pic_count+=arr_img_info==null?0:arr_img_info.length();
        }
        if(pic_count==0){
            ToastUtil.toast(this, "请至少选择一张照片");
            return;
        }
        // Set before postNote starts the first upload, so taps are dropped during the whole upload
        // chain. Only failures and refusals clear it; on success the screen closes.
        is_posting=true;
        postNote();


    }

    @OnClick(R.id.tv_post_tag_address)
    public void getAddress() {
    }

    private int pic_index=0;
    /**
     * True from an accepted tap on post until the note is published or a request of it fails.
     */
    private boolean is_posting=false;
    private List<Integer> mPicid = new ArrayList<>();
    /**
     * Current tags. They are sent to the tag screen, replaced by its result, and joined with
     * commas into the publish request.
     */
    private ArrayList<String> mTags = new ArrayList<>();
    @OnClick(R.id.ll_tag_row)
    public void selectTag() {
        // Set before launch so that onNewIntent treats the returned extras as tags.
        tempTypeIntent=TYPE_INTENT_TAGS;
        Intent intent=new Intent();
        intent.putStringArrayListExtra(PostNoteActivity.TAGS, mTags);
        ActivityUtil.startActivityWithData(intent,this, AddTagDetailActivity.class);
    }
    /**
     * Category chosen on the category screen; 0 means none, which post refuses.
     */
    private int mArticleCategory_ID=0;
    private String  mArticleCategory_Name="";
    @OnClick(R.id.ll_category_row)
    public void selectArticleCategory() {
        tempTypeIntent=TYPE_INTENT_ARTICLE_CATEGORY;
        Intent intent=new Intent();
        ActivityUtil.startActivityWithData(intent,this, SelectArticleCategoryActivity.class);
    }
    @OnClick(R.id.btn_add_content)
    public void addContent() {
        // Each block is inflated without a parent and added last, so its index equals the child
        // count read below, before addView.
        LinearLayout item_post_content=(LinearLayout) View.inflate(this,R.layout.item_post_content,null);
        LinearLayout ll_post_tag_pics =(LinearLayout) item_post_content.findViewById(R.id.ll_post_tag_pics);
        // All three tags hold this block's future index, the child count before it is added.
        // Example: with two blocks present the new one is tagged 2 and lands at getChildAt(2).
        // This code never removes blocks, so the index stays valid.
        ll_post_tag_pics.setTag(ll_content.getChildCount());
        ImageButton ib_post_tag_add_image=(ImageButton) item_post_content.findViewById(R.id.ib_post_tag_add_image);
        ib_post_tag_add_image.setTag(ll_content.getChildCount());
        ib_post_tag_add_image.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                System.out.println("addImage...."+v.getTag());
                tempTypeIntent=TYPE_INTENT_IMAGE;
                // Adding an image always appends: tempImageIndex becomes the block's current image
                // count, or 0 when the block has no entry yet, in which case onNewIntent creates
                // the entry.
                tempContentIndex=(int) v.getTag();
                tempImageIndex=0;
                if(tempContentIndex>=0&&tempContentIndex<arr_publish_content.length()){
                    JSONArray arr_img_info = arr_publish_content.optJSONObject(tempContentIndex).optJSONArray("arr_img_info");
                    if(arr_img_info!=null){
                        tempImageIndex=arr_img_info.length();
                    }
                }
                // The chosen image comes back through onNewIntent, with its path under
                // MediaStore.EXTRA_OUTPUT.
                ActivityUtil.startActivity(PostNoteActivity.this, SelectPicActivity.class);
            }
        });
        EditText et_post_tag_content=(EditText) item_post_content.findViewById(R.id.et_post_tag_content);
        et_post_tag_content.setTag(ll_content.getChildCount());
        et_post_tag_content.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                tempTypeIntent=TYPE_INTENT_CONTENT;
                tempContentIndex=(int) v.getTag();
                Intent intent=new Intent();
                // The current text is passed along so the detail screen edits it. The edited text
                // returns under the same key and is written to the block at tempContentIndex.
                intent.putExtra(CONTENT, ((EditText) v).getText().toString());
                ActivityUtil.startActivityWithData(intent,PostNoteActivity.this, AddNoteDetailActivity.class);
            }
        });
        ll_content.addView(item_post_content);

    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent, so the getIntent calls below read this result and
        // not the intent the activity was started with. Which branch runs depends on
        // tempTypeIntent, not on the extras.
        setIntent(intent);
        System.out.println("onNewIntent..");
        if(tempTypeIntent==TYPE_INTENT_COVER||tempTypeIntent==TYPE_INTENT_IMAGE){
            Uri out_path = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            int img_w = getIntent().getIntExtra("img_w", 0);
            int img_h = getIntent().getIntExtra("img_h", 0);
            // Tags placed on the image in the editor. When absent, the image is stored with an
            // empty tag array.
            List<TagItem> tagItemList = (List<TagItem>) getIntent().getSerializableExtra("tag_data");
            // A result without an output path stores nothing, so the draft stays unchanged.
            if(out_path!=null){
                JSONArray arr_img_tag = new JSONArray();
                System.out.println("img_w:"+img_w+" img_h:"+img_h);
                for(int i=0;tagItemList!=null&&i<tagItemList.size();i++){
                    // p_n is 1 for a tag whose text sits left of its point (LEFT_TEXT), and 0 for
                    // any other status or none.
                    int p_n = 0;
                    try {
                        if (tagItemList.get(i).tagStatus != null && tagItemList.get(i).tagStatus == TagView.TagStatus.LEFT_TEXT) {
                            p_n = 1;
                        }
                        JSONObject obj_img_tag = new JSONObject();
                        obj_img_tag.put("text", tagItemList.get(i).content);
                        obj_img_tag.put("p_n", p_n);
                        obj_img_tag.put("point_x", tagItemList.get(i).x);
                        obj_img_tag.put("point_y", tagItemList.get(i).y);
                        arr_img_tag.put(obj_img_tag);
                        System.out.println("tagItemList.get(i).content:"+tagItemList.get(i).content+tagItemList.get(i).tagStatus+" x:"+tagItemList.get(i).x+" y:"+tagItemList.get(i).y);

                    }catch (Exception ex){

                    }
                }
                // img_w and img_h are 0 when the editor sent none.
                JSONObject obj_img_info = new JSONObject();
                try {
                    obj_img_info.put("img_w",img_w);
                    obj_img_info.put("img_h",img_h);
                    obj_img_info.put("arr_img_tag",arr_img_tag);
                }catch (Exception ex){

                }



                if(tempTypeIntent==TYPE_INTENT_COVER){

                }
                if(tempTypeIntent==TYPE_INTENT_IMAGE){
                    System.out.println("tempContentIndex:"+tempContentIndex+" tempImageIndex:"+tempImageIndex);
                    // The local file path is kept so refreshImages can show the thumbnail and
                    // postNote can upload the file.
                    String img_path = out_path.getPath();
                    try{
                        JSONObject obj_publish_content = null;
                        JSONArray arr_img_info = null;
                        // An index past the end adds entries up to tempContentIndex, one for each
                        // block before it too, so each entry stays at its block's index.
                        if(tempContentIndex<arr_publish_content.length()){
                            obj_publish_content =  arr_publish_content.getJSONObject(tempContentIndex);
                            arr_img_info=obj_publish_content.optJSONArray("arr_img_info");
                            if(arr_img_info==null){
                                arr_img_info = new JSONArray();
                            }
                        }else{
                            while(arr_publish_content.length()<=tempContentIndex){
                                obj_publish_content = new JSONObject();
                                arr_img_info = new JSONArray();
                                obj_publish_content.put("arr_img_info",arr_img_info);
                                arr_publish_content.put(obj_publish_content);
                            }
                        }
                        // This stays null only for a negative index, where the loop above adds
                        // nothing, so such a result is dropped.
                        if(arr_img_info!=null) {
                            obj_img_info.put("img_path", img_path);
                            // An index inside the array replaces the image there, which is how an
                            // edited image keeps its slot; any other index appends. Example: with
                            // 3 images, index 1 overwrites the second and index 3 adds a fourth.
                            // The replacement carries no file_id, so postNote uploads it again.
                            if (tempImageIndex < arr_img_info.length()) {
                                arr_img_info.put(tempImageIndex, obj_img_info);
                            }else {
                                arr_img_info.put(obj_img_info);

                            }
                        }
                        System.out.println("arr_publish_content:"+arr_publish_content.toString());
                    }catch (Exception ex){

                    }





                    // Only this block's thumbnail strip is redrawn.
                    refreshImages(tempContentIndex);
                }
            }

        }
        else if(tempTypeIntent==TYPE_INTENT_CONTENT){
            // The text is set directly on the block's EditText and read from there at publish
            // time; it is not kept in arr_publish_content.
            String content = getIntent().getStringExtra(CONTENT);
            ((EditText) ll_content.getChildAt(tempContentIndex).findViewById(R.id.et_post_tag_content)).setText(content);
        }else if(tempTypeIntent==TYPE_INTENT_TAGS){
            // The returned list replaces mTags entirely, and the tag row is rebuilt from scratch.
            mTags = getIntent().getStringArrayListExtra(TAGS);
            llPostTagTags.removeAllViews();
            if(mTags!=null&&!mTags.isEmpty()){
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // A 6dp right margin separates the tag chips; one params object is shared by all
                // of them.
                params.setMargins(0, 0, DensityUtils.dp2px(this,6), 0);
                LayoutInflater inflater = LayoutInflater.from(this);
                for(int i=0;i<mTags.size();i++){
                    TextView textView = (TextView) inflater.inflate(R.layout.item_select_hot_tags, llPostTagTags, false);
                    textView.setLayoutParams(params);
                    textView.setText(mTags.get(i));
                    llPostTagTags.addView(textView);
                }
            }
        }
        else if(tempTypeIntent==TYPE_INTENT_ARTICLE_CATEGORY){
            System.out.println("tempTypeIntent==TYPE_INTENT_ARTICLE_CATEGORY");
            // A missing category extra leaves the previous choice in place.
            ArticleCategory articleCategory = (ArticleCategory)getIntent().getSerializableExtra("article_category");
            if(articleCategory!=null){
                mArticleCategory_ID=articleCategory.category_id;
                mArticleCategory_Name=articleCategory.category_name;
                System.out.println("mArticleCategory_Name："+mArticleCategory_Name);
                if(mArticleCategory_Name!=null){
                    tv_post_category.setText(mArticleCategory_Name);
                }
            }else {
                System.out.println("articleCategory is null");
            }

        }
    }

    /**
     * Uploads images one at a time, then publishes. Each run starts at most one upload for the
     * first image without a file_id. Its success callback stores the id and calls postNote again,
     * so the note is published only once every image has an id. A failed upload stops the chain
     * and allows the next tap, which skips the images that already have ids.
     */
    private void postNote() {
        // Starts true and turns false once an image without a file_id has a path. Images with no
        // path are never uploaded and do not hold back publishing.
        boolean is_all_pic_upload=true;
        for(int i=0;i<arr_publish_content.length();i++){
            JSONArray arr_img_info = arr_publish_content.optJSONObject(i).optJSONArray("arr_img_info");
            if(arr_img_info!=null){
                for(int j=0;j<arr_img_info.length();j++){
                    final JSONObject obj_img_info=arr_img_info.optJSONObject(j);
                    if(obj_img_info!=null){
                        // A file_id of 0 or below means the image is not yet uploaded.
                        int file_id=obj_img_info.optInt("file_id",0);
                        if(file_id<=0){
                            String img_path=obj_img_info.optString("img_path");
                            if(img_path!=null&&img_path.length()>0) {
                                is_all_pic_upload = false;
                                File file = new File(img_path);
                                // The callback captures obj_img_info, the same object that sits
                                // inside arr_publish_content, so storing file_id on it marks the
                                // image done for the next pass.
                                HttpManager.getInstance(this).postFile(HttpApi.upload_article_img, file, new HttpManager.HandleResult() {
                                    @Override
                                    public void onSuccess(JSONObject object) {
                                        try {
                                            // A response without an integer file_id falls into the
                                            // catch and ends the chain the same way a failed
                                            // upload does.
                                            int file_id = object.getInt("file_id");
                                            obj_img_info.put("file_id",file_id);
                                            postNote();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            is_posting=false;
                                        }
                                    }

                                    @Override
                                    public void onFailure(Request request, IOException e) {
                                        is_posting=false;
                                    }
                                });
                                // Only the first pending image is sent. This break and the one
                                // after the inner loop end both loops, so each run has at most one
                                // upload in flight.
                                break;
                                }
                        }

                    }
                }
                if(!is_all_pic_upload){
                   break;
                }
            }
        }
        // True here only when no image still needed uploading, so publishing happens once, in the
        // pass that follows the last upload.
        if(is_all_pic_upload){
            String title = et_title.getText().toString();

            JSONArray temp_arr_publish_content = new JSONArray();
            try {
                // Round-tripping through a string makes a deep copy, so adding content and
                // clearing img_path below leave the draft intact for a retry.
                temp_arr_publish_content = new JSONArray(arr_publish_content.toString());
                int content_count=ll_content.getChildCount();
                for(int i=0;i<content_count;i++){
                    // Text is taken only for blocks that already have an entry. A block after the
                    // last one with images contributes no text.
                    if(i<temp_arr_publish_content.length()) {
                        LinearLayout item_post_content = (LinearLayout) ll_content.getChildAt(i);
                        EditText et_post_tag_content = (EditText) item_post_content.findViewById(R.id.et_post_tag_content);
                        String content=et_post_tag_content.getText().toString();
                        temp_arr_publish_content.optJSONObject(i).put("content",content);
                        JSONArray arr_img_info = temp_arr_publish_content.optJSONObject(i).optJSONArray("arr_img_info");
                        if(arr_img_info!=null){
                            for(int j=0;j<arr_img_info.length();j++){
                                // In org.json, putting null removes the key, so local paths are
                                // not sent; file_id remains as the server reference.
                                arr_img_info.optJSONObject(j).put("img_path",null);
                            }
                        }
                    }
                }
                System.out.println("temp_arr_publish_content.toString():"+temp_arr_publish_content.toString());
            }catch (Exception ex){

            }
            // Every field goes as a form string; arr_publish_content is JSON text holding content,
            // sizes, tags and file_id for each image.
            Map<String, String> params = new HashMap<>();
            params.put("title", title);
            params.put("article_category_id", mArticleCategory_ID+"");
            // Read from the launch intent in initViews; 0 when none was given.
            params.put("article_special_id", article_special_id+"");
            params.put("arr_publish_content", temp_arr_publish_content.toString());
            params.put(Constants.TAGS, TextUtils.join(",", mTags));
            HttpManager.getInstance(this).postFormData(HttpApi.publish_article, params, new HttpManager.HandleResult() {

                @Override
                public void onSuccess(JSONObject object) {
                    // A refusal shows the server's message and keeps the draft.
                    if(object.optInt("status")!=1){
                        is_posting=false;
                        ToastUtil.toast(PostNoteActivity.this, object.optString("msg"));
                        return;
                    }
                    // Only status 1 reaches this point; the screen then closes and the draft is
                    // discarded.
                    ToastUtil.toast(PostNoteActivity.this, "发表成功");
                    ActivityUtil.closeActivity(PostNoteActivity.this);
                }

                @Override
                public void onFailure(Request request, IOException e) {
                    // A network failure only clears the flag and shows no message, so the user can
                    // tap post again.
                    is_posting=false;
                }
            });
        }
    }


    @Override
    protected int layoutResId() {
        return R.layout.activity_post_tag;
    }


    @Override
    protected void initViews() {
        // Read once at start, because onNewIntent later replaces the intent with picker results
        // and the value could not be read back then.
        article_special_id=getIntent().getIntExtra("article_special_id",0);
        // The screen starts with one empty block, tagged 0.
        addContent();
    }

    private void refreshImages(int content_index){
        // An index outside the block list does nothing, and a block with no entry yet is simply
        // cleared.
        if(content_index>=0&&content_index<ll_content.getChildCount()) {
            LinearLayout item_post_content=(LinearLayout) ll_content.getChildAt(content_index);
            LinearLayout ll_post_tag_pics =(LinearLayout) item_post_content.findViewById(R.id.ll_post_tag_pics);
            ll_post_tag_pics.removeAllViews();
            if(content_index<arr_publish_content.length()){
                JSONArray arr_img_info = arr_publish_content.optJSONObject(content_index).optJSONArray("arr_img_info");
                if(arr_img_info!=null){
                    // Thumbnails are 50dp squares spaced 15dp apart.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(this,50), DensityUtils.dp2px(this,50));
                    params.setMargins(0, 0, DensityUtils.dp2px(this,15), 0);
                    for(int i=0;i<arr_img_info.length();i++){
                        String img_path = arr_img_info.optJSONObject(i).optString("img_path");
                        if(img_path!=null&&img_path.length()>0){
                            ImageView imageView = new ImageView(this);
                            imageView.setLayoutParams(params);
                            ImageLoader.getInstance().displayImage("file://" + img_path, imageView, mImageOptions);
                            // tag encodes content index * 10000 + image index
                            final int tag= content_index*10000+i;
                            imageView.setTag(tag);
                            imageView.setOnClickListener(new View.OnClickListener() {


                                @Override
                                public void onClick(View v) {
                                    final int pos = (int) v.getTag();
                                    ActionSheetPostTagImage imageDialog = new ActionSheetPostTagImage(PostNoteActivity.this);
                                    imageDialog.setMainClickListener(new MainClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Example: tag 20003 decodes to block 2, image 3.
                                            int content_index=pos/10000;
                                            int image_index=pos%10000;
                                            switch (v.getId()){
                                                case R.id.btn_image_edit:
                                                    // Edit reuses the picker flow with an existing
                                                    // index, so onNewIntent replaces that image in
                                                    // place.
                                                    tempTypeIntent=TYPE_INTENT_IMAGE;
                                                    tempContentIndex=content_index;
                                                    tempImageIndex=image_index;
                                                    ActivityUtil.startActivity(PostNoteActivity.this, SelectPicActivity.class);
                                                    break;
                                                case R.id.btn_image_delete:
                                                    try{
                                                        if(content_index>=0&&content_index<arr_publish_content.length()) {
                                                            JSONArray arr_img_info = arr_publish_content.optJSONObject(content_index).optJSONArray("arr_img_info");
                                                            if(arr_img_info!=null){
                                                                // The array is rebuilt without the chosen index,
                                                                // which shifts later images down one. The block's
                                                                // entry remains even when it ends up empty.
                                                                JSONArray temp_arr_img_info = new JSONArray();
                                                                for(int i=0;i<arr_img_info.length();i++){
                                                                    if(i!=image_index){
                                                                        temp_arr_img_info.put(arr_img_info.optJSONObject(i));
                                                                    }
                                                                }
                                                                arr_publish_content.optJSONObject(content_index).put("arr_img_info",temp_arr_img_info);
                                                            }
                                                            // Tags are reassigned on redraw, so the remaining
                                                            // thumbnails get their new indices.
                                                            refreshImages(content_index);
                                                        }
                                                    }catch (Exception ex){

                                                    }
                                                    break;
                                            }
                                        }
                                    });
                                    imageDialog.show();

                                }
                            });
                            ll_post_tag_pics.addView(imageView);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Both back and the header cancel button ask before discarding; the negative button only
        // dismisses the dialog.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(null)
                .setMessage(getString(R.string.sure_to_desert_the_note))
                .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityUtil.closeActivity(PostNoteActivity.this);
                    }
                }).setNegativeButton(getString(R.string.cancel), null).create();
        dialog.show();
    }
    /**
     * 0 when the launch intent has none; sent with every publish request.
     */
    private int article_special_id=0;

}
