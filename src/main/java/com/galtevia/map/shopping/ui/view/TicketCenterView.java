/*
 * Single callback that gives the coupon center its tab titles and fragments as two lists.
 */
package com.galtevia.map.shopping.ui.view;

import android.support.v4.app.Fragment;

import java.util.ArrayList;

/**
 *  领券中心商家
 */

public interface TicketCenterView {
    void setTabs(ArrayList<String> titles, ArrayList<Fragment> fragments);
}
