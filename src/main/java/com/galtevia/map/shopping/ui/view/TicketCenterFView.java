package com.galtevia.map.shopping.ui.view;

import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.type.TicketType;

import java.util.List;

/**
 * 领券中心--子页面
 */

public interface TicketCenterFView {
    void setLoadMoreEnable(boolean isLoadMoreEnable);
    /**
     * totalPage is the answer's page count; the ticket kind comes separately through setTicket.
     */
    void setList(int totalPage, List<BaseResData.DataListBean> list);
    void listComplete(boolean isRefresh);
    void setTicket(TicketType ticketType);
    void ToastMessage(String msg);
}
