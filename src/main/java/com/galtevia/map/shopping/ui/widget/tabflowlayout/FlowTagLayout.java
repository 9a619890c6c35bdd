/*
 * Turns each adapter item into a child view, measures the children into wrapping rows, and places
 * them in onLayout by the same wrapping rule. Each data change rebuilds every child through
 * reload, which in single-choice mode selects the first position the adapter marks. Tapping a
 * child selects it alone by position and reports that position to the listener.
 */
package com.galtevia.map.shopping.ui.widget.tabflowlayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.Collections;

/**
 * Lays the adapter's tag views out in rows that wrap at the right edge. In a checked mode other
 * than 0 it keeps one tag selected (View.setSelected) and reports taps to the select listener.
 */
public class FlowTagLayout extends ViewGroup {

    /**
     * 8dp in pixels, used both between tags on a row and between rows.
     */
    private int spacing = (int) (8 * getResources().getDisplayMetrics().density);
    /**
     * Read by reload for the initial selection and again at each tap, so it should be set before
     * setAdapter.
     */
    private int tagCheckMode;
    private ListAdapter adapter;
    private OnTagSelectListener onTagSelectListener;
    /**
     * Fires when the adapter reports a data change, rebuilding all tags.
     */
    private DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reload();
        }
    };

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 0 = no selection, otherwise single choice.
     */
    public void setTagCheckedMode(int mode) {
        this.tagCheckMode = mode;
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        this.onTagSelectListener = listener;
    }

    /**
     * Shows the adapter's views now and again whenever its data changes.
     */
    public void setAdapter(ListAdapter adapter) {
        // Unhooking the old adapter stops its later changes from reloading this layout.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        reload();
    }

    private void reload() {
        // Every tag is recreated, so selection made by earlier taps is not carried over unless the
        // adapter hands back the same views.
        removeAllViews();
        boolean selected = false;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Captured per tag so each click listener knows its own position.
            final int position = i;
            View tag = adapter.getView(i, null, this);
            // Single choice: only the first position the adapter marks starts selected.
            if (tagCheckMode != 0 && !selected && adapter instanceof OnInitSelectedPosition
                    && ((OnInitSelectedPosition) adapter).isSelectedPosition(i)) {
                tag.setSelected(true);
                selected = true;
            }
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tagCheckMode != 0) {
                        // Children sit in adapter order, so index k is position k; e.g. tapping
                        // position 2 of 4 leaves only child 2 selected.
                        for (int k = 0; k < getChildCount(); k++) {
                            getChildAt(k).setSelected(k == position);
                        }
                        if (onTagSelectListener != null) {
                            onTagSelectListener.onItemSelect(FlowTagLayout.this, Collections.singletonList(position));
                        }
                    }
                }
            });
            addView(tag);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int width = 0;
        int height = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // A tag that would overflow starts a new row unless the row is still empty, so an
            // over-wide tag gets a row to itself. E.g. maxWidth 300, spacing 16, widths 120, 120,
            // 100: 256 fits, 372 does not, so 100 opens row two.
            if (lineWidth > 0 && lineWidth + spacing + w > maxWidth) {
                width = Math.max(width, lineWidth);
                height += lineHeight + spacing;
                lineWidth = w;
                lineHeight = h;
            } else {
                lineWidth += (lineWidth > 0 ? spacing : 0) + w;
                lineHeight = Math.max(lineHeight, h);
            }
        }
        // The last row is never closed inside the loop, so it is added here along with the
        // padding.
        width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int right = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // x already includes the preceding spacing, so this matches the measuring test when
            // the width given equals the measured one.
            if (x > getPaddingLeft() && x + w > right) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
