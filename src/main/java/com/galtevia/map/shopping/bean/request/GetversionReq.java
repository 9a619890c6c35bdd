/*
 * Builds the body of the "getversion" call; it has no setters, so only the fixed cmd is sent.
 */
package com.galtevia.map.shopping.bean.request;

public class GetversionReq {
    private String cmd = "getversion";
}
