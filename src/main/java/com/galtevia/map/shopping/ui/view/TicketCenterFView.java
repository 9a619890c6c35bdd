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
     * The int type says which list the rows belong to; the ticket kind comes separately through
     * setTicket.
     */
    void setList(int type, List<BaseResData.DataListBean> list);
    void listComplete(boolean isRefresh);
    void setTicket(TicketType ticketType);
    void ToastMessage(String msg);
}
