package com.galtevia.map.shopping.ui.view;

import com.galtevia.map.shopping.bean.BaseResData;

import java.util.ArrayList;

public interface ShopTicketView {
    void ToastMessage(String msg);

    void showSuccessDialog();

    void showErrorDialog();

    /**
     * The shop's name, shown as every coupon row's title.
     */
    void setShopDetail(String shopName);

    void setList(ArrayList<BaseResData.DataListBean> list);
}
