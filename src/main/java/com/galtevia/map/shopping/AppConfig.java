package com.galtevia.map.shopping;

public class AppConfig {

    private static final String CODE_SERVER = "http://203.0.113.10/mapshop/";

    /**
     * The shop's server. Every api call and every page URL the code names goes there.
     */
    public static String SERVER = System.getProperty("mapshop.server", CODE_SERVER);
    /**
     * The SMS gateway (Juhe).
     */
    public static String SMS_SERVER = System.getProperty("mapshop.sms", "http://v.juhe.cn/");

    public static String UID;
    public static String Phone;
    public static String city;
    public static String area;
    public static String longitude;
    public static String latitude;
    public static String UserJiFen;

    /**
     * Points a page URL written against the built-in server address at SERVER instead.
     */
    public static String url(String url) {
        if (url.startsWith(CODE_SERVER)) {
            return SERVER + url.substring(CODE_SERVER.length());
        }
        return url;
    }
}
