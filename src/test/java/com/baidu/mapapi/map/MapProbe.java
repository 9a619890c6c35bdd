package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** Reads what the BaiduMap stand-in holds, as a user sees it on the map, and taps its markers. */
public class MapProbe {

    public static List<Marker> markers(BaiduMap map) {
        List<Marker> markers = new ArrayList<>();
        for (Overlay overlay : map.overlays) {
            markers.add((Marker) overlay);
        }
        return markers;
    }

    public static Marker titled(BaiduMap map, String title) {
        for (Marker marker : markers(map)) {
            if (title.equals(marker.title)) {
                return marker;
            }
        }
        return null;
    }

    public static boolean visible(Overlay overlay) {
        return overlay.visible;
    }

    public static LatLng position(Marker marker) {
        return marker.position;
    }

    /** What the icon was drawn from: a resource id or a view. */
    public static Object icon(Marker marker) {
        return marker.icon.source;
    }

    public static Point fixedScreenPosition(Marker marker) {
        return marker.fixedScreenPosition;
    }

    /** A tap on the marker, as the SDK reports it to the app's listener. */
    public static boolean tap(BaiduMap map, Marker marker) {
        return map.markerClickListener.onMarkerClick(marker);
    }
}
