/*
 * Shows a purchase sheet anchored to the bottom of the screen for one product: its image, name and
 * price, one selectable tag per specification, a quantity stepper and a submit button. The
 * constructor copies each spec name from data's spec list into list, then init binds the views,
 * sizes the window and shows the spec at posoiton, which starts at 0. Selecting a tag changes
 * posoiton, price and maxNum and resets num to 1. The add and reduce buttons keep num between 1
 * and maxNum. Submit dismisses the sheet and, if a listener is set and the chosen spec has stock,
 * reports posoiton, num and price.
 */
package com.galtevia.map.shopping.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.ui.adapter.tagflowlayout.GoodsFlowTagAdapter;
import com.galtevia.map.shopping.ui.widget.tabflowlayout.FlowTagLayout;
import com.galtevia.map.shopping.ui.widget.tabflowlayout.OnTagSelectListener;
import com.galtevia.map.shopping.util.PicassoUtil;
import com.galtevia.map.shopping.util.StringUtils;
import com.galtevia.map.shopping.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class WareBuyDialog extends Dialog implements View.OnClickListener {
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_ware_lable)
    TextView tvWareLable;
    @BindView(R.id.fl_guige)
    FlowTagLayout flGuige;
    @BindView(R.id.tv_reduce)
    TextView tvReduce;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    private Context context;
    private GoodsFlowTagAdapter guigeAdapter;
    /**
     * Spec names in the same order as the spec list, so a tag index is also a spec index.
     */
    public ArrayList<String> list = new ArrayList<>();
    /**
     * Index of the chosen spec; it stays 0 until a tag is selected, so the first spec is shown at
     * first.
     */
    private int posoiton;
    /**
     * Price string of the chosen spec, shown after "￥ " and passed on submit.
     */
    private String price;
    private BaseResData data;
    /**
     * Chosen quantity; starts at 1 and goes back to 1 whenever another spec is selected.
     */
    private int num = 1;
    /**
     * Stock of the chosen spec, parsed from its stock string; it is the upper bound for num.
     */
    private int maxNum = 1;

    public WareBuyDialog(@NonNull Context context, BaseResData data) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.data = data;
        // init reads entry posoiton (0) of the spec list, so data and its spec list must be
        // non-null and the list needs at least one entry.
        for (int i = 0; i < data.getSpecifList().size(); i++) {
            list.add(data.getSpecifList().get(i).getSpecifName());
        }
        init();
    }


    /**
     * 初始化
     */
    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_ware_buy, null);
        // Binding must come before every use of the @BindView fields below.
        ButterKnife.bind(this, view);
        setContentView(view);

        /**必须加这两个，否则宽度不是全屏*/
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int width = display.getWidth();

        /**获取Window对象*/
        Window dialogWindow = getWindow();

        /**这两个方法也可在style中添加,也可以 window.setWindowAnimations(R.style.BottomDialog_Animation);添加*/
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        dialogWindow.setGravity(Gravity.BOTTOM);

        lp.width = width;
        lp.y = 0;//距底部的距离
        dialogWindow.setAttributes(lp);
        flGuige.setTagCheckedMode(1);
        guigeAdapter = new GoodsFlowTagAdapter(getContext());
        flGuige.setAdapter(guigeAdapter);
        guigeAdapter.onlyAddAll(list);
        flGuige.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                // An empty selection, such as deselecting a tag, leaves the previous spec, price
                // and quantity in place.
                if (selectedList.size() > 0) {
                    // Quantity goes back to 1 because the new spec's stock may be lower; reduce
                    // gets txt_lvl_3, the colour this class uses when num is 1.
                    num = 1;
                    tvNumber.setText("" + num);
                    tvReduce.setTextColor(context.getResources().getColor(R.color.txt_lvl_3));
                    // When several indexes are selected, the first one decides the spec.
                    posoiton = selectedList.get(0);
                    // Integer.parseInt throws NumberFormatException if the stock string is not a
                    // whole number; a stock of "5" gives maxNum 5.
                    maxNum = Integer.parseInt(data.getSpecifList().get(posoiton).getSpecifStock());
                    price = data.getSpecifList().get(posoiton).getSpecifPrice();
                    tvPrice.setText("￥ " + price);
                }
            }
        });
        /** 商品信息 */
        tvName.setText(data.getGoodsTitle());
        // Shows the spec at posoiton, which is 0 here, before the user picks any tag.
        price = data.getSpecifList().get(posoiton).getSpecifPrice();
        tvPrice.setText("￥ " + price);
        maxNum = Integer.parseInt(data.getSpecifList().get(posoiton).getSpecifStock());
        // The image is loaded only when the URL string is not empty according to
        // StringUtils.isEmpty.
        if (!StringUtils.isEmpty(data.getGoodsImage())) {
            PicassoUtil.loadImg(data.getGoodsImage(), ivImage);
        }
        tvSubmit.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
        tvReduce.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add:
                // Stepper up: with maxNum 3, taps take num from 1 to 2 to 3, and a further tap
                // shows the stock toast instead; with maxNum 0 or 1, every tap shows the toast.
                if (num < maxNum) {
                    num++;
                    tvNumber.setText("" + num);
                    if (num > 1) {
                        tvReduce.setTextColor(context.getResources().getColor(R.color.txt_lvl_1));
                    } else {
                        tvReduce.setTextColor(context.getResources().getColor(R.color.txt_lvl_3));
                    }
                } else {
                    ToastUtil.show("库存不足", context);
                }
                break;
            case R.id.tv_reduce:
                // Stepper down stops at 1; returning to 1 switches reduce to txt_lvl_3, and any
                // value above 1 uses txt_lvl_1.
                if (num > 1) {
                    num--;
                    tvNumber.setText("" + num);
                    if (num > 1) {
                        tvReduce.setTextColor(context.getResources().getColor(R.color.txt_lvl_1));
                    } else {
                        tvReduce.setTextColor(context.getResources().getColor(R.color.txt_lvl_3));
                    }
                }
                break;
            case R.id.tv_submit:
                // The sheet is dismissed before the stock check, so it closes even when the
                // purchase is refused.
                if (isShowing()) {
                    dismiss();
                }
                // Without a listener, submit only closes the sheet.
                if (typeItemClickListener != null) {
                    // Stock is parsed again from the chosen spec instead of reusing maxNum; a
                    // stock of 0 shows a toast instead of reporting the purchase.
                    if (Integer.parseInt(data.getSpecifList().get(posoiton).getSpecifStock()) > 0) {
                        typeItemClickListener.onSubmitItemClick(posoiton, num,price);
                    } else {
                        ToastUtil.show("该商品没有库存,暂时不能购买", context);
                    }

                }
                break;
            default:
                break;
        }
    }

    private onTypeItemClickListener typeItemClickListener;

    public void setTypeItemClickListener(onTypeItemClickListener typeItemClickListener) {
        this.typeItemClickListener = typeItemClickListener;
    }

    public interface onTypeItemClickListener {
        /**
         * Receives the chosen spec index, the quantity and that spec's price string.
         */
        void onSubmitItemClick(int position, int number,String price);
    }
}
