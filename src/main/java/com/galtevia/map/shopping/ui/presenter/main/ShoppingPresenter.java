/*
 * Routes a click on a shopping list entry by the entity's type: 0 goes to the title handler and 1
 * to the content handler, each receiving the entity and its position.
 */
package com.galtevia.map.shopping.ui.presenter.main;

import com.galtevia.map.shopping.entity.ShoppingEntity;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.main.ShoppingView;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;

public class ShoppingPresenter extends BasePresenter<ShoppingView> {
    /**
     * Type codes compared against ShoppingEntity.getType in onItemCLick.
     */
    private final int TYPE_TITLE = 0;
    private final int TYPE_CONTENT = 1;

    private LifecycleProvider<FragmentEvent> provider;
    private ArrayList<ShoppingEntity> list;

    public ShoppingPresenter(ShoppingView view, LifecycleProvider<FragmentEvent> provider) {
        super(view);
        this.provider=provider;
    }

    /**
     * Types other than TYPE_TITLE and TYPE_CONTENT match neither branch and are ignored.
     */
    public void onItemCLick(ShoppingEntity entity, int position) {
        int type=entity.getType();
        if (type==TYPE_TITLE){
            clickItemTitle(entity,position);
        }else if (type==TYPE_CONTENT){
            clickItemContent(entity,position);
        }
    }

    private void clickItemTitle(ShoppingEntity entity, int position) {

    }

    private void clickItemContent(ShoppingEntity entity, int position) {

    }
}
