/*
 * Single-callback contract that hands a shop detail screen a URL to load.
 */
package com.galtevia.map.shopping.ui.view.shop;

public interface ShopDetailMainView {


    void loadUrl(String url);
}
