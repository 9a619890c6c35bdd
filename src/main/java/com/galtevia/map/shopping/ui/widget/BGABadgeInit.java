package com.galtevia.map.shopping.ui.widget;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.annotation.BGABadge;

/**
 * 使用注解方式来标记需要添加红点的控件
 */
@BGABadge({LinearLayout.class, ImageView.class, TextView.class})
public class BGABadgeInit {

}
