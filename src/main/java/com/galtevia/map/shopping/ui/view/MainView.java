/*
 * Callbacks that give the main screen its fragment list, or a message.
 */
package com.galtevia.map.shopping.ui.view;

import android.support.v4.app.Fragment;

import java.util.ArrayList;

public interface MainView {
    void setMainDetail(ArrayList<Fragment> list);
    void ToastMessage(String msg);
}
