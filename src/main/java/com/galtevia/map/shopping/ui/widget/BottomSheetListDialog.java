/*
 * Shows a full-width dialog anchored to the bottom of the screen, with one tappable TextView row
 * per entry of a string array. The constructor inflates the layout, binds ll_view, sizes the
 * window and then builds the rows, so the dialog is complete before show() is called. A tap
 * dismisses the dialog and then passes the row index and its text to the listener set through
 * setBottomListItemClickListener. That listener may be set after construction.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtevia.map.shopping.R;

public class BottomSheetListDialog extends Dialog {

    @BindView(R.id.ll_view)
    LinearLayout ll_view;

    private Context context;
    /**
     * Row labels in display order; a null array gives a dialog with no rows.
     */
    private String[] list;

    public BottomSheetListDialog(@NonNull Context context, String [] list) {
        super(context);
        this.context = context;
        this.list = list;
        init();
    }


    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_default_list, null);
        // Binding has to come before initListView, because addListItem adds every row to ll_view.
        ButterKnife.bind(this, view);
        setContentView(view);

        /**必须加这两个，否则宽度不是全屏*/
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Display.getWidth gives the full screen width in pixels, which becomes the dialog width
        // below.
        int width = display.getWidth();

        /**获取Window对象*/
        Window dialogWindow = getWindow();

        /**这两个方法也可在style中添加,也可以 window.setWindowAnimations(R.style.BottomDialog_Animation);添加*/
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        dialogWindow.setGravity(Gravity.BOTTOM);

        lp.width = width;
        lp.y = 0;//距底部的距离
        dialogWindow.setAttributes(lp);
        initListView();
    }

    /**
     * 加载dialog中的listview
     */
    private void initListView() {
        if (list != null){
            for (int i = 0; i < list.length; i++) {
                addListItem(list[i],i);
            }
        }
    }

    /**
     * 给listview中加对应的数据
     */
    private void addListItem(String str,int position) {

        // Each row is a new TextView inflated from layout_textview with no parent, so it is
        // attached to ll_view explicitly at the end.
        TextView tv_text = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_textview, null);
        tv_text.setText(str);
        // The listener field is read at click time, not when the row is built, so a listener set
        // after construction still receives taps; with none set, a tap just dismisses.
        tv_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShowing()) {
                    dismiss();
                }
                if (bottomListItemClickListener != null) {
                    // position is the array index, so rows with the same label stay
                    // distinguishable; for {"A","A"}, tapping the second row reports 1.
                    bottomListItemClickListener.onItemClick(position,str);
                }
            }
        });
        ll_view.addView(tv_text);
    }

    private onBottomListItemClickListener bottomListItemClickListener;

    public void setBottomListItemClickListener(onBottomListItemClickListener bottomListItemClickListener) {
        this.bottomListItemClickListener = bottomListItemClickListener;
    }

    public interface onBottomListItemClickListener {
        /**
         * Receives the zero-based row index and that row's label.
         */
        void onItemClick(int position,String value);
    }
}
