/*
 * Tests the Statistics tab and its detail screen against adherence figures the server computes
 * from taking logs. Tab hosts StatisticsFragment alone, so the tab runs without the rest of the
 * main screen. takingRecords creates two members, binds three M105 boxes and adds their logs; page
 * picks a pager page by its horizontal offset, and points counts the circles a chart draws on a
 * canvas. The first test checks per-member rates and the detail intent, the second the detail's
 * weekly and monthly ranges, counts and chart points.
 */
package com.dorrevik.cn.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.StatisticBean;
import com.dorrevik.cn.family.Steps;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.view.activity.BaseActivity;
import com.dorrevik.cn.view.activity.StatisticsDetailActivity;
import com.dorrevik.cn.view.fragment.StatisticsFragment;
import com.github.mikephil.charting.charts.LineChart;
import com.viewpagerindicator.TabPageIndicator;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.shadows.ShadowCanvas;

/** The Statistics tab and a member's weekly and monthly chart, computed by the stand-in from taking records. */
public class StatisticsTest extends Steps {

    /** Holds the Statistics tab the way the main screen's tab container does. */
    public static class Tab extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The container takes the main screen's contentContainer id, the one the fragment is
            // added into.
            FrameLayout container = new FrameLayout(this);
            container.setId(R.id.contentContainer);
            setContentView(container);
            // commitNow adds the fragment at once, so its views exist when onCreate returns and
            // start has finished setup.
            getSupportFragmentManager().beginTransaction().add(R.id.contentContainer, new StatisticsFragment()).commitNow();
        }

        @Override
        public BasePresenter createPresenter() {
            // No presenter and empty init hooks: the activity does nothing beyond hosting the
            // fragment.
            return null;
        }

        @Override
        public void initViews() {
        }

        @Override
        public void initContent() {
        }
    }

    /**
     * day(0) is today and day(6) six days back, in the ISO form the detail's ranges print.
     */
    private static String day(int daysAgo) {
        return LocalDate.now().minusDays(daysAgo).toString();
    }

    /** Zhou takes from two boxes (on time 3 of 4, and 1 of 2), Qian from one (2 of 2). */
    private void takingRecords(String box) throws Exception {
        // The member ids become patient_id when binding: boxes A and B go to the first member, C
        // to the second. The prefix keeps serial numbers apart because both tests share one static
        // server.
        int zhou = addMember("Grandma Zhou", "China");
        int qian = addMember("Uncle Qian", "China");
        for (String sn : new String[]{box + "A", box + "B", box + "C"}) server.addDevice(sn, "M105");
        post("Kang/KangDevice/bundleDevice", "device_sn", box + "A", "patient_id", String.valueOf(zhou), "my_device_name", "Box A");
        post("Kang/KangDevice/bundleDevice", "device_sn", box + "B", "patient_id", String.valueOf(zhou), "my_device_name", "Box B");
        post("Kang/KangDevice/bundleDevice", "device_sn", box + "C", "patient_id", String.valueOf(qian), "my_device_name", "Box C");
        // On-time logs (status 1) per member: box A has three of four and box B one of two, so the
        // first member has 4 of 6, the 66.67% asserted later; box C has both, giving the second
        // member 100.00%.
        server.addTakingLog(box + "A", day(2), "08:00", "08:02", 1);
        server.addTakingLog(box + "A", day(2), "20:00", "20:40", 2);
        server.addTakingLog(box + "A", day(1), "08:00", "08:01", 1);
        server.addTakingLog(box + "A", day(1), "20:00", "20:05", 1);
        server.addTakingLog(box + "B", day(3), "12:00", "", 4);
        server.addTakingLog(box + "B", day(1), "12:00", "12:03", 1);
        server.addTakingLog(box + "C", day(2), "09:00", "09:00", 1);
        server.addTakingLog(box + "C", day(1), "09:00", "09:10", 1);
    }

    /**
     * Pager children are not kept in page order, but page p is laid out with its left edge at p
     * times the pager width; decor children are skipped. Before layout, or with no matching child,
     * this returns null.
     */
    private static View page(ViewPager pager, int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            ViewPager.LayoutParams lp = (ViewPager.LayoutParams) child.getLayoutParams();
            if (!lp.isDecor && pager.getAdapter() != null && child.getLeft() == position * pager.getWidth()) return child;
        }
        return null;
    }

    @Test
    public void tabShowsAdherencePerMember() throws Exception {
        loggedIn("13800002001", "secret1");
        Tab tab = start(Tab.class, null);
        ViewPager pager = (ViewPager) tab.findViewById(R.id.pager);
        // With no records the adapter has no pages; the later count of 2 comes from the refresh,
        // one page per member.
        assertEquals(0, pager.getAdapter().getCount());
        // records come in while the tab is open, and pulling the page down loads them
        takingRecords("J1BOX");
        pullDown(tab.findViewById(R.id.refreshlayout));
        waitFor(() -> pager.getAdapter().getCount() == 2);
        // The indicator's first child holds one TextView per member tab, in page order.
        ViewGroup tabs = (ViewGroup) ((TabPageIndicator) tab.findViewById(R.id.indicator)).getChildAt(0);
        assertEquals("Grandma Zhou", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Uncle Qian", ((TextView) tabs.getChildAt(1)).getText().toString());

        RecyclerView zhou = (RecyclerView) page(pager, 0).findViewById(R.id.record_rv);
        waitFor(() -> zhou.getChildCount() == 1);
        // 4 of 6 on time gives 66.67%, printed with two decimals after accetion_label and a space.
        assertEquals(tab.getString(R.string.accetion_label) + " 66.67%", ((TextView) zhou.getChildAt(0).findViewById(R.id.tv_accetion)).getText().toString());
        assertEquals(tab.getString(R.string.total_drug_label, "4", "2"), ((TextView) zhou.getChildAt(0).findViewById(R.id.tv_memo)).getText().toString());

        // Tapping the second tab selects page 1, whose list is then awaited on its own.
        click(((ViewGroup) tabs).getChildAt(1));
        RecyclerView qian = (RecyclerView) page(pager, 1).findViewById(R.id.record_rv);
        waitFor(() -> qian.getChildCount() == 1);
        assertEquals(tab.getString(R.string.accetion_label) + " 100.00%", ((TextView) qian.getChildAt(0).findViewById(R.id.tv_accetion)).getText().toString());

        // A row's tap starts the detail screen with that member's StatisticBean as the "data"
        // extra.
        click(qian.getChildAt(0));
        StatisticBean opened = (StatisticBean) nextStarted(tab).getSerializableExtra("data");
        assertEquals("Uncle Qian", opened.getPatient_name());
    }

    @Test
    public void detailDrawsWeeklyAndMonthlyChart() throws Exception {
        loggedIn("13800002002", "secret1");
        takingRecords("J2BOX");
        Tab tab = start(Tab.class, null);
        ViewPager tabPager = (ViewPager) tab.findViewById(R.id.pager);
        waitFor(() -> tabPager.getAdapter().getCount() == 2);
        RecyclerView zhou = (RecyclerView) page(tabPager, 0).findViewById(R.id.record_rv);
        waitFor(() -> zhou.getChildCount() == 1);
        click(zhou.getChildAt(0));
        StatisticsDetailActivity detail = follow(tab);

        ViewPager pager = (ViewPager) detail.findViewById(R.id.pager);
        View week = page(pager, 0);
        // The week page shows the same 66.67% without the label; day(6) to day(0) spans seven
        // days, one chart point each.
        waitFor(() -> ((TextView) week.findViewById(R.id.tv_accetion)).getText().toString().equals("66.67%"));
        assertEquals(day(6) + " ~ " + day(0), ((TextView) week.findViewById(R.id.tv_date_range)).getText().toString());
        assertEquals("6", ((TextView) week.findViewById(R.id.tv_take)).getText().toString());
        assertEquals("2", ((TextView) week.findViewById(R.id.tv_miss)).getText().toString());
        assertEquals(7, points((LineChart) week.findViewById(R.id.bar_chart)));

        View month = page(pager, 1);
        assertEquals(day(29) + " ~ " + day(0), ((TextView) month.findViewById(R.id.tv_date_range)).getText().toString());
        // The month spans 30 days, day(29) to today, and only part of it is drawn, so at least 8
        // points is checked instead of 30.
        assertTrue(points((LineChart) month.findViewById(R.id.bar_chart)) >= 8);   // 30 days, 7.5 shown at a time
    }

    /** The points the chart draws (a ring of two circles each). */
    private static int points(LineChart chart) {
        // The chart must already have a size; drawing into an offscreen bitmap lets ShadowCanvas
        // record the circles, and the count is halved, e.g. 14 circles for 7 points.
        assertTrue(chart.getWidth() > 0 && chart.getHeight() > 0);
        Canvas canvas = new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        return drawn.getCirclePaintHistoryCount() / 2;
    }
}
