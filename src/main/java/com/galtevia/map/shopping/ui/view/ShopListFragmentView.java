/*
 * Single callback with no arguments that tells the fragment to show its shops.
 */
package com.galtevia.map.shopping.ui.view;

public interface ShopListFragmentView {
    void setShops();
}
