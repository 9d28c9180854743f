/*
 * Builds a multi-line text box with a live character counter beneath it, capped at maxLength
 * characters. Every constructor calls initViews, which adds the EditText and the counter TextView
 * as the two children and attaches a TextWatcher to the EditText. getText and setText go through
 * that EditText, and each change, setText included, updates the counter through the watcher.
 */
package com.dorrevik.cn.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CountCharLayout extends LinearLayout {
    /**
     * initViews reads this once to build the length filter and the counter text. Changing it later
     * does not change the filter that already exists.
     */
    private int maxLength = 150;
    private EditText input;

    public CountCharLayout(Context context) {
        super(context);
        initViews(context);
    }

    public CharSequence getText() {
        if (input != null) {
            return input.getText().toString();
        }
        return "";
    }

    public void setText(CharSequence text) {
        if (input != null) {
            input.setText(text);
        }
    }

    private void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        input = new EditText(context);
        input.setGravity(Gravity.LEFT | Gravity.TOP);
        // A zero height with weight 5 gives the EditText all the vertical space the wrap_content
        // counter leaves.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        layoutParams.weight = 5.0f;
        input.setLayoutParams(layoutParams);
        // LengthFilter keeps the text at 150 characters or fewer: pasting 200 characters into an
        // empty box keeps the first 150.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        input.setTextSize(15f);
        input.setBackground(null);
        addView(input);
        final TextView counterView = new TextView(context);
        counterView.setText("0/" + maxLength);
        counterView.setGravity(Gravity.RIGHT);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT;
        counterView.setLayoutParams(params);
        addView(counterView);

        input.addTextChangedListener(new TextWatcher() {
            private CharSequence lastText;
            private int selectionStart, selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                lastText = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                // Shows the current length over the limit, for example 42/150, after every change.
                counterView.setText(length + "/" + maxLength);
                selectionStart = input.getSelectionStart();
                selectionEnd = input.getSelectionEnd();
                // lastText holds the text that onTextChanged received for this edit. When it is
                // longer than maxLength, the character before the cursor is deleted and the text
                // is set again, which runs this watcher once more, and the cursor goes back to the
                // old selection end.
                if (lastText.length() > maxLength) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    input.setText(s);
                    input.setSelection(tempSelection);
                }
            }
        });
    }

    public CountCharLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CountCharLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }
}
