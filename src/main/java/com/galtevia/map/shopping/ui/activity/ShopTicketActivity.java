/*
 * Lists the coupons a shop offers and lets the user claim one. Setup happens in two stages.
 * initViews only passes the Intent to the presenter. The presenter then calls setShopDetail with
 * the shop name, which builds the adapter and list and asks for the coupons, and setList fills
 * them in. Tapping a coupon calls presenter.getTicket, and the presenter reports the outcome
 * through showErrorDialog or showSuccessDialog. Confirming the success dialog fetches the coupon
 * list again.
 */
package com.galtevia.map.shopping.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.ui.adapter.recyclerview.ShopTicketRecyclerAdapter;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.listener.OnItemClickListener;
import com.galtevia.map.shopping.ui.presenter.ShopTicketPresenter;
import com.galtevia.map.shopping.ui.view.ShopTicketView;
import com.galtevia.map.shopping.util.CustomDialog;

import java.util.ArrayList;

public class ShopTicketActivity extends BaseActivity<ShopTicketPresenter> implements ShopTicketView {
    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.recycler_view)
    XRecyclerView recycler_view;
    private ShopTicketRecyclerAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_ticket;
    }

    @Override
    protected ShopTicketPresenter getPresenter() {
        return new ShopTicketPresenter(this,provider,this);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        initToolbar(tool_bar, "领取优惠券");
        // No adapter is built here, so setList and item taps depend on setShopDetail having run
        // first; until then the adapter field stays null.
        presenter.getIntent(getIntent());
    }

    @Override
    public void setShopDetail(String name) {
        // The shop name goes into the adapter's constructor, which is why the adapter can only be
        // built once the presenter supplies the name.
        adapter = new ShopTicketRecyclerAdapter(this,name);
        recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Pull-to-refresh and load-more are both off, so the list changes only when the presenter
        // calls setList.
        recycler_view.setPullRefreshEnabled(false);
        recycler_view.setLoadingMoreEnabled(false);
        recycler_view.setAdapter(adapter);
        adapter.setListener(new OnItemClickListener<BaseResData.DataListBean>() {
            @Override
            public void onItemClick(View view, int position, BaseResData.DataListBean bean) {
                presenter.getTicket(bean);
            }
        });
        // Coupons are requested only after the adapter is attached, so the reply that setList
        // delivers has an adapter to fill.
        presenter.getShopTicket();
    }


    @Override
    public void showErrorDialog() {
        // tv_confirm is the only clickable view registered; on failure it just closes the dialog
        // and leaves the list as it was.
        CustomDialog dialog = new CustomDialog(this, R.layout.layout_get_ticket_faild_dialog,new int[]{R.id.tv_confirm},true);
        dialog.show();
        dialog.setOnCustomItemClickListener(new CustomDialog.OnCustomItemClickListener() {
            @Override
            public void OnCustomItemClick(CustomDialog dialog, View view) {
                switch (view.getId()){
                    case R.id.tv_confirm:
                        dialog.dismiss();
                        break;
                }
            }
        });
    }

    @Override
    public void showSuccessDialog() {
        // The success dialog uses its own layout and passes false where the failure dialog passes
        // true; tv_confirm is again the only registered click.
        CustomDialog dialog = new CustomDialog(this, R.layout.layout_get_ticket_success_dialog,new int[]{R.id.tv_confirm},false);
        dialog.show();
        dialog.setOnCustomItemClickListener(new CustomDialog.OnCustomItemClickListener() {
            @Override
            public void OnCustomItemClick(CustomDialog dialog, View view) {
                switch (view.getId()){
                    case R.id.tv_confirm:
                        // The coupons are requested again before the dialog closes, so the list is
                        // reloaded after every successful claim.
                        presenter.getShopTicket();
                        dialog.dismiss();
                        break;
                }
            }
        });
    }

    @Override
    public void ToastMessage(String msg) {
        toast(msg);
    }

    @Override
    public void setList(ArrayList<BaseResData.DataListBean> list) {
        adapter.refresh(list);
    }
}
