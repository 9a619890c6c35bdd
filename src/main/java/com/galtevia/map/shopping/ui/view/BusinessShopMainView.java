/*
 * Callbacks for the shop settings screen: it receives the whole response, or a message.
 */
package com.galtevia.map.shopping.ui.view;

import com.galtevia.map.shopping.bean.BaseResData;

/**
 * 商家中心--店铺设置
 */

public interface BusinessShopMainView {
    void setDetail(BaseResData resData);

    void ToastMessage(String msg);
}
