/*
 * Callbacks for settings: show a message, or a version update dialog built from a response.
 */
package com.galtevia.map.shopping.ui.view;

import com.galtevia.map.shopping.bean.BaseResData;

/**
 * 设置更多
 */
public interface SettingView {

    void ToastMessage(String msg);

    void showVersionUpdateDialog(BaseResData response);


}
