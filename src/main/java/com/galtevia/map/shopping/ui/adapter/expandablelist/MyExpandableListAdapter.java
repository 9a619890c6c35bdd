/*
 * Shows a shopping cart as an expandable list: each group is a shop (a DataListBean) and each
 * child is one of its goods. One shared click listener dispatches on the view id. Selection and
 * quantity changes go through ShoppingCartBiz, then setSettleInfo pushes the new totals to the
 * change listener and notifyDataSetChanged redraws the rows. Rows carry their positions or goods
 * bean in view tags. Checkout turns the selected goods into per-shop orders and opens
 * BuyWareDetailActivity with them as JSON. Deleting asks the server to remove the cart row and
 * removes it locally at once.
 */
package com.galtevia.map.shopping.ui.adapter.expandablelist;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.bean.request.OrderShopsBean;
import com.galtevia.map.shopping.net.NetObserver;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxProgress;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.ui.activity.BuyWareDetailActivity;
import com.galtevia.map.shopping.ui.biz.ShoppingCartBiz;
import com.galtevia.map.shopping.ui.listener.OnShoppingCartChangeListener;
import com.galtevia.map.shopping.ui.widget.SwipeMenuLayout.SwipeMenuLayout;
import com.galtevia.map.shopping.util.Contants;
import com.galtevia.map.shopping.util.PicassoUtil;
import com.galtevia.map.shopping.util.StringUtils;
import com.galtevia.map.shopping.util.ToastUtil;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyExpandableListAdapter extends BaseExpandableListAdapter {

    private Activity mContext;
    /**
     * The list passed to setList is stored by reference, so the adapter and its caller edit the
     * same cart.
     */
    private List<BaseResData.DataListBean> mListGoods = new ArrayList<> ();
    private OnShoppingCartChangeListener mChangeListener;
    private List<BaseResData.DataListBean> accountGoods =  new ArrayList<> (); //结算商品
    /**
     * Holds the value returned by the last ShoppingCartBiz selection call, and is passed back into
     * selectAll so that call can toggle it.
     */
    private boolean isSelectAll = false;
    LifecycleProvider<FragmentEvent> provider;
    private String uid;

    /**
     * @param context 上下文对象
     */
    public MyExpandableListAdapter(Activity context, LifecycleProvider<FragmentEvent> provider, String uid) {
        mContext = context;
        this.provider = provider;
        this.uid = uid;
    }

    /**
     * The totals are recomputed here, but the list is not redrawn, so the caller must call
     * notifyDataSetChanged after a swap.
     */
    public void setList(List<BaseResData.DataListBean> list) {
        mListGoods = list;
        setSettleInfo();
    }

    public void setOnShoppingCartChangeListener(OnShoppingCartChangeListener listener) {
        mChangeListener = listener;
    }

    /**
     * Each case handles the views that getGroupView and getChildView attach this listener to, and
     * it reads the tag they set.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_select:
                    String tagPos = String.valueOf(view.getTag());
                    // Goods checkboxes are tagged "group,child", for example "1,3" for child 3 of
                    // group 1. A tag without a comma is ignored.
                    if (tagPos.contains(",")) {
                        String[] s = tagPos.split(",");
                        int groupPosition = Integer.parseInt(s[0]);
                        int childPosition = Integer.parseInt(s[1]);
                        // selectOne returns whether the whole cart is now selected, so the
                        // select-all state follows single clicks.
                        isSelectAll = ShoppingCartBiz.selectOne(mListGoods, groupPosition, childPosition);
                        selectAll();
                        setSettleInfo();
                        notifyDataSetChanged();
                    }
                    break;
                case R.id.iv_select_group:
                    // Group checkboxes are tagged with a boxed Integer, so the tag is turned into
                    // a string and then parsed back.
                    int groupCheckPosition = Integer.parseInt(String.valueOf(view.getTag()));
                    isSelectAll = ShoppingCartBiz.selectGroup(mListGoods, groupCheckPosition);
                    selectAll();
                    setSettleInfo();
                    notifyDataSetChanged();
                    break;

                case R.id.iv_select_all:
                    isSelectAll = ShoppingCartBiz.selectAll(mListGoods, isSelectAll, (ImageView) view);
                    setSettleInfo();
                    notifyDataSetChanged();
                    break;

                case R.id.tv_reduce_num:
                    // The tag holds the goods bean itself, and the count field is found through
                    // the button's parent row. Only the totals are refreshed here, not the list.
                    ShoppingCartBiz.addOrReduceGoodsNum(false, (BaseResData.DataListBean.GoodsListBean) view.getTag(), (TextView) ((View) view.getParent()).findViewById(R.id.tv_real_num));
                    setSettleInfo();
                    break;

                case R.id.tv_add_num:
                    ShoppingCartBiz.addOrReduceGoodsNum(true, (BaseResData.DataListBean.GoodsListBean) view.getTag(), (TextView) ((View) view.getParent()).findViewById(R.id.tv_real_num));
                    setSettleInfo();
                    break;
                case R.id.tv_go_pay:
                    if (ShoppingCartBiz.hasSelectedGoods(mListGoods)) {
                        String shop = new Gson().toJson(mListGoods);
                        // The Gson round trip copies the shops into OrderShopsBean objects in the
                        // same order, so index i refers to the same shop in both lists until shops
                        // are removed below.
                        List<OrderShopsBean> shopsBeans = new Gson().fromJson(shop, new TypeToken<List<OrderShopsBean>>() {
                        }.getType());


                        for(int i=0;i<shopsBeans.size();i++){
                            if (!StringUtils.isEmpty(mListGoods.get(i).getFreight())) {
                                // A non-numeric freight string makes parseDouble throw a
                                // NumberFormatException, which stops the checkout.
                                shopsBeans.get(i).setShopSendPrice(Double.parseDouble(mListGoods.get(i).getFreight()));
                            }
                        }


                        // 去掉未选中的商品
                        for(int i=0;i<mListGoods.size();i++){
                            if(!mListGoods.get(i).isGroupSelected()) {
                                for (int j = 0; j < mListGoods.get(i).getGoodsList().size(); j++) {
                                    if (!mListGoods.get(i).getGoodsList().get(j).isChildSelected()) {
                                        for (int k = 0; k < shopsBeans.get(i).getGoodsList().size(); k++) {
                                            if (shopsBeans.get(i).getGoodsList().get(k).getSpecifId().equals(mListGoods.get(i).getGoodsList().get(j).getSpecifId())) {
                                                shopsBeans.get(i).getGoodsList().remove(k);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        for(int i=0;i<shopsBeans.size();i++){
                            // Shops left with no goods are dropped, and the i-- rechecks the
                            // element that shifts into the freed index. For sizes [0, 0, 2], both
                            // leading shops are removed. After this, shopsBeans no longer lines up
                            // with mListGoods by index.
                            if(shopsBeans.get(i).getGoodsList().size()==0){
                                shopsBeans.remove(i);
                                i--;
                            }
                        }
                        for(int i=0;i<shopsBeans.size();i++){
                            double price=0;
                            for(int j=0;j<shopsBeans.get(i).getGoodsList().size();j++){
                                // The order price is the sum of price times count over the shop's
                                // goods, plus the freight. For example, 12.5 × 2 + 5 × 1 + freight
                                // "6" gives 36.0.
                                price+=shopsBeans.get(i).getGoodsList().get(j).getSpecifPrice()*shopsBeans.get(i).getGoodsList().get(j).getCount();
                            }
                            if (!StringUtils.isEmpty(shopsBeans.get(i).getFreight())) {
                                price+=Double.parseDouble(shopsBeans.get(i).getFreight());
                            }
                            shopsBeans.get(i).setOderPrice(price);
                        }





                        // enableComplexMapKeySerialization only changes how maps with non-string
                        // keys are written. The resulting list is handed over as the "json" extra.
                        String json = new GsonBuilder().enableComplexMapKeySerialization().create().toJson(shopsBeans);

                        Intent intent = new Intent(mContext, BuyWareDetailActivity.class);
                        intent.putExtra("json", json);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.show("亲，先选择商品！", mContext);
                    }
                    break;
            }
        }
    };

    public View.OnClickListener getAdapterListener() {
        return listener;
    }

    @Override
    public int getGroupCount() {
        return mListGoods.size();

    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws IndexOutOfBoundsException if the list changes and a stale position is passed in.
        return mListGoods.get(groupPosition).getGoodsList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mListGoods.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mListGoods.get(groupPosition).getGoodsList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which matches hasStableIds returning false, because deletions
        // shift later positions.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    class GroupViewHolder {
        TextView tvGroup;
        ImageView ivCheckGroup;
    }


    class ChildViewHolder {
        TextView tvChild;
        ImageView ivCheckGood;
        ImageView ivPic;
        TextView tvNum;
        TextView tvDel;
        TextView tvReduce;
        TextView tvAdd;
        TextView tvGoodsParam;
        TextView tvPriceNew;
        SwipeMenuLayout swipeMenuLayout;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // Recycled group views reuse the holder stored in their tag. The checkbox tag is reset on
        // every call, so a reused view always reports its current group.
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_car_shop, parent, false);
            holder.tvGroup = (TextView) convertView.findViewById(R.id.tv_shop_name);
            holder.ivCheckGroup = (ImageView) convertView.findViewById(R.id.iv_select_group);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.tvGroup.setText(mListGoods.get(groupPosition).getShopName());
        ShoppingCartBiz.checkItem(mListGoods.get(groupPosition).isGroupSelected(), holder.ivCheckGroup);
        holder.ivCheckGroup.setTag(groupPosition);
        holder.ivCheckGroup.setOnClickListener(listener);
        holder.tvGroup.setOnClickListener(listener);
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored, so no child state
        // carries over between rows. New listeners are created on each call.
        ChildViewHolder holder = new ChildViewHolder();
        View view = LayoutInflater.from(mContext).inflate(R.layout.shopping_cart_list_item_item_layout, parent, false);
        holder.tvChild = (TextView) view.findViewById(R.id.tv_name);
        holder.tvDel = (TextView) view.findViewById(R.id.tv_delete);
        holder.ivCheckGood = (ImageView) view.findViewById(R.id.iv_select);
        holder.tvAdd = (TextView) view.findViewById(R.id.tv_add_num);
        holder.tvReduce = (TextView) view.findViewById(R.id.tv_reduce_num);
        holder.tvGoodsParam = (TextView) view.findViewById(R.id.tv_heavy);
        holder.tvPriceNew = (TextView) view.findViewById(R.id.tvPriceNew);
        holder.tvNum = (TextView) view.findViewById(R.id.tv_real_num);
        holder.swipeMenuLayout = (SwipeMenuLayout) view.findViewById(R.id.swipeMenuLayout);
        holder.ivPic = (ImageView) view.findViewById(R.id.iv_img);


        BaseResData.DataListBean.GoodsListBean goods= mListGoods.get(groupPosition).getGoodsList().get(childPosition);
        boolean isChecked = mListGoods.get(groupPosition).getGoodsList().get(childPosition).isChildSelected();
        String priceNew = "¥" + goods.getSpecifPrice();
        // The count is stored as a string, and a non-numeric value throws a NumberFormatException
        // while the row is being drawn.
        int num = Integer.parseInt(goods.getCount());
        String goodName = mListGoods.get(groupPosition).getGoodsList().get(childPosition).getGoodsTitle();

        // The checkbox and delete button get "group,child" position tags, while the add and reduce
        // buttons get the goods bean directly.
        holder.ivCheckGood.setTag(groupPosition + "," + childPosition);
        holder.tvChild.setText(goodName);
        holder.tvPriceNew.setText(priceNew);
        holder.tvNum.setText(num + "");
        holder.tvGoodsParam.setText(mListGoods.get(groupPosition).getGoodsList().get(childPosition).getSpecifName());
        if (!StringUtils.isEmpty(goods.getGoodsImage())) {
            PicassoUtil.loadImg(goods.getGoodsImage(), holder.ivPic);
        }

        holder.tvAdd.setTag(goods);
        holder.tvReduce.setTag(goods);
        holder.tvDel.setTag(groupPosition + "," + childPosition);

        ShoppingCartBiz.checkItem(isChecked, holder.ivCheckGood);


        holder.ivCheckGood.setOnClickListener(listener);
        holder.tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tagPos = String.valueOf(view.getTag());
                if (tagPos.contains(",")) {
                    String[] s = tagPos.split(",");
                    int groupPosition = Integer.parseInt(s[0]);
                    int childPosition = Integer.parseInt(s[1]);
                    delGoods(groupPosition, childPosition);
                }
                // The swipe menu is closed even when the tag has no comma and nothing is deleted.
                holder.swipeMenuLayout.quickClose();
            }
        });

        holder.tvAdd.setOnClickListener(listener);
        holder.tvReduce.setOnClickListener(listener);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable as list items. All interaction goes through the widgets
        // inside each row.
        return false;
    }

    private void selectAll() {
        if (mChangeListener != null) {
            mChangeListener.onSelectItem(isSelectAll);
        }
    }

    private void setSettleInfo() {
        // getShoppingCount returns two strings that are passed through in order as onDataChange's
        // two arguments. Nothing is reported when no listener is set or the result is null.
        String[] info = ShoppingCartBiz.getShoppingCount(mListGoods);
        if (mChangeListener != null && info != null) {
            mChangeListener.onDataChange(info[0], info[1]);
        }
    }

    /**
     * 删除商品
     */
    private void delGoods(int groupPosition, int childPosition) {
        // The server request must be built before the local removal, because it reads the cart id
        // at these positions. A shop whose last goods item is deleted is removed as a whole.
        delShopCar(groupPosition, childPosition);
        mListGoods.get(groupPosition).getGoodsList().remove(childPosition);
        if (mListGoods.get(groupPosition).getGoodsList().size() == 0) {
            mListGoods.remove(groupPosition);
        }
        setSettleInfo();
        notifyDataSetChanged();
    }

    //删除购物车
    private void delShopCar(int groupPosition, int childPosition) {
        // The request body is this map sent as JSON, with objId set to the row's cart id.
        Map<String, String> map = new HashMap<>();
        map.put("cmd", "deleteMyShopCar");
        map.put("uid", uid);
        map.put("type", "0");
        map.put("objId", mListGoods.get(groupPosition).getGoodsList().get(childPosition).getCartId());
        String json = new Gson().toJson(map);

        // Shows a progress dialog and is bound to the fragment's DESTROY event, so the
        // subscription is disposed with the fragment. The local row is removed whatever the
        // response is; a failure is shown as a toast.
        RetrofitUtil.getInstance().getMapApi().getData(json)
                .compose(RxSchedulers.compose())
                .compose(RxProgress.compose(mContext, "正在请求..."))
                .compose(provider.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData baseResData) {
                        // A success toast appears only when the result equals NET_SUCCESS. Any
                        // other result code shows nothing.
                        if (baseResData.getResult().equals(Contants.NET_SUCCESS)) {
                            ToastUtil.show(baseResData.getResultNote(), mContext);
                        }

                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtil.show(msg, mContext);
                    }
                });
    }
}
