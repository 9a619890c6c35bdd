/*
 * Runs paged keyword searches for goods or shops inside a fragment and collects the results in one
 * list that is handed to the view. getArguments has to run first, because it sets the search type
 * and key that getData and goToDetail depend on. getData(true) restarts at page 1 and replaces the
 * list when the response arrives; getData(false) asks for the next page and appends. A failed
 * request restores the previous page number.
 */
package com.galtevia.map.shopping.ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.bean.request.SearchListReq;
import com.galtevia.map.shopping.net.NetObserver;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxProgress;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.type.SearchType;
import com.galtevia.map.shopping.ui.activity.ShopDetailActivity;
import com.galtevia.map.shopping.ui.activity.WareDetailActivity;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.SearchDeatilView;
import com.galtevia.map.shopping.util.StateUtil;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

public class SearchDetailPresenter extends BasePresenter<SearchDeatilView> {
    private LifecycleProvider<FragmentEvent> provider;
    private Context context;

    public SearchDetailPresenter(SearchDeatilView view, LifecycleProvider<FragmentEvent> provider, Context context) {
        super(view);
        this.provider = provider;
        this.context = context;
    }

    /**
     * Any value other than WARE, including DEFAULT or null, is treated as a shop search.
     */
    private SearchType type=SearchType.DEFAULT;

    private int nowPage=1;         //当前页码
    private String pageCount="10"; //搜索条数
    private int totalPage;         //总页数

    private String key;

    /**
     * Untyped list that holds goods entries or ShopListBean entries according to type; goToDetail
     * casts shop entries by position.
     */
    private List list=new ArrayList();

    /**
     * With a null bundle, type stays DEFAULT and key stays null. A bundle without "type" makes
     * type null, which getData treats as a shop search. In both cases the view still receives
     * Search(type, key).
     */
    public void getArguments(Bundle bundle){
        if(bundle!=null){
            type= (SearchType) bundle.getSerializable("type");
            key=bundle.getString("key");
        }
        view.get().Search(type,key);
    }

    /**
     * Maps the type to the request value "0" for goods and "1" for everything else, then moves the
     * page counter before building the request.
     */
    public void getData(final boolean isRefersh){
        String types;
        if (type == SearchType.WARE){
            types="0";
        }else{
            types="1";
        }
        // Remembers the page so a failure can undo the change; for example, nowPage 3 with
        // load-more becomes 4, and a failure sets it back to 3.
        final int lastPage=nowPage;
        if (isRefersh){
            nowPage=1;
        }else{
            nowPage++;
        }

        SearchListReq req=new SearchListReq();
        req.setUid(AppConfig.UID);
        req.setCity(AppConfig.city);
        req.setArea(AppConfig.area);
        req.setContent(key);
        req.setType(types);
        req.setNowPage(nowPage+"");
        req.setPageCount(pageCount);

        String json = new Gson().toJson(req, SearchListReq.class);
        // The whole request JSON is logged under the tag "json".
        Log.e("json",json);

        final String finalTypes = types;
        RetrofitUtil.getInstance().getMapApi()
                .getData(json)
                .compose(RxSchedulers.compose())
                .compose(RxProgress.compose((Activity) context))
                .compose(provider.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData response) {
                        view.get().listComplete(isRefersh);
                        view.get().ToastMessage("搜索成功");
                        // Clearing only on refresh, and only after the response arrives, keeps the
                        // old results on screen while page 1 loads; load-more pages are appended.
                        if (isRefersh) list.clear();

                        if (finalTypes.equals("0")){
                            //商品接口
                            if(response.getGoodsList() != null){
                                list.addAll(response.getGoodsList());
                            }

                        }else{
                            //商家接口
                            if (response.getShopList() != null){
                                list.addAll(response.getShopList());
                            }

                        }

                        // The view receives the same list instance on every call, along with the
                        // "0" or "1" type.
                        view.get().setDataList(list,finalTypes);

                        // Load-more is switched off only when the current page exactly equals the
                        // server's totalPage; for example, with totalPage 3 it goes off after page
                        // 3 and stays on after pages 1 and 2.
                        if ((nowPage == response.getTotalPage())){
                            view.get().setLoadMoreEnable(false);
                        }else{
                            view.get().setLoadMoreEnable(true);
                        }

                    }

                    @Override
                    public void onFail(String msg) {
                        // Restoring lastPage means the next load-more asks for the same page
                        // again.
                        nowPage=lastPage;
                        view.get().listComplete(isRefersh);
                        view.get().ToastMessage(msg);
                    }
                });
    }

    /**
     * The id must be a String. For shops, position must index the list, because the entry's type
     * is read from the ShopListBean at that index.
     */
    public void goToDetail(int position , Object id){
        Intent intent=new Intent();
        if (type == SearchType.WARE){
            //商品
            intent.setClass(context, WareDetailActivity.class);
            intent.putExtra("goodId", (String) id);
        }else{
            //商家
            intent.setClass(context, ShopDetailActivity.class);
            intent.putExtra("shopId", (String) id);
            // The shop's raw type is converted with StateUtil.getShopTypeEnum before it is put in
            // the intent.
            intent.putExtra("type", StateUtil.getShopTypeEnum(((BaseResData.ShopListBean)list.get(position)).getType()));
        }
        context.startActivity(intent);
    }


}
