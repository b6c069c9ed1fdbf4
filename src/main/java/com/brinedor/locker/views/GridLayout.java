/*
 * ViewGroup that fills itself from an adapter and gives every child the same cell size. onMeasure
 * takes the cell width from the given width, and the cell height either from square cells or from
 * the given height. onLayout then places child i in column i % columns and row i / columns, using
 * those measured sizes plus spacing.
 */
package com.brinedor.locker.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays out the views of a GridAdapter in rows of columnCount equal cells, spacing pixels apart.
 * The views are created as soon as the adapter is set.
 */
public class GridLayout extends ViewGroup {

    public interface GridAdapter {
        View createView(int position);

        int getCount();
    }

    public int columnCount = 1;
    public int spacing = 0;

    public GridLayout(Context context) {
        super(context);
    }

    /**
     * Adds after any children already present and never removes any, so setting a second adapter
     * appends its views to the first set.
     */
    public void setGridAdapter(GridAdapter adapter) {
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                addView(adapter.createView(i));
            }
        }
    }

    private int columns() {
        // Guards against a columnCount of 0 or less, which would divide by zero in onMeasure and
        // onLayout.
        return Math.max(1, columnCount);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int columns = columns();
        // Ceiling division, e.g. 7 children in 3 columns give 3 rows.
        int rows = (getChildCount() + columns - 1) / columns;
        int cellWidth = Math.max(0, (width - spacing * (columns - 1)) / columns);
        // With no height limit the cells are square, e.g. width 320, 3 columns and spacing 10 give
        // cells of (320-20)/3 = 100, and three rows give a height of 320. Otherwise the given
        // height is split evenly among the rows.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? rows * cellWidth + Math.max(0, rows - 1) * spacing
                : MeasureSpec.getSize(heightMeasureSpec);
        int cellHeight = rows > 0 ? Math.max(0, (height - spacing * (rows - 1)) / rows) : 0;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int columns = columns();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = (i % columns) * (child.getMeasuredWidth() + spacing);
            int top = (i / columns) * (child.getMeasuredHeight() + spacing);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
