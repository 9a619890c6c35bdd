/*
 * Screen that shows promotion details and lets the user act on them, with all work delegated to a
 * PromotePresenter. initViews sets the toolbar title, registers this activity as click listener
 * for the image and the submit text, and then asks the presenter for data through getExtension.
 * The presenter answers through setDetail or ToastMessage. onClick sends image taps to
 * presenter.toDetail and submit taps to presenter.submit.
 */
package com.galtevia.map.shopping.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.presenter.PromotePresenter;
import com.galtevia.map.shopping.ui.view.PromoteView;

public class PromoteActivity extends BaseActivity<PromotePresenter> implements PromoteView, View.OnClickListener {
	@BindView(R.id.tool_bar) Toolbar tool_bar;
	@BindView(R.id.tv_now_day) TextView tv_now_day;
	@BindView(R.id.tv_mouth_price) TextView tv_mouth_price;
	@BindView(R.id.tv_submit) TextView tv_submit;
	@BindView(R.id.iv_image) ImageView iv_image;


	@Override
	protected int getLayoutId() {
		return R.layout.activity_promote;
	}

	@Override
	protected PromotePresenter getPresenter() {
		// This activity goes in twice, once in first position and once as the PromoteView
		// callback, together with the inherited provider.
		return new PromotePresenter(this, provider, this);
	}

	@Override
	protected void initViews(@Nullable Bundle savedInstanceState) {
		initToolbar(tool_bar, "我要推广");
		tv_submit.setOnClickListener(this);
		iv_image.setOnClickListener(this);
		presenter.getExtension();
	}

	@Override
	public void ToastMessage(String msg) {
		toast(msg);
	}

	@Override
	public void setDetail(BaseResData data) {
		// A state of "0" shows the text 0 in place of the end time, and any other state shows
		// getEndTime(); getState() must not return null, since equals is called on it.
		if (data.getState().equals("0")){
			tv_now_day.setText("0");
		}else{
			tv_now_day.setText(data.getEndTime());
		}
		tv_mouth_price.setText(data.getPrice());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.iv_image:
				presenter.toDetail();
				break;
			case R.id.tv_submit:
				presenter.submit();
				break;
		}
	}
}
