// Stand-in for pager-bottom-tab-strip's PageNavigationView: a LinearLayout that lays out tab items built through custom().
package me.majiajie.pagerbottomtabstrip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

public class PageNavigationView extends LinearLayout {

    public PageNavigationView(Context context) {
        super(context);
    }

    public PageNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the custom() builder exists here; the library's view also offers material() for its
     * Material-style items.
     */
    public CustomBuilder custom() {
        return new CustomBuilder();
    }

    public class CustomBuilder {

        private final List<BaseTabItem> items = new ArrayList<>();
        private boolean vertical;

        public CustomBuilder addItem(BaseTabItem item) {
            items.add(item);
            return this;
        }

        public CustomBuilder enableVerticalLayout() {
            vertical = true;
            return this;
        }

        public NavigationController build() {
            removeAllViews();
            setOrientation(vertical ? VERTICAL : HORIZONTAL);
            for (BaseTabItem item : items) {
                if (vertical) {
                    addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                } else {
                    addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                }
            }
            return new NavigationController(items);
        }
    }
}
