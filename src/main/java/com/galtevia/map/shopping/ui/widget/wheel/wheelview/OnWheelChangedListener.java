package com.galtevia.map.shopping.ui.widget.wheel.wheelview;

/**
 * Wheel changed listener interface. It is called whenever current wheel positions is changed. Wheels positions that
 * are changed can be determined by ID using the following code: {@code if (id == R.id.wheel) {...}}.
 */
public interface OnWheelChangedListener {

    /**
     * Callback method to be invoked when current item changed
     *
     * @param wheel    the wheel view whose state has changed
     * @param oldValue the old value of current item
     * @param newValue the new value of current item
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);

}
