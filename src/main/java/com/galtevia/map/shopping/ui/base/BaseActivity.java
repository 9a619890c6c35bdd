package com.galtevia.map.shopping.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galtevia.map.shopping.EventCenter;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.ui.listener.SearchListener;
import com.galtevia.map.shopping.util.StatusBarUtil;
import com.galtevia.map.shopping.util.ToastUtil;
import com.trello.navi2.component.support.NaviAppCompatActivity;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.navi.NaviLifecycle;

import butterknife.ButterKnife;

/**
 * Screen base: lays out getLayoutId(), binds the views, colours the status bar, makes the
 * presenter and then hands over to initViews().
 */
public abstract class BaseActivity<P extends BasePresenter> extends NaviAppCompatActivity {

    protected final LifecycleProvider<ActivityEvent> provider = NaviLifecycle.createActivityLifecycleProvider(this);
    protected final EventCenter eventCenter = EventCenter.getInstance();
    protected P presenter;

    protected abstract int getLayoutId();

    protected abstract P getPresenter();

    protected abstract void initViews(@Nullable Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        setStatusBar();
        presenter = getPresenter();
        initViews(savedInstanceState);
    }

    protected void setStatusBar() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorAccent));
    }

    protected void toast(String msg) {
        ToastUtil.show(msg, this);
    }

    /**
     * The toolbar layout holds a centred tv_title and an iv_back that closes the screen.
     */
    protected void initToolbar(Toolbar toolbar, String title) {
        initBack(toolbar);
        ((TextView) toolbar.findViewById(R.id.tv_title)).setText(title);
    }

    /**
     * No title of the toolbar's own; iv_back closes the screen.
     */
    private void initBack(Toolbar toolbar) {
        toolbar.setTitle("");
        toolbar.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * As initToolbar(Toolbar, String), plus the text action tv_toolbar_submit at the right.
     */
    protected void initToolbar(Toolbar toolbar, String title, String rightText, View.OnClickListener listener) {
        initToolbar(toolbar, title);
        TextView right = toolbar.findViewById(R.id.tv_toolbar_submit);
        right.setVisibility(View.VISIBLE);
        right.setText(rightText);
        right.setOnClickListener(listener);
    }

    /**
     * The search toolbar holds iv_back, the box et_search (showing hint) and the button tv_search,
     * which hands the box's text to listener when one is given.
     */
    protected void initSearchToolbar(Toolbar toolbar, String hint, final SearchListener listener) {
        initBack(toolbar);
        final EditText et_search = toolbar.findViewById(R.id.et_search);
        et_search.setHint(hint);
        if (listener != null) {
            toolbar.findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSearch(v, et_search.getText().toString());
                }
            });
        }
    }
}
