/*
 * Callbacks for the shop detail screen in three layouts: setPrimaryShop gets only the response,
 * while the medium and senior layouts also get tab titles with their fragments. Banner images, a
 * success text with a fans count, share data and messages arrive through separate calls.
 */
package com.galtevia.map.shopping.ui.view;

import android.support.v4.app.Fragment;

import com.galtevia.map.shopping.bean.BaseResData;

import java.util.ArrayList;

public interface ShopDetailView {
    void ToastMessage(String msg);

    void setMediumShop(String[] titles, BaseResData resData, ArrayList<Fragment> fragments);

    void setSeniorShop(String[] titles, BaseResData resData, ArrayList<Fragment> fragments);

    void setBanner(ArrayList<String> images);

    void success(String text, String fans);

    void setPrimaryShop(BaseResData resData);

    /**
     * url, desc and imgUrl are all Strings, so their order matters.
     */
    void share(String url, String desc, String imgUrl);
}
