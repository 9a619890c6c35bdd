/*
 * Builds a tab from one centred TextView, and setChecked recolours both the text and the tab's
 * background, so the checked look is held only in those colours.
 */
package com.galtevia.map.shopping.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.TextView;

import com.galtevia.map.shopping.R;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

/**
 * A tab that is only its title: red on white when checked, dark on grey otherwise.
 */
public class OnlyTextTab extends BaseTabItem {
    private TextView title;

    public OnlyTextTab(Context context, String title) {
        super(context);
        this.title = new TextView(context);
        this.title.setText(title);
        this.title.setGravity(Gravity.CENTER);
        // 14dp of vertical padding in pixels, truncated toward zero, e.g. 28 px at density 2.
        int padding = (int) (14 * getResources().getDisplayMetrics().density);
        this.title.setPadding(0, padding, 0, padding);
        addView(this.title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Applies the unchecked colours so a new tab is coloured before anything checks it.
        setChecked(false);
    }

    @Override
    public void setChecked(boolean checked) {
        title.setTextColor(checked ? ContextCompat.getColor(getContext(), R.color.colorAccent) : Color.DKGRAY);
        setBackgroundColor(checked ? Color.WHITE : Color.parseColor("#EEEEEE"));
    }

    @Override
    public String getTitle() {
        // Reads the text back from the view; it is set only in the constructor.
        return title.getText().toString();
    }
}
