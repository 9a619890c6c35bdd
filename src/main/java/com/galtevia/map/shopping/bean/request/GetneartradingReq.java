/*
 * Builds the body of the "getneartrading" call, which carries area and city names but no
 * coordinates.
 */
package com.galtevia.map.shopping.bean.request;

public class GetneartradingReq {
    private String cmd = "getneartrading";
    private String area;
    private String city;

    public void setArea(String area) { this.area = area; }
    public void setCity(String city) { this.city = city; }
}
