/*
 * Check-in screen with a tappable sign area, a status line for today, seven day cells and an
 * embedded web page. initViews gathers the seven included day layouts in order into list_view,
 * attaches the sign click, loads the page and asks the presenter for the current state. The
 * presenter then drives the display: setDayState sets today's status text, and setDayViewState
 * styles one cell at a time by index and state. A tap on re_sign calls presenter.sign().
 */
package com.galtevia.map.shopping.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.presenter.SignPresenter;
import com.galtevia.map.shopping.ui.view.SignView;

import java.util.ArrayList;

public class SignActivity extends BaseActivity<SignPresenter> implements SignView, View.OnClickListener {
    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.re_sign)
    RelativeLayout re_sign;
    @BindView(R.id.tv_today_state)
    TextView tv_today_state;


    @BindView(R.id.in_sign_day_1)
    LinearLayout in_sign_day_1;
    @BindView(R.id.in_sign_day_2)
    LinearLayout in_sign_day_2;
    @BindView(R.id.in_sign_day_3)
    LinearLayout in_sign_day_3;
    @BindView(R.id.in_sign_day_4)
    LinearLayout in_sign_day_4;
    @BindView(R.id.in_sign_day_5)
    LinearLayout in_sign_day_5;
    @BindView(R.id.in_sign_day_6)
    LinearLayout in_sign_day_6;
    @BindView(R.id.in_sign_day_7)
    LinearLayout in_sign_day_7;
    @BindView(R.id.web_view)
    WebView web_view;

    /**
     * Holds the seven day cells in display order. Index 0 is in_sign_day_1, so positions passed to
     * setDayViewState run from 0 to 6.
     */
    private ArrayList<LinearLayout> list_view;
    /**
     * State codes the presenter passes as the type argument, each matching one branch in
     * setincludeday.
     */
    private final int TYPE_BEFORE_SIGN = 0;
    private final int TYPE_SIGN = 1;
    private final int TYPE_NO_SIGN = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign;
    }

    @Override
    protected SignPresenter getPresenter() {
        return new SignPresenter(this,provider,this);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        initToolbar(tool_bar,"签到");

        list_view = new ArrayList<>();
        list_view.add(in_sign_day_1);
        list_view.add(in_sign_day_2);
        list_view.add(in_sign_day_3);
        list_view.add(in_sign_day_4);
        list_view.add(in_sign_day_5);
        list_view.add(in_sign_day_6);
        list_view.add(in_sign_day_7);
        re_sign.setOnClickListener(this);
        initWebView();
        presenter.getSign();
    }


    /**
     * 设置覆盖的布局
     * */
    private void setincludeday(LinearLayout inlayout, int sign, String text, String mark){
        // Each included cell has its own tv_day and tv_day_mark, so the lookup is scoped to
        // inlayout rather than to the whole activity.
        TextView tv_day = inlayout.findViewById(R.id.tv_day);
        TextView tv_day_mark = inlayout.findViewById(R.id.tv_day_mark);

        tv_day.setText(text);

        // A sign value other than the three constants changes only the texts and keeps whatever
        // colour and background the cell had before.
        if (sign == TYPE_SIGN){//签到
            tv_day.setTextColor(ContextCompat.getColor(this,R.color.white));
            tv_day.setBackground(ContextCompat.getDrawable(this,R.drawable.shape_tv_sign_day));
        }else if (sign == TYPE_BEFORE_SIGN){//未签到
            tv_day.setTextColor(ContextCompat.getColor(this,R.color.black));
            // The background is cleared so that a cell earlier drawn in another state loses its
            // highlight shape.
            tv_day.setBackground(null);
        }else if (sign == TYPE_NO_SIGN){//漏签
            tv_day.setTextColor(ContextCompat.getColor(this,R.color.white));
            tv_day.setBackground(ContextCompat.getDrawable(this,R.drawable.shape_tv_no_sign_day));
        }
        tv_day_mark.setText(mark);
    }

    @Override
    public void ToastMessage(String msg) {
        toast(msg);
    }


    @Override
    public void setDayState(String text) {
        tv_today_state.setText(text);
    }

    @Override
    public void setDayViewState(BaseResData.DataListBean bean, int position,int type) {
        // position picks the cell straight from list_view, so 6 gives in_sign_day_7, and anything
        // outside 0 to 6 throws IndexOutOfBoundsException.
        LinearLayout ll_view = list_view.get(position);
        // The cell's main label comes from getDays and the mark beneath it from getScore.
        setincludeday(ll_view,type,bean.getDays(),bean.getScore());
    }

    private void initWebView(){
        web_view.setWebChromeClient(new WebChromeClient());
        // Both clients are set before loadUrl so they apply to the first load; with a
        // WebViewClient set, links open inside this WebView rather than handing off elsewhere.
        web_view.setWebViewClient(new WebViewClient());
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.loadUrl("http://203.0.113.10/mapshop/api/about/displayContent?id=5");
    }

    @Override
    public void onClick(View v) {
        // re_sign is the only view given this listener, which is why the switch has a single case.
        switch (v.getId()){
            case R.id.re_sign:
                presenter.sign();
                break;
        }
    }
}
