/*
 * Callback contract for the home screen. Through it the screen receives banner items, two
 * horizontal scroll sections, banner adverts and a near list, plus a message. refreshComplete ends
 * a refresh.
 */
package com.galtevia.map.shopping.ui.view.main;

import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.entity.BannerItem;

import java.util.ArrayList;
import java.util.List;

public interface HomeView {


    void ToastMessage(String msg);

    void setBannerItems(ArrayList<BannerItem> items);

    void setHorizontalScrollViewData(ArrayList<BaseResData.QualityListData> dataArrayList);
  void setBannerAdv(ArrayList<BaseResData.BroadData> list);
    void setHorizontalScrollViewData2(List<BaseResData.DataListBean> dataArrayList);

    void setNearList(ArrayList<BaseResData.NearListData> nearList);

    void refreshComplete();
}
