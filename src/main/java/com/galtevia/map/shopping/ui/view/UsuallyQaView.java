/*
 * Callbacks that give the common questions screen its list of entries, or a message.
 */
package com.galtevia.map.shopping.ui.view;

import com.galtevia.map.shopping.bean.BaseResData;

import java.util.List;

/**
 * 常用问题
 */

public interface UsuallyQaView {
    void ToastMessage(String msg);

    void setList(List<BaseResData.DataListBean> list);
}
