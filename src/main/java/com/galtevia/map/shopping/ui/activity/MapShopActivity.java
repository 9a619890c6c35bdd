/*
 * Shows a map centred on the device's position and draws nearby shops on it as markers. Once the
 * location permissions are granted, either directly or after the retry and app-settings dialogs,
 * initMap sets up the map and a LocationClient. The first usable fix places a position marker,
 * moves the camera and asks the presenter for shops; the shops come back through setAroundShops
 * and each one becomes a marker. Shop markers are kept in overlays so the zoom listener can hide
 * them, and tapping a marker passes its "applytype|shopId" title to the presenter.
 */
package com.galtevia.map.shopping.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.presenter.MapShopPresenter;
import com.galtevia.map.shopping.ui.view.MapShopView;
import com.galtevia.map.shopping.ui.widget.TipDialog.TipDialog;
import com.galtevia.map.shopping.util.PermissionHelper;
import com.galtevia.map.shopping.util.ProgressDialogUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class MapShopActivity extends BaseActivity<MapShopPresenter> implements MapShopView,View.OnClickListener {

    @BindView(R.id.map_view)
    MapView map_view;
    @BindView(R.id.tv_main)
    TextView tv_main;

    /**
     * Cleared after the first usable fix, so the position marker, camera move and shop request
     * happen only once, even though onResume starts the location client again.
     */
    private boolean isloaction = true;
    private LocationClient mLocationClient = null;
    private BaiduMap mBaiduMap;
    /**
     * Last usable fix. It stays null until one arrives, and the tv_main click passes that null to
     * the presenter until then.
     */
    private BDLocation bdLocation;
    private MyLocation location = new MyLocation();
    /**
     * Holds only shop markers. The position marker is not added here, so hiding by zoom never
     * affects it.
     */
    private ArrayList<Overlay> overlays = new ArrayList<>();
    private MarkerOptions markerOption;

    /**
     * Time in milliseconds of the last back-key press that showed the exit hint. It starts at 0,
     * so the first press always shows the hint.
     */
    private long firstTime = 0;

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // MapView has to follow the activity lifecycle. This call starts it, and the overrides
        // below forward resume, pause, save and destroy to it.
        map_view.onCreate(this, savedInstanceState);
        // mBaiduMap and mLocationClient stay null until the grant callback runs initMap, so later
        // code must null-check the client.
        checkPermission();
        tv_main.setOnClickListener(this);
    }

    private TipDialog dialog;

    private void checkPermission() {
        PermissionHelper permissionHelper = new PermissionHelper(this);
        permissionHelper.requestPermissions(new PermissionHelper.PermissionListener() {
            @Override
            public void doAfterGrand(String... permission) {
                initMap();
            }

            @Override
            public void doAfterDenied(String... permission) {

            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
    }

    private void initMap() {
        mBaiduMap = map_view.getMap();
        initMyLocation();
    }


    private void initMyLocation() {
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(location);
        LocationClientOption option = new LocationClientOption();
        // 需设置定位SDK的定位模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        // A fix is requested every 1000 ms, but the listener stops the client after its first
        // non-null result, so each start yields about one fix.
        option.setScanSpan(1000);

        option.setOpenGps(true);
        option.setIsNeedAddress(true);
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        // Wi-Fi cache timeout of five minutes: 5 * 60 * 1000 = 300000 ms.
        option.setWifiCacheTimeOut(5 * 60 * 1000);
        option.setEnableSimulateGps(false);
        mLocationClient.setLocOption(option);
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The title is the "applytype|shopId" string set in drawShopInMap. The position
                // marker is added without a title.
                presenter.goToShopInMarker(marker.getTitle());
                return false;
            }
        });

        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                float zoom = mapStatus.zoom;
                // Example: zooming out to 16.0 hides every stored shop marker, and zooming to 16.5
                // or more shows them again. Markers drawn after the last status change keep the
                // visibility they were given when created.
                if (zoom < 16.5) {
                    setMarkersVisible(false);
                } else {
                    setMarkersVisible(true);
                }
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {

            }
        });

        // The progress dialog stays up until the first location callback dismisses it.
        dialog = ProgressDialogUtil.getDialog(this, "定位中");
        dialog.show();
        mLocationClient.start();
    }

    private void setMarkersVisible(boolean visible) {
        // A null or empty list means no shop has been drawn yet, so there is nothing to toggle.
        if (null == overlays || overlays.size() == 0)
            return;

        for (Overlay marker : overlays) {
            marker.setVisible(visible);
        }
    }

    private void changeCamera(LatLng latlng) {
        // 设置地图中心点以及缩放级别
        MapStatus.Builder builder = new MapStatus.Builder();
        // Zoom 17 is above the 16.5 threshold the status listener uses to hide shop markers.
        builder.target(latlng).zoom(17.0f);
        // 给地图设置状态
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder
                .build()));
    }


    /**
     * 定位SDK监听函数
     */
    private class MyLocation extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null)
                return;
            // Because the client stops on the first non-null callback, a failed fix is not retried
            // until onResume starts the client again.
            mLocationClient.stop();
            if (dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }
            int locType = location.getLocType();
            // Offline fixes count as success alongside GPS and network fixes. Any other type only
            // shows the failure toast.
            if (locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeNetWorkLocation || locType == BDLocation.TypeOffLineLocation) {
                bdLocation = location;
                // 获取纬度信息
                double latitude = location.getLatitude();
                // 获取经度信息
                double longitude = location.getLongitude();

                // The flag is only cleared on a usable fix. A failed fix therefore leaves it set,
                // and the next fix after a resume still draws the marker and requests shops.
                if (isloaction) {
                    isloaction = false;
                    LatLng point = new LatLng(latitude, longitude);
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_weizhi);
                    OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
                    mBaiduMap.addOverlay(option);
                    changeCamera(point);

                    // Shops are requested around this first fix only, and the results arrive in
                    // setAroundShops.
                    presenter.getAroundShops(point);
                }
            } else {
                ToastMessage("定位失败,请检查网络情况与位置权限");
            }
        }
    }


    /**
     * Latitude and longitude arrive as strings. A shop whose values are missing or not numeric is
     * not drawn.
     */
    private void drawShopInMap(BaseResData.DataListBean entity,View view) {
        // The markerOption field is overwritten on each call, and only the returned Overlay is
        // kept for each shop.
        markerOption = new MarkerOptions();
        double lo;
        double la;
        try {
            lo = Double.parseDouble(entity.getLongitude());
            la = Double.parseDouble(entity.getLatitude());
        } catch (NullPointerException | NumberFormatException e) {
            return;
        }
        markerOption.position(new LatLng(la, lo));
        // Example: apply type 2 and shop id 15 give the title "2|15", which the marker-click
        // listener hands to the presenter.
        markerOption.title(entity.getApplytype()+"|"+entity.getShopId());
        markerOption.draggable(false);
        // The inflated layout is rendered into the marker icon, so the shop name is fixed when the
        // marker is drawn.
        markerOption.icon(BitmapDescriptorFactory.fromView(view));
        Overlay overlay = mBaiduMap.addOverlay(markerOption);
        if (null == overlays) {
            overlays = new ArrayList<>();
        }
        overlays.add(overlay);
    }

    private void initDrawView(BaseResData.DataListBean entity) {
        // Inflated with no parent, because the view is only rendered into a marker icon and is
        // never attached.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_map_shop1, null);
        TextView tv_text = view.findViewById(R.id.tv_text);
        tv_text.setText(entity.getShopName());
        drawShopInMap(entity, view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        map_view.onDestroy();
        // The progress dialog may still be showing if no location callback arrived before the
        // activity was destroyed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        map_view.onResume();
        // The client is null until permissions are granted, so nothing restarts before initMap has
        // run.
        if (mLocationClient != null && !mLocationClient.isStarted()) {
            mLocationClient.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        map_view.onPause();
        // Stops locating while the activity is in the background. onResume starts it again.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map_view.onSaveInstanceState(outState);
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_map_shop;
    }

    @Override
    protected MapShopPresenter getPresenter() {
        return new MapShopPresenter(this,provider,this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_main:
                // bdLocation is passed as it stands, which is null if no usable fix has arrived
                // yet.
                presenter.goToMain(bdLocation);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 is the one used to open the app-settings screen, so permissions are
        // checked again when the user returns from it.
        if (requestCode == 1000) {
            checkPermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results with request code 1000 on API 23 and above are handled. Every other result
        // is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (requestCode == 1000) {
                if (!PermissionHelper.verifyPermissions(grantResults)) {
                    // If any permission can no longer show a rationale, for example after the user
                    // chose not to be asked again, the system prompt will not reappear, so the
                    // user is sent to app settings instead of being asked to retry.
                    boolean isNerverTip = false;
                    for (String permission : permissions) {
                        if (!shouldShowRequestPermissionRationale(permission)) {
                            isNerverTip = true;
                            break;
                        }
                    }
                    if (isNerverTip) {
                        showGotoAppSetingDialog();
                        return;
                    }
                    showPermissionDialog();
                    return;
                }
                // Every permission is granted, so checkPermission runs again and its grant
                // callback reaches initMap.
                checkPermission();
            }
        }

    }

    private void showPermissionDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("权限申请")
                .setMessage("权限获取失败，将会导致地图多部分功能无法使用.")
                .setNegativeButton("继续申请", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        checkPermission();
                    }
                })
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })
                .setCancelable(false)
                .create();
        dialog.show();
    }

    private void showGotoAppSetingDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("权限申请")
                .setMessage("请手动开启定位和电话权限")
                .setNegativeButton("去申请", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Opens this app's system details page. The result comes back to
                        // onActivityResult with code 1000.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, 1000);
                    }
                })
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Declining leaves the screen through the normal back handling.
                        onBackPressed();
                    }
                })
                .setCancelable(false)
                .create();
        dialog.show();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis();
            // Example: a press at 5000 ms with firstTime 0 gives 5000 > 2000, so the hint shows
            // and firstTime becomes 5000. A second press at 6500 ms gives 1500, which opens
            // LoginActivity.
            if (secondTime - firstTime > 2000) {
                Toast.makeText(getApplicationContext(), "再按一下退出", Toast.LENGTH_SHORT).show();
                firstTime = secondTime;
                return false;
            } else {
                Intent intent = new Intent(this, LoginActivity.class);
                // CLEAR_TOP together with SINGLE_TOP brings an existing LoginActivity to the
                // front, finishes the activities above it and delivers this intent with the
                // "finsh" extra to it.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("finsh", true);
                startActivity(intent);

            }
        }
        // Only the first-press branch returns early. A second press within 2000 ms still reaches
        // the superclass after starting LoginActivity.
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void setAroundShops(ArrayList<BaseResData.DataListBean> list_shops) {
        // A null or empty result draws nothing and leaves any existing markers in place.
        if (null == list_shops || list_shops.size() == 0){
            return;
        }
        // Each shop is emitted and drawn separately. bindUntilEvent(DESTROY) ends the stream when
        // the activity is destroyed, so no marker is drawn after that.
        Observable.fromIterable(list_shops)
                .compose(RxSchedulers.compose())
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<BaseResData.DataListBean>() {
                    @Override
                    public void accept(BaseResData.DataListBean entity) throws Exception {
                        initDrawView(entity);
                    }
                });
    }

    @Override
    public void ToastMessage(String msg) {
        toast(msg);
    }

}
