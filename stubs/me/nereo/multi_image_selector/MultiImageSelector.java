// Stand-in for multi-image-selector's MultiImageSelector: builds the intent of its picker screen.
package me.nereo.multi_image_selector;

import android.content.Context;
import android.content.Intent;

public class MultiImageSelector {

    private int count = 9;
    private boolean multi;

    public static MultiImageSelector create(Context context) {
        return new MultiImageSelector();
    }

    public MultiImageSelector showCamera(boolean show) {
        // The system picker decides whether it offers a camera.
        return this;
    }

    public MultiImageSelector count(int count) {
        this.count = count;
        return this;
    }

    public MultiImageSelector multi() {
        multi = true;
        return this;
    }

    public Intent createIntent(Context context) {
        return new Intent(context, MultiImageSelectorActivity.class).putExtra(MultiImageSelectorActivity.EXTRA_COUNT, multi ? count : 1);
    }
}
