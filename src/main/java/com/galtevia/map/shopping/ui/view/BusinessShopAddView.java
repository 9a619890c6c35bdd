/*
 * Callbacks that set the code button's text and state, a total price, and messages.
 */
package com.galtevia.map.shopping.ui.view;

public interface BusinessShopAddView {
    void setCodeText(String text, boolean isEnable);

    void setMoney(String totalPrice);

    void ToastMessage(String msg);
}
