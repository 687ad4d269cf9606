/*
 * TableLayout that rebuilds its rows from a BaseAdapter each time setAdapter is called, stretching
 * all columns. drawLayout01 places one adapter view per row and uses column only to pad short
 * lists, while drawLayout fills each row with column views instead.
 */
package com.obtenix.chexian.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TableLayout;
import android.widget.TableRow;

public class UI_Renewal_TableBorder extends TableLayout {
    private Context mContext;
    private BaseAdapter mAdapter;

    private int column = 0;

    public UI_Renewal_TableBorder(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setStretchAllColumns(true);
    }

    @SuppressWarnings("deprecation")
    private void drawLayout() {
        removeAllViews();
        final int realcount = mAdapter.getCount();
        int count = realcount;

        if (count < column) {
            count = column;
        } else {
            if (count % column != 0) {
                count = count + column - count % column;
            }
        }

        TableRow tableRow = null;
        for (int i = 0; i < count; i++) {
            final int index = i;

            View view;
            if (index >= realcount) // 填充空白空间
            {
                // Padding cells are invisible copies of the last item, so they take its size
                // without showing. realcount is at least 1 here, because setAdapter returns early
                // on an empty adapter.
                view = mAdapter.getView(realcount - 1, null, null);
                view.setVisibility(View.INVISIBLE);
            } else {
                view = mAdapter.getView(index, null, null);
            }

            if (index % column == 0) {
                tableRow = new TableRow(mContext);
            }

            if (tableRow != null) {
                tableRow.addView(view);
            }

            // Each row is attached as soon as it is created; views added to it later still appear,
            // because they go into that already attached TableRow.
            if (index % column == 0) {
                addView(tableRow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
        }
    }

    @SuppressWarnings("deprecation")
    private void drawLayout01() {
        removeAllViews();
        final int realcount = mAdapter.getCount();
        int count = realcount;
        // Only lists shorter than column are padded: 1 item with column 2 gives 2 rows, the second
        // invisible.
        if (realcount < column) {
            count = column;
        }

        TableRow tableRow = null;
        for (int i = 0; i < count; i++) {
            final int index = i;
            View view;
            if (index >= realcount) {
                view = mAdapter.getView(realcount - 1, null, null);
                view.setVisibility(View.INVISIBLE);
            } else {
                view = mAdapter.getView(index, null, null);
            }
            tableRow = new TableRow(mContext);
            tableRow.addView(view);
            addView(tableRow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * A null or empty adapter returns early and keeps the current rows and adapter.
     */
    public void setAdapter(BaseAdapter baseAdapter, int column) {
        if (baseAdapter == null || baseAdapter.getCount() == 0) {
            return;
        }
        this.mAdapter = baseAdapter;
        this.column = column;
        drawLayout01();
    }

    public void setAdapter(BaseAdapter baseAdapter) {
        setAdapter(baseAdapter, 2);
    }

}
