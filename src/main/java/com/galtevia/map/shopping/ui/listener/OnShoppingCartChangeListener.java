/*
 * Cart callbacks: the new count and price as text, and select-all state changes.
 */
package com.galtevia.map.shopping.ui.listener;

public interface OnShoppingCartChangeListener {
    void onDataChange(String count,String price);

    /**
     * 店铺全选
     *
     * @param isChoose true:全选；false:反之
     */
    void onSelectItem(boolean isChoose);
}
