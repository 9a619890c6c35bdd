/*
 * Builds the body of the "getSignReward" call, which carries only the user's uid.
 */
package com.galtevia.map.shopping.bean.request;

public class GetSignRewardReq {
    private String cmd = "getSignReward";
    private String uid;

    public void setUid(String uid) { this.uid = uid; }
}
