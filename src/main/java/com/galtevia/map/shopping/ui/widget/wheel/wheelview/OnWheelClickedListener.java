package com.galtevia.map.shopping.ui.widget.wheel.wheelview;

/**
 * Wheel item click interface. It is called whenever item in wheel is clicked.
 */
public interface OnWheelClickedListener {

    /**
     * Callback method to be invoked when current item clicked
     *
     * @param wheel the wheel view
     * @param itemIndex the index of clicked item
     */
    void onItemClicked(WheelView wheel, int itemIndex);

}
