// Stand-in for the Baidu search SDK's GeoCoder: answers a reverse geocode from the mapshop.location.* system properties.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;

public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the Baidu SDK, which asks its online service, this stub builds the address and three
     * nearby places from system properties and small offsets of the given point.
     */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.addressDetail.province = System.getProperty("mapshop.location.province", "上海市");
        result.addressDetail.city = System.getProperty("mapshop.location.city", "上海市");
        result.addressDetail.district = System.getProperty("mapshop.location.district", "黄浦区");
        String area = result.addressDetail.city + result.addressDetail.district;
        result.address = area + "中心路1号";
        result.poiList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            PoiInfo poi = new PoiInfo();
            poi.name = result.addressDetail.district + "广场" + (i + 1) + "号楼";
            poi.address = area + "中心路" + (i + 1) + "号";
            poi.location = new LatLng(option.location.latitude + i * 0.001, option.location.longitude + i * 0.001);
            result.poiList.add(poi);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
