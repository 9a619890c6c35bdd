/*
 * Drives a shop list filtered by a first-level category: getIntent reads the category, title and
 * preselected tab, then loads the second-level categories, and the selected one, category_2, gates
 * every list request. Lists are paged: getShopListRefresh and getShopList build the same request
 * from the categories, global location, paging and sort fields, and after each reply either
 * advance page or turn load-more off. Tab selection and sort changes only update state and ask the
 * view to refresh. Tapping an item opens the shop detail screen with the shop level and id.
 */
package com.galtevia.map.shopping.ui.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.bean.request.GetSeconfCategoryReq;
import com.galtevia.map.shopping.bean.request.ShopCategoryListReq;
import com.galtevia.map.shopping.net.NetObserver;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxProgress;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.ui.activity.ShopDetailActivity;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.ShopListView;
import com.galtevia.map.shopping.util.StateUtil;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;

public class ShopListPresenter extends BasePresenter<ShopListView> {
    private Activity activity;
    private LifecycleProvider<ActivityEvent> provider;
    private String title;
    private String category;//一级分类id
    /**
     * Second-level categories from getTypes, indexed by position_select and by tab positions in
     * onTabSelet.
     */
    private ArrayList<BaseResData.DataListBean> list_category_2 = new ArrayList<>();
    /**
     * Selected second-level category; null until getTypes returns a non-empty list, and list
     * requests do nothing while it is null.
     */
    private BaseResData.DataListBean category_2;
    private int position_select = 0;//选中的二级分类
    /**
     * Rows shown by the view; null until a refresh creates it, then replaced on refresh and
     * appended to by each further page.
     */
    private ArrayList<BaseResData.DataListBean> list;
    /**
     * Empty means no sort chosen; setScreen sets it and derives orderAsc from it.
     */
    private String orderType = "";//筛选参数
    private String orderAsc = "0";
    /**
     * Next page to request, starting at 1; advanced only after a reply shows more pages remain.
     */
    private int page = 1;
    private int pageCount = 10;

    public ShopListPresenter(ShopListView view, LifecycleProvider<ActivityEvent> provider, Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;
    }

    /**
     * position defaults to 0, selecting the first second-level tab when the caller gives none.
     */
    public void getIntent(Intent intent) {
        if (intent != null) {
            title = intent.getStringExtra("title");
            category = intent.getStringExtra("type");
            position_select = intent.getIntExtra("position", 0);
        }
        // Categories load only for a non-empty category; without it category_2 stays null and no
        // list is ever requested.
        if (!TextUtils.isEmpty(category))
            getTypes();
        if (!TextUtils.isEmpty(title))
            view.get().setViewTitle(title);
    }

