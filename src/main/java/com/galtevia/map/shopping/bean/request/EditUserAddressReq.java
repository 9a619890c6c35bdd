/*
 * Request for editUserAddress with the same address fields as AddUserAddressReq plus addressId.
 * cmd is set by its initializer, and every other field stays null until its setter is called.
 */
package com.galtevia.map.shopping.bean.request;

public class EditUserAddressReq {
    private String cmd = "editUserAddress";
    private String uid;
    private String username;
    private String userPhone;
    private String city;
    /**
     * addressId is the one field AddUserAddressReq lacks; it names which stored address the other
     * values apply to.
     */
    private String addressId;
    private String address;
    private String isdefault;

    public void setUid(String uid) { this.uid = uid; }
    public void setUsername(String username) { this.username = username; }
    public void setUserPhone(String userPhone) { this.userPhone = userPhone; }
    public void setCity(String city) { this.city = city; }
    public void setAddressId(String addressId) { this.addressId = addressId; }
    public void setAddress(String address) { this.address = address; }
    public void setIsdefault(String isdefault) { this.isdefault = isdefault; }
}
