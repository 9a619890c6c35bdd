// Stand-in for TakePhoto's TContextWrap: names the activity a permission check is for (the check here needs nothing from it).
package com.jph.takephoto.model;

import android.app.Activity;

public class TContextWrap {

    public static TContextWrap of(Activity activity) {
        return new TContextWrap();
    }
}
