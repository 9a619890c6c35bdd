/*
 * Holds one shop's part of an order. It has the shop identity, a delivery price, freight, the
 * order price, a buyer message, the send type and a coupon amount, with a nested list of goods.
 * Unlike the request classes it has no cmd field, and most of its fields have both getters and
 * setters, so it can be filled from data and read back. Each GoodsListBean entry names a goods
 * item by one chosen spec (id, name, price) and a count. The bean computes nothing: every total it
 * holds is whatever the caller stored.
 */
package com.galtevia.map.shopping.bean.request;

import java.util.List;

public class OrderShopsBean {
    private String shopId;
    private String shopName;
    /**
     * Money amounts are doubles, while freight is a string, so a freight value is held as text and
     * is not added into shopSendPrice or oderPrice here.
     */
    private double shopSendPrice;
    private String freight;
    /**
     * The list reference is stored and returned as is, so changes made to it after setGoodsList
     * show up through getGoodsList; it stays null until set.
     */
    private List<GoodsListBean> goodsList;
    /**
     * The bean does not derive this from goodsList. A shop with two goods at 12.5 × 2 and 5.0 × 1
     * still holds whatever value was set, not 30.0.
     */
    private double oderPrice;
    private String message;
    private String sendType;
    /**
     * The coupon amount sits beside securitiesid; nothing here subtracts it from oderPrice.
     */
    private double coupon;
    /**
     * securitiesid has only a setter, so it can be written but not read back through this class.
     */
    private String securitiesid;

    public String getShopId() { return shopId; }
    public void setShopId(String shopId) { this.shopId = shopId; }
    public String getShopName() { return shopName; }
    public void setShopName(String shopName) { this.shopName = shopName; }
    public double getShopSendPrice() { return shopSendPrice; }
    public void setShopSendPrice(double shopSendPrice) { this.shopSendPrice = shopSendPrice; }
    public String getFreight() { return freight; }
    public void setFreight(String freight) { this.freight = freight; }
    public List<GoodsListBean> getGoodsList() { return goodsList; }
    public void setGoodsList(List<GoodsListBean> goodsList) { this.goodsList = goodsList; }
    public double getOderPrice() { return oderPrice; }
    public void setOderPrice(double oderPrice) { this.oderPrice = oderPrice; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getSendType() { return sendType; }
    public void setSendType(String sendType) { this.sendType = sendType; }
    public double getCoupon() { return coupon; }
    public void setCoupon(double coupon) { this.coupon = coupon; }
    public void setSecuritiesid(String securitiesid) { this.securitiesid = securitiesid; }

    /**
     * One line of goods in the shop's order. Its goodsId has a setter only; every other field has
     * a getter as well.
     */
    public static class GoodsListBean {
        private String goodsId;
        private String goodsImage;
        private String goodsTitle;
        private String specifId;
        private String specifName;
        /**
         * This is the price of the chosen spec. A line total such as specifPrice × count is not
         * stored, so readers must compute it themselves.
         */
        private double specifPrice;
        /**
         * The count is a plain int with no lower bound enforced, so 0 or a negative value is kept
         * as set.
         */
        private int count;

        public void setGoodsId(String goodsId) { this.goodsId = goodsId; }
        public String getGoodsImage() { return goodsImage; }
        public void setGoodsImage(String goodsImage) { this.goodsImage = goodsImage; }
        public String getGoodsTitle() { return goodsTitle; }
        public void setGoodsTitle(String goodsTitle) { this.goodsTitle = goodsTitle; }
        public String getSpecifId() { return specifId; }
        public void setSpecifId(String specifId) { this.specifId = specifId; }
        public String getSpecifName() { return specifName; }
        public void setSpecifName(String specifName) { this.specifName = specifName; }
        public double getSpecifPrice() { return specifPrice; }
        public void setSpecifPrice(double specifPrice) { this.specifPrice = specifPrice; }
        public int getCount() { return count; }
        public void setCount(int count) { this.count = count; }
    }
}
