/*
 * Request for delUserAddress, naming the user and the address to remove by addressId; unset fields
 * stay null.
 */
package com.galtevia.map.shopping.bean.request;

public class DelUserAddressReq {
    private String cmd = "delUserAddress";
    private String uid;
    private String addressId;

    public void setUid(String uid) { this.uid = uid; }
    public void setAddressId(String addressId) { this.addressId = addressId; }
}
