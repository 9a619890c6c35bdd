/*
 * Callback contract for a points item detail screen: the item data, a count as text, and a
 * message.
 */
package com.galtevia.map.shopping.ui.view.vip;

import com.galtevia.map.shopping.bean.BaseResData;

public interface IntegralWareDetailView {


    void setWareDetail(BaseResData.DataListBean dataBean);
    void setConutNumber(String count);
    void ToastMessage(String msg);
}
