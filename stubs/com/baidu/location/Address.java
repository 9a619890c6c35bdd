// Stand-in for the Baidu location SDK's Address: the city and district of a fix.
package com.baidu.location;

public class Address {
    public String city;
    public String district;
}
