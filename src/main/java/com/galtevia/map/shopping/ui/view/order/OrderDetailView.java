/*
 * Callback contract for an order detail screen: a message, the order data, a phone number for the
 * shop, and a title menu text.
 */
package com.galtevia.map.shopping.ui.view.order;

import com.galtevia.map.shopping.bean.BaseResData;

public interface OrderDetailView {


    void ToastMessage(String msg);
    void setOrderDetail(BaseResData baseResData);
    void callToShop(String tel);
    void setTitleMenu(String text);
}
