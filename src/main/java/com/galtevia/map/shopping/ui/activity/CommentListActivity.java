/*
 * Shows a paged list of comments for one goods item whose id comes from the launching intent.
 * initViews builds an adapter over a shared list, wires pull-to-refresh and load-more to a page
 * counter, and loads the first page. getData posts a JSON command through the shared Retrofit API
 * and merges each reply into that list. The page and totalPage fields are shared between the
 * loading listener and the reply handlers, which step page back after a failed load-more. Tapping
 * a comment's images opens ImageGalleryActivity at the tapped image.
 */
package com.galtevia.map.shopping.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.net.NetObserver;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxProgress;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.ui.adapter.recyclerview.CommentListRecyclerAdapter;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.presenter.CommentListPresenter;
import com.galtevia.map.shopping.ui.view.CommentListView;
import com.galtevia.map.shopping.util.Contants;
import com.galtevia.map.shopping.util.ListUtil;
import com.galtevia.map.shopping.util.StringUtils;
import com.galtevia.map.shopping.util.ToastUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentListActivity extends BaseActivity<CommentListPresenter> implements CommentListView {

    @BindView(R.id.tool_bar)
    Toolbar tool_bar;

    @BindView(R.id.recycler_view)
    XRecyclerView recycler_view;

    private Context context;

    private String goodsId;

    /**
     * 跳转页码
     */
    private int page = 1;

    /**
     * 总页数
     */
    private int totalPage = 1;

    /**
     * The adapter is built over this same list object, so getData changes it in place and then
     * calls notifyDataSetChanged; assigning a new list would leave the adapter showing the old
     * one.
     */
    private ArrayList<BaseResData.DataListBean> commentsList;
    private CommentListRecyclerAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_list;
    }

    @Override
    protected CommentListPresenter getPresenter() {
        return new CommentListPresenter(this,provider);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {

        initToolbar(tool_bar, "评论列表");
        context = this;

        // When this extra is missing or empty, getData sends no request, so the list stays empty.
        goodsId = getIntent().getStringExtra("goodsId");

        commentsList = new ArrayList<>();
        adapter = new CommentListRecyclerAdapter(commentsList, this);
        adapter.setListener(new CommentListRecyclerAdapter.OnCommentItemClickListener() {
            @Override
            public void onItemClick(List<String> urls,int position) {
                // The URLs are copied into an ArrayList because goGalleryView takes one; null URLs
                // become an empty list, and the gallery then builds no pages.
                ArrayList<String> list_url = new ArrayList<>();
                if (urls != null){
                    list_url.addAll(urls);
                }

                ImageGalleryActivity.goGalleryView(CommentListActivity.this, list_url, position);
            }
        });
        recycler_view.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false));
        recycler_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes onSuccess clear the old rows before adding the fresh
                // ones.
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore() {

                // For example, at page 2 of 3 this asks for page 3; at page 3 of 3 it switches
                // load-more off instead of sending a request.
                if (page < totalPage) {
                    page++;
                    getData();
                } else {
                    recycler_view.setLoadingMoreEnabled(false);
                }
            }
        });
        recycler_view.setAdapter(adapter);

        getData();

    }
    /**
     * 获取评论列表
     */
    private void getData() {

        if (!StringUtils.isEmpty(goodsId)) {
            Map<String,String> params = new HashMap<>();
            params.put("cmd","getGoodsCommentList");
            params.put("goodsId",goodsId);
            params.put("uid", AppConfig.UID);
            // The page number is sent as its decimal string, so page 2 becomes "2".
            params.put("nowPage",""+page);
            String json = new Gson().toJson(params);
            // Binding to DESTROY disposes the request when the activity is destroyed, so a late
            // reply never reaches these handlers.
            RetrofitUtil.getInstance().getMapApi().getData(json)
                    .compose(RxSchedulers.compose())
                    .compose(RxProgress.<BaseResData>compose(this, "正在请求..."))
                    .compose(provider.<BaseResData>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new NetObserver<BaseResData>() {

                        @Override
                        public void onSuccess(BaseResData response) {

                            // totalPage is taken from every reply, whatever its result, and
                            // onLoadMore compares against it.
                            totalPage = response.getTotalPage();
                            recycler_view.refreshComplete();
                            recycler_view.loadMoreComplete();
                            // Only result "0" changes the list. Any other result stops the
                            // spinners and steps a load-more's page back.
                            if (response.getResult().equals(Contants.NET_SUCCESS)) {
                                // Clearing only on page 1 lets a refresh replace the rows while a
                                // load-more appends to them.
                                if (page == 1) commentsList.clear();
                                if (!ListUtil.isEmpty(response.getDataList())){
                                    commentsList.addAll(response.getDataList());
                                    // A page holding fewer than 10 items counts as the last one: 7
                                    // items switch load-more off, while 10 switch it back on. An
                                    // empty page leaves the setting as it was.
                                    if (response.getDataList().size() < 10){
                                        recycler_view.setLoadingMoreEnabled(false);
                                    }else {
                                        recycler_view.setLoadingMoreEnabled(true);
                                    }
                                }

                                // This also runs when nothing was added, so a refresh that only
                                // cleared the list shows it empty.
                                adapter.notifyDataSetChanged();

                            } else if (page > 1) {
                                page--;
                            }
                        }
                        @Override
                        public void onFail(String msg) {
                            // On failure the message is shown and both indicators are stopped, so
                            // the list does not stay in a loading state. A failed load-more steps
                            // the page back, so the next one asks for the same page again.
                            if (page > 1) page--;
                            ToastUtil.show(msg,context);
                            recycler_view.refreshComplete();
                            recycler_view.loadMoreComplete();
                        }
                    });
        }

    }
}
