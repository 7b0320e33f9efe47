/*
 * Shows a user's profile and lets the user change the avatar, nickname, sex, address and
 * signature. Each edit opens a dialog, or for the avatar another activity, then posts the new
 * value to one submit endpoint with a numeric submit_type that tells which field changed. After a
 * successful submit the activity calls getUserDetails, which fetches the user record, parses it
 * into User and redraws the views through initUserInfo. The screen therefore shows the server's
 * values, not the text typed locally.
 */
package com.hl.hmall.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hl.hmall.HttpApi;
import com.hl.hmall.R;
import com.hl.hmall.base.BaseNoHeaderActivity;
import com.hl.hmall.entity.User;
import com.hl.hmall.http.HttpManager;
import com.hl.hmall.view.ProfileAddressDialog;
import com.hl.hmall.view.ProfileNicknameDialog;
import com.hl.hmall.view.ProfileProfileDialog;
import com.hl.hmall.view.ProfileSexDialog;
import com.prinolix.library.util.PreferencesUtil;
import com.prinolix.library.util.ToastUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileActivity extends BaseNoHeaderActivity {

    /**
     * Request code matched in onActivityResult to recognise the avatar screen's result. It is the
     * only request code this activity starts.
     */
    private static final int REQUEST_CODE_AVATAR = 0;

    @Bind(R.id.iv_user_info_avatar)
    SimpleDraweeView ivUserInfoAvatar;
    @Bind(R.id.tv_user_info_nickname)
    TextView tvUserInfoNickname;
    @Bind(R.id.tv_user_info_sex)
    TextView tvUserInfoSex;
    @Bind(R.id.tv_user_info_region)
    TextView tvUserInfoRegion;
    @Bind(R.id.tv_user_info_personal_idea)
    TextView tvUserInfoPersonalIdea;

    /**
     * Opens the avatar editor and expects RESULT_OK with a file path in the extra "output". The
     * upload itself happens in onActivityResult.
     */
    @OnClick({R.id.ll_profile_edit_avatar})
    public void avatar () {
        Intent intent = new Intent(this, ModifyAvatarActivity.class);
        startActivityForResult(intent, REQUEST_CODE_AVATAR);
    }

    @OnClick({R.id.ll_profile_edit_nickname})
    public void nickname () {
        // A new dialog is built on every click, so no state carries over between edits. The
        // request is sent only when the dialog reports a save.
        ProfileNicknameDialog nicknameDialog = new ProfileNicknameDialog(this);
        nicknameDialog.setOnSaveClickListener(new ProfileNicknameDialog.OnSaveClickListener() {
            @Override
            public void onSaveClick(String text) {
                // 发请求
                Map<String, String> params = new HashMap<>();
                // submit_type selects the field the server updates, each paired with its own
                // parameter name: 1 avatar file id, 2 nickname, 3 sex, 4 address, 5 signature.
                params.put("submit_type", "2");
                params.put("nickname", text);
                HttpManager.getInstance(ProfileActivity.this).postFormData(HttpApi.submit_user_info, params, new HttpManager.HandleResult() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        // Only success is handled. The toast confirms the change, and the refetch
                        // redraws the views from the server's copy instead of writing the typed
                        // text into them directly.
                        ToastUtil.toast(ProfileActivity.this, "修改成功");
                        getUserDetails();
                    }
                });
            }
        });
        nicknameDialog.show();
    }

    @OnClick({R.id.ll_profile_edit_sex})
    public void sex () {
        ProfileSexDialog sexDialog = new ProfileSexDialog(this);
        sexDialog.setOnSaveClickListener(new ProfileSexDialog.OnSaveClickListener() {

            @Override
            public void onSaveClick(int sex) {
                // 发请求
                Map<String, String> params = new HashMap<>();
                params.put("submit_type", "3");
                // The dialog hands back sex as an int, which is sent as its decimal string.
                // initUserInfo maps 0, 1 and 2 back to labels.
                params.put("sex", String.valueOf(sex));
                HttpManager.getInstance(ProfileActivity.this).postFormData(HttpApi.submit_user_info, params, new HttpManager.HandleResult() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        ToastUtil.toast(ProfileActivity.this, "修改成功");
                        getUserDetails();
                    }
                });
            }
        });
        sexDialog.show();
    }

    @OnClick({R.id.ll_profile_edit_address})
    public void address () {
        ProfileAddressDialog addressDialog = new ProfileAddressDialog(this);
        addressDialog.setOnSaveClickListener(new ProfileAddressDialog.OnSaveClickListener() {
            @Override
            public void onSaveClick(String text) {
                // 发请求
                Map<String, String> params = new HashMap<>();
                params.put("submit_type", "4");
                // The address is sent as often_address and comes back in the same-named User
                // field, which is shown in the region view.
                params.put("often_address", text);
                HttpManager.getInstance(ProfileActivity.this).postFormData(HttpApi.submit_user_info, params, new HttpManager.HandleResult() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        ToastUtil.toast(ProfileActivity.this, "修改成功");
                        getUserDetails();
                    }
                });
            }
        });
        addressDialog.show();
    }

    @OnClick({R.id.ll_profile_edit_profile})
    public void profile () {
        ProfileProfileDialog profileDialog = new ProfileProfileDialog(this);
        profileDialog.setOnSaveClickListener(new ProfileProfileDialog.OnSaveClickListener() {
            @Override
            public void onSaveClick(String text) {
                // 发请求
                Map<String, String> params = new HashMap<>();
                params.put("submit_type", "5");
                // The text from the profile dialog is stored as signature and shown again in the
                // personal idea view.
                params.put("signature", text);
                HttpManager.getInstance(ProfileActivity.this).postFormData(HttpApi.submit_user_info, params, new HttpManager.HandleResult() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        ToastUtil.toast(ProfileActivity.this, "修改成功");
                        getUserDetails();
                    }
                });
            }
        });
        profileDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as the user leaving the avatar screen, is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_AVATAR:
                    String path = data.getStringExtra("output");
                    File file = new File(path);
                    // Nothing is uploaded when no file exists at the returned path.
                    if (file != null && file.exists()) {
                        // 上传用户头像
                        HttpManager.getInstance(this).postFile(HttpApi.upload_user_header_img, file, new HttpManager.HandleResult() {
                            @Override
                            public void onSuccess(JSONObject object) {
                                try {
                                    // getInt throws when file_id is absent or not a number. The
                                    // catch then prints the error and the second request is never
                                    // sent, so the avatar stays unchanged and no message is shown.
                                    final int file_id = object.getInt("file_id");
                                    // submit_user_info
                                    Map<String, String> params = new HashMap<>();
                                    params.put("submit_type", "1");
                                    params.put("file_id", String.valueOf(file_id));
                                    HttpManager.getInstance(ProfileActivity.this).postFormData(HttpApi.submit_user_info, params, new HttpManager.HandleResult() {
                                        @Override
                                        public void onSuccess(JSONObject object) {
                                            ToastUtil.toast(ProfileActivity.this, "修改成功");
                                            getUserDetails();
                                        }
                                    });
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }
                    break;
                // No other request code is started by this activity, so other codes do nothing.
                default:

                    break;
            }
        }
    }

    @OnClick({R.id.header_btn_left})
    public void back () {
        onBackPressed();
    }

    @Override
    public void initViews() {
        // Loads and displays the user record when the views are set up. Each successful edit later
        // calls the same method to refresh.
        getUserDetails();
    }

    @Override
    protected int layoutResId() {
        return R.layout.activity_profile;
    }


    /**
     * Posts user_id "0" to the details endpoint and, on success, parses the JSON into User with
     * fastjson. A parse error is caught and printed, and the views keep their current content.
     */
    private void getUserDetails() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", "0");
        HttpManager.getInstance(this).postFormData(HttpApi.user_details, params, new HttpManager.HandleResult() {
            @Override
            public void onSuccess(JSONObject object) {
                System.out.println("getUserDetails:" + object.toString());
                try {
                    User user = JSON.parseObject(object.toString(), User.class);
                    if (user != null) {
                        initUserInfo(user);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initUserInfo(User user) {
        if (user != null) {
            // A null or empty URL keeps whatever image the view already shows. Otherwise the image
            // view loads the parsed URI.
            if (user.user_header_url != null && user.user_header_url.length() > 0) {
                ivUserInfoAvatar.setImageURI(Uri.parse(user.user_header_url));
            }
            if (user.nickname != null) {
                tvUserInfoNickname.setText(user.nickname);
                // Besides updating the view, the nickname is stored in preferences under the key
                // "nickname".
                PreferencesUtil.setValue("nickname", user.nickname);
            }
            // Sex codes map as 1 to 男, 2 to 女 and 0 to 神秘. Any other value leaves the previous
            // text in place.
            if (user.sex == 1) {
                tvUserInfoSex.setText("男");
            } else if (user.sex == 2) {
                tvUserInfoSex.setText("女");
            } else if (user.sex == 0) {
                tvUserInfoSex.setText("神秘");
            }
            // Region and signature are set without a null check, and a null value shows as empty
            // text.
            tvUserInfoRegion.setText(user.often_address);
            tvUserInfoPersonalIdea.setText(user.signature);
        }
    }

}
