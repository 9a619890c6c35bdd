/*
 * Shows a pick-list of names for a city choice. initViews hides the location line and hands the
 * launching intent to presenter.getCitys, which delivers the names through setCitys. setCitys
 * builds a fresh adapter on each call and switches off pull-to-refresh and load-more, because the
 * whole list arrives at once. Tapping a row passes its position and the event hub to
 * presenter.getGroupName.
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
import com.galtevia.map.shopping.ui.presenter.DistictChoicePresenter;
import com.galtevia.map.shopping.ui.view.CitysChoiceView;

import java.util.List;

/**
 * Description:城市选择
 */
public class DistinctChoiceActivity extends BaseActivity<DistictChoicePresenter> implements CitysChoiceView {


    @BindView(R.id.tool_bar)
    Toolbar tool_bar;

    @BindView(R.id.recycler_view)
    XRecyclerView recycler_view;

    @BindView(R.id.tv_location)
    TextView tv_location;

    private CityChoiceRecyclerAdapter adapter;
    private LinearLayoutManager layoutManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_citys_choice;
    }

    @Override
    protected DistictChoicePresenter getPresenter() {
        return new DistictChoicePresenter(this,provider,this);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {

        initToolbar(tool_bar,"城市选择");
        tv_location.setVisibility(View.GONE);
        // The presenter reads whatever it needs from the intent, so this activity takes no extras
        // itself.
        presenter.getCitys(getIntent());

    }

    @Override
    public void setCitys(List<String> provincelist) {

        adapter = new CityChoiceRecyclerAdapter(provincelist,this,1);
        layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recycler_view.setLayoutManager(layoutManager);
        // Both gestures are switched off because this list is never reloaded or paged.
        recycler_view.setPullRefreshEnabled(false);
        recycler_view.setLoadingMoreEnabled(false);
        recycler_view.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object o) {
                // The position is the one the adapter reports for the tapped row, and the
                // presenter maps it back to a name.
                presenter.getGroupName(position,eventCenter);
            }
        });
    }
}
