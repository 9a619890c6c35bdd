/*
 * Callback reporting a clicked item's view, position and data item.
 */
package com.galtevia.map.shopping.ui.listener;

import android.view.View;

public interface OnItemClickListener<T> {
    void onItemClick(View view, int position, T t);
}
