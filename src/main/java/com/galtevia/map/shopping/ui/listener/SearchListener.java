/*
 * Callback delivering search text together with the view that triggered it.
 */
package com.galtevia.map.shopping.ui.listener;

import android.view.View;

public interface SearchListener {
    void onSearch(View view, String content);
}
