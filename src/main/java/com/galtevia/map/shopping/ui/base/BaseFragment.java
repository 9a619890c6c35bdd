package com.galtevia.map.shopping.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galtevia.map.shopping.EventCenter;
import com.galtevia.map.shopping.util.ToastUtil;
import com.trello.navi2.component.support.NaviFragment;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.navi.NaviLifecycle;

import butterknife.ButterKnife;

/**
 * Page base: inflates getLayoutId() into rootView, binds it, makes the presenter and calls
 * initViews(). lazyLoad() runs once per created view, the first time the page is shown to the
 * user (a ViewPager page when it is selected, any other fragment as soon as its view exists).
 */
public abstract class BaseFragment<P extends BasePresenter> extends NaviFragment {

    protected final LifecycleProvider<FragmentEvent> provider = NaviLifecycle.createFragmentLifecycleProvider(this);
    protected final EventCenter eventCenter = EventCenter.getInstance();
    protected P presenter;
    protected View rootView;
    private boolean isViewReady;
    private boolean isLoaded;

    protected abstract int getLayoutId();

    protected abstract P getPresenter();

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void lazyLoad();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        presenter = getPresenter();
        initViews(savedInstanceState);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewReady = true;
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewReady = false;
        isLoaded = false;
    }

    private void tryLazyLoad() {
        if (isViewReady && !isLoaded && getUserVisibleHint()) {
            isLoaded = true;
            lazyLoad();
        }
    }

    protected void toast(String msg) {
        ToastUtil.show(msg, getActivity());
    }
}
