/*
 * Request for exchangeRecordEnd, naming a user and one order number; unset fields stay null.
 */
package com.galtevia.map.shopping.bean.request;

public class ExchangeRecordEndReq {
    private String cmd = "exchangeRecordEnd";
    private String uid;
    private String orderNum;

    public void setUid(String uid) { this.uid = uid; }
    public void setOrderNum(String orderNum) { this.orderNum = orderNum; }
}
