/*
 * Shows the active medication reminders for one of the user's devices, lets the user switch device
 * or open the plan editor, and hands the chosen device back on exit. initViews reads device_id and
 * asks MedicationPresenter3 for the equipment list; showEquipmentList builds the dropdown labels,
 * marks the matching device and requests its plan; showMedication or detachView then fill or empty
 * the list. Picking another device in the popup reloads the plan with plan id 0, and returning
 * from the editor reloads with the ids it sends back. Both the toolbar arrow and the back key
 * finish with device_id as the result.
 */
package com.dorrevik.cn.view.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.adapter.BaseRecyclerAdapter;
import com.dorrevik.cn.adapter.DeviceSpinnerAdapter;
import com.dorrevik.cn.adapter.MedicationPlanAdapter;
import com.dorrevik.cn.bean.AlarmclockBean;
import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.bean.MedicationBean;
import com.dorrevik.cn.bean.PopDeviceBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.MedicationPresenter3;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.cn.util.EventBus;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;
import com.dorrevik.cn.widget.ListViewAdaptWidth;
import com.dorrevik.cn.widget.MultiStateView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MedicationPlanActivity
        extends BaseActivity
        implements MedicationEquipmentView, BaseRecyclerAdapter.OnItemClickListener, View.OnClickListener
{
    @Bind({R.id.multi_stateView})
    MultiStateView multiStateView;//页面异常封装view
    @Bind({R.id.plan_rv})
    PullLoadMoreRecyclerView planRv;//展示用药详情recyclerview
    @Bind({R.id.toolBar_right_text})
    TextView toolBarRightText;//顶部栏右侧菜单编辑
    @Bind({R.id.toolBar_title})
    TextView toolBarTitle;//标题
    @Bind({R.id.toolbar})
    Toolbar toolbar;//自定义顶部栏
    private MedicationPlanAdapter adapter;//用药列表适配器
    private List<AlarmclockBean> alarmClocks;//闹钟
    private TextView facilityText;//设备或患者名称
    /**
     * One label and role per device, built from equipments in showEquipmentList and shown in the
     * device popup.
     */
    private List<PopDeviceBean> popDevices = new ArrayList<>();
    private List<EquipmentBean> equipments;
    private TextView timeQuantumText;//时间段
    private int planType;//计划类型
    private int deviceId;//设备ID
    private PopupWindow devicePopup;//设备下拉列表
    /**
     * Stays 0 until showMedication reads it from a loaded plan; sent to the editor so it opens
     * that plan.
     */
    private int planId;//计划ID
    /**
     * Set when a device is matched or picked; its role decides whether the edit text shows, and
     * null hides it.
     */
    private EquipmentBean selectedEquipment;
    /**
     * onActivityResult acts only on results that carry this code.
     */
    private int requestCode = 1001;

    /**
     * Both the toolbar edit text and a click on any list item open the editor through here.
     */
    private void openSetMedicationPlan()
    {
        Bundle bundle = new Bundle();
        bundle.putInt("plan_id", this.planId);
        bundle.putInt("device_id", this.deviceId);
        NavigationUtil.startActivityForResult(this, SetMedicationPlanActivity2.class, bundle, this.requestCode, false);
    }

    /**
     * 返回设备ID
     */
    private void finishWithDevice()
    {
        Intent intent = new Intent();
        intent.putExtra("device_id", this.deviceId);
        // The caller receives the device currently chosen here.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 设备列表
     */
    private void showDevicePopup()
    {
        View popupView = LayoutInflater.from(this).inflate(R.layout.popuwindow_view, null);
        ListViewAdaptWidth deviceList = (ListViewAdaptWidth) popupView.findViewById(R.id.equipent_rv);
        deviceList.setAdapter(new DeviceSpinnerAdapter(this.popDevices));
        deviceList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // position indexes both equipments and popDevices. Both are filled in the same
                // loop in showEquipmentList, so they stay aligned.
                if ((MedicationPlanActivity.this.devicePopup != null) && (MedicationPlanActivity.this.devicePopup.isShowing()))
                {
                    MedicationPlanActivity.this.selectedEquipment = MedicationPlanActivity.this.equipments.get(position);
                    // Switching deviceId here means a later finishWithDevice returns the picked
                    // device; its plan is loaded with plan id 0 rather than the previous device's
                    // planId.
                    MedicationPlanActivity.this.deviceId = MedicationPlanActivity.this.selectedEquipment.getDevice_id();
                    ((MedicationPresenter3) MedicationPlanActivity.this.presenter).loadMedication(MedicationPlanActivity.this.deviceId, 0);
                    MedicationPlanActivity.this.facilityText.setText(MedicationPlanActivity.this.popDevices.get(position).getName());
                    // 仅角色为1时显示编辑入口
                    MedicationPlanActivity.this.toolBarRightText.setVisibility(MedicationPlanActivity.this.selectedEquipment.getRole() != 1 ? View.INVISIBLE : View.VISIBLE);
                    // Event type 4 carries the picked PopDeviceBean to EventBus listeners.
                    EventBus.getInstance().dispatchEvent(4, MedicationPlanActivity.this.popDevices.get(position));
                    MedicationPlanActivity.this.devicePopup.dismiss();
                }
            }
        });
        // A new popup is built on every tap on the device label.
        this.devicePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ColorDrawable drawable = new ColorDrawable(getResources().getColor(R.color.white));
        this.devicePopup.setBackgroundDrawable(drawable);
        this.devicePopup.setFocusable(true);
        this.devicePopup.setOutsideTouchable(true);
        this.devicePopup.update();
        this.devicePopup.showAsDropDown(this.facilityText);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // The window is dimmed to 40% opacity while the popup shows; the dismiss listener below
        // restores full opacity whether the popup closes by a pick or an outside touch.
        attributes.alpha = 0.4F;
        getWindow().setAttributes(attributes);
        this.devicePopup.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                WindowManager.LayoutParams layoutParams = MedicationPlanActivity.this.getWindow().getAttributes();
                layoutParams.alpha = 1.0F;
                MedicationPlanActivity.this.getWindow().setAttributes(layoutParams);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for an OK result of the editor request whose device_id is above 0; plan_id
        // defaults to 0 when absent. The deviceId field keeps its value.
        if ((resultCode == RESULT_OK) && (requestCode == this.requestCode) && (data != null) && (data.getIntExtra("device_id", 0) > 0)) {
            ((MedicationPresenter3) this.presenter).loadMedication(data.getIntExtra("device_id", 0), data.getIntExtra("plan_id", 0));
        }
    }

    @Override
    public void onClick(View view)
    {
        if (view.getId() == R.id.facility) {
            showDevicePopup();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medication_plan);
        ButterKnife.bind(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The hardware back key also returns the chosen device.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithDevice();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public BasePresenter createPresenter()
    {
        return new MedicationPresenter3(this);
    }

    @Override
    public void initViews()
    {
        // The starting intent must carry extras; a missing device_id key gives 0, which then
        // matches no device in showEquipmentList.
        this.deviceId = getIntent().getExtras().getInt("device_id");
        this.alarmClocks = new ArrayList<>();
        this.popDevices = new ArrayList<>();
        this.equipments = new ArrayList<>();
        ((MedicationPresenter3) this.presenter).loadEquipments();
    }

    @Override
    public boolean isActive()
    {
        // Reports network connectivity, not the activity's lifecycle state.
        return NetworkUtils.isNetworkConnected(this);
    }

    @Override
    public void hideLoading()
    {
        // Only shows the network error toast.
        ToastUtils.showLongToast(getString(R.string.network_error));
    }

    @Override
    public void initContent()
    {
        ToolbarUtils.setupToolbar(this, this.toolbar, getString(R.string.medication_plan), true);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                MedicationPlanActivity.this.finishWithDevice();
            }
        });
        ToolbarUtils.setupRightText(this, this.toolbar, getString(R.string.compile), 0, new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                MedicationPlanActivity.this.openSetMedicationPlan();
            }
        });
        this.planRv.setPullRefreshEnable(false);
        this.planRv.setPushRefreshEnable(false);
        this.planRv.setItemAnimator(new DefaultItemAnimator());
        this.planRv.setLinearLayout();
        this.adapter = new MedicationPlanAdapter(this.planType);
        this.planRv.setAdapter(this.adapter);
        // Must follow adapter creation, since addHeaderView gives the header to this.adapter and
        // sets facilityText and timeQuantumText, which later callbacks write to.
        addHeaderView(this.planRv);
        this.adapter.setOnItemClickListener(this);
        // alarmClocks is the same list that showMedication and detachView clear and refill before
        // each setData.
        this.adapter.addData(this.alarmClocks);
    }

    private void addHeaderView(PullLoadMoreRecyclerView recyclerView)
    {
        View headerView = LayoutInflater.from(this).inflate(R.layout.medication_plan_head, recyclerView, false);
        this.adapter.setHeaderView(headerView);
        this.facilityText = ((TextView) headerView.findViewById(R.id.facility));
        this.timeQuantumText = ((TextView) headerView.findViewById(R.id.time_quantum));
        this.facilityText.setOnClickListener(this);
    }

    @Override
    public void onItemClick(int position, Object item)
    {
        openSetMedicationPlan();
    }

    @Override
    public void showMessage(String message)
    {
        ToastUtils.showShortToast(message);
    }

    @Override
    public void detachView()
    {
        // Runs when the device has no plan: the edit text becomes the add label, the reminder list
        // empties and the date range is blanked.
        ToastUtils.showLongToast(getString(R.string.not_record));
        this.toolBarRightText.setText(getString(R.string.add));
        if (this.alarmClocks.size() > 0) {
            this.alarmClocks.clear();
        }
        this.adapter.setData(this.alarmClocks);
        this.timeQuantumText.setText("");
    }

    @Override
    public void showEquipmentList(List<EquipmentBean> equipmentList)
    {
        this.equipments = equipmentList;
        int i = 0;
        while (i < equipmentList.size())
        {
            this.popDevices.add(new PopDeviceBean(equipmentList.get(i).getPatient_name() + "-" + equipmentList.get(i).getMy_device_name(), equipmentList.get(i).getRole()));
            // When no device matches deviceId, selectedEquipment keeps its old value (null on
            // first load), so the edit text stays hidden and facilityText keeps its layout text.
            if (equipmentList.get(i).getDevice_id() == this.deviceId)
            {
                this.selectedEquipment = equipmentList.get(i);
                this.facilityText.setText(equipmentList.get(i).getPatient_name() + "-" + equipmentList.get(i).getMy_device_name());
            }
            i += 1;
        }
        // 仅角色为1时显示编辑入口
        this.toolBarRightText.setVisibility((this.selectedEquipment == null) || (this.selectedEquipment.getRole() != 1) ? View.INVISIBLE : View.VISIBLE);
        ((MedicationPresenter3) this.presenter).loadMedication(this.deviceId, this.planId);
    }

    @Override
    public void showMedication(MedicationBean medicationBean)
    {
        this.toolBarRightText.setText(getString(R.string.compile));
        // Kept so the editor and later reloads refer to this plan.
        this.planId = medicationBean.getPlan_id();
        if (this.alarmClocks.size() > 0) {
            this.alarmClocks.clear();
        }
        Iterator<AlarmclockBean> iterator = medicationBean.getAlarmclock().iterator();
        while (iterator.hasNext())
        {
            AlarmclockBean alarmclockBean = iterator.next();
            // Only reminders with status 1 are listed; the rest of the plan's entries are dropped.
            if (alarmclockBean.getStatus() == 1) {
                this.alarmClocks.add(alarmclockBean);
            }
        }
        this.adapter.setData(this.alarmClocks);
        // Each date keeps its first 10 characters with dashes turned to dots, so a value shaped
        // like yyyy-MM-dd plus a time becomes yyyy.MM.dd and the range reads start-end; both dates
        // need at least 10 characters or substring throws.
        this.timeQuantumText.setText(medicationBean.getStart_date().substring(0, 10).replace("-", ".") + "-" + medicationBean.getEnd_date().substring(0, 10).replace("-", "."));
    }
}
