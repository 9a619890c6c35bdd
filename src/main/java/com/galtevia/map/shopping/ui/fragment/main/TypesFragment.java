/*
 * Shows the goods categories screen, where a column of text-only tabs picks which child page the
 * pager displays. initViews fills the toolbar and attaches a pager adapter that starts with no
 * pages, and lazyLoad asks the presenter for the first-level categories. When setFirstCategory is
 * called, the given fragments become the pager's pages and one tab is built per category name. The
 * tab controller is then tied to the pager, so the category list and the fragment list need to
 * match in order and count.
 */
package com.galtevia.map.shopping.ui.fragment.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.ui.adapter.pager.TypesPagerAdapter;
import com.galtevia.map.shopping.ui.base.BaseFragment;
import com.galtevia.map.shopping.ui.presenter.main.TypesPresenter;
import com.galtevia.map.shopping.ui.view.main.TypesView;
import com.galtevia.map.shopping.ui.widget.NoTouchViewPager;
import com.galtevia.map.shopping.ui.widget.OnlyTextTab;

import java.util.ArrayList;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;

/**
 * 类似一个容器
 */
public class TypesFragment extends BaseFragment<TypesPresenter> implements TypesView {

    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.page_tab_layout)
    PageNavigationView page_tab_layout;
    @BindView(R.id.view_pager)
    NoTouchViewPager view_pager;

    /**
     * Created in initViews with no pages; setFirstCategory supplies them later.
     */
    private TypesPagerAdapter adapter;

    /**
     * Rebuilt on every setFirstCategory call from a fresh custom builder, replacing the previous
     * tab set.
     */
    private NavigationController controller;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_types;
    }

    @Override
    protected TypesPresenter getPresenter() {
        return new TypesPresenter(this,provider,getActivity());
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        initToolbar();

        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        adapter = new TypesPagerAdapter(getChildFragmentManager(),null);
        view_pager.setAdapter(adapter);

    }

    /**
     * The Toolbar's own title is blanked so that only the centred tv_title text shows. The cast
     * means the host activity must be an AppCompatActivity, or a ClassCastException is thrown.
     */
    private void initToolbar(){

        tool_bar.setTitle("");
        tv_title.setText("商品分类");

        ((AppCompatActivity)getActivity()).setSupportActionBar(tool_bar);

    }

    @Override
    protected void lazyLoad() {
        presenter.getFirstCategory();
    }

    /**
     * Arguments are an empty Bundle; nothing is read back from them.
     */
    public static TypesFragment newInstance(){
        Bundle args = new Bundle();
        TypesFragment fragment = new TypesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void ToastMessage(String msg) {
        toast(msg);
    }

    @Override
    public void setFirstCategory(ArrayList<BaseResData.DataListBean> list, ArrayList<Fragment> fragments) {

        // Pages are handed to the adapter before the tabs exist, so the pager already has content
        // when the controller is linked to it.
        adapter.refresh(fragments);

        // Each category becomes one text tab, in list order, so tab i corresponds to
        // fragments.get(i).
        PageNavigationView.CustomBuilder builder = page_tab_layout.custom();
        for (BaseResData.DataListBean type :list){
            builder.addItem(new OnlyTextTab(getActivity(),type.getFirstCategoryName()));
        }

        // The tabs are laid out vertically, and setupWithViewPager keeps the selected tab and the
        // current page in step.
        controller = builder.enableVerticalLayout().build();
        controller.setupWithViewPager(view_pager);

    }

}
