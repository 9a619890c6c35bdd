/*
 * Builds the four main-tab fragments and hands them to the view as one list in a fixed order:
 * home, types, shopping, mine.
 */
package com.galtevia.map.shopping.ui.presenter;

import android.support.v4.app.Fragment;

import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.fragment.main.HomeFragment;
import com.galtevia.map.shopping.ui.fragment.main.MineFragment;
import com.galtevia.map.shopping.ui.fragment.main.ShoppingFragment;
import com.galtevia.map.shopping.ui.fragment.main.TypesFragment;
import com.galtevia.map.shopping.ui.view.MainView;

import java.util.ArrayList;

public class MainPresenter extends BasePresenter<MainView> {

    /**
     * Keeps the order in which initFragment adds the fragments: index 0 is home, 1 types, 2
     * shopping and 3 mine.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    public MainPresenter(MainView view) {
        super(view);
    }

    public void initFragment() {
        Fragment homeFragment = HomeFragment.newInstance();
        Fragment typesFragment = TypesFragment.newInstance();
        Fragment shoppingFragment = ShoppingFragment.newInstance();
        Fragment mineFragment = MineFragment.newInstance();

        fragments.add(homeFragment);
        fragments.add(typesFragment);
        fragments.add(shoppingFragment);
        fragments.add(mineFragment);

        view.get().setMainDetail(fragments);
    }
}
