package com.galtevia.map.shopping.ui.view.business;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen contract for adding a business. The presenter pushes messages, code-button state, lists
 * and the chosen type through it.
 */
public interface BusinessAddView {


    void ToastMessage(String msg);
    void setCodeText(String text, boolean enable);

    void setResult(List<String> list, List<String> listId);

    void setResult2(List<String> list, List<String> listId);

    void setType(String oneId, String twoId, String id);

    void setNear1(ArrayList<String> list);

    void setNear2(ArrayList<String> list);
}
