/*
 * Builds the body of the "refundOrder" call: the order number, a reason text and a list of image
 * strings for the user uid.
 */
package com.galtevia.map.shopping.bean.request;

import java.util.ArrayList;

public class RefundOrderReq {
    private String cmd = "refundOrder";
    private String uid;
    private String orderNum;
    private String reason;
    /**
     * The setter keeps the caller's ArrayList itself, so edits to that list after setImageFile are
     * part of what this object holds.
     */
    private ArrayList<String> imageFile;

    public void setUid(String uid) { this.uid = uid; }
    public void setOrderNum(String orderNum) { this.orderNum = orderNum; }
    public void setReason(String reason) { this.reason = reason; }
    public void setImageFile(ArrayList<String> imageFile) { this.imageFile = imageFile; }
}
