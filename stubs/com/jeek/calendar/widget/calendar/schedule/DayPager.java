// Stand-in for the jeek calendar's month/week pagers (shared part): a ViewPager whose pages are day
// grids made on demand; the page at the centre position shows today's month or week.
package com.jeek.calendar.widget.calendar.schedule;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

abstract class DayPager extends ViewPager {

    static final int CENTER = 5000;
    final SparseArray<MonthView> pages = new SparseArray<>();
    final ScheduleLayout owner;

    DayPager(Context context, ScheduleLayout owner) {
        super(context);
        this.owner = owner;
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return CENTER * 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                MonthView page = createPage(position);
                container.addView(page);
                pages.put(position, page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
                pages.remove(position);
            }
        });
        setCurrentItem(CENTER, false);
    }

    abstract MonthView createPage(int position);

    void redraw() {
        for (int i = 0; i < pages.size(); i++) {
            pages.valueAt(i).invalidate();
        }
    }
}
