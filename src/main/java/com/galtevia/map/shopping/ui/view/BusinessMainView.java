/*
 * Callbacks for the business center home: a message, or the whole shop response.
 */
package com.galtevia.map.shopping.ui.view;

import com.galtevia.map.shopping.bean.BaseResData;

/**
 * 商家中心首页
 */

public interface BusinessMainView {
    void ToastMessage(String msg);

    void setShopInfo(BaseResData resData);
}
