/*
 * Takes free-text feedback and submits it through presenter.backFack; the presenter reports each
 * outcome through ToastMessage, which shows a toast.
 */
package com.galtevia.map.shopping.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.presenter.FeedBackPresenter;
import com.galtevia.map.shopping.ui.view.FeedBackView;

public class FeedBackActivity extends BaseActivity<FeedBackPresenter> implements FeedBackView{

    @BindView(R.id.tool_bar)
    Toolbar tool_bar;

    @BindView(R.id.et_content)
    EditText etContent;

    @BindView(R.id.tv_submit) //提交
    TextView tvSubmit;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected FeedBackPresenter getPresenter() {
        return new FeedBackPresenter(this,provider,this);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        initToolbar(tool_bar,"意见反馈");

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed and sent with no check here, so blank input arrives as an
                // empty string and any rule on it lives in the presenter.
                presenter.backFack(etContent.getText().toString().trim());
            }
        });

    }

    @Override
    public void ToastMessage(String message) {
        toast(message);
    }
}
