/*
 * Callback receiving the layout and the list of currently selected positions.
 */
package com.galtevia.map.shopping.ui.widget.tabflowlayout;

import java.util.List;

public interface OnTagSelectListener {
	public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
