/*
 * ButterKnife binder for BottomSheetListDialog: it finds ll_view in a source view, assigns it to
 * the dialog, and clears it again on unbind. The dialog's ButterKnife.bind(this, view) goes
 * through the two-argument constructor, with the inflated layout as the source.
 */
package com.galtevia.map.shopping.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtevia.map.shopping.R;

public class BottomSheetListDialog_ViewBinding implements Unbinder {
    private BottomSheetListDialog target;

    @UiThread
    public BottomSheetListDialog_ViewBinding(BottomSheetListDialog target) {
        // Searches the dialog window's decor view, which holds the content set by setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BottomSheetListDialog_ViewBinding(BottomSheetListDialog target, View source) {
        this.target = target;

        // Throws IllegalStateException naming the field if the source has no R.id.ll_view view or
        // that view is not a LinearLayout.
        target.ll_view = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'll_view'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BottomSheetListDialog target = this.target;
        // A second unbind throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_view = null;
    }
}
