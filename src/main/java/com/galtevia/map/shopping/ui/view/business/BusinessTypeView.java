package com.galtevia.map.shopping.ui.view.business;

import com.galtevia.map.shopping.bean.BaseResData;

import java.util.List;

/**
 * Screen contract for choosing a business type. The presenter passes the plans' picture together
 * with the type list.
 */
public interface BusinessTypeView {


    void ToastMessage(String msg);

    void setResult(String typeImage, List<BaseResData.DataListBean> list);
}
