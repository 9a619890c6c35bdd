/*
 * Callback contract for a category screen that receives the first-level category list with a list
 * of Fragments, plus a message callback.
 */
package com.galtevia.map.shopping.ui.view.main;

import android.support.v4.app.Fragment;

import com.galtevia.map.shopping.bean.BaseResData;

import java.util.ArrayList;

public interface TypesView {


    void setFirstCategory(ArrayList<BaseResData.DataListBean> typesList, ArrayList<Fragment> fragmentList);
    void ToastMessage(String msg);
}
