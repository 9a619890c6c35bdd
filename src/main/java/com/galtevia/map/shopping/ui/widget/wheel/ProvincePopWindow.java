/*
 * Parses the province list once, then keeps the city wheel tied to the chosen province and the
 * district wheel to the chosen city through onChanged. Setting a wheel's adapter puts it back at
 * item 0 without notifying, so a new province sends city and district to their first entries.
 * Cancel and confirm both close the popup; confirm also reports, if a listener is set, what the
 * three wheels show at that moment.
 */
package com.galtevia.map.shopping.ui.widget.wheel;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.ui.widget.wheel.adapter.ListWheelAdapter;
import com.galtevia.map.shopping.ui.widget.wheel.adapter.ListWheelAdapter2;
import com.galtevia.map.shopping.ui.widget.wheel.adapter.ListWheelAdapter3;
import com.galtevia.map.shopping.ui.widget.wheel.wheelview.OnWheelChangedListener;
import com.galtevia.map.shopping.ui.widget.wheel.wheelview.WheelView;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

/**
 * Bottom popup with three wheels (province, city, district) read from the asset province.json;
 * "确定" hands the chosen names and the district id to the PopInterface.
 */
public class ProvincePopWindow extends PopupWindow implements View.OnClickListener, OnWheelChangedListener {
    private Activity activity;
    private WheelView wheel_province;
    private WheelView wheel_city;
    private WheelView wheel_district;
    private List<ProvinceBean> provinces;
    private PopInterface popInterface;

    /**
     * Focusable, the last argument, so the popup receives key events such as back.
     */
    public ProvincePopWindow(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.layout_province_pop, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        // A background lets a tap outside or back close the popup.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        View view = getContentView();
        wheel_province = view.findViewById(R.id.wheel_province);
        wheel_city = view.findViewById(R.id.wheel_city);
        wheel_district = view.findViewById(R.id.wheel_district);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        // Must run before showCities, which indexes into this list; an unreadable asset makes
        // construction fail with IllegalStateException.
        provinces = readProvinces();
        wheel_province.setViewAdapter(new ListWheelAdapter(activity, provinces));
        wheel_province.addChangingListener(this);
        wheel_city.addChangingListener(this);
        // Fills cities and districts for province 0 directly, since setting an adapter does not
        // fire onChanged.
        showCities();
    }

    private List<ProvinceBean> readProvinces() {
        try {
            Reader reader = new InputStreamReader(activity.getAssets().open("province.json"), "UTF-8");
            // The TypeToken keeps the generic list type at runtime, so Gson builds ProvinceBean
            // objects rather than plain maps.
            List<ProvinceBean> list = new Gson().fromJson(reader, new TypeToken<List<ProvinceBean>>() {
            }.getType());
            reader.close();
            return list;
        } catch (IOException e) {
            // Without this data no wheel can be filled, so the I/O failure is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    private ProvinceBean.CityListBean currentCity() {
        // Indexes province then city, so the city wheel must already hold this province's cities.
        return provinces.get(wheel_province.getCurrentItem()).cityList.get(wheel_city.getCurrentItem());
    }

    private void showCities() {
        wheel_city.setViewAdapter(new ListWheelAdapter2(activity, provinces.get(wheel_province.getCurrentItem()).cityList));
        showDistricts();
    }

    private void showDistricts() {
        wheel_district.setViewAdapter(new ListWheelAdapter3(activity, currentCity().districtList));
    }

    public void setOnRegionListener(PopInterface popInterface) {
        this.popInterface = popInterface;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Only the province and city wheels carry this listener; a province change reloads cities
        // and, through them, districts, while a city change reloads only districts.
        if (wheel == wheel_province) {
            showCities();
        } else {
            showDistricts();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm && popInterface != null) {
            // Indices are read at tap time; e.g. province 2, city 0, district 3 reports those
            // names and district 3's id.
            ProvinceBean.DistrictListBean district = currentCity().districtList.get(wheel_district.getCurrentItem());
            popInterface.saveRegion(provinces.get(wheel_province.getCurrentItem()).province,
                    currentCity().city, district.district, district.districtId);
        }
        dismiss();
    }

    public interface PopInterface {
        void saveRegion(String province, String city, String county, String districtId);
    }
}
