/*
 * Wraps a list of BaseResData.FirstListData so it can be passed around as one object. The same
 * list reference is stored and returned, and it is null until setList is called.
 */
package com.galtevia.map.shopping.entity;

import com.galtevia.map.shopping.bean.BaseResData;

import java.util.List;

public class BannerItem {
    private List<BaseResData.FirstListData> list;

    public List<BaseResData.FirstListData> getList() { return list; }
    public void setList(List<BaseResData.FirstListData> list) { this.list = list; }
}
