// Stand-in for Android-PickerView's OnItemSelectedListener: told the new index when the user turns a wheel.
package com.bigkoo.pickerview.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
