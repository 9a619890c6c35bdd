/*
 * A static fragment that inflates the business-type layout and binds its image view. It has no
 * startup logic and no lazy loading, and newInstance builds it without arguments.
 */
package com.galtevia.map.shopping.ui.fragment;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.ui.base.BaseFragment;
import com.galtevia.map.shopping.ui.base.BasePresenter;

public class BusinessTypeFragment extends BaseFragment {
    @BindView(R.id.iv_image)
    ImageView iv_image;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_business_type;
    }

    public static BusinessTypeFragment newInstance() {
        BusinessTypeFragment fragment = new BusinessTypeFragment();
        return fragment;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected BasePresenter getPresenter() {
        // No presenter is supplied for this screen.
        return null;
    }

    @Override
    protected void lazyLoad() {

    }
}
