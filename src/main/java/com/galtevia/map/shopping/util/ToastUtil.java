/*
 * Shows the message as a short toast; the message comes before the context.
 */
package com.galtevia.map.shopping.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void show(String msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
