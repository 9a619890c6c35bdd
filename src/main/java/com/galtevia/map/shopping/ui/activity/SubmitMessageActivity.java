/*
 * Lets the user type a cooperation message and send it. initViews sets the toolbar title and wires
 * the submit button, a click hands the trimmed text to the presenter, and the presenter reports
 * back through ToastMessage.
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
import com.galtevia.map.shopping.ui.presenter.SubmitMessagePresenter;
import com.galtevia.map.shopping.ui.view.SubmitMessageView;

/**
 * Cooperation message form; the presenter sends the typed text.
 */
public class SubmitMessageActivity extends BaseActivity<SubmitMessagePresenter> implements SubmitMessageView {
    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_message;
    }

    @Override
    protected SubmitMessagePresenter getPresenter() {
        // The presenter receives this activity twice, once as the context and once as the view it
        // calls back, along with the inherited provider.
        return new SubmitMessagePresenter(this, provider, this);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        initToolbar(tool_bar, "合作留言");
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed before it is sent, so input of only spaces arrives as an
                // empty string; no empty check happens here.
                presenter.cooperationMessage(et_content.getText().toString().trim());
            }
        });
    }

    /**
     * Callback through which the presenter shows a message as a toast.
     */
    @Override
    public void ToastMessage(String msg) {
        toast(msg);
    }
}
