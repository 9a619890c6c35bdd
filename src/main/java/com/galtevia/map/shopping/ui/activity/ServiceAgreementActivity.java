/*
 * Menu of six agreement and policy pages. initViews registers this activity as click listener for
 * all six text views. onClick maps each view id to a fixed web address and a matching page title
 * and passes both to presenter.gotoweb. Unlike goWeb on the registration screen, gotoweb takes the
 * address first and the title second.
 */
package com.galtevia.map.shopping.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.presenter.ServiceAgreementPresenter;
import com.galtevia.map.shopping.ui.view.ServiceAgreementView;

public class ServiceAgreementActivity extends BaseActivity<ServiceAgreementPresenter> implements ServiceAgreementView,View.OnClickListener {
	@BindView(R.id.tool_bar) Toolbar tool_bar;
	@BindView(R.id.tv_1) TextView tv1;
	@BindView(R.id.tv_2) TextView tv2;
	@BindView(R.id.tv_3) TextView tv3;
	@BindView(R.id.tv_4) TextView tv4;
	@BindView(R.id.tv_5) TextView tv5;
	@BindView(R.id.tv_6) TextView tv6;


	@Override
	protected int getLayoutId() {
		return R.layout.activity_service_agreement;
	}

	@Override
	protected ServiceAgreementPresenter getPresenter() {
		return new ServiceAgreementPresenter(this, provider, this);
	}

	@Override
	protected void initViews(@Nullable Bundle savedInstanceState) {
		initToolbar(tool_bar, "服务协议");
		tv1.setOnClickListener(this);
		tv2.setOnClickListener(this);
		tv3.setOnClickListener(this);
		tv4.setOnClickListener(this);
		tv5.setOnClickListener(this);
		tv6.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each address differs only in its id query value. Adding a page needs a new view binding,
		// a listener in initViews and a case here; a click from any other id falls through without
		// effect.
		switch (v.getId()){
			case R.id.tv_1:
				presenter.gotoweb("http://203.0.113.10/mapshop/api/about/displayContent?id=1","用户协议");
				break;
			case R.id.tv_2:
				presenter.gotoweb("http://203.0.113.10/mapshop/api/about/displayContent?id=2","隐私政策");
				break;
			case R.id.tv_3:
				presenter.gotoweb("http://203.0.113.10/mapshop/api/about/displayContent?id=6","商户服务协议");
				break;
			case R.id.tv_4:
				presenter.gotoweb("http://203.0.113.10/mapshop/api/about/displayContent?id=7","餐饮安全管理方法");
				break;
			case R.id.tv_5:
				presenter.gotoweb("http://203.0.113.10/mapshop/api/about/displayContent?id=8","一键连WIFI服务声明");
				break;
			case R.id.tv_6:
				presenter.gotoweb("http://203.0.113.10/mapshop/api/about/displayContent?id=9","法律声明");
				break;

		}
	}
}
