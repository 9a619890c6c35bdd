/*
 * Single-callback contract giving a tabbed order screen its titles, the matching Fragments and the
 * tab index to select.
 */
package com.galtevia.map.shopping.ui.view.order;

import android.support.v4.app.Fragment;

import java.util.ArrayList;

public interface OrderListView {


    void setTabTitle(ArrayList<String> list,ArrayList<Fragment> listFrag,int selectposition);
}
