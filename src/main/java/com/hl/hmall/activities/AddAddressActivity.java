/*
 * Collects a recipient's address (name, phone, region, street detail and card number) and posts it
 * to the save address endpoint. It either creates a new address or updates one passed in the
 * intent. initViews fills the form and the three region ids from a serialized Address when its id
 * is positive. selectRegion replaces the region ids, names and zip code from a SelectRegionDialog.
 * save checks the fields in order, stops at the first empty one with a toast, and on success
 * returns RESULT_OK and closes.
 */
package com.hl.hmall.activities;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.hl.hmall.HttpApi;
import com.hl.hmall.R;
import com.hl.hmall.base.BaseHeaderActivity;
import com.hl.hmall.entity.Address;
import com.hl.hmall.http.HttpManager;
import com.hl.hmall.view.SelectRegionDialog;
import com.prinolix.library.util.ActivityUtil;
import com.prinolix.library.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AddAddressActivity extends BaseHeaderActivity {

    @Bind(R.id.et_add_address_name)
    EditText etAddAddressName;
    @Bind(R.id.et_add_address_phone)
    EditText etAddAddressPhone;
    @Bind(R.id.tv_add_address_region)
    TextView tvAddAddressRegion;
    @Bind(R.id.et_add_address_detail)
    EditText etAddAddressDetail;
    @Bind(R.id.et_add_address_id)
    EditText etAddAddressId;

    /**
     * 0 marks a new address; only initViews sets it, and only from an Address whose id is above 0.
     */
    private int user_address_id = 0;
    private String mProvince;
    private String mCity;
    private String mDistrict;
    /**
     * save needs all three region ids to be non-empty; they come either from the passed Address or
     * from the region dialog.
     */
    private String mProvinceRegionID;
    private String mCityRegionID;
    private String mDistrictRegionID;
    /**
     * Set only by the region dialog, so it is null when the region came from initViews; save then
     * turns it into "".
     */
    private String mZipCode;

    @OnClick(R.id.btn_add_address_save)
    public void save() {
        String addressee = etAddAddressName.getText().toString().trim();
        // The checks nest in form order (name, phone, region, detail, card number), so the user
        // sees the toast for the first empty field only.
        if (!TextUtils.isEmpty(addressee)) {
            String phone = etAddAddressPhone.getText().toString().trim();
            if (!TextUtils.isEmpty(phone)) {
                String str_region = tvAddAddressRegion.getText().toString().trim();
                // Non-empty region text is not enough; all three ids must be set, which only
                // initViews or the dialog does.
                if (!TextUtils.isEmpty(str_region) && !TextUtils.isEmpty(mProvinceRegionID) && !TextUtils.isEmpty(mCityRegionID) && !TextUtils.isEmpty(mDistrictRegionID)) {
                    String address = etAddAddressDetail.getText().toString().trim();
                    if (!TextUtils.isEmpty(address)) {
                        String card_no = etAddAddressId.getText().toString().trim();
                        if (!TextUtils.isEmpty(card_no)) {
                            // A null here means the region was not picked in this session, and the
                            // zipcode parameter is then sent as an empty string.
                            if(mZipCode == null) {
                                mZipCode = "";
                            }

                            Map<String, String> params = new HashMap<>();
                            // For a new address this sends "0".
                            params.put("user_address_id",""+user_address_id);
                            params.put("user_address_name","地址名称");
                            params.put("addressee", addressee);
                            params.put("email","test@email.com");
                            params.put("country","1");
                            params.put("province", mProvinceRegionID);
                            params.put("city", mCityRegionID);
                            params.put("district", mDistrictRegionID);
                            params.put("address", address);
                            params.put("zipcode",mZipCode);
                            // The one phone field is sent as both tel and mobile.
                            params.put("tel", phone);
                            params.put("mobile", phone);
                            params.put("sign_building","");
                            params.put("best_time","");
                            params.put("card_no",card_no);

                            HttpManager.getInstance(this).postFormData(HttpApi.save_address, params, new HttpManager.HandleResult() {
                                @Override
                                public void onSuccess(JSONObject object) {
                                    ToastUtil.toast(AddAddressActivity.this, "提交成功");
                                    // RESULT_OK tells a caller that started this screen for a
                                    // result that an address was saved.
                                    setResult(RESULT_OK);
                                    ActivityUtil.closeActivity(AddAddressActivity.this);
                                }
                            });
                        } else {
                            ToastUtil.toast(this,"输入身份证号码");
                        }
                    } else {
                        ToastUtil.toast(this,"输入详细地址");
                    }
                } else {
                    ToastUtil.toast(this,"选择城市");
                }
            } else {
                ToastUtil.toast(this,"输入电话号码");
            }
        } else {
            ToastUtil.toast(this,"输入收件人姓名");

        }
    }

    @Override
    protected int layoutResId() {
        return R.layout.activity_add_address;
    }

    @Override
    protected int headerResId() {
        return R.id.add_address_header;
    }

    @Override
    protected int headerTitle() {
        return R.string.add_new_address;
    }

    @Override
    protected void initViews() {
        Address user_address = (Address) getIntent().getSerializableExtra("user_address");
        // A null Address or an id of 0 or less leaves the form empty and user_address_id at 0, so
        // save creates a new address.
        if(user_address != null && user_address.user_address_id > 0) {
            user_address_id = user_address.user_address_id;
            // String concatenation turns the stored region values into the id strings that save
            // checks and sends.
            mProvinceRegionID = ""+user_address.province;
            mCityRegionID =  ""+user_address.city;
            mDistrictRegionID =  ""+user_address.district;

            if(user_address.addressee != null) {
                etAddAddressName.setText(user_address.addressee);
            }

            // tel is preferred; mobile is used only when tel is null or empty.
            if(user_address.tel != null && user_address.tel.length() > 0) {
                etAddAddressPhone.setText(user_address.tel);
            } else {
                if(user_address.mobile != null && user_address.mobile.length() > 0) {
                    etAddAddressPhone.setText(user_address.mobile);
                }
            }

            if(user_address.str_region != null) {
                tvAddAddressRegion.setText(user_address.str_region);
            }

            if(user_address.address != null) {
                etAddAddressDetail.setText(user_address.address);
            }

            if(user_address.card_no != null) {
                etAddAddressId.setText(user_address.card_no);
            }
        }
    }

    @OnClick(R.id.tv_add_address_region)
    public void selectRegion() {
        // A new dialog is built on each tap, so no selection state carries over between dialogs.
        SelectRegionDialog dialog = new SelectRegionDialog(this);
        dialog.setOnConfirmClickListener(new SelectRegionDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick(String province, String province_region_id, String city, String city_region_id, String district, String district_region_id, String postCode) {
                mProvince = province;
                mCity = city;
                mDistrict = district;

                mProvinceRegionID = province_region_id;
                mCityRegionID = city_region_id;
                mDistrictRegionID = district_region_id;

                mZipCode = postCode;

                // Shown as e.g. "A , B , C" for province A, city B and district C; save only
                // checks that this text is non-empty.
                tvAddAddressRegion.setText(province + " , " + city + " , " + district);
            }
        });
        dialog.show();
    }
}
