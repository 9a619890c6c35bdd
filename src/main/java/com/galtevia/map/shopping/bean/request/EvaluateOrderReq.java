/*
 * Request for evaluateOrder: one order of one user, with a list of per-commodity comments in
 * evaluateList.
 */
package com.galtevia.map.shopping.bean.request;

import java.util.ArrayList;

public class EvaluateOrderReq {
    private String cmd = "evaluateOrder";
    private String uid;
    private String orderNum;
    private ArrayList<CommentBean> evaluateList;

    public void setUid(String uid) { this.uid = uid; }
    public void setOrderNum(String orderNum) { this.orderNum = orderNum; }
    /**
     * Stores the given list itself, so later changes to it show up in this request.
     */
    public void setEvaluateList(ArrayList<CommentBean> evaluateList) { this.evaluateList = evaluateList; }

    /**
     * The only part with getters: comment and imageFile can be read back and replaced, while
     * commodityid can only be set. getImageFile returns the stored list itself, not a copy.
     */
    public static class CommentBean {
        private String commodityid;
        private String comment;
        private ArrayList<String> imageFile;

        public void setCommodityid(String commodityid) { this.commodityid = commodityid; }
        public String getComment() { return comment; }
        public void setComment(String comment) { this.comment = comment; }
        public ArrayList<String> getImageFile() { return imageFile; }
        public void setImageFile(ArrayList<String> imageFile) { this.imageFile = imageFile; }
    }
}
