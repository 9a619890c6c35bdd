/*
 * Second step of region picking: given the province index from the previous screen, it parses the
 * city JSON from CityUtil, lists that province's city names, and forwards the chosen province and
 * city indices to DistinctChoiceActivity. getCitys must run before getGroupName, since it sets
 * provincePosition.
 */
package com.galtevia.map.shopping.ui.presenter;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevia.map.shopping.bean.CityBean;
import com.galtevia.map.shopping.ui.activity.DistinctChoiceActivity;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.CitysChoiceView;
import com.galtevia.map.shopping.util.CityUtil;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

public class CitiesChoicePresenter extends BasePresenter<CitysChoiceView> {

    private LifecycleProvider<ActivityEvent> provider;
    private Activity activity;

    private List<CityBean> cityList=new ArrayList<>();
    private List<CityBean.citiesBean> citiesList=new ArrayList<>();
    /**
     * Names shown in the view; getCitys appends without clearing, so each call adds the province's
     * names again.
     */
    private List<String> list=new ArrayList<>();



    public CitiesChoicePresenter(CitysChoiceView view, LifecycleProvider<ActivityEvent> provider, Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;
    }

    int provincePosition;
    public void getCitys(Intent intent) {
        // Defaults to 0 when the extra is absent; the index must be valid for the parsed list or
        // the get call throws.
        provincePosition = intent.getIntExtra("province", 0);
        cityList=new Gson().fromJson(CityUtil.getJsons(activity), new TypeToken<List<CityBean>>() {
        }.getType());
        for (int i = 0; i <cityList.get(provincePosition).cities.size() ; i++) {
            list.add(cityList.get(provincePosition).cities.get(i).areaName);
        }
        view.get().setCitys(list);
    }

    public void getGroupName(int cityPosition) {
        Intent intent = new Intent(activity, DistinctChoiceActivity.class);
        intent.putExtra("province", provincePosition);
        intent.putExtra("city", cityPosition);
        // Both values are list indices, e.g. province 2 and the sixth row give extras province=2
        // and city=5.
        activity.startActivity(intent);
    }
}
