/*
 * Builds the body of the "nearShopList" call: the user's uid plus a longitude and latitude.
 */
package com.galtevia.map.shopping.bean.request;

public class NearShopListReq {
    private String cmd = "nearShopList";
    private String uid;
    /**
     * Unlike HomePageReq, no area or city is sent, so the coordinates alone locate the user.
     */
    private String longitude;
    private String latitude;

    public void setUid(String uid) { this.uid = uid; }
    public void setLongitude(String longitude) { this.longitude = longitude; }
    public void setLatitude(String latitude) { this.latitude = latitude; }
}
