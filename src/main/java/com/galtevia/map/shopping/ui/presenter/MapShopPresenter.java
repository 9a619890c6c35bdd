/*
 * Backs the map of nearby shops. getAroundShops posts the map position and AppConfig.UID to the
 * map API and hands the returned shop list to the view. goToMain saves the located city, district
 * and coordinates, then switches to MainActivity. goToShopInMarker reads a marker title laid out
 * as type|id and opens either a shop detail page or a community page. The marker title is the only
 * link between a marker and its target, so it must keep that layout.
 */
package com.galtevia.map.shopping.ui.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.galtevia.map.shopping.App;
import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.bean.request.NearShopListReq;
import com.galtevia.map.shopping.net.NetObserver;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxProgress;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.ui.activity.MainActivity;
import com.galtevia.map.shopping.ui.activity.ShopCommunityActivity;
import com.galtevia.map.shopping.ui.activity.ShopDetailActivity;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.MapShopView;
import com.galtevia.map.shopping.util.SpUtil;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;

public class MapShopPresenter extends BasePresenter<MapShopView> {

    private LifecycleProvider<ActivityEvent> provider;
    private Activity activity;
    /**
     * This list is reused across requests. Each non-null response clears and refills it, and the
     * same list instance goes to the view each time.
     */
    private ArrayList<BaseResData.DataListBean> list = new ArrayList<>();

    public MapShopPresenter(MapShopView view, LifecycleProvider<ActivityEvent> provider, Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;
    }

    public void getAroundShops(LatLng latLng) {
        NearShopListReq nearShopListReq = new NearShopListReq();
        // The coordinates are sent as strings built by concatenation, so 116.4 becomes "116.4".
        nearShopListReq.setLongitude(latLng.longitude + "");
        nearShopListReq.setLatitude(latLng.latitude + "");
        nearShopListReq.setUid(AppConfig.UID);
        String json = new Gson().toJson(nearShopListReq, NearShopListReq.class);
        RetrofitUtil.getInstance().getMapApi().getData(json)
                .compose(RxSchedulers.compose())
                .compose(RxProgress.compose(activity, "加载附近商家"))
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData response) {
                        // A null dataList leaves the previous results on screen instead of
                        // clearing them.
                        if (response.getDataList() != null) {
                            list.clear();
                            list.addAll(response.getDataList());
                            view.get().setAroundShops(list);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        view.get().ToastMessage(msg);
                    }
                });
    }

    public void goToMain(BDLocation location) {
        if (location == null) {
            view.get().ToastMessage("没有位置信息");
        } else {
            // Stores the located city and district under the same keys that DistictChoicePresenter
            // writes, then refreshes user data before leaving this screen.
            Address address = location.getAddress();
            SpUtil.put("city", address.city);
            SpUtil.put("area", address.district);
            SpUtil.put("longitude", location.getLongitude() + "");
            SpUtil.put("latitude", location.getLatitude() + "");
            App.getInstance().initUserData();

            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    public void goToShopInMarker(String markerTitle) {
        String id = getId(markerTitle);
        String type = getType(markerTitle);
        Intent intent = new Intent();
        // Type "0" opens ShopDetailActivity with the extra shopId. Any other type, including an
        // empty one, opens ShopCommunityActivity with the extra id. For example, "0|42" opens shop
        // detail 42 and "1|7" opens community page 7.
        if ("0".equals(type)) {
            intent.putExtra("shopId", id);
            intent.setClass(activity, ShopDetailActivity.class);
        } else {
            intent.putExtra("id", id);
            intent.setClass(activity, ShopCommunityActivity.class);
        }
        activity.startActivity(intent);
    }

    private String getType(String markerTitle) {
        String type = "";
        if (TextUtils.isEmpty(markerTitle)) {
            type = "";
        } else {
            int indexOf = markerTitle.indexOf("|");
            // The type is the text before the first '|', so "12|5" gives type "12".
            type = markerTitle.substring(0, indexOf);
        }
        return type;
    }

    private String getId(String markerTitle) {
        String id = "";
        if (TextUtils.isEmpty(markerTitle)) {
            id = "";
        } else {
            int indexOf = markerTitle.indexOf("|");
            // The id is everything after the first '|'. When there is no '|', indexOf is -1, so
            // the whole title is returned.
            id = markerTitle.substring(indexOf + 1, markerTitle.length());
        }
        return id;
    }
}
