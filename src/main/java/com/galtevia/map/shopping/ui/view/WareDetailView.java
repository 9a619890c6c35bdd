/*
 * Single callback that gives the ware detail screen the whole response object.
 */
package com.galtevia.map.shopping.ui.view;

import com.galtevia.map.shopping.bean.BaseResData;

/**
 * 商品详细详情
 */

public interface WareDetailView {
    void setData(BaseResData data);
}
