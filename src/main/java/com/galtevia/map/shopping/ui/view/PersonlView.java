package com.galtevia.map.shopping.ui.view;

import com.galtevia.map.shopping.bean.BaseResData;

/**
 * 个人中心
 */

public interface PersonlView {
    /**
     * isLocal comes with the same response in one call.
     */
    void setUserInfo(BaseResData result, boolean isLocal);

    void ToastMessage(String msg);

    void resetUserHeader(String url);

    void resetNickName(String nickName);
}
