package com.galtevia.map.shopping.ui.view;

/**
 * 图片查看
 */

public interface ImageGalleryView {
}
