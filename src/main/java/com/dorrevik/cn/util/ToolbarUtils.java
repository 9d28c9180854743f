/*
 * Builds toolbar content in code. Each helper adds a newly created TextView to the Toolbar and
 * never removes earlier ones, so each is meant to run once per Toolbar. setupToolbarWithBackground
 * only sets the colour before handing over to setupToolbar.
 */
package com.dorrevik.cn.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dorrevik.cn.R;

/**
 * Puts a centred title, an optional back arrow and an optional right-hand entry into a support
 * Toolbar. The returned TextViews stay in the Toolbar, so callers can change their text later.
 */
public class ToolbarUtils {

    public static TextView setupToolbar(final Activity activity, Toolbar toolbar, String title, boolean back) {
        // An empty string hides the Toolbar's own title, leaving only the centred TextView.
        toolbar.setTitle("");
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        toolbar.addView(titleView, new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        if (back) {
            toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
            // SRC_IN keeps the arrow's shape and paints it white to match the title.
            toolbar.getNavigationIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The arrow finishes the activity directly rather than going through
                    // onBackPressed.
                    activity.finish();
                }
            });
        }
        return titleView;
    }

    public static TextView setupToolbarWithBackground(Activity activity, Toolbar toolbar, int colorRes, String title, boolean back) {
        // colorRes is a colour resource id resolved through ContextCompat, not a colour value.
        toolbar.setBackgroundColor(ContextCompat.getColor(activity, colorRes));
        return setupToolbar(activity, toolbar, title, back);
    }

    /**
     * iconRes 0 means text only; otherwise the drawable is shown left of the text.
     */
    public static TextView setupRightText(Activity activity, Toolbar toolbar, String text, int iconRes, View.OnClickListener listener) {
        TextView rightView = new TextView(activity);
        rightView.setText(text);
        rightView.setTextColor(Color.WHITE);
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightView.setGravity(Gravity.CENTER);
        // 12 dp of padding on each side widens the touch area beyond the text.
        int padding = DisplayUtils.dpToPx(activity, 12);
        rightView.setPadding(padding, 0, padding, 0);
        if (iconRes != 0) {
            // The icon goes on the left side; the zeros mean no drawable on the other sides.
            rightView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        }
        rightView.setOnClickListener(listener);
        // Full toolbar height with centred text makes the whole strip at the end side clickable,
        // which is the right side in a left-to-right layout.
        toolbar.addView(rightView, new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
        return rightView;
    }
}
