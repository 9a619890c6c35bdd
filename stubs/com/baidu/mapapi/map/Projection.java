// Stand-in for the Baidu map SDK's Projection: a linear projection around the map's centre.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
    private final MapView view;
    private final MapStatus status;

    Projection(MapView view, MapStatus status) {
        this.view = view;
        this.status = status;
    }

    public Point toScreenLocation(LatLng point) {
        // At zoom z the world is 256 * 2^z pixels wide, i.e. that many per 360 degrees.
        double pixelsPerDegree = 256 * Math.pow(2, status.zoom) / 360;
        int x = view.getWidth() / 2 + (int) Math.round((point.longitude - status.target.longitude) * pixelsPerDegree);
        int y = view.getHeight() / 2 - (int) Math.round((point.latitude - status.target.latitude) * pixelsPerDegree);
        return new Point(x, y);
    }
}
