/*
 * Callback asking whether a tag position starts out selected.
 */
package com.galtevia.map.shopping.ui.widget.tabflowlayout;

public interface OnInitSelectedPosition {
    public boolean isSelectedPosition(int position);
}
