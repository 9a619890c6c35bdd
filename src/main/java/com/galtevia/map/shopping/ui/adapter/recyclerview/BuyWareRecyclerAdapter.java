/*
 * Lists the shops of an order being confirmed, one row per shop. Binding fills the row from that
 * shop's entry, totals its goods and fees, and wires up the coupon row, the delivery radio group
 * and the message box. User edits write back into the shared entries (send type and order price)
 * and are reported through OnDataChange. The coupon row calls that listener without a null check,
 * so setOnDataChangeListener must be called before the user can tap it.
 */
package com.galtevia.map.shopping.ui.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.request.OrderShopsBean;
import com.galtevia.map.shopping.ui.adapter.listview.BuyWareListAdapter;
import com.galtevia.map.shopping.ui.widget.MyListView;
import com.galtevia.map.shopping.util.AmountUtil;

import java.util.List;

public class BuyWareRecyclerAdapter extends RecyclerView.Adapter<BuyWareRecyclerAdapter.ViewHolder> {
    private Context context;
    /**
     * Shared with the caller: a delivery switch writes the new send type and order price straight
     * into these entries.
     */
    private List<OrderShopsBean> list;
    OnDataChange onDataChange;

    public BuyWareRecyclerAdapter(Context context, List<OrderShopsBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnDataChangeListener(OnDataChange onDataChangeListener){
        this.onDataChange = onDataChangeListener;
    }

    @Override
    public BuyWareRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_confirm_order, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BuyWareRecyclerAdapter.ViewHolder holder, final int position) {
        holder.tvShopName.setText(list.get(position).getShopName());
        // "0" means the first delivery option (fee charged) and "1" the second (no fee), per shop.
        final boolean pickUp = "1".equals(list.get(position).getSendType());
        holder.tvSendPrice.setText(pickUp ? "0.00" : list.get(position).getShopSendPrice()+"");

        // The item count is the sum of each goods entry's count; for example, counts 2 and 1 show
        // 3.
        int num = 0 ;
        for (int i = 0; i<list.get(position).getGoodsList().size(); i++){
            num = num+list.get(position).getGoodsList().get(i).getCount();
        }
        String countGoods = String.format(context.getResources().getString(R.string.shopgoods),num+"");
        holder.tvGoodsNum.setText(countGoods);

        // The row total is the sum of spec price times count, plus the shop's delivery fee unless
        // pick-up is chosen, minus the coupon. For example, 10.00 x 2 and 5.50 x 1 with fee 6 and
        // coupon 3 gives 25.5 + 6 - 3 = 28.5, or 22.5 with pick-up.
        double price ,total = 0.0;
        for (int i = 0; i<list.get(position).getGoodsList().size(); i++){
            price = list.get(position).getGoodsList().get(i).getSpecifPrice();
            total = total+price * list.get(position).getGoodsList().get(i).getCount();
        }
        total = total+(pickUp ? 0 : list.get(position).getShopSendPrice());
        total = total-list.get(position).getCoupon();

        String totlaPrice = String.format(context.getResources().getString(R.string.price),AmountUtil.get2Double(total)+"");
        holder.tvTotalPrice.setText(totlaPrice);

        // Each bind gives the inner goods list a fresh adapter over this shop's goods.
        holder.lvGoods.setAdapter(new BuyWareListAdapter(context,list.get(position).getGoodsList()));

        holder.llTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the coupon choice for this position to the host; the coupon text changes
                // only when the row is bound again.
                onDataChange.onSelectTicket(position);
            }
        });

        // A positive coupon shows its amount; otherwise the layout's coupon prompt.
        if(list.get(position).getCoupon()>0){
            holder.tvCouponPrice.setText("-¥ "+AmountUtil.get2Double(list.get(position).getCoupon()));
        } else {
            holder.tvCouponPrice.setText("选择优惠券 >");
        }

        // The old listener is cleared before the programmatic check, so restoring the saved choice
        // does not count as a user switch and move the order price by the fee again.
        holder.rgType.setOnCheckedChangeListener(null);
        holder.rgType.check(pickUp ? R.id.rb_type_2 : R.id.rb_type_1);
        holder.rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rb_type_1:
                        // Acts only on a real change, so leaving pick-up adds the fee exactly
                        // once; the matching guard below subtracts it once when pick-up is chosen.
                        if("1".equals(list.get(position).getSendType())){
                            list.get(position).setOderPrice(list.get(position).getOderPrice()+list.get(position).getShopSendPrice());
                            list.get(position).setSendType("0");
                            if(onDataChange!=null)
                            onDataChange.onChange(position,holder.etMessage.getText().toString(),"0");
                            holder.tvSendPrice.setText(list.get(position).getShopSendPrice()+"");
                        }
                        break;
                    case R.id.rb_type_2:
                        if(!"1".equals(list.get(position).getSendType())){
                            list.get(position).setOderPrice(list.get(position).getOderPrice()-list.get(position).getShopSendPrice());
                            list.get(position).setSendType("1");
                            if(onDataChange!=null)
                            onDataChange.onChange(position,holder.etMessage.getText().toString(),"1");
                            holder.tvSendPrice.setText("0.00");
                        }
                        break;
                }
                // After a switch the shown total comes from the entry's stored order price, not
                // from the goods sum computed at bind time.
                String totlaPrice = String.format(context.getResources().getString(R.string.price),AmountUtil.get2Double(list.get(position).getOderPrice())+"");
                holder.tvTotalPrice.setText(totlaPrice);
            }
        });

        // A reused holder drops the watcher of the row it showed before, so typing reaches only this shop.
        holder.etMessage.removeTextChangedListener(holder.watcher);
        // The saved message is restored before the new watcher is attached, so filling the box
        // does not report a change.
        holder.etMessage.setText(list.get(position).getMessage());
        holder.etMessage.addTextChangedListener(holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit reports the full message together with the shop's current send type,
                // so the host gets both values on every change.
                if(onDataChange!=null)
                    onDataChange.onChange(position,holder.etMessage.getText().toString(),list.get(position).getSendType());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.tv_shopName)
        TextView tvShopName;
        @BindView(R.id.lv_goods)
        MyListView lvGoods;
        @BindView(R.id.tv_send_price)
        TextView tvSendPrice;
        @BindView(R.id.tv_coupon_price)
        TextView tvCouponPrice;
        @BindView(R.id.ll_ticket)
        LinearLayout llTicket;
        @BindView(R.id.et_message)
        EditText etMessage;
        @BindView(R.id.tv_goods_num)
        TextView tvGoodsNum;
        @BindView(R.id.tv_total_price)
        TextView tvTotalPrice;
        /**
         * The watcher currently attached to etMessage, kept so the next bind can remove it.
         */
        TextWatcher watcher;
        @BindView(R.id.rb_type_1)
        RadioButton rbType1;
        @BindView(R.id.rb_type_2)
        RadioButton rbType2;
        @BindView(R.id.rg_type)
        RadioGroup rgType;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * onChange receives the row position, its current message and send type ("0" or "1");
     * onSelectTicket asks the host to pick a coupon for that row.
     */
    public interface  OnDataChange {
        void onChange(int position,final String message,final String type);
        void onSelectTicket(int position);
    }
}
