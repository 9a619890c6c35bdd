// Stand-in for the Baidu map SDK's Overlay: something drawn on the map, shown or hidden.
package com.baidu.mapapi.map;

public class Overlay {
    boolean visible = true;

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
