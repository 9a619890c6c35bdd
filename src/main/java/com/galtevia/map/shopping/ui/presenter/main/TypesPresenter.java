/*
 * Loads the first-level categories and builds one detail page per category. getFirstCategory sends
 * a GetFirstCategoryReq with no fields set and copies a non-empty reply list into list_category.
 * It then passes the list to initFragments, which creates a TypeDetailFragment for each entry and
 * gives the list and the fragments to the view together.
 */
package com.galtevia.map.shopping.ui.presenter.main;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.bean.request.GetFirstCategoryReq;
import com.galtevia.map.shopping.net.NetObserver;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxProgress;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.fragment.TypeDetailFragment;
import com.galtevia.map.shopping.ui.view.main.TypesView;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;

public class TypesPresenter extends BasePresenter<TypesView> {
    private LifecycleProvider<FragmentEvent> provider;
    private Activity activity;
    private ArrayList<BaseResData.DataListBean> list_category;
    private ArrayList<BaseResData.DataListBean> list_category_2;

    public TypesPresenter(TypesView view, LifecycleProvider<FragmentEvent> provider, Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;
    }

    public void getFirstCategory() {
        GetFirstCategoryReq req = new GetFirstCategoryReq();
        String json = new Gson().toJson(req, GetFirstCategoryReq.class);
        RetrofitUtil.getInstance().getMapApi().getData(json)
                .compose(RxSchedulers.compose())
                .compose(RxProgress.compose(activity))
                .compose(provider.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData response) {
                        // A null or empty list is handled as if no reply came: the view is not
                        // called and list_category keeps its earlier contents.
                        if (response.getDataList()!=null&&response.getDataList().size()!=0) {
                            list_category = new ArrayList<>();
                            list_category.addAll(response.getDataList());
                            initFragments(list_category);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        view.get().ToastMessage(msg);
                    }
                });
    }

    /**
     * Must run after list_category is set, because it builds fragments from its parameter but
     * sends the field to the view. The two are index-aligned, so for three categories fragments 0
     * to 2 match list entries 0 to 2.
     */
    private void initFragments(ArrayList<BaseResData.DataListBean> types) {
        final ArrayList<Fragment> fragments = new ArrayList<>();
        for (BaseResData.DataListBean type : types) {
            fragments.add(TypeDetailFragment.newInstance(type));
        }
        view.get().setFirstCategory(list_category,fragments);
    }


}
