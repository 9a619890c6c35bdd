/*
 * Request for deleteOrder, carrying the user, the order number and a reason string. cmd is fixed
 * and has no setter, and the rest stay null until set.
 */
package com.galtevia.map.shopping.bean.request;

public class DeleteOrderReq {
    private String cmd = "deleteOrder";
    private String uid;
    private String orderNum;
    private String reason;

    public void setUid(String uid) { this.uid = uid; }
    public void setOrderNum(String orderNum) { this.orderNum = orderNum; }
    public void setReason(String reason) { this.reason = reason; }
}
