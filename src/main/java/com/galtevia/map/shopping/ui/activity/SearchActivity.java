/*
 * Search entry screen that keeps a clickable history of past queries. initViews sets up the search
 * toolbar, the keyboard search action and three click targets, then asks the presenter for the
 * history, which comes back through setHistory. setHistory rebuilds the flex layout with one
 * styled TextView per entry, and tapping an entry searches that text again. The keyboard action,
 * the search button and the history entries all start a search through presenter.search, passing
 * this activity.
 */
package com.galtevia.map.shopping.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.flexbox.FlexboxLayout;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.presenter.SearchPresenter;
import com.galtevia.map.shopping.ui.view.SearchView;
import com.galtevia.map.shopping.util.AppUtil;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity<SearchPresenter> implements SearchView, View.OnClickListener {
	@BindView(R.id.tool_bar) Toolbar tool_bar;
	@BindView(R.id.et_search) EditText et_search;
	@BindView(R.id.fl_history) FlexboxLayout fl_history;
	@BindView(R.id.tv_search) TextView tv_search;
	@BindView(R.id.tv_history_clear) TextView tv_history_clear;
	@BindView(R.id.iv_back) ImageView iv_back;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_search;
	}

	@Override
	protected SearchPresenter getPresenter() {
		return new SearchPresenter(this, provider, this);
	}

	@Override
	protected void initViews(@Nullable Bundle savedInstanceState) {
		initSearchToolbar(tool_bar, "输入搜索商品、店铺",null);
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search action returns true and is consumed; other editor actions return
				// false and keep their default handling.
				boolean flag = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {//判断是否是“搜索”键
					// Blank or whitespace-only input shows a toast and starts no search, and the
					// field is cleared only after a search has been started.
					if (TextUtils.isEmpty(et_search.getText().toString().trim())) {
						toast("请输入搜索关键字");
					} else {
						presenter.search(et_search.getText().toString(), SearchActivity.this);
						et_search.setText("");
					}
					flag = true;
				}
				return flag;
			}
		});
		iv_back.setOnClickListener(this);
		tv_search.setOnClickListener(this);
		tv_history_clear.setOnClickListener(this);
		presenter.getHistory();
	}

	@Override
	public void setHistory(ArrayList<String> strings) {
		// Removing all views first means a repeated call replaces the list instead of appending
		// duplicates; an empty list leaves the layout empty.
		fl_history.removeAllViews();
		for (String s : strings){
			addHistoryItem(s);
		}
	}

	@Override
	public void ToastMessage(String message) {
		toast(message);
	}

	private void addHistoryItem(String text){
		TextView textView = new TextView(this);
		// Vertical padding is 5 dp and horizontal padding is 8 dp, both converted to pixels by
		// AppUtil.dpToPixel.
		int padding = AppUtil.dpToPixel(this, 5);
		int paddingLeftAndRight = AppUtil.dpToPixel(this, 8);
		ViewCompat.setPaddingRelative(textView, paddingLeftAndRight, padding, paddingLeftAndRight, padding);
		FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		int margin = AppUtil.dpToPixel(this, 6);
		int marginTop = AppUtil.dpToPixel(this, 8);
		// Items get 6 dp side margins, an 8 dp top margin and no bottom margin, so wrapped rows
		// are spaced only by the top margin.
		lp.setMargins(margin, marginTop, margin, 0);
		textView.setLayoutParams(lp);
		textView.setGravity(Gravity.CENTER);
		textView.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_edittext_search));
		textView.setText(text);
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener captures this entry's text, so each history item repeats its own
				// query.
				presenter.search(text, SearchActivity.this);
			}
		});
		fl_history.addView(textView);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.iv_back:
				onBackPressed();
				break;
			case R.id.tv_search:
				// Unlike the keyboard action, this button does no empty check and passes the
				// untrimmed text before clearing the field.
				presenter.search(et_search.getText().toString(), this);
				et_search.setText("");
				break;
			case R.id.tv_history_clear:
				presenter.deleteHistory();
				break;
		}
	}
}
