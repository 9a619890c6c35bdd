/*
 * Declares the callbacks a business-adding screen implements: a message, a code button's text with
 * its enabled state, two id/name list pairs, a type with its text and amount, and the setNear1 and
 * setNear2 string lists.
 */
package com.galtevia.map.shopping.ui.view.business;

import java.util.ArrayList;
import java.util.List;

public interface BusinessAddView {


    void ToastMessage(String msg);
    void setCodeText(String text, boolean enable);

    void setResult(List<String> firstId, List<String> firstName);

    void setResult2(List<String> secondId, List<String> secondName);

    void setType(String type, String text, String money);

    void setNear1(ArrayList<String> list);

    void setNear2(ArrayList<String> list);
}
