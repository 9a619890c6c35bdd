/*
 * Lets the user pick a place on a Baidu map and returns it to the calling screen. Nothing
 * map-related is set up until the location permissions are granted. After that, the first usable
 * location fix moves the camera to the user. Each time the map stops moving, the centre pin
 * bounces, and when the bounce ends the map centre is stored and a list refresh reverse-geocodes
 * it. The result fills the list and is kept for the toolbar confirm button, which returns
 * coordinates, province, city, district and address with result code 168 and finishes.
 */
package com.galtevia.map.shopping.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.animation.Transformation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.ui.adapter.recyclerview.MapChoiceRecyclerAdapter;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.listener.OnItemClickListener;
import com.galtevia.map.shopping.ui.presenter.MapChoicePresenter;
import com.galtevia.map.shopping.ui.view.MapChoiceView;
import com.galtevia.map.shopping.util.PermissionHelper;

public class MapChoiceActivity extends BaseActivity<MapChoicePresenter> implements MapChoiceView{
    @BindView(R.id.map_view)
    MapView map;
    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.recycler_view)
    XRecyclerView recycler_view;
    private BaiduMap mBaiduMap;
    private MapChoiceRecyclerAdapter adapter;
    /**
     * Map centre used for the next reverse geocode; set when the pin is added and again at the end
     * of each pin bounce.
     */
    private LatLng latLonPoint;
    /**
     * Latest reverse-geocode result. While it is null the confirm button does nothing.
     */
    private ReverseGeoCodeResult regeocodeResult;
    private Marker mMarkerCenter;
    /**
     * Screen pixel where the centre pin is fixed. It is set together with mMarkerCenter, so a
     * non-null marker always has this point too.
     */
    private Point mScreenCenterPoint;
    private GeoCoder geoCoder;
    private BDLocation bdLocation;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map_choice;
    }

    @Override
    protected MapChoicePresenter getPresenter() {
        return new MapChoicePresenter(this,provider,this);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // The MapView must get onCreate with the saved state before use; the other lifecycle
        // callbacks are forwarded further down.
        map.onCreate(this, savedInstanceState);
        initToolbar(tool_bar, "位置选择", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm only acts once the first location fix has been handled (isloaction
                // false) and a geocode result exists; before that a tap is ignored.
                if(!isloaction && regeocodeResult != null){
                    PoiInfo poiItem = adapter.getCheck();
                    ReverseGeoCodeResult.AddressComponent ad = regeocodeResult.getAddressDetail();
                    String province = ad.province;
                    String city = ad.city;
                    String district = ad.district;
                    String lo;
                    String la;
                    String address_detail;
                    // With no list entry checked, the current map centre and its geocoded address
                    // are used; otherwise the entry's own location and address are. Province, city
                    // and district always come from the geocode of the centre either way.
                    if(poiItem == null){
                        // Coordinates are sent as strings built by concatenation; for example the
                        // double 116.404 becomes "116.404".
                        lo = mBaiduMap.getMapStatus().target.longitude+"";
                        la = mBaiduMap.getMapStatus().target.latitude+"";
                        address_detail = regeocodeResult.getAddress();
                    }else {
                        lo = poiItem.location.longitude+"";
                        la= poiItem.location.latitude+"";
                        address_detail = poiItem.address;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("longitude",lo);
                    intent.putExtra("latitude",la);
                    intent.putExtra("province",province);
                    intent.putExtra("city",city);
                    intent.putExtra("district",district);
                    intent.putExtra("address_detail",address_detail);
                    // The caller has to check for this same result code 168 to read the extras.
                    setResult(168,intent);
                    finish();
                }
            }
        });
        // If permission is denied, nothing is initialised: no map listeners, no geocoder, no
        // location client, and the list stays empty.
        checkPermission();
    }
    private void checkPermission(){
        PermissionHelper helper = new PermissionHelper(this);
        helper.requestPermissions(new PermissionHelper.PermissionListener() {
            @Override
            public void doAfterGrand(String... permission) {
                initMap();
            }

            @Override
            public void doAfterDenied(String... permission) {
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
    }
    private void  initMap(){
        if (mBaiduMap == null) {
            mBaiduMap = map.getMap();
        }
        // Reverse-geocode results arrive asynchronously in the listener below, never as a return
        // value of searchAddress.
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // Stores the result for the confirm button, ends the refresh indicator and
                // switches pull-to-refresh off again, so the user cannot start a search by
                // pulling.
                regeocodeResult = reverseGeoCodeResult;
                recycler_view.refreshComplete();
                recycler_view.setPullRefreshEnabled(false);
                adapter.refresh(regeocodeResult);
            }
        });

        adapter = new MapChoiceRecyclerAdapter(this);
        recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        recycler_view.setAdapter(adapter);
        // Pull-to-refresh stays off except for the moment just before a programmatic refresh at
        // the end of a pin bounce.
        recycler_view.setPullRefreshEnabled(false);
        recycler_view.setLoadingMoreEnabled(false);
        recycler_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Geocodes the stored centre; a null centre is ignored by searchAddress.
                searchAddress(latLonPoint);
            }

            @Override
            public void onLoadMore() {

            }
        });

        adapter.setItemOnItemClickListener(new OnItemClickListener<PoiInfo>() {
            @Override
            public void onItemClick(View view, int position, PoiInfo poiItem) {
            }
        });

        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // The marker is null until the map-loaded callback has added it, so moves before
                // that produce no bounce and no search.
                if (mMarkerCenter != null) {
                    mMarkerCenter.setAnimation(getTransformationPoint(mapStatus));
                    mMarkerCenter.startAnimation();
                }
            }
        });
        // The pin is added only once the map has loaded, because it needs the map's projection to
        // turn the centre into screen pixels.
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                addMarkersToMap();
            }
        });
        // Location starts last, so the listeners above are already in place when the first fix
        // moves the camera.
        initMyLocation();
    }

    /**
     * Builds the pin bounce: from the centre pixel, 100 px up, then back. For example (540,800)
     * goes to (540,700) and back to (540,800), over 500 ms, repeated once. The map status is
     * captured as final, so the search uses where the map settled. The method returns null when no
     * centre pixel exists.
     */
    private Animation getTransformationPoint(final MapStatus mapStatus) {
        Transformation animation = null;
        if (mScreenCenterPoint != null) {
            //创建一个point
            Point piont = new Point(mScreenCenterPoint.x, mScreenCenterPoint.y - 100);
            animation = new Transformation(mScreenCenterPoint,
                    piont, mScreenCenterPoint);
            animation.setDuration(500);
            animation.setRepeatMode(Animation.RepeatMode.RESTART);
            animation.setRepeatCount(1);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart() {

                }
                @Override
                public void onAnimationEnd() {
                    // While isClickMove is false, the end of the bounce stores the settled centre
                    // and starts a search from the top of the list.
                    if (!isClickMove) {
                        latLonPoint = mapStatus.target;
                        // XRecyclerView's refresh() only acts while pull-to-refresh is enabled, so
                        // it is switched on just before; the geocode callback switches it off
                        // again.
                        recycler_view.setPullRefreshEnabled(true);
                        recycler_view.scrollToPosition(0);
                        recycler_view.refresh();
                    }
                }
                @Override
                public void onAnimationCancel() {
                }
                @Override
                public void onAnimationRepeat() {
                }
            });
        }
        return animation;
    }

    private LocationClient mLocationClient = null;
    private MyLocation location = new MyLocation();
    private void initMyLocation(){
        mLocationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
        mLocationClient.registerLocationListener( location );    //注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //设置定位模式：高精度
        option.setCoorType("bd09ll");
        //设置返回经纬度坐标类型：百度经纬度坐标
        option.setScanSpan(1000);
        //设置发起定位请求的间隔，单位ms
        option.setOpenGps(true);
        //设置使用gps
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        // Wi-Fi cache timeout is 5*60*1000 = 300000 ms, that is five minutes.
        option.setWifiCacheTimeOut(5*60*1000);
        option.setEnableSimulateGps(false);
        mLocationClient.setLocOption(option);
        // Fixes are delivered to MyLocation.onReceiveLocation.
        mLocationClient.start();
    }

    /**
     * isloaction stays true until the first accepted fix, which both gates the one-time camera
     * move and blocks confirm until then.
     */
    private boolean isloaction=true,isClickMove = false;
    private class MyLocation extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                // The client is stopped on the first non-null callback, whatever its type, so the
                // screen gets only one fix attempt; a failed one ends with the toast.
                mLocationClient.stop();
                String coorType = location.getCoorType();
                int code = location.getLocType();
                // Only network, GPS and offline fix types count as a position; any other type
                // shows the failure toast.
                if(code==BDLocation.TypeNetWorkLocation || code== BDLocation.TypeGpsLocation || code==BDLocation.TypeOffLineLocation) {
                    bdLocation = location;
                    double latitude = location.getLatitude();    //获取纬度信息
                    double longitude = location.getLongitude();    //获取经度信息
                    float radius = location.getRadius();    //获取定位精度
                    // The camera moves to the user only on the first accepted fix.
                    if(isloaction) {
                        isloaction = false;
                        LatLng latLng = new LatLng(latitude, longitude);
                        changeCamera(latLng);
                    }
                }else{
                    toast("定位失败,请检查网络情况与位置权限");
                }
            }
        }
    }

    /**
     * Animates to the point at zoom 16. When the move finishes, the status-change listener bounces
     * the pin, which then starts the address search.
     */
    private void changeCamera(LatLng latLng){
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng).zoom(16f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }
    private void searchAddress(LatLng latLonPoint){
        // A null point is skipped; this can happen if a refresh runs before the map has loaded and
        // set a centre.
        if (latLonPoint != null) {
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().
                    location(latLonPoint));
        }
    }
    /**
     * The MapView needs onResume, onPause, onSaveInstanceState and onDestroy forwarded in step
     * with the activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        map.onDestroy();
        // geoCoder and mLocationClient stay null when the permissions were never granted.
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    Marker screenMarker = null;
    /**
     * 在屏幕中心添加一个marker
     */
    private void addMarkerInScreenCenter() {
        // Takes the current map target, converts it to a screen pixel, and adds a pin held fixed
        // at that pixel so it stays centred while the map pans beneath it.
        if (mBaiduMap.getMapStatus() != null) {
            latLonPoint = mBaiduMap.getMapStatus().target;
            mScreenCenterPoint = mBaiduMap.getProjection().toScreenLocation(
                    latLonPoint);
            MarkerOptions ooF = new MarkerOptions().position(latLonPoint)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.purple_pin)).perspective(true)
                    .fixedScreenPosition(mScreenCenterPoint);
            mMarkerCenter = (Marker) mBaiduMap.addOverlay(ooF);

        }
    }
    private void addMarkersToMap() {
        addMarkerInScreenCenter();
    }
}
