/*
 * Results screen for a search keyword, with the results shown in tabs. initViews hides the search
 * button, disables the text field and passes the launching intent to the presenter through
 * getIntentData. setAdapter, part of SearchListView, then sets up the toolbar, shows the keyword
 * in the disabled field and builds a SearchListPagerAdapter for that keyword. The TabLayout shows
 * one tab for each page of that adapter.
 */
package com.galtevia.map.shopping.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.ui.adapter.pager.SearchListPagerAdapter;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.listener.SearchListener;
import com.galtevia.map.shopping.ui.presenter.SearchListPresenter;
import com.galtevia.map.shopping.ui.view.SearchListView;

public class SearchListActivity extends BaseActivity<SearchListPresenter> implements SearchListView {
	@BindView(R.id.tool_bar) Toolbar tool_bar;
	@BindView(R.id.et_search) EditText et_search;
	@BindView(R.id.tv_search) TextView tv_search;
	@BindView(R.id.tab_layout) TabLayout tab_layout;
	@BindView(R.id.view_pager) ViewPager view_pager;

	private SearchListPagerAdapter adapter;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_search_list;
	}

	@Override
	protected SearchListPresenter getPresenter() {
		// This presenter takes only two arguments: this activity and the inherited provider.
		return new SearchListPresenter(this, provider);
	}

	@Override
	protected void initViews(@Nullable Bundle savedInstanceState) {
		tv_search.setVisibility(View.INVISIBLE);
		et_search.setEnabled(false);
		presenter.getIntentData(getIntent());
	}

	@Override
	public void setAdapter(String key) {
		// The search listener has an empty body, so a search started from the toolbar does nothing
		// on this screen.
		initSearchToolbar(tool_bar, "输入搜索关键字", new SearchListener() {
			@Override
			public void onSearch(View view, String text) {

			}
		});
		et_search.setText(key);
		adapter = new SearchListPagerAdapter(getSupportFragmentManager(), key);
		view_pager.setAdapter(adapter);
		// The tabs are linked after the adapter is set, so the tab layout can take its tabs from
		// the adapter's pages.
		tab_layout.setupWithViewPager(view_pager);
	}
}
