package com.galtevia.map.shopping.ui.view;

import com.galtevia.map.shopping.bean.BaseResData;

/**
 * 个人中心
 */

public interface PersonlView {
    /**
     * isEdit comes with the same response in one call.
     */
    void setUserInfo(BaseResData result, boolean isEdit);

    void ToastMessage(String msg);

    void resetUserHeader(String url);

    void resetNickName(String nickName);
}
