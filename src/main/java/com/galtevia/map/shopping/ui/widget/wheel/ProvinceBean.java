/*
 * Holds a province with its cities, each city holding its districts, as public fields that mirror
 * the nested JSON shown in the field comments. The wheel adapters read the name fields to label
 * their rows.
 */
package com.galtevia.map.shopping.ui.widget.wheel;

import java.util.List;

public class ProvinceBean {
    /**
     * province : 北京
     * provinceId : 1234
     * cityList : [{"city":"北京市","cityId":"12345","districtList":[{"district":"东城区","districtId":"12345"},{"district":"西城区","districtId":"12345"},{"district":"朝阳区","districtId":"12345"}]}]
     */

    public String province;
    public String provinceId;
    public List<CityListBean> cityList;

    /**
     * Inner classes are not static, so creating one in code needs an enclosing ProvinceBean
     * instance.
     */
    public class CityListBean {
        /**
         * city : 北京市
         * cityId : 12345
         * districtList : [{"district":"东城区","districtId":"12345"},{"district":"西城区","districtId":"12345"},{"district":"朝阳区","districtId":"12345"}]
         */

        public String city;
        public String cityId;
        public List<DistrictListBean> districtList;

    }

    public class DistrictListBean {
        /**
         * district : 东城区
         * districtId : 12345
         */

        public String district;
        public String districtId;

    }
}
