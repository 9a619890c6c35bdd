package com.galtevia.map.shopping.ui.view;

/**
 * 服务协议
 */

public interface ServiceAgreementView {
}
