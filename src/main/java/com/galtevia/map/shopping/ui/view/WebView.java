/*
 * Single callback with a URL and a title; it shares its simple name with android.webkit.WebView.
 */
package com.galtevia.map.shopping.ui.view;

public interface WebView {
    void setData(String url, String title);
}
