/*
 * Backs an address list screen: paged loading, opening the edit screen to add or edit, deleting,
 * and marking an address as default. page and list are shared across calls: a refresh resets page
 * to 1 and replaces the list, while a load-more appends the next page. Delete and set-default post
 * a JSON request and, on success, ask the view to refresh rather than change the list in place.
 * Add and edit open AddressEditActivity for a result with Contants.REQUSET_DEFAULT_CODE; its
 * result is not handled in this class.
 */
package com.galtevia.map.shopping.ui.presenter;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.bean.request.DelUserAddressReq;
import com.galtevia.map.shopping.bean.request.EditUserAddressReq;
import com.galtevia.map.shopping.bean.request.GetUserAddressListReq;
import com.galtevia.map.shopping.net.NetObserver;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxProgress;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.ui.activity.AddressEditActivity;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.AddressManagerView;
import com.galtevia.map.shopping.util.Contants;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;

public class AddressManagerPresenter extends BasePresenter<AddressManagerView> {

    private LifecycleProvider<ActivityEvent> provider;
    private Activity activity;

    public AddressManagerPresenter(AddressManagerView view, LifecycleProvider<ActivityEvent> provider, Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;
    }

    /**
     * Next page to request, 1-based; it moves forward after each successful page until it equals
     * the server's total page count. pageCount fixes the page size at 10.
     */
    private int page = 1;
    private int pageCount = 10;
    /**
     * Rows accumulated across pages. It is created only by a refresh response, so the first load
     * has to pass isRefresh true.
     */
    private ArrayList<BaseResData.DataListBean> list;

    public void addAddress() {
        Intent intent = new Intent(activity, AddressEditActivity.class);
        activity.startActivityForResult(intent, Contants.REQUSET_DEFAULT_CODE);
    }

    /**
     * isRefresh true restarts at page 1; false continues from the page left by the last successful
     * response.
     */
    public void getAddressList(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        }
        getData(AppConfig.UID, isRefresh);
    }

    private void getData(String uid, final boolean isRefresh) {
        GetUserAddressListReq req = new GetUserAddressListReq();
        req.setUid(uid);
        // Paging values go out as strings; for example, page 2 with the fixed size is sent as "2"
        // and "10".
        req.setNowPage("" + page);
        req.setPageCount("" + pageCount);
        String json = new Gson().toJson(req, GetUserAddressListReq.class);
        RetrofitUtil.getInstance().getMapApi().getData(json)
                .compose(RxSchedulers.compose())
                .compose(provider.<BaseResData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData baseResData) {
                        // Told on success and on failure alike, with which kind of load finished.
                        view.get().listComplete(isRefresh);
                        if (isRefresh){
                            list = new ArrayList<>();
                        }
                        // A null or empty page adds nothing, but the current list is still passed
                        // to the view.
                        if (baseResData.getDataList() != null && baseResData.getDataList().size() != 0) {
                            list.addAll(baseResData.getDataList());
                        }
                        view.get().setAddressList(list);
                        // Example with totalPage 3: the page-1 and page-2 responses move page to 2
                        // and 3 and keep load-more on; the page-3 response equals totalPage, turns
                        // load-more off and leaves page at 3.
                        if (page == baseResData.getTotalPage()) {
                            view.get().setLoadMoreEnable(false);
                        } else {
                            page++;
                            view.get().setLoadMoreEnable(true);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // Failure leaves page and list untouched, so the next call requests the
                        // same page again.
                        view.get().listComplete(isRefresh);
                        view.get().ToastMessage(msg);
                    }
                });
    }

    /**
     * 编辑地址
     *
     * @param bean
     */
    public void onEdit(BaseResData.DataListBean bean) {
        Intent intent = new Intent(activity, AddressEditActivity.class);
        // Passed under the "bean" key that AddressEditPresenter.getIntent reads to enter edit
        // mode.
        intent.putExtra("bean", bean);
        activity.startActivityForResult(intent, Contants.REQUSET_DEFAULT_CODE);
    }

    /**
     * 删除地址
     *
     * @param bean
     */
    public void onDelete(BaseResData.DataListBean bean) {
        DelUserAddressReq req = new DelUserAddressReq();
        req.setUid(AppConfig.UID);
        // Only the user id and the address id are sent to delete.
        req.setAddressId(bean.getAddressId());
        String json = new Gson().toJson(req, DelUserAddressReq.class);
        RetrofitUtil.getInstance().getMapApi().getData(json)
                .compose(RxSchedulers.compose())
                .compose(RxProgress.compose(activity, "删除中"))
                .compose(provider.<BaseResData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData baseResData) {
                        view.get().ToastMessage(baseResData.getResultNote());
                        // The list is reloaded through the view instead of removing the row
                        // locally.
                        view.get().refreshData();
                    }

                    @Override
                    public void onFail(String msg) {
                        view.get().ToastMessage(msg);
                    }
                });
    }

    /**
     * 设置默认地址
     *
     * @param bean
     */
    public void editAddress(BaseResData.DataListBean bean) {
        // An address already flagged "1" sends nothing. Any other value, such as "0", is resent
        // with every field copied from the bean and isdefault set to "1".
        if (!bean.getIsdefault().equals("1")) {
            EditUserAddressReq req = new EditUserAddressReq();
            req.setUid(AppConfig.UID);
            req.setUsername(bean.getUsername());
            req.setUserPhone(bean.getUserPhone());
            req.setCity(bean.getCity());
            req.setAddressId(bean.getAddressId());
            req.setAddress(bean.getAddress());
            req.setIsdefault("1");
            String json = new Gson().toJson(req, EditUserAddressReq.class);
            RetrofitUtil.getInstance().getMapApi().getData(json)
                    .compose(RxSchedulers.compose())
                    .compose(RxProgress.compose(activity))
                    .compose(provider.<BaseResData>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new NetObserver<BaseResData>() {
                        @Override
                        public void onSuccess(BaseResData baseResData) {
                            view.get().ToastMessage(baseResData.getResultNote());
                            view.get().refreshData();
                        }

                        @Override
                        public void onFail(String msg) {
                            view.get().ToastMessage(msg);
                        }
                    });
        }
    }


}
