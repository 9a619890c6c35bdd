package com.galtevia.map.shopping.ui.view;

/**
 * 分享给好友
 */

public interface ShareFriendView {
}
