/*
 * Holds one structured result as plain Serializable data: the outer class keeps a result and
 * resultNote pair, a totalPage count, many lists and many single String values, and static nested
 * types describe the rows inside those lists. Nothing in these classes links a field to a kind of
 * result, so a reader takes the getters that match what it asked for and must treat every String
 * or List field as possibly null. DataListBean is the row type of both dataList and goodsList, and
 * several row types repeat the same shop, comment or goods fields under the same names.
 */
package com.galtevia.map.shopping.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared here or in any nested type, so Java computes one from each
 * class's shape. Adding, removing or retyping a field changes it, and an instance serialized under
 * the old shape then fails to read back with InvalidClassException. Fields declared as List
 * serialize only if the list object put in them is itself Serializable.
 */
public class BaseResData implements Serializable {
    /**
     * result and resultNote are kept as raw strings with no parsing or checks, so testing a status
     * means comparing text, and both are null if never assigned.
     */
    private String result;
    private String resultNote;
    /**
     * The only number field of the outer class. It is 0 when never assigned, so an unset count and
     * a count of 0 cannot be told apart, and a loop such as for (int p = 1; p <= getTotalPage();
     * p++) runs zero times in both cases.
     */
    private int totalPage;
    /**
     * dataList and goodsList are separate fields with the same row type, DataListBean, and filling
     * one leaves the other as it was. dataList is an ArrayList while goodsList is declared as the
     * List interface, so their getters return different static types.
     */
    private ArrayList<DataListBean> dataList;
    private ArrayList<BroadData> broadList;
    private ArrayList<FirstListData> firstList;
    private ArrayList<QualityListData> qualityList;
    private ArrayList<NearListData> nearList;
    private List<DataListBean> goodsList;
    private List<ShopListBean> shopList;
    private List<CommentListBean> commentList;
    private List<SpecifListBean> specifList;
    /**
     * These four picture lists hold bare strings. A null list and an empty list are different
     * states, and only the null one makes a loop over the getter throw NullPointerException.
     */
    private ArrayList<String> shopPics;
    private ArrayList<String> tradingPics;
    private ArrayList<String> goodsPics;
    private ArrayList<String> refundPics;
    private ArrayList<String> objects;
    /**
     * commoditys uses the same OrderCommodityBean rows as DataListBean.orderCommodity, so a line
     * object can move between the two lists without conversion; it is the one outer list with a
     * setter.
     */
    private ArrayList<DataListBean.OrderCommodityBean> commoditys;
    /**
     * From here on every field is a String, including values that read as amounts or counts such
     * as balance, price, freight, noPayNum and score. Arithmetic on them needs parsing first:
     * Integer.parseInt("3") + 1 gives 4, while a null or empty value makes that parse throw
     * NumberFormatException.
     */
    private String address;
    private String adtime;
    private String backNum;
    private String balance;
    private String city;
    private String collectNum;
    private String endTime;
    private String extensionUrl;
    private String freight;
    private String goodsCollect;
    private String goodsDetailUrl;
    private String goodsImage;
    private String goodsPrice;
    private String goodsTitle;
    private String icon;
    private String isFirst;
    private String latitude;
    private String longitude;
    private String nickname;
    private String noCommNum;
    private String noPayNum;
    private String noPickNum;
    private String noSendNum;
    private String object;
    /**
     * oderNum and orderNum are distinct fields with their own getters, as are oderPrice and the
     * other price fields; a value stored in one is never read through the other.
     */
    private String oderNum;
    private String oderPrice;
    private String official;
    private String orderNum;
    private String orderState;
    private String payTime;
    private String payType;
    private String phone;
    private String price;
    private String qq;
    private String reason;
    private String refundShenTime;
    private String refundTime;
    private String score;
    private String sendTime;
    private String shopCollect;
    private String shopDetail;
    private String shopId;
    private String shopImg;
    private String shopName;
    private String shopPhone;
    private String state;
    private String surePrice;
    private String todaySign;
    private String tradingId;
    private String tradingImg;
    private String tradingName;
    private String type;
    private String typeDesc;
    private String typeDetail;
    private String typeImage;
    private String uid;
    private String updataAddress;
    private String userPhone;
    private String username;
    private String usertype;
    private String versionName;
    private String versionNumber;
    private String weekContinuity;
    private String weixin;

