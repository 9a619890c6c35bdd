/*
 * Single-callback contract passing the chosen points item and the quantity to buy.
 */
package com.galtevia.map.shopping.ui.view.vip;

import com.galtevia.map.shopping.bean.BaseResData;

public interface BuyIntegralWareDetailView {


    void setBuyWareInfo(BaseResData.DataListBean dataBean, int count);
}
