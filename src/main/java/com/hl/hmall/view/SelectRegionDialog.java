/*
 * Builds a full-width dialog pinned to the bottom of the screen, with three chained wheels fed
 * from one parsed JSON array of provinces. Each nested province, city or district object carries
 * "name" and "id", and districts also carry "zipcode". Only the province array is stored; cities()
 * and districts() look up the nested arrays again from the wheels' current indices on every call,
 * so the lists shown and the values confirmed follow the wheel positions. A province change
 * refills the city wheel and then the district wheel, and a city change refills only the district
 * wheel. Confirm reads the three current objects and closes the dialog.
 */
package com.hl.hmall.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.hl.hmall.R;
import com.hl.hmall.wheelview.widget.OnWheelChangedListener;
import com.hl.hmall.wheelview.widget.WheelView;
import com.hl.hmall.wheelview.widget.adapters.ArrayWheelAdapter;

import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Picks a province, city and district on three wheels from the region list bundled with the app
 * (res/raw/regions.json); confirm hands the names, region ids and the district's zip code to the
 * listener and closes.
 */
public class SelectRegionDialog extends Dialog {

    /**
     * The arguments come in pairs of a "name" and an "id" string from each level, followed by the
     * district's "zipcode"; a key missing from the JSON arrives as optString's empty string.
     */
    public interface OnConfirmClickListener {
        void onConfirmClick(String province, String province_region_id, String city, String city_region_id,
                            String district, String district_region_id, String postCode);
    }

    private OnConfirmClickListener onConfirmClickListener;
    private WheelView wvProvince;
    private WheelView wvCity;
    private WheelView wvDistrict;
    private JSONArray provinces;

    public SelectRegionDialog(Activity activity) {
        super(activity, R.style.common_dialog_style);
        setContentView(R.layout.dialog_select_region);
        Window window = getWindow();
        // Gravity and MATCH_PARENT width on the window keep the panel full width along the bottom
        // edge, with its height taken from the layout.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Parsed once here; every later lookup indexes into this same array by wheel position.
        provinces = readRegions(activity);
        wvProvince = (WheelView) findViewById(R.id.wv_select_region_province);
        wvCity = (WheelView) findViewById(R.id.wv_select_region_city);
        wvDistrict = (WheelView) findViewById(R.id.wv_select_region_district);
        // Only the province wheel gets its list here; showCities below fills the two lower wheels
        // for the initial province at index 0.
        wvProvince.setViewAdapter(new ArrayWheelAdapter<String>(activity, names(provinces)));
        wvProvince.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // setViewAdapter resets the city wheel to 0 without notifying its listeners, so
                // showCities refills the districts itself rather than relying on the city
                // listener.
                showCities();
            }
        });
        wvCity.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                showDistricts();
            }
        });
        showCities();
        findViewById(R.id.tv_select_region_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_select_region_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    private void showCities() {
        // A new adapter puts the city wheel back on index 0, so districts() then reads the first
        // city of the new province.
        wvCity.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), names(cities())));
        showDistricts();
    }

    private void showDistricts() {
        wvDistrict.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), names(districts())));
    }

    private JSONArray cities() {
        // optJSONObject gives null for an index past the end, for example when the region list is
        // empty and the province wheel sits at 0; the empty JSONArray then yields an empty wheel.
        JSONObject province = provinces.optJSONObject(wvProvince.getCurrentItem());
        return province == null ? new JSONArray() : province.optJSONArray("cities");
    }

    private JSONArray districts() {
        JSONObject city = cities().optJSONObject(wvCity.getCurrentItem());
        return city == null ? new JSONArray() : city.optJSONArray("districts");
    }

    private void confirm() {
        JSONObject province = provinces.optJSONObject(wvProvince.getCurrentItem());
        JSONObject city = cities().optJSONObject(wvCity.getCurrentItem());
        JSONObject district = districts().optJSONObject(wvDistrict.getCurrentItem());
        // If any level has no object at its index, or no listener is set, no callback is made, but
        // the dialog still closes below.
        if (province != null && city != null && district != null && onConfirmClickListener != null) {
            onConfirmClickListener.onConfirmClick(province.optString("name"), province.optString("id"),
                    city.optString("name"), city.optString("id"), district.optString("name"),
                    district.optString("id"), district.optString("zipcode"));
        }
        // The dialog closes after every confirm tap, whether or not the listener was called.
        dismiss();
    }

    private static String[] names(JSONArray list) {
        String[] names = new String[list.length()];
        for (int i = 0; i < names.length; i++) {
            names[i] = list.optJSONObject(i).optString("name");
        }
        return names;
    }

    private static JSONArray readRegions(Activity activity) {
        InputStream in = activity.getResources().openRawResource(R.raw.regions);
        // "\A" matches only at the start of input, so the first token is the whole resource; an
        // empty resource has no token and is parsed as "[]".
        Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
        try {
            return new JSONArray(scanner.hasNext() ? scanner.next() : "[]");
        } catch (JSONException e) {
            // Malformed JSON gives an empty array, so the dialog opens with empty wheels instead
            // of throwing.
            return new JSONArray();
        } finally {
            scanner.close();
        }
    }
}
