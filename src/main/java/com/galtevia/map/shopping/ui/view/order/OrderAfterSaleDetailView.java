/*
 * Callback contract for an after-sale detail screen: a message, or the full response data to
 * display.
 */
package com.galtevia.map.shopping.ui.view.order;

import com.galtevia.map.shopping.bean.BaseResData;

public interface OrderAfterSaleDetailView {


    void ToastMessage(String msg);
    void setDetail(BaseResData data);
}
