/*
 * Builds the body of the "getTrading" call; it has no setters, so it sends nothing but its fixed
 * cmd.
 */
package com.galtevia.map.shopping.bean.request;

public class GetTradingReq {
    private String cmd = "getTrading";
}
