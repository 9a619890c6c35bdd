/*
 * Callback contract for a refund application screen: a message, the order data, and the URL of an
 * uploaded picture.
 */
package com.galtevia.map.shopping.ui.view.order;

import com.galtevia.map.shopping.bean.BaseResData;

public interface OrderApplyRefundView {


    void ToastMessage(String msg);
    void setOrderDetail(BaseResData data);
    void setPosUploadSuccess(String url);
}
