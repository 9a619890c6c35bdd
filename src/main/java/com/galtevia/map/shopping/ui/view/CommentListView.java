package com.galtevia.map.shopping.ui.view;

/**
 * 商品评论列表
 */

public interface CommentListView {
}
