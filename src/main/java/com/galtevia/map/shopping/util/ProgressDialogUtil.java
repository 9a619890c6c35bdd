/*
 * Builds a TipDialog with the given message for the caller to show and dismiss.
 */
package com.galtevia.map.shopping.util;

import android.content.Context;

import com.galtevia.map.shopping.ui.widget.TipDialog.TipDialog;

public class ProgressDialogUtil {

    public static TipDialog getDialog(Context context, String msg) {
        return new TipDialog(context, msg);
    }
}
