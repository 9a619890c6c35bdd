// Stand-in for the Baidu location SDK's LocationClient: each start() gives one fix, once the main thread is idle, from the mapshop.location.* system properties.
package com.baidu.location;

import android.content.Context;
import android.os.Looper;
import android.os.MessageQueue;

public class LocationClient {
    private BDAbstractLocationListener listener;
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        this.listener = listener;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        // The SDK's service answers once the main thread is idle, so never before the screen is laid out.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (started && listener != null) {
                    listener.onReceiveLocation(fix());
                }
                return false;
            }
        });
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    private BDLocation fix() {
        BDLocation location = new BDLocation();
        location.locType = BDLocation.TypeGpsLocation;
        location.coorType = option.coorType;
        location.latitude = Double.parseDouble(System.getProperty("mapshop.location.latitude", "31.2304"));
        location.longitude = Double.parseDouble(System.getProperty("mapshop.location.longitude", "121.4737"));
        location.radius = 30f;
        location.address = new Address();
        location.address.city = System.getProperty("mapshop.location.city", "上海市");
        location.address.district = System.getProperty("mapshop.location.district", "黄浦区");
        return location;
    }
}
