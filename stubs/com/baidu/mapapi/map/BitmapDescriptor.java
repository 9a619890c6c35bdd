// Stand-in for the Baidu map SDK's BitmapDescriptor: keeps what the icon was made from.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final Object source;

    BitmapDescriptor(Object source) {
        this.source = source;
    }
}
