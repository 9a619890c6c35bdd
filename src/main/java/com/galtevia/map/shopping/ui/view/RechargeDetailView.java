/*
 * Declares no methods; it only names a type for the recharge detail screen.
 */
package com.galtevia.map.shopping.ui.view;

public interface RechargeDetailView {
}
