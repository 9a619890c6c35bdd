/*
 * Single-callback contract that hands a points order detail screen its order record.
 */
package com.galtevia.map.shopping.ui.view.vip;

import com.galtevia.map.shopping.bean.BaseResData;

public interface IntegralOrderDetailView {

    void setOrderDetail(BaseResData.DataListBean order);
}
