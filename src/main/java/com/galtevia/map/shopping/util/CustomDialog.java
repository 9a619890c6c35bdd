/*
 * Shows a layout as a titleless dialog and routes clicks on the listed view ids to one listener,
 * which receives the dialog and the clicked view.
 */
package com.galtevia.map.shopping.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * A dialog showing layoutRes. A click on any of clickIds goes to the listener; with
 * dismissOnClick the dialog closes first.
 */
public class CustomDialog extends Dialog implements View.OnClickListener {

    private final boolean dismissOnClick;
    private OnCustomItemClickListener listener;

    public CustomDialog(Context context, int layoutRes, int[] clickIds, boolean dismissOnClick) {
        super(context);
        this.dismissOnClick = dismissOnClick;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutRes);
        for (int id : clickIds) {
            // Each id must exist in layoutRes; otherwise findViewById returns null and this call
            // throws.
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setOnCustomItemClickListener(OnCustomItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // With dismissOnClick the dialog is already dismissed when the listener runs.
        if (dismissOnClick) {
            dismiss();
        }
        // setOnCustomItemClickListener must be called before any listed view can be clicked.
        listener.OnCustomItemClick(this, view);
    }

    public interface OnCustomItemClickListener {
        void OnCustomItemClick(CustomDialog dialog, View view);
    }
}
