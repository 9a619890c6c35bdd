/*
 * Single-callback contract that hands a screen its list of ShoppingEntity items.
 */
package com.galtevia.map.shopping.ui.view.main;

import com.galtevia.map.shopping.entity.ShoppingEntity;

import java.util.ArrayList;

public interface ShoppingView {


    void setShoppingData(ArrayList<ShoppingEntity> list);
}
