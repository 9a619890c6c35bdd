/*
 * Callbacks for the community screen: types paired with a street id, the whole response, share
 * data as three strings, and messages.
 */
package com.galtevia.map.shopping.ui.view;

import com.galtevia.map.shopping.bean.BaseResData;

import java.util.List;

public interface ShopCommunityView {
    void ToastMessage(String msg);

    void setType(List<BaseResData.DataListBean> types, String streetId);

    void setDetail(BaseResData response);

    void share(String url, String title, String imgUrl);
}
