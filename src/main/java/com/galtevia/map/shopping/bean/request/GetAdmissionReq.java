/*
 * Request whose only field is the fixed cmd "getAdmission"; it has no setters.
 */
package com.galtevia.map.shopping.bean.request;

public class GetAdmissionReq {
    private String cmd = "getAdmission";
}
