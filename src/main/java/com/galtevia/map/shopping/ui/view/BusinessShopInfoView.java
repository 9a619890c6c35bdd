/*
 * Callbacks that give the shop info screen a whole response, or a message.
 */
package com.galtevia.map.shopping.ui.view;

import com.galtevia.map.shopping.bean.BaseResData;

public interface BusinessShopInfoView {
    void setDetail(BaseResData resData);
    void ToastMessage(String msg);
}
