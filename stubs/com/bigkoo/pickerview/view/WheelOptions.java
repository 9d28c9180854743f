// Stand-in for Android-PickerView's WheelOptions: drives the three wheels (ids options1..3) inside a
// picker layout, either as three independent lists (setNPicker) or as a linked tree (setPicker:
// column 2 follows column 1), whatever linkage the constructor is given.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.bigkoo.pickerview.model.IPickerViewData;
import com.dorrevik.cn.R;

import java.util.ArrayList;
import java.util.List;

public class WheelOptions<T> {

    private final WheelView wv1, wv2, wv3;
    private boolean linked;
    private List<List<T>> linked2;
    private List<List<List<T>>> linked3;

    /** view holds the wheels options1..3; a layout without them gets three added side by side. */
    public WheelOptions(View view, boolean linkage) {
        // The linkage flag is ignored, so setPicker always makes columns 2 and 3 follow column 1,
        // whereas the library adds those follow-up listeners only when linkage is true.
        wv1 = wheel(view, R.id.options1);
        wv2 = wheel(view, R.id.options2);
        wv3 = wheel(view, R.id.options3);
    }

    private static WheelView wheel(View view, int id) {
        View found = view.findViewById(id);
        if (found instanceof WheelView) {
            return (WheelView) found;
        }
        WheelView wheel = new WheelView(view.getContext());
        wheel.setId(id);
        ((ViewGroup) view).addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Linked lists: options2.get(i) belongs to options1.get(i), options3.get(i).get(j) to both. */
    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        linked = true;
        linked2 = options2;
        linked3 = options3;
        wv1.setItems(texts(options1));
        wv2.setVisibility(options2 == null ? View.GONE : View.VISIBLE);
        wv3.setVisibility(options3 == null ? View.GONE : View.VISIBLE);
        wv1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                fillLinked();
            }
        });
        wv2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                fillLinked();
            }
        });
        fillLinked();
    }

    public void setNPicker(List<T> options1, List<T> options2, List<T> options3) {
        linked = false;
        wv1.setItems(texts(options1));
        wv2.setItems(texts(options2));
        wv3.setItems(texts(options3));
        wv2.setVisibility(options2 == null ? View.GONE : View.VISIBLE);
        wv3.setVisibility(options3 == null ? View.GONE : View.VISIBLE);
    }

    private void fillLinked() {
        int i1 = wv1.getCurrentItem();
        List<T> column2 = linked2 == null || i1 >= linked2.size() ? null : linked2.get(i1);
        wv2.setItems(texts(column2));
        List<List<T>> tree3 = linked3 == null || i1 >= linked3.size() ? null : linked3.get(i1);
        int i2 = wv2.getCurrentItem();
        wv3.setItems(texts(tree3 == null || i2 >= tree3.size() ? null : tree3.get(i2)));
    }

    public void setCurrentItems(int option1, int option2, int option3) {
        wv1.setCurrentItem(option1);
        if (linked) fillLinked();
        wv2.setCurrentItem(option2);
        if (linked) fillLinked();
        wv3.setCurrentItem(option3);
    }

    public int[] getCurrentItems() {
        return new int[]{wv1.getCurrentItem(), wv2.getCurrentItem(), wv3.getCurrentItem()};
    }

    public void setCyclic(boolean cyclic) {
        setCyclic(cyclic, cyclic, cyclic);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        wv1.setCyclic(cyclic1);
        wv2.setCyclic(cyclic2);
        wv3.setCyclic(cyclic3);
    }

    // The platform wheel draws its own text and dividers, so these look settings are accepted and left unused.
    public void setTextContentSize(int textSize) {
    }

    public void setDividerColor(int dividerColor) {
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
    }

    public void isCenterLabel(Boolean isCenterLabel) {
    }

    private static List<String> texts(List<?> items) {
        List<String> texts = new ArrayList<>();
        if (items != null) {
            for (Object item : items) {
                texts.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
            }
        }
        return texts;
    }
}
