/*
 * Shows a city list supplied by the presenter. initViews hides the location text and passes the
 * launching Intent to presenter.getCitys, which is expected to call back setCitys with the names.
 * Each tap is forwarded to presenter.getGroupName as a bare position, so that position must match
 * the order of the list given to setCitys.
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
import com.galtevia.map.shopping.ui.presenter.CitiesChoicePresenter;
import com.galtevia.map.shopping.ui.view.CitysChoiceView;

import java.util.List;

public class CitiesChoiceActivity extends BaseActivity<CitiesChoicePresenter> implements CitysChoiceView {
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
    protected CitiesChoicePresenter getPresenter() {
        return new CitiesChoicePresenter(this, provider,this);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        initToolbar(tool_bar, "城市选择");
        // The location row is hidden here, whereas CitysChoiceActivity hands the same view to its
        // presenter.
        tv_location.setVisibility(View.GONE);
        presenter.getCitys(getIntent());
    }

    @Override
    public void setCitys(List<String> provincelist) {
        // Each call to setCitys builds a new adapter, layout manager and click listener, replacing
        // whatever list was shown before.
        adapter = new CityChoiceRecyclerAdapter(provincelist, this, 0);
        layoutManager= new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setPullRefreshEnabled(false);
        recycler_view.setLoadingMoreEnabled(false);
        recycler_view.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object o) {
                // Only the position is forwarded; the clicked view and item object are ignored, so
                // the presenter resolves the item from its own data.
                presenter.getGroupName(position);
            }
        });
    }
}
