/*
 * Callback contract for the account screen: a message, or the user data together with a UserType.
 */
package com.galtevia.map.shopping.ui.view.main;

import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.type.UserType;

public interface MineView {


    void ToastMessage(String msg);

    void setUserInfo(BaseResData dataBean, UserType type);
}
