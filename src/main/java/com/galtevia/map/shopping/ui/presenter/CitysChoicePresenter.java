/*
 * First step of region picking: shows the current city and area, parses the city JSON from
 * CityUtil into provinces, lists their names, and passes the tapped province's index to
 * CitiesChoiceActivity. The index is a position in the parsed list, which CitiesChoicePresenter
 * uses to look up the same province in the same JSON.
 */
package com.galtevia.map.shopping.ui.presenter;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.bean.CityBean;
import com.galtevia.map.shopping.ui.activity.CitiesChoiceActivity;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.CitysChoiceView;
import com.galtevia.map.shopping.util.CityUtil;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

public class CitysChoicePresenter extends BasePresenter<CitysChoiceView> {

    private LifecycleProvider<ActivityEvent> provider;
    private Activity activity;

    private List<CityBean> cityList=new ArrayList<>();
    /**
     * Appended by getCitys without clearing, so a second call repeats every province name.
     */
    private List<String> provinceList=new ArrayList<>();

    public CitysChoicePresenter(CitysChoiceView view, LifecycleProvider<ActivityEvent> provider, Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;
    }

    public void getCitys(TextView tv_location) {
        // Shows AppConfig.city and AppConfig.area joined by a dash, e.g. city A and area B read
        // "A-B".
        tv_location.setText(AppConfig.city+"-"+AppConfig.area);
        cityList=new Gson().fromJson(CityUtil.getJsons(activity), new TypeToken<List<CityBean>>() {
        }.getType());
        for (int i = 0; i <cityList.size() ; i++) {
            provinceList.add(cityList.get(i).areaName);
        }
        view.get().setCitys(provinceList);
    }

    public void getGroupName(int position) {
        Intent intent = new Intent(activity, CitiesChoiceActivity.class);
        intent.putExtra("province", position);
        activity.startActivity(intent);
    }
}
