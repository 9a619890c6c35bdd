package com.galtevia.map.shopping.ui.view;

import com.galtevia.map.shopping.bean.BaseResData;

/**
 * 签到
 */

public interface SignView {
    void setDayState(String state);
    /**
     * The state is a String here but an int type in setDayViewState.
     */
    void setDayViewState(BaseResData.DataListBean day, int position, int type);
    void ToastMessage(String msg);
}