    /**
     * 获取二级目录
     */
    public void getTypes() {
        GetSeconfCategoryReq req = new GetSeconfCategoryReq();
        req.setFirstCategoryId(category);
        String json = new Gson().toJson(req, GetSeconfCategoryReq.class);
        RetrofitUtil.getInstance().getMapApi()
                .getData(json)
                .compose(RxSchedulers.compose())
                .compose(RxProgress.compose(activity))
                .compose(provider.<BaseResData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData response) {
                        // An empty or missing reply list leaves category_2 null, which keeps list
                        // loading off.
                        if (response.getDataList() != null && response.getDataList().size() != 0) {
                            list_category_2.addAll(response.getDataList());
                            // The preselected position must fall inside the returned list;
                            // position 2, for example, needs at least three categories.
                            category_2 = list_category_2.get(position_select);
                            view.get().setType(list_category_2, position_select);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        view.get().ToastMessage(msg);
                    }
                });
    }

    /**
     * 获取商家列表
     */
    public void getList(boolean isRefresh) {
        // A refresh resets to page 1 with a new list before the request, so the reply replaces the
        // old rows; load-more keeps both and appends.
        if (category_2 != null) {
            if (isRefresh) {
                list = new ArrayList<>();
                page = 1;
            }
            getShopList(isRefresh);
        }
    }

    /**
     * 商家列表
     */
    public void getShopListRefresh() {
        // Unlike getList, this always starts from page 1, shows the progress dialog and builds a
        // fresh list from the reply instead of appending.
        if (category_2 == null) return;
        page = 1;
        ShopCategoryListReq req = new ShopCategoryListReq();
        req.setUid(AppConfig.UID);
        req.setFirstCategoryId(category);
        req.setSecondCategoryId(category_2.getSecondCategoryId());
        req.setArea(AppConfig.area);
        req.setCity(AppConfig.city);
        req.setNowPage(page + "");
        req.setPageCount(pageCount + "");
        req.setLatitude(AppConfig.latitude);
        req.setLongitude(AppConfig.longitude);
        req.setOrderType(orderType);
        req.setOrderAsc(orderAsc);

        String json = new Gson().toJson(req, ShopCategoryListReq.class);
        RetrofitUtil.getInstance().getMapApi()
                .getData(json)
                .compose(RxSchedulers.compose())
                .compose(RxProgress.compose(activity))
                .compose(provider.<BaseResData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData baseResData) {
                        list = new ArrayList<>();
                        if (baseResData.getDataList() != null && baseResData.getDataList().size() != 0) {
                            list.addAll(baseResData.getDataList());
                        }
                        view.get().setList(list);
                        // Paging: with totalPage 3, success on page 1 moves page to 2 and keeps
                        // load-more on. Success on page 3 (or a total of 0) turns load-more off.
                        if (page >= baseResData.getTotalPage()) {//已显示完
                            view.get().setLoadMoreEnable(false);
                        } else {//没显示完
                            page++;
                            view.get().setLoadMoreEnable(true);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        view.get().ToastMessage(msg);
                    }
                });
    }

    /**
     * 商家列表
     */
    private void getShopList(final boolean isRefresh) {
        // Same request fields as getShopListRefresh; page alone decides which slice comes back.
        ShopCategoryListReq req = new ShopCategoryListReq();
        req.setUid(AppConfig.UID);
        req.setFirstCategoryId(category);
        req.setSecondCategoryId(category_2.getSecondCategoryId());
        req.setArea(AppConfig.area);
        req.setCity(AppConfig.city);
        req.setNowPage(page + "");
        req.setPageCount(pageCount + "");
        req.setLatitude(AppConfig.latitude);
        req.setLongitude(AppConfig.longitude);
        req.setOrderType(orderType);
        req.setOrderAsc(orderAsc);

        String json = new Gson().toJson(req, ShopCategoryListReq.class);
        // No progress transformer here; both callbacks instead call listComplete with the same
        // isRefresh flag to end the view's pending refresh or load-more.
        RetrofitUtil.getInstance().getMapApi()
                .getData(json)
                .compose(RxSchedulers.compose())
                .compose(provider.<BaseResData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData baseResData) {
                        view.get().listComplete(isRefresh);
                        if (baseResData.getDataList() != null && baseResData.getDataList().size() != 0) {
                            list.addAll(baseResData.getDataList());
                        }
                        view.get().setList(list);
                        // Same paging rule as getShopListRefresh: page moves forward only while it
                        // is below the reported total.
                        if (page >= baseResData.getTotalPage()) {//已显示完
                            view.get().setLoadMoreEnable(false);
                        } else {//没显示完
                            page++;
                            view.get().setLoadMoreEnable(true);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        view.get().listComplete(isRefresh);
                        view.get().ToastMessage(msg);
                    }
                });
    }

    /**
     * 二级分类选择
     */
    public void onTabSelet(int position) {
        // Changing tab swaps category_2 and asks the view to refresh; page and list are left as
        // they are here.
        if (list_category_2 == null) return;
        category_2 = list_category_2.get(position);
        view.get().refresh();
    }

    /**
     * 列表item点击
     */
    public void onItemClick(BaseResData.DataListBean dataListBean) {
        Intent intent = new Intent(activity, ShopDetailActivity.class);
        // Enums are Serializable, so the shop level travels as a Serializable extra next to the
        // shop id.
        intent.putExtra("type", StateUtil.getShopTypeEnum(dataListBean.getType()));//店铺等级
        intent.putExtra("shopId", dataListBean.getShopId());//商铺id
        activity.startActivity(intent);
    }

    /**
     * @param type        筛选类型
     * @param textViews   segmentTextViews
     * @param selectTView 选中
     */
    public void setScreen(String type, ArrayList<TextView> textViews, TextView selectTView) {
        if (type.equals(orderType)) return;//传回来的为原类型，不进行操作
        orderType = type;//参数改变
        // Type "1" sets orderAsc to "1" and every other type sets "0", so switching from "1" to
        // "2" resets it to "0".
        if (orderType.equals("1")) {
            orderAsc = "1";
        } else {
            orderAsc = "0";
        }
        // Keeps exactly one segment selected: all are cleared before the chosen one is marked,
        // then the view refreshes with the new sort.
        for (TextView tv : textViews) {//segmentView 选中改变
            tv.setSelected(false);
        }
        selectTView.setSelected(true);
        view.get().refresh();
    }
}
