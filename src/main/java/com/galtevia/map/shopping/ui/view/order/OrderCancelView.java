/*
 * Callback contract whose single member delivers a message to an order-cancel screen.
 */
package com.galtevia.map.shopping.ui.view.order;

public interface OrderCancelView {


    void ToastMessage(String msg);

}
