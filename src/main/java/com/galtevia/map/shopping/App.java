/*
 * Starts the app: on creation it keeps itself in a static field for getInstance, initializes the
 * utilcode library with itself, then copies the saved user id, phone, city, area and coordinates
 * into the static fields of AppConfig.
 */
package com.galtevia.map.shopping;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.galtevia.map.shopping.util.Contants;
import com.galtevia.map.shopping.util.SpUtil;

public class App extends Application {

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance returns this object for any code that runs later in startup.
        instance = this;
        Utils.init(this);
        initUserData();
    }

    /**
     * Reloads the signed-in user and the chosen place from the local store into AppConfig.
     */
    public void initUserData() {
        // Each cast needs the stored value to be a String; any other type throws
        // ClassCastException here, inside onCreate.
        AppConfig.UID = (String) SpUtil.get(Contants.SP_UID, "");
        AppConfig.Phone = (String) SpUtil.get(Contants.SP_PHONE, "");
        AppConfig.city = (String) SpUtil.get(Contants.SP_CITY, "");
        AppConfig.area = (String) SpUtil.get(Contants.SP_AREA, "");
        AppConfig.longitude = (String) SpUtil.get(Contants.SP_LO, "");
        AppConfig.latitude = (String) SpUtil.get(Contants.SP_LA, "");
    }
}
