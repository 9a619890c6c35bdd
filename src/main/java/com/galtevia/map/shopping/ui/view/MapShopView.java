/*
 * Callbacks that give the screen a list of shops around a location, or a message.
 */
package com.galtevia.map.shopping.ui.view;

import com.galtevia.map.shopping.bean.BaseResData;

import java.util.ArrayList;

public interface MapShopView {
    void setAroundShops(ArrayList<BaseResData.DataListBean> list);

    void ToastMessage(String msg);
}
