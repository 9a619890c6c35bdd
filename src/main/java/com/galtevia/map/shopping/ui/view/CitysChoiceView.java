/*
 * Single callback that gives the screen the city names as strings.
 */
package com.galtevia.map.shopping.ui.view;

import java.util.List;

public interface CitysChoiceView {
    void setCitys(List<String> cityList);
}
