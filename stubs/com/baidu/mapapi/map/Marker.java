// Stand-in for the Baidu map SDK's Marker: keeps title, position, icon, fixed screen point and animation.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    final LatLng position;
    final BitmapDescriptor icon;
    final String title;
    Point fixedScreenPosition;
    Animation animation;

    Marker(LatLng position, BitmapDescriptor icon, String title) {
        this.position = position;
        this.icon = icon;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /**
     * Start and end fire at once with nothing drawn; the SDK runs the animation's duration between
     * them.
     */
    public void startAnimation() {
        if (animation != null && animation.getAnimationListener() != null) {
            animation.getAnimationListener().onAnimationStart();
            animation.getAnimationListener().onAnimationEnd();
        }
    }
}
