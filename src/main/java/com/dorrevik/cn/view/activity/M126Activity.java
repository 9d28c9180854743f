/*
 * Shows an M126 device in a two-page pager. The device comes from the "data" extra, or, when that
 * extra is absent, from the server's home device list. showDevice builds the toolbar and the pager
 * only once a device is known. The toolbar entries pass their clicks on to whichever fragment
 * instance the adapter last handed out. Events 14 and 19 close the screen or rename the device in
 * the title.
 */
package com.dorrevik.cn.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.api.RecordApi;
import com.dorrevik.cn.bean.HomeDeviceBean;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.util.EventBus;
import com.dorrevik.cn.util.ToolbarUtils;
import com.dorrevik.cn.util.UserPreferences;
import com.dorrevik.cn.view.fragment.M126ClockFragment;
import com.dorrevik.cn.view.fragment.M126RecordFragment;
import com.viewpagerindicator.TabPageIndicator;

import java.util.List;

/**
 * Screen for one M126 (Wi-Fi/GSM) device: a two-tab pager with the clock and record fragments.
 * The fragments talk to the server themselves; the settings entry leads to device management
 * through the clock page. It listens on the app EventBus from onCreate until onDestroy.
 */
public class M126Activity extends BaseActivity implements EventBus.MessageListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.indicator)
    TabPageIndicator indicator;

    /**
     * The number of entries sets both the page count and the tab labels: position 0 is the alarm
     * page and position 1 is the record page.
     */
    private final static int[] TAB_TITLES = {R.string.alarm_warn, R.string.record};
    /**
     * Kept so that event 19 can rewrite the title without rebuilding the toolbar.
     */
    private TextView titleText;

    private HomeDeviceBean device;
    /**
     * Set in both getItem and instantiateItem, so it always refers to the fragment that is
     * currently attached, or is null before the pager has created it.
     */
    private M126ClockFragment clockFragment;
    private M126RecordFragment recordFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m126);
        ButterKnife.bind(this);
        // Registered here and removed in onDestroy, so events reach this screen for its whole
        // lifetime, including while it is in the background.
        EventBus.getInstance().addListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().removeListener(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initContent() {

    }

    @Override
    public void initViews() {
        // When this is null, the toolbar and the pager stay empty until the lookup below finishes.
        device = (HomeDeviceBean) getIntent().getSerializableExtra("data");
        if (device == null) {
            // Started with only "tab" (after Wi-Fi set-up, a hand-over or an unbind): the device whose
            // records were shown last ("device_id"), as Home lists it. Without one the screen finishes.
            new RecordApi().getHomeDevices(new BaseSubscriber<List<HomeDeviceBean>>(this, false) {
                @Override
                protected void onSuccess(List<HomeDeviceBean> devices) {
                    for (HomeDeviceBean d : devices) {
                        // The stored int id is compared as text with the server's string id, so a
                        // stored 42 matches the device whose id is "42".
                        if (String.valueOf(UserPreferences.getInstance().getInt("device_id")).equals(d.getDevice_id())) {
                            device = d;
                            showDevice();
                            return;
                        }
                    }
                    // No device on the list matched the stored id, so there is nothing to show.
                    finish();
                }

                @Override
                protected void onEmpty() {
                    // An empty list and a request error both close the screen, just as a missing
                    // match does.
                    finish();
                }

                @Override
                protected void showError(String message) {
                    finish();
                }
            });
            // Returning here keeps showDevice from running with a null device; the callback calls
            // it later instead.
            return;
        }
        showDevice();
    }

    private void showDevice() {
        // The clock page handles the settings entry as its toolBar_right: device management for the
        // equipment it has loaded, or a toast while there is none.
        TextView settingText = ToolbarUtils.setupRightText(this, toolbar, getString(R.string.setting), 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check covers clicks that arrive before the pager has created the clock
                // page.
                if (clockFragment != null) {
                    clockFragment.onClick(view);
                }
            }
        });
        // The fragments tell the two entries apart by view id, so each entry needs its id before
        // the first click.
        settingText.setId(R.id.toolBar_right);
        // The record page handles the plan entry as its toolBar_left_text: the medication plan of its
        // equipment, or a toast while there is none.
        TextView planText = ToolbarUtils.setupRightText(this, toolbar, getString(R.string.medication_plan), 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (recordFragment != null) {
                    recordFragment.onClick(view);
                }
            }
        });
        // Both entries come from setupRightText, so the plan entry's gravity is changed to move it
        // to the start of the toolbar.
        planText.setId(R.id.toolBar_left_text);
        ((Toolbar.LayoutParams) planText.getLayoutParams()).gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        // The title is patient name + R.string.de + device name. Event 31 rebuilds it the same
        // way. It is added after both entries, so it takes the width they leave.
        titleText = ToolbarUtils.setupToolbarWithBackground(this, toolbar, R.color.green,
                device.getPatient_name() + activity.getResources().getString(R.string.de) + device.getDevice_name(), true);
        // getSupportFragmentManager is used here, so after a recreation the adapter finds the
        // existing fragments by position.
        M126PagerAdapter pagerAdapter = new M126PagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        // The indicator takes its tab labels from the adapter, so it must be attached after
        // setAdapter.
        indicator.setViewPager(pager);
        // "tab" picks the first page shown; the pager keeps it inside its two pages.
        pager.setCurrentItem(getIntent().getIntExtra("tab", 0));
    }

    @Override
    public void onEvent(int event, Object arg) {
        // Any other event number is ignored.
        switch (event) {
            // the device was unbound or its data cleared
            case 14:
                // Event 14 carries no argument; it closes this screen whichever device it was
                // raised for.
                finish();
                break;
            case 19:
                // arg is the new device name as a String.
                device.setDevice_name((String) arg);
                // The title is rebuilt with the same formula showDevice uses, so only the
                // device-name part changes.
                titleText.setText(device.getPatient_name() + activity.getResources().getString(R.string.de) + device.getDevice_name());
                break;
        }
    }

    /**
     * Position 0 is the clock fragment and position 1 the record fragment. Both get the device
     * under "data"; the clock fragment also gets its "role".
     */
    private class M126PagerAdapter extends FragmentPagerAdapter {

        public M126PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Two pages, one for each entry in TAB_TITLES.
            return TAB_TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            // Both pages share the same device object, so a change to device here is seen by a
            // fragment only if it reads its argument again.
            bundle.putSerializable("data", device);
            if (position == 0) {
                clockFragment = new M126ClockFragment();
                // Only the clock page gets the role, which it uses to decide what this user may
                // change.
                bundle.putInt("role", device.getRole());
                clockFragment.setArguments(bundle);
                return clockFragment;
            } else {
                recordFragment = new M126RecordFragment();
                recordFragment.setArguments(bundle);
                return recordFragment;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // When a fragment already exists in the FragmentManager, FragmentPagerAdapter reuses
            // it without calling getItem, so the fields are refreshed here as well; otherwise they
            // would point to fragments that are no longer attached.
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                clockFragment = (M126ClockFragment) item;
            } else {
                recordFragment = (M126RecordFragment) item;
            }
            return item;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside TAB_TITLES for any position.
            return getString(TAB_TITLES[position % TAB_TITLES.length]);
        }
    }

}
