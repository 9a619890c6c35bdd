/*
 * Callback receiving the layout, the clicked child view and its position.
 */
package com.galtevia.map.shopping.ui.widget.tabflowlayout;

import android.view.View;

public interface OnTagClickListener {
	public void onItemClick(FlowTagLayout parent, View view, int position);
}
