/*
 * A ListView that sets its width to its widest row plus padding, capped at dpToPxApp(200.0F), by
 * measuring every adapter item in onMeasure.
 */
package com.dorrevik.cn.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.dorrevik.cn.util.DisplayUtils;

public class ListViewAdaptWidth extends ListView {

    public ListViewAdaptWidth(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ListViewAdaptWidth(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewAdaptWidth(Context context) {
        super(context);
    }

    /**
     * Calls getView for each item, passing the previous view back as convertView, and measures it
     * with a zero (UNSPECIFIED) spec. Returns 0 when there is no adapter or no items.
     */
    private int getMaxWidthOfChildren(){
        int maxWidth = 0;
        View view = null;
        if (getAdapter() == null){
            return maxWidth;
        }
        for (int i = 0, len = getAdapter().getCount(); i < len; i++){
            view = getAdapter().getView(i, view, this);
            view.measure(0,0);
            if (view.getMeasuredWidth() > maxWidth){
                maxWidth = view.getMeasuredWidth();

            }
        }
        return maxWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthspace = getMaxWidthOfChildren() + getPaddingLeft() + getPaddingRight();
        if(widthspace>DisplayUtils.dpToPxApp(200.0F)){
            widthspace=DisplayUtils.dpToPxApp(200.0F);
        }
        // The width is forced as EXACTLY. For example, a widest row of 150 px plus 8 px of padding
        // on each side gives 166 px, unless the cap is smaller.
        super.onMeasure(MeasureSpec.makeMeasureSpec(widthspace,
                MeasureSpec.EXACTLY), heightMeasureSpec);
    }
}
