/*
 * A calendar cell made of two CalendarCellViews, top and bottom, which are inflated from
 * view_rankcellview when the view is constructed. Each setter passes the same value to both
 * halves, except setText, which gives each half its own string. Callers can therefore treat the
 * pair as one cell for color, selectability, month, today, range and highlight state.
 */
package com.squareup.timessquare;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.sh.scustom.janren.R;

public class RankcellView extends RelativeLayout {

    private CalendarCellView top;
    private CalendarCellView bottom;

    public RankcellView(Context context) {
        this(context, null);
    }

    public RankcellView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RankcellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Every constructor ends here, so top and bottom are assigned before any setter can run.
        init(context);
    }

    private void init(Context context) {
        // Inflates with this view as the parent and attaches the layout's children, so the
        // findViewById calls below search them.
        View.inflate(context, R.layout.view_rankcellview, this);

        // The casts throw ClassCastException if the views with ids top or bottom in the layout are
        // not CalendarCellView.
        top = (CalendarCellView) findViewById(R.id.top);
        bottom = (CalendarCellView) findViewById(R.id.bottom);
    }

    public void setTextColor(ColorStateList colors) {
        top.setTextColor(colors);
        bottom.setTextColor(colors);
    }

    /**
     * Each half gets its own string, unlike the other setters, which share one value between both
     * halves.
     */
    public void setText(String strTop, String strBottom) {
        top.setText(strTop);
        bottom.setText(strBottom);
    }

    public void setSelectable(boolean isSelectable) {
        top.setSelectable(isSelectable);
        bottom.setSelectable(isSelectable);
    }

    public void setCurrentMonth(boolean isCurrentMonth) {
        top.setCurrentMonth(isCurrentMonth);
        bottom.setCurrentMonth(isCurrentMonth);
    }

    public void setToday(boolean isToday) {
        top.setToday(isToday);
        bottom.setToday(isToday);
    }

    public void setRangeState(MonthCellDescriptor.RangeState rangeState) {
        top.setRangeState(rangeState);
        bottom.setRangeState(rangeState);
    }

    public void setHighlighted(boolean highlighted) {
        top.setHighlighted(highlighted);
        bottom.setHighlighted(highlighted);
    }
}
