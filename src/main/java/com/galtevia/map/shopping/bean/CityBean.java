/*
 * Holds a three-level area tree: a top area with its cities, and each city with its counties, each
 * level named by areaName.
 */
package com.galtevia.map.shopping.bean;

import java.util.List;

public class CityBean {
    public String areaName;
    public List<citiesBean> cities;

    public static class citiesBean {
        public String areaName;
        public List<countiesBean> counties;
    }

    public static class countiesBean {
        public String areaName;
    }
}
