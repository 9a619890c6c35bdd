/*
 * Callback contract for an order comment screen: the ordered commodities to comment on, and two
 * upload callbacks keyed by list position, one taking several URLs and one taking a single URL.
 */
package com.galtevia.map.shopping.ui.view.order;

import com.galtevia.map.shopping.bean.BaseResData;

import java.util.ArrayList;

public interface OrderCommentView {


    void ToastMessage(String msg);
    void setDetail(ArrayList<BaseResData.DataListBean.OrderCommodityBean> list);
    void setPosUploadSuccess(int position,ArrayList<String> urls);
    void setPosUploadSuccess(int position,String url);
}
