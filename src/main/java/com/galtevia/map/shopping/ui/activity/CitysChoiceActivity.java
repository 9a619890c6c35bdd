/*
 * Shows a city list using the same layout as CitiesChoiceActivity, but initViews hands the visible
 * location TextView to presenter.getCitys instead of the Intent. The presenter is expected to fill
 * the list through setCitys, and each tap goes back to it as a position through getGroupName.
 */
package com.galtevia.map.shopping.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.ui.adapter.recyclerview.CityChoiceRecyclerAdapter;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.listener.OnItemClickListener;
import com.galtevia.map.shopping.ui.presenter.CitysChoicePresenter;
import com.galtevia.map.shopping.ui.view.CitysChoiceView;

import java.util.List;

public class CitysChoiceActivity extends BaseActivity<CitysChoicePresenter> implements CitysChoiceView {
    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.recycler_view)
    XRecyclerView recycler_view;
    @BindView(R.id.tv_location)
    TextView tv_location;
    private LinearLayoutManager layoutManager;
    private CityChoiceRecyclerAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_citys_choice;
    }

    @Override
    protected CitysChoicePresenter getPresenter() {
        return new CitysChoicePresenter(this, provider,this);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        initToolbar(tool_bar, "城市选择");
        // The presenter receives the TextView itself, so it can write the location text directly
        // without a separate view callback.
        presenter.getCitys(tv_location);
    }

    @Override
    public void setCitys(List<String> provincelist) {
        // Each call to setCitys rebuilds the adapter and layout manager, so the list always
        // reflects the most recent call.
        adapter = new CityChoiceRecyclerAdapter(provincelist, this, 0);
        layoutManager= new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setPullRefreshEnabled(false);
        recycler_view.setLoadingMoreEnabled(false);
        recycler_view.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object o) {
                // Only the row index is passed, so the presenter must keep the same city order it
                // sent to setCitys.
                presenter.getGroupName(position);
            }
        });
    }
}
