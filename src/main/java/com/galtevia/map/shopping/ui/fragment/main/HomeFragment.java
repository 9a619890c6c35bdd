/*
 * Builds a home screen: a vertical list of NearListData entries below a header that holds an ad
 * banner, a paged banner of category icons and two horizontal strips. HomePresenter loads
 * everything through getMainDetail at startup, on pull-to-refresh and on each EVT_CHANGE_AREA
 * event. It pushes results back through the HomeView setters, which fill the header views and the
 * list adapter. Clicks on list rows, banner pages, icons, strip entries and the toolbar texts are
 * all passed back to the presenter. The fragment registers with eventCenter in initViews and
 * unregisters in onDestroy.
 */
package com.galtevia.map.shopping.ui.fragment.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galtevia.map.shopping.EventCenter;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.entity.BannerItem;
import com.galtevia.map.shopping.ui.adapter.recyclerview.HomeRecyclerAdapter;
import com.galtevia.map.shopping.ui.base.BaseFragment;
import com.galtevia.map.shopping.ui.listener.OnItemClickListener;
import com.galtevia.map.shopping.ui.presenter.main.HomePresenter;
import com.galtevia.map.shopping.ui.view.main.HomeView;
import com.galtevia.map.shopping.util.AppUtil;
import com.galtevia.map.shopping.util.PicassoUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment<HomePresenter> implements HomeView, View.OnClickListener, EventCenter.EventListener {
    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_search)
    TextView tv_search;
    /**
     * Both banners live in the header, which is inflated by hand, so they are looked up in
     * initHeaderView rather than bound with BindView.
     */
    private BGABanner banner_item;
    BGABanner banner;
    @BindView(R.id.recycler_view)
    XRecyclerView recycler_view;
    private HomeRecyclerAdapter adapter;
    /**
     * Inflated once in initHeaderView and handed to the XRecyclerView, so it scrolls as the list's
     * first row.
     */
    private View header_view;
    @BindView(R.id.tv_map)
    TextView tv_map;

    /**
     * Strip rebuilt from scratch by setHorizontalScrollViewData; ll_adv_view2 is the same for
     * setHorizontalScrollViewData2.
     */
    private LinearLayout ll_adv_view;
    private LinearLayout ll_adv_view2;
    /**
     * Running total of every dy since the view was created; onScrolled compares it with 300 to
     * pick the toolbar opacity.
     */
    private int scroll_height = 0;
    private int scroll_height_in3 = 0;
    private boolean isFirstScrooll = false;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_home;
    }

    @Override
    protected HomePresenter getPresenter() {
        return new HomePresenter(this, provider, getActivity());
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).setSupportActionBar(tool_bar);
        // Paired with unregistEvent in onDestroy; without it the EventCenter keeps calling onEvent
        // on a destroyed fragment.
        eventCenter.registEvent(this, EventCenter.EventType.EVT_CHANGE_AREA);

        presenter.setText(tv_address);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(layoutManager);
        adapter = new HomeRecyclerAdapter(getActivity(), null);
        recycler_view.setAdapter(adapter);
        recycler_view.setHasFixedSize(true);
        recycler_view.setPullRefreshEnabled(true);
        recycler_view.setLoadingMoreEnabled(false);
        recycler_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The pull-to-refresh path passes true, while the startup and area-change loads
                // use the no-argument form.
                presenter.getMainDetail(true);
            }

            @Override
            public void onLoadMore() {

            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener<BaseResData.NearListData>() {
            @Override
            public void onItemClick(View view, int position, BaseResData.NearListData nearListData) {
                presenter.onShopItemClick(nearListData);
            }
        });

        // Must run before getMainDetail, because the banner and strip setters the presenter calls
        // use views that only exist once the header is built.
        initHeaderView();

        presenter.getMainDetail();
    }

    private void initHeaderView() {
        // The content view is passed only so the header root gets proper layout params;
        // attachToRoot is false because addHeaderView attaches it.
        header_view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_header, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
        banner_item = (BGABanner) header_view.findViewById(R.id.banner_item);
        ll_adv_view = (LinearLayout) header_view.findViewById(R.id.ll_adv_view);
        ll_adv_view2 = (LinearLayout) header_view.findViewById(R.id.ll_adv_view2);
        banner = (BGABanner) header_view.findViewById(R.id.banner);
        recycler_view.addHeaderView(header_view);
        //广告轮播
        banner.setAdapter(adapter_banner_adv);
        // Both adapters are fields further down; each fillBannerItem call fills one page for the
        // model at that position.
        banner_item.setAdapter(adapter_banner_item);
        // Only the ad banner takes page clicks; the category banner sets a listener on each icon
        // in setItem instead.
        banner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, @Nullable Object model, int position) {
                presenter.onBannerAdvClick(model);
            }
        });
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scroll_height += dy;
                // The alpha is all or nothing: after scrolling down 120 then 200 the total is 320,
                // so the toolbar goes opaque, and scrolling back up 30 gives 290 and makes it
                // clear again.
                float alpha = scroll_height <= 300 ? 0 : 1f;
                tool_bar.setBackgroundColor(AppUtil.changeAlpha(ContextCompat.getColor(getActivity(), R.color.colorAccent), alpha));
            }
        });
        // All three texts share this fragment's onClick, which tells them apart by view id.
        tv_address.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        tv_map.setOnClickListener(this);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_CHANGE_AREA);
    }

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Casts the model to BroadData and the page to ImageView, so this banner must only be fed
     * BroadData, as setBannerAdv does.
     */
    private BGABanner.Adapter adapter_banner_adv = new BGABanner.Adapter() {
        @Override
        public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
            BaseResData.BroadData data = (BaseResData.BroadData) model;
            PicassoUtil.loadImg(data.getBroadImg(), (ImageView) itemView);
        }
    };
    /**
     * Each page is one BannerItem laid out from layout_home_type_banner, with ten fixed text and
     * icon slots filled from its list.
     */
    private BGABanner.Adapter adapter_banner_item = new BGABanner.Adapter() {
        @Override
        public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
            banner.requestLayout();
            BannerItem item = (BannerItem) model;
            List<BaseResData.FirstListData> datas = item.getList();
            int size = datas.size();
            ArrayList<TextView> list_tvs = new ArrayList<>();
            list_tvs.add((TextView) itemView.findViewById(R.id.tv_item_1));
            list_tvs.add((TextView) itemView.findViewById(R.id.tv_item_2));
            list_tvs.add((TextView) itemView.findViewById(R.id.tv_item_3));
            list_tvs.add((TextView) itemView.findViewById(R.id.tv_item_4));
            list_tvs.add((TextView) itemView.findViewById(R.id.tv_item_5));
            list_tvs.add((TextView) itemView.findViewById(R.id.tv_item_6));
            list_tvs.add((TextView) itemView.findViewById(R.id.tv_item_7));
            list_tvs.add((TextView) itemView.findViewById(R.id.tv_item_8));
            list_tvs.add((TextView) itemView.findViewById(R.id.tv_item_9));
            list_tvs.add((TextView) itemView.findViewById(R.id.tv_item_10));

            ArrayList<ImageView> list_ivs = new ArrayList<>();
            list_ivs.add((ImageView) itemView.findViewById(R.id.iv_item_1));
            list_ivs.add((ImageView) itemView.findViewById(R.id.iv_item_2));
            list_ivs.add((ImageView) itemView.findViewById(R.id.iv_item_3));
            list_ivs.add((ImageView) itemView.findViewById(R.id.iv_item_4));
            list_ivs.add((ImageView) itemView.findViewById(R.id.iv_item_5));
            list_ivs.add((ImageView) itemView.findViewById(R.id.iv_item_6));
            list_ivs.add((ImageView) itemView.findViewById(R.id.iv_item_7));
            list_ivs.add((ImageView) itemView.findViewById(R.id.iv_item_8));
            list_ivs.add((ImageView) itemView.findViewById(R.id.iv_item_9));
            list_ivs.add((ImageView) itemView.findViewById(R.id.iv_item_10));
            // Slots are filled in order and the rest hidden: a page with 7 entries fills slots 0
            // to 6 and hides 7 to 9, and entries past the tenth are never shown.
            for (int i = 0; i < 10; i++) {
                TextView tv = list_tvs.get(i);
                ImageView iv = list_ivs.get(i);
                if (i < size) {
                    BaseResData.FirstListData itemData = datas.get(i);
                    setItem(tv, iv, itemData);
                } else {
                    // INVISIBLE rather than GONE keeps each empty slot's space in the page layout.
                    tv.setVisibility(View.INVISIBLE);
                    iv.setVisibility(View.INVISIBLE);
                }
            }

        }

        private void setItem(TextView tv, ImageView iv, BaseResData.FirstListData data) {
            // Sets VISIBLE explicitly so that a slot hidden earlier for a shorter list shows again
            // if this view is refilled.
            tv.setVisibility(View.VISIBLE);
            tv.setText(data.getFirstCategoryName());
            // With an empty image URL the icon is left as it was, with no load and no clearing.
            if (!TextUtils.isEmpty(data.getFirstCategoryImg())) {
                PicassoUtil.loadImg(data.getFirstCategoryImg(), iv);
            }
            // Only the icon is clickable; tapping the name text does nothing.
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.onBannerItemClick(data);
                }
            });
        }
    };

    private void addScrollViewItem(BaseResData.QualityListData data) {
        // Inflating with a null parent drops the root's XML layout params, so addView gives the
        // item the container's default params.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_scroll_view, null);
        TextView tv_scroll_name = (TextView) view.findViewById(R.id.tv_scroll_name);
        ImageView iv_scroll_adv = (ImageView) view.findViewById(R.id.iv_scroll_adv);
        tv_scroll_name.setText(data.getShopName());
        PicassoUtil.loadImg(data.getShopImg(), iv_scroll_adv);
        iv_scroll_adv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onScrollItemClick(data);
            }
        });
        ll_adv_view.addView(view);
    }

    /**
     * Same as addScrollViewItem but fills the second strip with DataListBean trading names and
     * images, and clicks go to onScrollItemClick2.
     */
    private void addScrollViewItem2(BaseResData.DataListBean data) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_scroll_view, null);
        TextView tv_scroll_name = (TextView) view.findViewById(R.id.tv_scroll_name);
        ImageView iv_scroll_adv = (ImageView) view.findViewById(R.id.iv_scroll_adv);
        tv_scroll_name.setText(data.getTradingName());
        PicassoUtil.loadImg(data.getTradingImg(), iv_scroll_adv);
        iv_scroll_adv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onScrollItemClick2(data);
            }
        });
        ll_adv_view2.addView(view);
    }


    @Override
    public void onClick(View v) {
        // Views with any other id fall through and do nothing.
        switch (v.getId()) {
            case R.id.tv_address:
                presenter.goToChoiceAddress();
                break;
            case R.id.tv_search:
                presenter.goToSearch();
                break;
            case R.id.tv_map:
                // Unlike the other two actions, the map action is handed the activity.
                presenter.goToMap(getActivity());
                break;
        }
    }

    @Override
    public void ToastMessage(String text) {
        toast(text);
    }

    @Override
    public void setBannerAdv(ArrayList<BaseResData.BroadData> banners) {
        // Null tips means the ad pages carry no captions.
        banner.setData(banners, null);
    }

    @Override
    public void setBannerItems(ArrayList<BannerItem> datas) {
        banner_item.setData(R.layout.layout_home_type_banner, datas, null);
    }

    @Override
    public void setHorizontalScrollViewData(ArrayList<BaseResData.QualityListData> scrollViewData) {
        // Clearing first makes each load replace the strip instead of appending; a null list just
        // leaves it empty.
        ll_adv_view.removeAllViews();
        if (scrollViewData != null) {
            for (BaseResData.QualityListData data : scrollViewData) {
                addScrollViewItem(data);
            }
        }
    }

    @Override
    public void setHorizontalScrollViewData2(List<BaseResData.DataListBean> dataList) {
        // Clears before adding for the same reason as the first strip; a null list leaves it
        // empty.
        ll_adv_view2.removeAllViews();
        if (dataList != null) {
            for (BaseResData.DataListBean data : dataList) {
                addScrollViewItem2(data);
            }
        }
    }

    @Override
    public void setNearList(ArrayList<BaseResData.NearListData> nearList) {
        adapter.refresh(nearList);
    }

    @Override
    public void refreshComplete() {
        // Ends the pull-to-refresh header, whether the refresh came from a pull or from a
        // presenter load.
        recycler_view.refreshComplete();
    }

    @Override
    public void onEvent(EventCenter.HcbEvent e) {
        // The event type is not checked; this class only registers for EVT_CHANGE_AREA, so each
        // event re-reads the address text and reloads everything.
        presenter.setText(tv_address);
        presenter.getMainDetail();
    }
}
