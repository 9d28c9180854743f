/*
 * Names a newly scanned device and assigns it to a followed family member before registering it
 * through EquipmentPresenter3. initViews reads the EquipmentBean from intent extra result and the
 * reg value, prefills the type, serial and a default name, and requests the member list.
 * initContent builds a three-column member grid whose header holds the member name, gender and
 * birth date fields. Tapping a member copies its details into that header and records its cid.
 * Save validates the form, then updates M10 and M11 types directly and calls loadEquipment for the
 * others. showEquipment repeats the checks and calls addEquipment, and clearEquipment broadcasts
 * event 48 and navigates according to is_skip.
 */
package com.dorrevik.cn.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.dorrevik.cn.R;
import com.dorrevik.cn.adapter.BaseRecyclerAdapter;
import com.dorrevik.cn.adapter.NewEquipmentAdapter;
import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.bean.MyAttentionBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.EquipmentPresenter3;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.cn.util.DisplayUtils;
import com.dorrevik.cn.util.EventBus;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;
import com.dorrevik.cn.widget.MultiStateView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NewEquipmentActivity extends BaseActivity implements EquipmentAttentionView,
        BaseRecyclerAdapter.OnItemClickListener, View.OnClickListener, EventBus.MessageListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.device_name)
    TextView deviceName;
    @Bind(R.id.device_name_ev)
    EditText deviceNameEv;
    @Bind(R.id.equipemt_tv)
    TextView equipemtTv;
    @Bind(R.id.serial_number_tv)
    TextView serialNumberTv;
    /**
     * These three views live in the grid header and are assigned in addHeadView, so they stay null
     * until initContent has run.
     */
    EditText userNameEv;
    TextView birthDateTv;
    TextView genderTv;
    @Bind(R.id.facility)
    TextView facility;
    @Bind(R.id.serial_number)
    TextView serialNumber;
    @Bind(R.id.save)
    Button save;
    @Bind(R.id.label_rv)
    PullLoadMoreRecyclerView labelRv;
    @Bind(R.id.multi_stateView)
    MultiStateView multiStateView;
    @Bind(R.id.tv_add_member)
    TextView tvAddMember;
    @Bind(R.id.ll_bottom)
    LinearLayout LlBottom;

    private NewEquipmentAdapter adapter;
    private List<MyAttentionBean> beans;
    /**
     * This field is not assigned anywhere in this class, so loadEquipment receives null for it.
     */
    private String deviceId = null;
    private EquipmentBean equipment;
    /**
     * Stays 0 until a member is tapped in the grid; it is passed to both updateEquipment and
     * addEquipment.
     */
    private int selectedUserCid = 0;
    /**
     * Holds 1 for men and 2 for women. It keeps its previous value when the gender text matches
     * neither string.
     */
    private int gender;
    private List<String> genderOptions;
    private String birthDate;
    /**
     * Remembers the last picked index so the gender picker reopens on that choice.
     */
    private int pickerOption;
    /**
     * Read from intent extra reg, defaulting to 0, and forwarded to AssociatedApparatusActivity.
     */
    private int regType;

    /**
     * Maps a sex code to its label; for example, 2 shows the women string, and 0 or any code other
     * than 1 or 2 shows the unknown string.
     */
    private void setGenderText(int sex) {
        if (sex == 1) {
            genderTv.setText(getString(R.string.men));
        } else if (sex == 2) {
            genderTv.setText(getString(R.string.women));
        } else {
            genderTv.setText(getString(R.string.unkonw));
        }
    }

    @Override
    public void hideLoading() {
        ToastUtils.showLongToast(getString(R.string.network_error));
    }

    @Override
    public void initContent() {
        ToolbarUtils.setupToolbar(this, toolbar, getString(R.string.new_equipment), true);
        // The listener is registered here rather than in onCreate; onDestroy removes it.
        EventBus.getInstance().addListener(this);
        LlBottom.setOnClickListener(this);
        labelRv.setPullRefreshEnable(false);
        labelRv.setPushRefreshEnable(false);
        labelRv.setItemAnimator(new DefaultItemAnimator());
        // The three-column grid shows members as tiles below the form header.
        labelRv.setGridLayout(3);
        adapter = new NewEquipmentAdapter();
        labelRv.setAdapter(adapter);
        // Must follow adapter creation, because addHeadView calls adapter.setHeaderView; it is
        // also where the three header field references are first set.
        addHeadView(labelRv);
        adapter.setOnItemClickListener(this);
        adapter.addData(beans);
    }

    @Override
    public void clearEquipment() {
        // Event 48 is broadcast before either navigation starts.
        EventBus.getInstance().dispatchEvent(48, null);
        // An is_skip of 0 opens MainAllActivity on tab 0. Any other value opens
        // AssociatedApparatusActivity with the GSM flag, the manual flag and the reg type.
        if (equipment.getIs_skip() == 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("tab", 0);
            NavigationUtil.startActivity(this, MainAllActivity.class, bundle,true);
        }else {
            Bundle bundle=new Bundle();
            bundle.putBoolean("from", false);
            bundle.putBoolean("is_gsm", equipment.isSupportGSM());
            // has_manual is true only when getPeiWang() returns 1; a value of 0 or 2 gives false.
            bundle.putBoolean("has_manual", equipment.getPeiWang()==1?true:false);
            bundle.putInt("reg",regType);
            NavigationUtil.startActivity(this,AssociatedApparatusActivity.class,bundle,false);
        }
    }

    @Override
    public void showAttentionList(List<MyAttentionBean> beans) {
        // Unlike the follow list screen, no footer is appended. The field keeps the same list so
        // onItemClick can reset the selection on every member.
        this.beans = beans;
        adapter.setData(beans);
    }

    @Override
    public void onClick(View v) {
        // The header's gender and birth date fields open their pickers. The bottom bar opens
        // EditUserActivity with a new bean preset to role 1 and sex 2.
        switch (v.getId()) {
            case R.id.gender_tv:
                showGenderPicker();
                break;
            case R.id.birth_date_tv:
                showBirthDatePicker();
                break;
            case R.id.ll_bottom:
                Bundle bundle=new Bundle();
                MyAttentionBean bean=new MyAttentionBean();
                bean.setRole(1);
                bean.setSex(2);
                bundle.putSerializable("bean",bean);
                NavigationUtil.startActivity(this, EditUserActivity.class,bundle,false);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard stays hidden on entry, and the window pans rather than resizes when it
        // opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_new_equipment);
        // Binding must follow setContentView so the bound ids exist in the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().removeListener(this);
    }


    @OnClick(R.id.save)
    public void onViewClicked() {
        String device = deviceNameEv.getText().toString().trim();
        String patientName = userNameEv.getText().toString().trim();
        String patientBirthday = birthDateTv.getText().toString().trim();
        String gender = genderTv.getText().toString().trim();
        // The displayed text is turned back into a code: 1 for men, 2 for women. Any other text
        // leaves this.gender unchanged.
        if (gender.equals(getString(R.string.men))) {
            this.gender = 1;
        } else if (gender.equals(getString(R.string.women))) {
            this.gender = 2;
        }
        // Checks run in order: device name, then member name, then gender, and only the first
        // failing check shows its toast. The unknown label is not empty, so it passes the gender
        // check.
        if (!TextUtils.isEmpty(device)) {
            if (!TextUtils.isEmpty(patientName)) {
                if (!TextUtils.isEmpty(gender)) {
                    // A type containing M10 or M11, such as M10-A, updates directly with the
                    // selected cid and typed name. Any other type calls loadEquipment with the
                    // product serial instead.
                    if (equipment.getType().contains("M10")||equipment.getType().contains("M11")) {
                        ((EquipmentPresenter3) presenter).updateEquipment(selectedUserCid, equipment.getProduct_sn(), device);
                    } else {
                        ((EquipmentPresenter3) presenter).loadEquipment(equipment.getProduct_sn(), deviceId);
                    }
                } else {
                    ToastUtils.showShortToast(getString(R.string.set_gender));
                }
            } else {
                ToastUtils.showShortToast(getString(R.string.choose_user));
            }
        } else {
            ToastUtils.showShortToast(getString(R.string.set_device_name));
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return new EquipmentPresenter3(this);
    }

    @Override
    public void initViews() {
        // The rest of the screen dereferences equipment, so the launching intent has to carry a
        // non-null EquipmentBean under result.
        equipment = (EquipmentBean) getIntent().getSerializableExtra("result");
        regType=getIntent().getIntExtra("reg", 0);
        genderOptions = new ArrayList<>();
        genderOptions.add(getString(R.string.men));
        genderOptions.add(getString(R.string.women));
        beans = new ArrayList<>();
        equipemtTv.setText(equipment.getType());
        serialNumberTv.setText(equipment.getDevice_sn());
        // The default name is the box string plus the last four characters of the serial; for
        // example, serial AB123456 gives the box text followed by 3456. A serial shorter than four
        // characters makes substring throw, the exception is swallowed, and the name field is left
        // unchanged.
        try {
            deviceNameEv.setText(getString(R.string.box) + equipment.getDevice_sn().substring(equipment.getDevice_sn().length() - 4));
        } catch (Exception e) {
        }
        ((EquipmentPresenter3) presenter).loadAttentionList();
    }

    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkConnected(this);
    }

    @Override
    public void onEvent(int eventId, Object event) {
        switch (eventId) {
            // Event 10 reloads the member list; any other event id is ignored.
            case 10:
                ((EquipmentPresenter3) presenter).loadAttentionList();
                break;
        }
    }

    private void addHeadView(PullLoadMoreRecyclerView recyclerView) {
        // Inflated against the grid for its layout parameters but not attached to it, because the
        // adapter places the header itself.
        View headView = LayoutInflater.from(this).inflate(R.layout.new_equipment_head, recyclerView, false);
        userNameEv = (EditText) headView.findViewById(R.id.user_name_ev);
        genderTv = (TextView) headView.findViewById(R.id.gender_tv);
        birthDateTv = (TextView) headView.findViewById(R.id.birth_date_tv);
        // This activity handles both header clicks through onClick, which switches on the view id.
        genderTv.setOnClickListener(this);
        birthDateTv.setOnClickListener(this);
        adapter.setHeaderView(headView);
    }

    @Override
    public void onItemClick(int position, Object data) {
        // The tapped bean fills the header form, and its cid becomes the member sent with save.
        MyAttentionBean bean = (MyAttentionBean) data;
        userNameEv.setText(bean.getPatient_name());
        setGenderText(bean.getSex());
        birthDateTv.setText(bean.getBirthday());
        selectedUserCid = bean.getCid();
        // Every member is deselected first and the tapped one is then marked, so only it shows as
        // selected after the refresh.
        for (MyAttentionBean attentionBean : beans) {
            attentionBean.setSelect(false);
        }
        bean.setSelect(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShortToast(message);
    }

    private void showGenderPicker() {
        OptionsPickerView.Builder genderBuilder = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The index follows genderOptions order: 0 means men and sets gender 1, and 1
                // means women and sets gender 2.
                pickerOption = options1;
                genderTv.setText(genderOptions.get(options1));
                if (options1 == 0) {
                    gender = 1;
                } else if (options1 == 1) {
                    gender = 2;
                }
            }
        });
        genderBuilder.setBgColor(Color.parseColor("#dedfe0"));
        genderBuilder.setSubmitColor(Color.parseColor("#14cc66"));
        genderBuilder.setCancelColor(Color.parseColor("#14cc66"));
        // Preselects the index picked last time, starting at 0 on the first opening.
        genderBuilder.setSelectOptions(pickerOption);
        OptionsPickerView pickerView = genderBuilder.build();
        // Only the first column list is supplied, so the picker shows a single column of the two
        // gender strings.
        pickerView.setNPicker(genderOptions, null, null);
        pickerView.show();
    }

    @Override
    public void showEquipment(EquipmentBean resBody) {
        String device = deviceNameEv.getText().toString().trim();
        String patientName = userNameEv.getText().toString().trim();
        String patientBirthday = birthDateTv.getText().toString().trim();
        // The gender text is read and mapped the same way as in onViewClicked, so the form is
        // re-checked when the presenter delivers the device.
        String gender = genderTv.getText().toString().trim();
        if (gender.equals(getString(R.string.men))) {
            this.gender = 1;
        } else if (gender.equals(getString(R.string.women))) {
            this.gender = 2;
        }
        if (!TextUtils.isEmpty(device)) {
            if (!TextUtils.isEmpty(patientName)) {
                // Registration uses the delivered device id with the typed device and member
                // names, the birth date text as displayed, and the numeric gender.
                if (!TextUtils.isEmpty(gender)) {
                    ((EquipmentPresenter3) presenter).addEquipment(selectedUserCid, resBody.getDevice_id(), device, patientName, patientBirthday, this.gender);
                } else {
                    ToastUtils.showShortToast(getString(R.string.set_gender));
                }
            } else {
                ToastUtils.showShortToast(getString(R.string.choose_user));
            }
        } else {
            ToastUtils.showShortToast(getString(R.string.set_device_name));
        }
    }

    private void showBirthDatePicker() {
        Calendar selectedDate = Calendar.getInstance();
        // When a birth date is already shown, the picker opens on it; otherwise it opens on the
        // current date.
        if (!TextUtils.isEmpty(birthDateTv.getText().toString().trim())) {
            Date date = DisplayUtils.parseDate(birthDateTv.getText().toString().trim());
            selectedDate = Calendar.getInstance();
            selectedDate.setTime(date);
        }
        TimePickerView.Builder birthDateBuilder = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The same formatted string is kept in birthDate and shown in the field, so both
                // hold the same text.
                birthDate = DisplayUtils.formatDate(date);
                birthDateTv.setText(DisplayUtils.formatDate(date));
            }
        });
        birthDateBuilder.setType(TimePickerView.Type.YEAR_MONTH_DAY);
        birthDateBuilder.setCancelText(getString(R.string.cancel));
        birthDateBuilder.setSubmitText(getString(R.string.sure));
        birthDateBuilder.setSubmitColor(Color.parseColor("#14cc66"));
        birthDateBuilder.setCancelColor(Color.parseColor("#14cc66"));
        // An empty label for each picker column keeps unit text from showing beside the values.
        birthDateBuilder.setLabel("", "", "", "", "", "");
        birthDateBuilder.setBgColor(Color.parseColor("#dedfe0"));
        birthDateBuilder.setContentTextSize(20);
        birthDateBuilder.setDate(selectedDate);
        birthDateBuilder.build().show();
    }
}
