/*
 * Callbacks for adding or editing an address: show a message, or prefill the old data.
 */
package com.galtevia.map.shopping.ui.view;

import com.galtevia.map.shopping.bean.BaseResData;

/**
 * 新增|修改地址
 */
public interface AddressEditView {
    void ToastMessage(String msg);
    void setOldAddressInfo(BaseResData.DataListBean info);
}