    /**
     * Each getter returns the field itself, not a copy. Changing a list got from getDataList()
     * changes this object for every other holder of it, and a field never assigned comes back as
     * null rather than as an empty list.
     */
    public String getResult() { return result; }
    public String getResultNote() { return resultNote; }
    public int getTotalPage() { return totalPage; }
    public ArrayList<DataListBean> getDataList() { return dataList; }
    public ArrayList<BroadData> getBroadList() { return broadList; }
    public ArrayList<FirstListData> getFirstList() { return firstList; }
    public ArrayList<QualityListData> getQualityList() { return qualityList; }
    public ArrayList<NearListData> getNearList() { return nearList; }
    public List<DataListBean> getGoodsList() { return goodsList; }
    public List<ShopListBean> getShopList() { return shopList; }
    public List<CommentListBean> getCommentList() { return commentList; }
    public List<SpecifListBean> getSpecifList() { return specifList; }
    public ArrayList<String> getShopPics() { return shopPics; }
    public ArrayList<String> getTradingPics() { return tradingPics; }
    public ArrayList<String> getGoodsPics() { return goodsPics; }
    public ArrayList<String> getRefundPics() { return refundPics; }
    public ArrayList<String> getObjects() { return objects; }
    public ArrayList<DataListBean.OrderCommodityBean> getCommoditys() { return commoditys; }
    /**
     * Seven outer fields have setters: commoditys, collectNum, freight, icon, nickname, oderPrice
     * and orderNum; every other outer field has only a getter. setCommoditys stores the given list
     * itself, so later edits to that list show through getCommoditys().
     */
    public void setCommoditys(ArrayList<DataListBean.OrderCommodityBean> commoditys) { this.commoditys = commoditys; }
    public String getAddress() { return address; }
    public String getAdtime() { return adtime; }
    public String getBackNum() { return backNum; }
    public String getBalance() { return balance; }
    public String getCity() { return city; }
    public String getCollectNum() { return collectNum; }
    public void setCollectNum(String collectNum) { this.collectNum = collectNum; }
    public String getEndTime() { return endTime; }
    public String getExtensionUrl() { return extensionUrl; }
    public String getFreight() { return freight; }
    public void setFreight(String freight) { this.freight = freight; }
    public String getGoodsCollect() { return goodsCollect; }
    public String getGoodsDetailUrl() { return goodsDetailUrl; }
    public String getGoodsImage() { return goodsImage; }
    public String getGoodsPrice() { return goodsPrice; }
    public String getGoodsTitle() { return goodsTitle; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getIsFirst() { return isFirst; }
    public String getLatitude() { return latitude; }
    public String getLongitude() { return longitude; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getNoCommNum() { return noCommNum; }
    public String getNoPayNum() { return noPayNum; }
    public String getNoPickNum() { return noPickNum; }
    public String getNoSendNum() { return noSendNum; }
    public String getObject() { return object; }
    public String getOderNum() { return oderNum; }
    public String getOderPrice() { return oderPrice; }
    public void setOderPrice(String oderPrice) { this.oderPrice = oderPrice; }
    public String getOfficial() { return official; }
    public String getOrderNum() { return orderNum; }
    public void setOrderNum(String orderNum) { this.orderNum = orderNum; }
    public String getOrderState() { return orderState; }
    public String getPayTime() { return payTime; }
    public String getPayType() { return payType; }
    public String getPhone() { return phone; }
    public String getPrice() { return price; }
    public String getQq() { return qq; }
    public String getReason() { return reason; }
    public String getRefundShenTime() { return refundShenTime; }
    public String getRefundTime() { return refundTime; }
    public String getScore() { return score; }
    public String getSendTime() { return sendTime; }
    public String getShopCollect() { return shopCollect; }
    public String getShopDetail() { return shopDetail; }
    public String getShopId() { return shopId; }
    public String getShopImg() { return shopImg; }
    public String getShopName() { return shopName; }
    public String getShopPhone() { return shopPhone; }
    public String getState() { return state; }
    public String getSurePrice() { return surePrice; }
    public String getTodaySign() { return todaySign; }
    public String getTradingId() { return tradingId; }
    public String getTradingImg() { return tradingImg; }
    public String getTradingName() { return tradingName; }
    public String getType() { return type; }
    public String getTypeDesc() { return typeDesc; }
    public String getTypeDetail() { return typeDetail; }
    public String getTypeImage() { return typeImage; }
    public String getUid() { return uid; }
    public String getUpdataAddress() { return updataAddress; }
    public String getUserPhone() { return userPhone; }
    public String getUsername() { return username; }
    public String getUsertype() { return usertype; }
    public String getVersionName() { return versionName; }
    public String getVersionNumber() { return versionNumber; }
    public String getWeekContinuity() { return weekContinuity; }
    public String getWeixin() { return weixin; }

    /**
     * A single flat row type that carries fields for many kinds of row at once: addresses with
     * isdefault, comment text and pictures, order totals and states, score items with stock and
     * cycle lists, categories, trading and shop data, and the securities fields. An instance does
     * not record which kind it is, so the caller must pick the fields that match the list the row
     * came from and treat the others as null.
     */
    public static class DataListBean implements Serializable {
        private String address;
        private String addressId;
        private String adtime;
        private String applytype;
        private String categoryId;
        private String categoryName;
        private String city;
        private String commentContent;
        private String commentIcon;
        private String commentNickName;
        private List<String> commentPics;
        private String commentTime;
        private String days;
        private String distance;
        private String endTime;
        private String exchangeTime;
        private String firstCategoryId;
        private String firstCategoryName;
        private String freight;
        private String goodsId;
        /**
         * Holds GoodsListBean rows, not DataListBean rows. The outer goodsList holds DataListBean
         * instead, so the same getter name returns different element types depending on which
         * object it is called on.
         */
        private List<GoodsListBean> goodsList;
        private String isdefault;
        private String latitude;
        private String longitude;
        private String oderTotalPrice;
        private ArrayList<OrderCommodityBean> orderCommodity;
        private String orderNum;
        private String orderState;
        private String score;
        private String scoreCommdity;
        private List<String> scoreCommdityCycle;
        private String scoreCommdityId;
        private String scoreCommdityPic;
        private String scoreCommdityTitle;
        private String scoreDetailUrl;
        private String scoreStock;
        private String scorenum;
        private String searchText;
        private String secondCategoryId;
        private String secondCategoryImg;
        private String secondCategoryName;
        private String securitiesEndTime;
        private String securitiesFullPrice;
        private String securitiesPrice;
        private String securitiesid;
        private String sendTime;
        private String shopDesc;
        private String shopId;
        private String shopImg;
        private String shopName;
        private String state;
        private String surePrice;
        private String tradingId;
        private String tradingImg;
        private String tradingName;
        private String tradingTypeId;
        private String tradingTypeName;
        private String type;
        private String typeDesc;
        private String typeDetail;
        private String userPhone;
        private String username;
        /**
         * The only field of DataListBean with a setter, and false by default. It is independent of
         * the childSelected flags of the rows in goodsList, since neither setter touches the
         * other, so keeping a group and its children in step is the caller's job.
         */
        private boolean groupSelected;
        /**
         * goodsTitle, goodsImage and goodsPrice repeat outer fields of the same names. Each object
         * keeps its own value, so the outer getter never sees a row's value.
         */
        private String goodsTitle;
        private String goodsImage;
        private String goodsPrice;

        public String getGoodsTitle() { return goodsTitle; }
        public String getGoodsImage() { return goodsImage; }
        public String getGoodsPrice() { return goodsPrice; }
        public String getAddress() { return address; }
        public String getAddressId() { return addressId; }
        public String getAdtime() { return adtime; }
        public String getApplytype() { return applytype; }
        public String getCategoryId() { return categoryId; }
        public String getCategoryName() { return categoryName; }
        public String getCity() { return city; }
        public String getCommentContent() { return commentContent; }
        public String getCommentIcon() { return commentIcon; }
        public String getCommentNickName() { return commentNickName; }
        public List<String> getCommentPics() { return commentPics; }
        public String getCommentTime() { return commentTime; }
        public String getDays() { return days; }
        public String getDistance() { return distance; }
        public String getEndTime() { return endTime; }
        public String getExchangeTime() { return exchangeTime; }
        public String getFirstCategoryId() { return firstCategoryId; }
        public String getFirstCategoryName() { return firstCategoryName; }
        public String getFreight() { return freight; }
        public String getGoodsId() { return goodsId; }
        public List<GoodsListBean> getGoodsList() { return goodsList; }
        public String getIsdefault() { return isdefault; }
        public String getLatitude() { return latitude; }
        public String getLongitude() { return longitude; }
        public String getOderTotalPrice() { return oderTotalPrice; }
        public ArrayList<OrderCommodityBean> getOrderCommodity() { return orderCommodity; }
        public String getOrderNum() { return orderNum; }
        public String getOrderState() { return orderState; }
        public String getScore() { return score; }
        public String getScoreCommdity() { return scoreCommdity; }
        public List<String> getScoreCommdityCycle() { return scoreCommdityCycle; }
        public String getScoreCommdityId() { return scoreCommdityId; }
        public String getScoreCommdityPic() { return scoreCommdityPic; }
        public String getScoreCommdityTitle() { return scoreCommdityTitle; }
        public String getScoreDetailUrl() { return scoreDetailUrl; }
        public String getScoreStock() { return scoreStock; }
        public String getScorenum() { return scorenum; }
        public String getSearchText() { return searchText; }
        public String getSecondCategoryId() { return secondCategoryId; }
        public String getSecondCategoryImg() { return secondCategoryImg; }
        public String getSecondCategoryName() { return secondCategoryName; }
        public String getSecuritiesEndTime() { return securitiesEndTime; }
        public String getSecuritiesFullPrice() { return securitiesFullPrice; }
        public String getSecuritiesPrice() { return securitiesPrice; }
        public String getSecuritiesid() { return securitiesid; }
        public String getSendTime() { return sendTime; }
        public String getShopDesc() { return shopDesc; }
        public String getShopId() { return shopId; }
        public String getShopImg() { return shopImg; }
        public String getShopName() { return shopName; }
        public String getState() { return state; }
        public String getSurePrice() { return surePrice; }
        public String getTradingId() { return tradingId; }
        public String getTradingImg() { return tradingImg; }
        public String getTradingName() { return tradingName; }
        public String getTradingTypeId() { return tradingTypeId; }
        public String getTradingTypeName() { return tradingTypeName; }
        public String getType() { return type; }
        public String getTypeDesc() { return typeDesc; }
        public String getTypeDetail() { return typeDetail; }
        public String getUserPhone() { return userPhone; }
        public String getUsername() { return username; }
        /**
         * amount, title and content sit among the getters but are ordinary fields like the rest:
         * each is null until assigned and read-only through the class's methods.
         */
        private String amount;
        public String getAmount() { return amount; }
        public boolean isGroupSelected() { return groupSelected; }
        public void setGroupSelected(boolean groupSelected) { this.groupSelected = groupSelected; }
        private String title;
        private String content;
        public String getTitle() { return title; }
        public String getContent() { return content; }

        /**
         * A line inside a DataListBean's goodsList, carrying cart, goods and specif fields. count
         * and childSelected are its only fields with setters, so every other value keeps whatever
         * the object was filled with.
         */
        public static class GoodsListBean implements Serializable {
            private String cartId;
            private String goodsId;
            private String goodsImage;
            private String goodsTitle;
            private String specifId;
            private String specifName;
            private String specifPrice;
            /**
             * count is text, so changing a quantity means parsing and writing back: with count
             * "2", Integer.parseInt(getCount()) + 1 gives 3, and setCount("3") stores it.
             * specifPrice is text too, so a line total needs both values parsed.
             */
            private String count;
            private boolean childSelected;

            public String getCartId() { return cartId; }
            public String getGoodsImage() { return goodsImage; }
            public String getGoodsTitle() { return goodsTitle; }
            public String getSpecifId() { return specifId; }
            public String getSpecifName() { return specifName; }
            public String getSpecifPrice() { return specifPrice; }
            public String getCount() { return count; }
            public void setCount(String count) { this.count = count; }
            public boolean isChildSelected() { return childSelected; }
            public void setChildSelected(boolean childSelected) { this.childSelected = childSelected; }
        }

        /**
         * A read-only line of an order, used both by the outer commoditys list and by
         * DataListBean.orderCommodity. Price and buy count are strings, so a line total needs both
         * parsed, for example "12.50" and "3" give 37.50, and a null in either makes that fail.
         */
        public static class OrderCommodityBean implements Serializable {
            private String commodityid;
            private String commodityPic;
            private String commodityTitle;
            private String commodityParam;
            private String commodityPrice;
            private String commodityBuyNum;

            public String getCommodityid() { return commodityid; }
            public String getCommodityPic() { return commodityPic; }
            public String getCommodityTitle() { return commodityTitle; }
            public String getCommodityParam() { return commodityParam; }
            public String getCommodityPrice() { return commodityPrice; }
            public String getCommodityBuyNum() { return commodityBuyNum; }
        }
    }

    /**
     * Pairs an image string with a URL string. It has no setters, so both values keep whatever the
     * object was filled with.
     */
    public static class BroadData implements Serializable {
        private String broadImg;
        private String broadUrl;

        public String getBroadImg() { return broadImg; }
        public String getBroadUrl() { return broadUrl; }
    }

    /**
     * A first-level category row. Its firstCategoryId and firstCategoryName match fields of the
     * same names in DataListBean, and matching rows between the two is left to callers.
     */
    public static class FirstListData implements Serializable {
        private String firstCategoryId;
        private String firstCategoryName;
        private String firstCategoryImg;

        public String getFirstCategoryId() { return firstCategoryId; }
        public String getFirstCategoryName() { return firstCategoryName; }
        public String getFirstCategoryImg() { return firstCategoryImg; }
    }

    /**
     * A shop row with id, name, image and type. NearListData and ShopListBean carry the same four
     * fields plus more, but the three types are unrelated, so code written for one cannot take the
     * others without conversion.
     */
    public static class QualityListData implements Serializable {
        private String shopId;
        private String shopName;
        private String shopImg;
        private String type;

        public String getShopId() { return shopId; }
        public String getShopName() { return shopName; }
        public String getShopImg() { return shopImg; }
        public String getType() { return type; }
    }

    /**
     * Adds shopDesc and distance to the fields of QualityListData. distance is a String, so
     * sorting rows by it needs parsing, because as text "10" orders before "9".
     */
    public static class NearListData implements Serializable {
        private String shopId;
        private String shopName;
        private String shopDesc;
        private String distance;
        private String shopImg;
        private String type;

        public String getShopId() { return shopId; }
        public String getShopName() { return shopName; }
        public String getShopDesc() { return shopDesc; }
        public String getDistance() { return distance; }
        public String getShopImg() { return shopImg; }
        public String getType() { return type; }
    }

    /**
     * Has the same five fields as the comment fields in DataListBean, so a comment can arrive in
     * either shape. commentPics may be null, which is a different state from an empty list of
     * pictures.
     */
    public static class CommentListBean implements Serializable {
        private String commentIcon;
        private String commentNickName;
        private String commentContent;
        private String commentTime;
        private List<String> commentPics;

        public String getCommentIcon() { return commentIcon; }
        public String getCommentNickName() { return commentNickName; }
        public String getCommentContent() { return commentContent; }
        public String getCommentTime() { return commentTime; }
        public List<String> getCommentPics() { return commentPics; }
    }

    /**
     * Like NearListData without distance; its fields have only getters.
     */
    public static class ShopListBean implements Serializable {
        private String type;
        private String shopId;
        private String shopName;
        private String shopImg;
        private String shopDesc;

        public String getType() { return type; }
        public String getShopId() { return shopId; }
        public String getShopName() { return shopName; }
        public String getShopImg() { return shopImg; }
        public String getShopDesc() { return shopDesc; }
    }

    /**
     * One specif entry of a goods item, with price and stock held as strings. GoodsListBean
     * repeats specifId, specifName and specifPrice but not specifStock.
     */
    public static class SpecifListBean implements Serializable {
        private String specifId;
        private String specifName;
        private String specifPrice;
        private String specifStock;

        public String getSpecifId() { return specifId; }
        public String getSpecifName() { return specifName; }
        public String getSpecifPrice() { return specifPrice; }
        public String getSpecifStock() { return specifStock; }
    }
}
