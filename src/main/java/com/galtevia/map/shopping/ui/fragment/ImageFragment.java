/*
 * Shows the picture whose address newInstance stores under "url". initViews reads that argument
 * and hands it, with iv_image, to PicassoUtil.loadImg, so loading starts as soon as the view is
 * built rather than when the page becomes visible.
 */
package com.galtevia.map.shopping.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import butterknife.BindView;

import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.ui.base.BaseFragment;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.util.PicassoUtil;

/**
 * One full-size picture of the gallery. It has no presenter.
 */
public class ImageFragment extends BaseFragment {
    @BindView(R.id.iv_image)
    ImageView iv_image;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_image;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // getArguments() is non-null only when the fragment was made through newInstance; a plain
        // constructor call would leave it null.
        PicassoUtil.loadImg(getArguments().getString("url"), iv_image);
    }

    /**
     * Left empty because initViews has already started the load.
     */
    @Override
    protected void lazyLoad() {

    }

    public static Fragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        ImageFragment fragment = new ImageFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
