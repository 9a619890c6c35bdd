// Stand-in for the Baidu map SDK's Transformation: a marker animation through screen points.
package com.baidu.mapapi.animation;

import android.graphics.Point;

public class Transformation extends Animation {
    public Transformation(Point... points) {
    }
}
