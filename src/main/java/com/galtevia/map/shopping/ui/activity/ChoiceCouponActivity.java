/*
 * Shows a coupon list in an XRecyclerView with pull refresh and load-more both disabled. The list
 * uses a ChoiceCouponRecyclerAdapter built from the activity alone, and the presenter receives the
 * lifecycle provider.
 */
package com.galtevia.map.shopping.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.ui.adapter.recyclerview.ChoiceCouponRecyclerAdapter;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.presenter.ChoiceCouponPresenter;
import com.galtevia.map.shopping.ui.view.ChoiceCouponView;

public class ChoiceCouponActivity extends BaseActivity<ChoiceCouponPresenter> implements ChoiceCouponView {
    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.recycler_view)
    XRecyclerView recycler_view;
    @BindView(R.id.tv_no_use_coupon)
    TextView tv_no_use_coupon;
    private ChoiceCouponRecyclerAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choice_coupon;
    }

    @Override
    protected ChoiceCouponPresenter getPresenter() {
        return new ChoiceCouponPresenter(this, provider);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        initToolbar(tool_bar, "使用优惠券");
        // The adapter receives no data here, so the rows it shows come from the adapter or the
        // presenter.
        adapter = new ChoiceCouponRecyclerAdapter(this);
        // Both refresh gestures are disabled so the list stays static without pull or paging
        // callbacks.
        recycler_view.setPullRefreshEnabled(false);
        recycler_view.setLoadingMoreEnabled(false);
        recycler_view.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recycler_view.setAdapter(adapter);
    }
}
