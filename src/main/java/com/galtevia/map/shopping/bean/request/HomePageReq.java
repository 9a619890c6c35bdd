/*
 * Builds the body of the "homePage" call, sending the user's uid together with the area and city
 * names and the raw longitude and latitude.
 */
package com.galtevia.map.shopping.bean.request;

public class HomePageReq {
    private String cmd = "homePage";
    private String uid;
    private String area;
    private String city;
    /**
     * Coordinates are strings kept as the caller formats them; no range or format check is made
     * here.
     */
    private String longitude;
    private String latitude;

    public void setUid(String uid) { this.uid = uid; }
    public void setArea(String area) { this.area = area; }
    public void setCity(String city) { this.city = city; }
    public void setLongitude(String longitude) { this.longitude = longitude; }
    public void setLatitude(String latitude) { this.latitude = latitude; }
}
