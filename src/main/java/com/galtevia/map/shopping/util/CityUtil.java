package com.galtevia.map.shopping.util;

import android.content.Context;

import com.blankj.utilcode.util.ResourceUtils;

public class CityUtil {

    /**
     * The province/city/district list, the JSON text of the asset city.json.
     */
    public static String getJsons(Context context) {
        return ResourceUtils.readAssets2String("city.json", "UTF-8");
    }
}
