package com.galtevia.map.shopping.ui.view;

import com.galtevia.map.shopping.bean.BaseResData;

import java.util.ArrayList;

public interface ShopTicketView {
    void ToastMessage(String msg);

    void showSuccessDialog();

    void showErrorDialog();

    /**
     * The price arrives as a String, not a number.
     */
    void setShopDetail(String realPrice);

    void setList(ArrayList<BaseResData.DataListBean> list);
}
