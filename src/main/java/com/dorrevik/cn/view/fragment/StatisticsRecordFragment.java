/*
 * Shows one adherence record, either weekly or monthly, as a line chart of per-date rates plus a
 * summary of date range, taken, missed and rate. initViews reads the record and page position from
 * the arguments. Event 34 can later replace the record: position 0 takes the week node and any
 * other position takes the month node. Whenever a record is present, the chart is configured, its
 * data is rebuilt and the summary is filled, in that order. The fragment has no presenter.
 */
package com.dorrevik.cn.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.RecordNodeBean;
import com.dorrevik.cn.bean.StaticsRecordBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class StatisticsRecordFragment extends BaseFragment implements BlankView
        , PullLoadMoreRecyclerView.PullLoadMoreListener {

    /**
     * Null means nothing is drawn. It is set from the arguments and replaced on event 34.
     */
    private RecordNodeBean record;
    /**
     * Selects week (0) or month (any other value) when event 34 delivers a new record.
     */
    private int position;

    @Bind(R.id.bar_chart)
    LineChart barChart;
    @Bind(R.id.tv_date_range)
    TextView tvDateRange;
    @Bind(R.id.tv_take)
    TextView tvTake;
    @Bind(R.id.tv_miss)
    TextView tvMiss;
    @Bind(R.id.tv_accetion)
    TextView tvAccetion;

    /**
     * Dragging is allowed but scaling is turned off, so the user scrolls through dates at a fixed
     * zoom. The right axis is hidden, and the description is placed at pixel coordinates 280, 35.
     */
    private void setupChart() {
        barChart.setBackgroundColor(Color.WHITE);
        barChart.setDrawGridBackground(false);
        barChart.setDrawBorders(false);
        barChart.setTouchEnabled(true);
        barChart.setScaleEnabled(false);
        barChart.setDragEnabled(true);
        barChart.setPinchZoom(true);
        barChart.setNoDataText("");

        com.github.mikephil.charting.components.XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setSpaceBetweenLabels(20);

        com.github.mikephil.charting.components.YAxis left = barChart.getAxisLeft();
        left.setDrawGridLines(false);
        left.setValueFormatter(new com.github.mikephil.charting.formatter.YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, com.github.mikephil.charting.components.YAxis axis) {
                // Left-axis labels are shown as percentages, for example 85.5 becomes "85.5%" and
                // 100 becomes "100%".
                DecimalFormat df = new DecimalFormat("###,###,###.##");
                return df.format(value) + "%";
            }
        });
        com.github.mikephil.charting.components.YAxis right = barChart.getAxisRight();
        right.setEnabled(false);

        com.github.mikephil.charting.components.Legend l = barChart.getLegend();
        l.setForm(com.github.mikephil.charting.components.Legend.LegendForm.LINE);
        l.setPosition(com.github.mikephil.charting.components.Legend.LegendPosition.ABOVE_CHART_LEFT);
        l.setEnabled(false);
        l.setFormSize(9f);
        l.setTextSize(11f);
        l.setXEntrySpace(10f);
        l.setTextColor(getResources().getColor(R.color.colorAccent));

        barChart.setDescription(getString(R.string.accetion_label));
        barChart.setDescriptionColor(getResources().getColor(R.color.colorAccent));
        barChart.setDescriptionPosition(280, 35);
        barChart.setDescriptionTextSize(15);
    }

    private void showSummary() {
        // The summary shows the date range as start ~ end, followed by the totals and a rate with
        // a percent sign.
        tvDateRange.setText(record.getCount_start_date() + " ~ " + record.getCount_end_date());
        tvTake.setText(record.getTotal());
        tvMiss.setText(record.getOut_time());
        tvAccetion.setText(record.getAccetion() + "%");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_statistics_record;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onEvent(int type, Object data) {
        switch (type) {
            // 统计记录加载完成
            case 34:
                // The cast assumes event 34 always carries a StaticsRecordBean.
                if (position == 0) {
                    record = ((StaticsRecordBean) data).getWeek();
                } else {
                    record = ((StaticsRecordBean) data).getMonth();
                }
                // A missing week or month node leaves the chart and summary as they were.
                if (null != record) {
                    setupChart();
                    updateChart();
                    showSummary();
                }
                break;
        }
    }

    /**
     * Each result item becomes an x label (its date) and a y entry (its rate) at index i. For
     * example, three items produce labels 0 to 2. A null result produces an empty chart.
     */
    public void updateChart() {
        List<String> xValues;
        // create y-values
        List<Entry> yValues;
        com.github.mikephil.charting.components.XAxis xAxis = barChart.getXAxis();

        xValues = new ArrayList<>();
        yValues = new ArrayList<>();
        if (record.getResult() != null) {
            for (int i = 0; i < record.getResult().size(); i++) {
                xValues.add(record.getResult().get(i).getDate());
                yValues.add(new Entry(record.getResult().get(i).getSig_accetion(), i));
            }
        }

        xAxis.setValues(xValues);
        // create a dataset
        LineDataSet set1 = new LineDataSet(yValues, "");
        set1.setColor(getResources().getColor(R.color.colorAccent));
        set1.setCircleColor(getResources().getColor(R.color.colorAccent));

        set1.setFillColor(getResources().getColor(R.color.colorAccent));
        set1.setHighLightColor(getResources().getColor(R.color.colorAccent));
        // An alpha of 64 out of 255 gives the area under the line about a quarter of full opacity.
        set1.setFillAlpha(64);
        set1.setValueFormatter(new com.github.mikephil.charting.formatter.ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, com.github.mikephil.charting.utils.ViewPortHandler viewPortHandler) {
                DecimalFormat df = new DecimalFormat("###,###,###.##");
                return df.format(value);
            }
        });
        set1.setDrawFilled(true);

        // Cubic drawing smooths the line between points.
        set1.setDrawCubic(true);

        List<LineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1); // add the datasets
        // create a data object with the datasets
        LineData data = new LineData(xValues, dataSets);
        data.setValueTextSize(10f);
        // Point values are hidden, so the value formatter above has no visible effect unless
        // drawing is turned back on.
        data.setDrawValues(false);
        // set data
        barChart.setData(data);
        // At most 7.5 x entries are visible at once, so longer ranges must be dragged into view.
        barChart.setVisibleXRangeMaximum(7.5f);
        // Notifying the chart makes it recompute with the new data.
        barChart.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container
            , Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public BasePresenter createPresenter() {
        // This fragment's data comes only from its arguments and event 34.
        return null;
    }

    @Override
    public void initViews() {
        // The fragment must be given arguments whose "data" entry is a RecordNodeBean and whose
        // "position" selects week or month.
        record = (RecordNodeBean) getArguments().getSerializable("data");
        position = getArguments().getInt("position");
        if (null != record) {
            setupChart();
            updateChart();
            showSummary();
        }
    }

    @Override
    public void initContent() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void showMessage(String message) {
        // Shows the message as a short toast.
        ToastUtils.showShortToast(message);
    }

    @Override
    public boolean isActive() {
        // Reports whether the device is online.
        return NetworkUtils.isNetworkConnected(getActivity());
    }

    @Override
    public void hideLoading() {

    }
}
