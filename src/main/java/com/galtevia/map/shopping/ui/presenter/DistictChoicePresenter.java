/*
 * Lists the counties of one city and saves the county the user picks as the current area. getCitys
 * must run first. It parses the city JSON from CityUtil into cityList and reads the province and
 * city indexes from the launching Intent, which default to 0. It then fills list with the county
 * names that the view shows. getGroupName reads those same fields, so it depends on that earlier
 * call.
 */
package com.galtevia.map.shopping.ui.presenter;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevia.map.shopping.App;
import com.galtevia.map.shopping.EventCenter;
import com.galtevia.map.shopping.bean.CityBean;
import com.galtevia.map.shopping.ui.activity.MainActivity;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.CitysChoiceView;
import com.galtevia.map.shopping.util.CityUtil;
import com.galtevia.map.shopping.util.SpUtil;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

public class DistictChoicePresenter extends BasePresenter<CitysChoiceView> {
    private LifecycleProvider<ActivityEvent> provider;
    private Activity activity;
    private List<CityBean> cityList = new ArrayList<>();
    private List<String> list = new ArrayList<>();

    /**
     * These are indexes into cityList and into that province's cities. getCitys keeps them so that
     * getGroupName can look up the chosen city's name again.
     */
    int prpvincePositon;
    int cityPosition;

    public DistictChoicePresenter(CitysChoiceView view, LifecycleProvider<ActivityEvent> provider, Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;
    }

    public void getCitys(Intent intent) {
        String jsons = CityUtil.getJsons(activity);
        cityList = new Gson().fromJson(jsons, new TypeToken<List<CityBean>>() {
        }.getType());
        prpvincePositon = intent.getIntExtra("province", 0);
        cityPosition = intent.getIntExtra("city", 0);
        // The province index picks the entry in cityList, and the city index picks the entry
        // within its cities. An index outside the parsed data throws IndexOutOfBoundsException.
        List<CityBean.countiesBean> counties = cityList.get(prpvincePositon).cities.get(cityPosition).counties;
        for (int i = 0; i < counties.size(); i++) {
            list.add(counties.get(i).areaName);
        }
        view.get().setCitys(list);
    }

    public void getGroupName(int position, EventCenter eventCenter) {
        SpUtil.put("city", cityList.get(prpvincePositon).cities.get(cityPosition).areaName);
        // position is the row the view showed, so it indexes list in the same order the county
        // names were added in getCitys.
        SpUtil.put("area", list.get(position));
        // This runs only after both keys are written. Then EVT_CHANGE_AREA is broadcast, and
        // MainActivity replaces this screen, which is finished.
        App.getInstance().initUserData();
        eventCenter.send(new EventCenter.HcbEvent(EventCenter.EventType.EVT_CHANGE_AREA));
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
