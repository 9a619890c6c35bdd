/*
 * Builds a titleless dialog entirely in code: a row holding a spinner and a message, padded 16dp,
 * that a tap outside does not close.
 */
package com.galtevia.map.shopping.ui.widget.TipDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small waiting dialog: a spinning ProgressBar beside a message.
 */
public class TipDialog extends Dialog {

    public TipDialog(Context context, String msg) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16dp in pixels, e.g. 48 at density 3, used around the row and between the spinner and
        // the text.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView message = new TextView(context);
        message.setText(msg);
        message.setPadding(padding, 0, 0, 0);
        layout.addView(message);
        setContentView(layout);
        // Back still cancels the dialog; only outside taps are ignored.
        setCanceledOnTouchOutside(false);
    }
}
