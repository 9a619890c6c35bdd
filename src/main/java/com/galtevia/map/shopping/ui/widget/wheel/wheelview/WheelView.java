/*
 * Keeps only an index and rebuilds its five rows from the adapter on every change, colouring the
 * middle row red and the rest grey when they are TextViews. setCurrentItem clamps into range,
 * skips no-op changes and notifies listeners in the order added, while setViewAdapter resets to
 * item 0 without notifying. Drags move the index by whole row heights and a short tap selects the
 * row under the finger.
 */
package com.galtevia.map.shopping.ui.widget.wheel.wheelview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.ui.widget.wheel.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker showing five rows with the current item in the middle. Dragging up or down
 * moves the current item one row per row height; tapping a row makes it current. Each change is
 * reported to the changing listeners.
 */
public class WheelView extends LinearLayout {
    private static final int VISIBLE_ITEMS = 5;
    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private int itemHeight;
    private int touchSlop;
    private float downY, lastY;
    private List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 40dp per row, e.g. 120 px at density 3, used both for row height and to turn drag
        // distance into steps.
        itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        currentItem = 0;
        showItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        // Clamped into range, e.g. -2 becomes 0, and 12 with 10 items becomes 9.
        index = Math.max(0, Math.min(viewAdapter.getItemsCount() - 1, index));
        // An unchanged index does nothing, so dragging past an end sends no repeated events.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            showItems();
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /**
     * Rebuilds the five rows around the current item; rows before the first or after the last
     * item are empty.
     */
    private void showItems() {
        removeAllViews();
        int half = VISIBLE_ITEMS / 2;
        // Indices run from current-2 to current+2; e.g. current 0 gives two blank rows, then items
        // 0, 1 and 2.
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            View view = i >= 0 && i < viewAdapter.getItemsCount()
                    ? viewAdapter.getItem(i, null, this) : viewAdapter.getEmptyItem(null, this);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(ContextCompat.getColor(getContext(), i == currentItem ? R.color.title_red : R.color.gray));
            }
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (viewAdapter == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                // Stops a scrolling parent from taking over the drag from the first touch on.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // The cast truncates toward zero, e.g. a 100 px drag with 40 px rows gives 2
                // steps.
                int steps = (int) ((event.getY() - lastY) / itemHeight);
                if (steps != 0) {
                    // Dragging down brings earlier items into the middle.
                    setCurrentItem(currentItem - steps);
                    // Advances by the rows used, keeping the 20 px remainder of that example for
                    // the next move, even when clamping stopped the index.
                    lastY += steps * itemHeight;
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Movement under touch slop counts as a tap; y / itemHeight is the row touched (0
                // to 4) and subtracting 2 gives its offset from the middle, e.g. y 170 with 40 px
                // rows is row 4, two items on.
                if (Math.abs(event.getY() - downY) < touchSlop) {
                    setCurrentItem(currentItem + (int) (event.getY() / itemHeight) - VISIBLE_ITEMS / 2);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
