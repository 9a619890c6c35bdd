/*
 * Request for the confirmOrder command, naming a user and an order; both fields stay null until
 * set.
 */
package com.galtevia.map.shopping.bean.request;

public class ConfirmOrderReq {
    private String cmd = "confirmOrder";
    private String uid;
    private String orderNum;

    public void setUid(String uid) { this.uid = uid; }
    public void setOrderNum(String orderNum) { this.orderNum = orderNum; }
}
