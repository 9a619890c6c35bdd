/*
 * Callback contract for a paged points history screen: a message, the list data, the score text,
 * whether loading more is enabled, and the end of a refresh or load-more pass.
 */
package com.galtevia.map.shopping.ui.view.vip;

import com.galtevia.map.shopping.bean.BaseResData;

import java.util.ArrayList;

public interface IntegralListDetailView {


    void ToastMessage(String msg);

    void setIntegralList(ArrayList<BaseResData.DataListBean> list);

    void setLoadMoreEnable(boolean enable);
    void listComplete(boolean isRefresh);
    void setScore(String score);
}
