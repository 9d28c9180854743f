/*
 * Drives a device summary screen. Its toolbar lets the user scan a QR code, pick one of their
 * devices or open device management, above a card showing remaining count, next date, last time, a
 * warning icon and a one-item alarm list. initContent sends the first device-list request.
 * showEquipmentItems stores the list, builds picker labels in the same order, chooses
 * currentEquipment from the deviceId argument and asks for its summary with loadSecondBean, and
 * showSecondData fills the card. The equipments, popDevices and currentEquipment fields are shared
 * by the picker, the click handlers and onEvent, and view fields exist only between onCreateView
 * and onDestroyView.
 */
package com.dorrevik.cn.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.adapter.BaseRecyclerAdapter;
import com.dorrevik.cn.adapter.DeviceSpinnerAdapter;
import com.dorrevik.cn.adapter.SecondAdapter;
import com.dorrevik.cn.bean.AlarmclockBean;
import com.dorrevik.cn.bean.DeviceStatusBean;
import com.dorrevik.cn.bean.DrugBean;
import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.bean.MedicationBean;
import com.dorrevik.cn.bean.PopDeviceBean;
import com.dorrevik.cn.bean.SecondBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.EquipmentPresenter2;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.util.DisplayUtils;
import com.dorrevik.cn.util.EventBus;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ViewUtils;
import com.dorrevik.cn.view.activity.CustomScanActivity;
import com.dorrevik.cn.view.activity.DeviceManagementActivity;
import com.dorrevik.cn.view.activity.KitDetailsActivity;
import com.dorrevik.cn.view.activity.NewEquipmentActivity;
import com.dorrevik.cn.widget.ListViewAdaptWidth;
import com.dorrevik.cn.widget.MultiStateView;
import com.dorrevik.cn.widget.SelectDialog;
import com.dorrevik.cn.widget.VerticalSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SecondFragment extends BaseFragment implements DeviceView, View.OnClickListener {

    @Bind(R.id.toolBar_left)
    ImageView toolBarLeft;
    @Bind(R.id.toolBar_center)
    TextView toolBarCenter;
    @Bind(R.id.toolBar_right)
    ImageView toolBarRight;
    @Bind(R.id.data)
    TextView data;
    @Bind(R.id.number_remaining)
    TextView numberRemaining;
    @Bind(R.id.time_quantum)
    TextView timeQuantum;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.procedure)
    TextView procedure;
    @Bind(R.id.remark)
    TextView remark;
    @Bind(R.id.seq)
    TextView seq;
    @Bind(R.id.ll)
    LinearLayout ll;
    @Bind(R.id.record_rv)
    RecyclerView recyclerView;
    @Bind(R.id.multi_stateView)
    MultiStateView multiStateView;
    @Bind(R.id.top)
    RelativeLayout top;
    @Bind(R.id.rl)
    RelativeLayout rl;
    @Bind(R.id.card)
    CardView card;
    @Bind(R.id.detection)
    ImageView detection;
    @Bind(R.id.refreshlayout)
    VerticalSwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.scroll)
    ScrollView scrollView;
    @Bind(R.id.hint)
    TextView hint;
    @Bind(R.id.tv_net_err)
    TextView tvNetErr;
    /**
     * Device list last received in showEquipmentItems; its positions match those of popDevices.
     */
    private List<EquipmentBean> equipments = new ArrayList<>();
    /**
     * Shared by the device picker and the warning popup; each show method replaces it with a new
     * window.
     */
    private PopupWindow popupWindow;
    /**
     * Id of the device to select when a new list arrives. It is read from the arguments and
     * updated whenever the picker chooses a device.
     */
    private int deviceId;
    private SecondAdapter adapter;
    private String bindKey = null;
    /**
     * An OK result under this code reloads the summary of the device id returned in the device_id
     * extra.
     */
    private int requestCodeDevice = 1001;
    /**
     * Used when opening the management and new-device screens; an OK result under this code
     * reloads the whole device list.
     */
    private int requestCodeNewEquipment = 1002;
    /**
     * Last scanned code, kept so that the confirm dialog in onEquipmentUpdated case 3 can repeat
     * the lookup.
     */
    private String scannedCode;
    /**
     * Device whose summary is shown; null before the first list arrives and when the list is
     * empty.
     */
    private EquipmentBean currentEquipment;
    /**
     * Picker labels, one per entry in equipments, each formatted as patient name, a dash, then
     * device name.
     */
    private List<PopDeviceBean> popDevices;
    /**
     * Warning text from the last summary with escaped line breaks turned into newlines; empty when
     * there is no warning.
     */
    private String detectionInfo;

    /**
     * Asks the user to confirm before uploadData is sent for the current device; cancel only
     * closes the dialog. It is reached from an alarm item tap, so currentEquipment is expected to
     * be set.
     */
    private void showTakeMedicineConfirm() {
        final SelectDialog selectDialog = new SelectDialog(getActivity(), getString(R.string.ask_pre_take));
        selectDialog.show();
        selectDialog.setOnClickListener(new SelectDialog.SelectDialogListener() {
            @Override
            public void onCancel() {
                selectDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                ((EquipmentPresenter2) presenter).uploadData(currentEquipment.getDevice_id());
                selectDialog.dismiss();
            }
        });
    }

    /**
     * Shows the no-device state. This means view state 2, a hint with the scan icon drawn in place
     * of its placeholder, and a no-device title with no icons and no click handler. The settings
     * button is hidden but still takes space.
     */
    private void showNoDeviceState() {
        multiStateView.setViewState(2);
        TextView textView = (TextView) rootView.findViewById(R.id.empty_tv);
        ImageSpan imageSpan = new ImageSpan(getActivity(), R.mipmap.sao);
        String text = getString(R.string.device_add_hint);
        // #logo is five characters, so the span covers exactly the placeholder; for example "Tap
        // #logo to add" gives index 4 and a span from 4 to 9. Text without the placeholder is
        // shown unchanged.
        int i = text.indexOf("#logo");
        SpannableString spannableString = new SpannableString(text);
        if (i > -1) {
            spannableString.setSpan(imageSpan, i, i + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableString);
        toolBarCenter.setText(getString(R.string.no_user_device));
        toolBarCenter.setCompoundDrawables(null, null, null, null);
        toolBarCenter.setOnClickListener(null);
        toolBarRight.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds a full-screen, half-transparent popup that lists popDevices below the title; tapping
     * the dimmed panel around the list closes it.
     */
    private void showDevicePicker() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popuwindow_view, null);
        LinearLayout vMasker = (LinearLayout) view.findViewById(R.id.parentPanel);
        ListView listView = (ListViewAdaptWidth) view.findViewById(R.id.equipent_rv);
        listView.setAdapter(new DeviceSpinnerAdapter(popDevices));
        vMasker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupWindow.dismiss();
            }
        });
        //item的点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes equipments and popDevices alike, because showEquipmentItems
                // builds popDevices from equipments in the same order. The chosen device becomes
                // currentEquipment and deviceId, so the next list refresh keeps it selected. Its
                // name is broadcast with code 3 and its summary is reloaded.
                if (popupWindow != null && popupWindow.isShowing()) {
                    //将选择的Item的内容回显到Spinner上
                    currentEquipment = equipments.get(position);
                    deviceId = currentEquipment.getDevice_id();
                    setDeviceTitle(currentEquipment.getRole() == 1, popDevices.get(position).getName());
                    EventBus.getInstance().dispatchEvent(3, popDevices.get(position).getName());
                    if (currentEquipment.getRole() == 1) {
                        toolBarRight.setVisibility(View.VISIBLE);
                    } else toolBarRight.setVisibility(View.VISIBLE);
                    ((EquipmentPresenter2) presenter).loadSecondBean(currentEquipment.getDevice_id());
                    popupWindow.dismiss();
                }
            }
        });
        int w = ViewGroup.LayoutParams.MATCH_PARENT;
        int h = ViewGroup.LayoutParams.MATCH_PARENT;
        // The true flag makes the popup focusable, so back presses and outside touches reach it.
        popupWindow = new PopupWindow(view, w, h, true);
        ColorDrawable cd = new ColorDrawable(getContext().getResources().getColor(R.color.half_transparent));
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.setFocusable(true);
        //点击外部可消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        // Anchored under the title with a 1 dp gap converted to pixels.
        ViewUtils.showAsDropDown(popupWindow, toolBarCenter, 0, DisplayUtils.dpToPxApp(1));
    }

    /**
     * Opens the custom scan screen with camera 0, locked orientation and no beep; the scanned text
     * comes back through onActivityResult.
     */
    public void startQrScan() {
        com.google.zxing.integration.android.IntentIntegrator scanIntegrator = com.google.zxing.integration.android.IntentIntegrator.forSupportFragment(this);
        scanIntegrator.setBeepEnabled(false);
        scanIntegrator.setPrompt(getString(R.string.Please_scan_qr_code));
        scanIntegrator.setCameraId(0);
        scanIntegrator.setOrientationLocked(true);
        scanIntegrator.setCaptureActivity(CustomScanActivity.class);
        scanIntegrator.initiateScan();
    }

    @Override
    public void onSyncComplete() {
        ((EquipmentPresenter2) presenter).loadEquipmentList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for results that did not come from the scanner, and
        // those are passed on to the base class.
        com.google.zxing.integration.android.IntentResult result = com.google.zxing.integration.android.IntentIntegrator.parseActivityResult(requestCode, resultCode, data);//解析结果
        if (result != null) {
            if (result.getContents() == null) {
                ToastUtils.showShortToast(getString(R.string.scan_result_null));
            } else {
                String code = result.getContents();
                // Keeps only the text after the last slash and drops a leading ?dn=. For example,
                // a/b/?dn=X1 becomes X1, while a code with no slash is kept whole because the
                // index is -1. A scan with no content only shows a toast.
                int index = code.lastIndexOf("/");
                scannedCode = code.substring(index + 1, code.length());
                if (!TextUtils.isEmpty(scannedCode)) {
                    if (scannedCode.startsWith("?dn="))
                        scannedCode = scannedCode.replace("?dn=", "");
                }
                ((EquipmentPresenter2) presenter).loadEquipment(scannedCode, bindKey);

            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

        // Checked for every result, scanned or not. An OK from request 1001 reloads the summary of
        // the returned device_id, which is 0 if that extra is absent. An OK from request 1002
        // reloads the device list.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == requestCodeDevice) {
                int deviceId = data.getIntExtra("device_id", 0);
                ((EquipmentPresenter2) presenter).loadSecondBean(deviceId);
            } else if (requestCode == requestCodeNewEquipment) {
                ((EquipmentPresenter2) presenter).loadEquipmentList();
            }
        }
    }


    @Override
    public void onClick(View view) {
        // The left button scans and the title opens the picker. The right button and the card both
        // need a current device and otherwise ask the user to bind one first, and the warning icon
        // shows detectionInfo.
        int id = view.getId();
        switch (id) {
            case R.id.toolBar_left:
                startQrScan();
                break;
            case R.id.toolBar_center:
                showDevicePicker();
                break;
            case R.id.toolBar_right: {
                if (currentEquipment != null) {
                    Intent intent = new Intent(getActivity(), DeviceManagementActivity.class);
                    Bundle bundle = new Bundle();
                    // The management screen receives the id, GSM support, role and has_manual,
                    // which is true when getPeiWang equals 1. It returns under request 1002, so an
                    // OK result reloads the device list.
                    bundle.putInt("device_id", currentEquipment.getDevice_id());
                    bundle.putBoolean("is_gsm", currentEquipment.isSupportGSM());
                    bundle.putInt("role", currentEquipment.getRole());
                    bundle.putBoolean("has_manual", currentEquipment.getPeiWang() == 1);
                    intent.putExtras(bundle);
                    this.startActivityForResult(intent, requestCodeNewEquipment);
                } else {
                    ToastUtils.showShortToast(getString(R.string.begin_bundle));
                }
                break;
            }
            case R.id.rl:
                //跳转到药盒详情界面
                if (currentEquipment != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("device_id", currentEquipment.getDevice_id());
                    NavigationUtil.startActivity(getActivity(), KitDetailsActivity.class, bundle, false);
                } else {
                    ToastUtils.showShortToast(getString(R.string.begin_bundle));
                }
                break;
            case R.id.detection:
                showDetectionPopup(detectionInfo);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the @Bind fields to the inflated view. Every view field is null before this call
        // and again after onDestroyView unbinds.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public BasePresenter createPresenter() {
        // The presenter is always an EquipmentPresenter2, which is why every presenter call in
        // this class casts to it.
        return new EquipmentPresenter2(getActivity());
    }

    @Override
    public void initViews() {
        // Tints the right button, routes the toolbar, card and warning taps to onClick, and shows
        // the network error label only when offline. It also reads the preferred deviceId from the
        // arguments, so the fragment must be created with arguments; a missing key reads as 0.
        toolBarRight.setColorFilter(getResources().getColor(R.color.colorGreenAccent));
        popDevices = new ArrayList<>();
        toolBarCenter.setOnClickListener(this);
        toolBarLeft.setOnClickListener(this);
        toolBarRight.setOnClickListener(this);
        rl.setOnClickListener(this);
        detection.setOnClickListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorGreenAccent);

        if (NetworkUtils.isNetworkConnected(getActivity())) {
            tvNetErr.setVisibility(View.GONE);
        } else {
            tvNetErr.setVisibility(View.VISIBLE);
        }

        deviceId = getArguments().getInt("deviceId");
    }

    /**
     * Shows the text, or a default message when it is empty, in a small bordered popup and dims
     * the activity window to 40 percent. The dismiss listener restores full opacity. The popup is
     * placed at half the screen width and a sixth of its height from the window's top-left corner,
     * for example at 540, 320 on a 1080 by 1920 screen.
     */
    private void showDetectionPopup(String text) {
        if (TextUtils.isEmpty(text))
            text = getString(R.string.device_normal);
        //给popupwindow添加layout
        View view = LayoutInflater.from(getContext()).inflate(R.layout.detection_view, null);

        //把字符串设置给view
        TextView textView = (TextView) view.findViewById(R.id.status);
        textView.setText(text);
        //把lanyout给放到到popupwindow上
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        Drawable background = getContext().getResources().getDrawable(R.drawable.gray_small_border);
        popupWindow.setBackgroundDrawable(background);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();

        //把window的背景变黑
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1.0f;
                getActivity().getWindow().setAttributes(lp);
            }
        });

        //展示popupwindow
        popupWindow.showAtLocation(detection, Gravity.NO_GRAVITY, (DisplayUtils.getScreenWidth(getActivity()) / 2), (DisplayUtils.getScreenHeight(getActivity()) / 6));
    }

    @Override
    public void hideLoading() {
        // Stops the refresh spinner if it is visible and always shows a network error toast.
        if (swipeRefreshLayout.isShown())
            swipeRefreshLayout.setRefreshing(false);
        ToastUtils.showLongToast(getString(R.string.network_error));
    }

    @Override
    public void initContent() {
        // Pull-to-refresh reloads the whole device list rather than only the current summary.
        swipeRefreshLayout.setScrollUpChild(scrollView);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((EquipmentPresenter2) presenter).loadEquipmentList();
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new SecondAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i, Object bean) {

            }
        });

        // Tapping an alarm item asks the user to confirm taking the medicine; the generic item
        // listener above does nothing.
        adapter.setListener(new BaseRecyclerAdapter.OnItemClickListener<AlarmclockBean>() {
            @Override
            public void onItemClick(int i, AlarmclockBean bean) {
                showTakeMedicineConfirm();
            }
        });

        // Starts with an empty list and the spinner showing. The list request is sent last, after
        // the adapter exists, because showSecondData writes into that adapter.
        adapter.addData(new ArrayList<AlarmclockBean>());
        ViewUtils.showRefreshing(swipeRefreshLayout);
        ((EquipmentPresenter2) presenter).loadEquipmentList();

    }

    @Override
    public void showMessage(String message) {
        if (swipeRefreshLayout.isShown())
            swipeRefreshLayout.setRefreshing(false);
        ToastUtils.showShortToast(message);
    }

    /**
     * Returns the entry whose id equals deviceId, or the first entry when none matches. Callers
     * only pass a non-empty list.
     */
    private EquipmentBean findCurrentEquipment(List<EquipmentBean> equipments) {
        for (EquipmentBean equipment : equipments) {
            if (equipment.getDevice_id() == deviceId)
                return equipment;
        }
        return equipments.get(0);
    }

    @Override
    public void detachView() {
        if (swipeRefreshLayout.isShown())
            swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showDeviceStatus(DeviceStatusBean deviceStatusBean) {

    }


    @Override
    public void showEquipmentItems(List<EquipmentBean> equipments) {
        // Empties the previous list and the picker labels before the new list replaces the field.
        // popDevices is cleared here only when the old list had entries.
        if (this.equipments.size() > 0) {
            this.equipments.clear();
            popDevices.clear();
        }
        this.equipments = equipments;
        if (this.equipments.size() > 0) {
            // The current device is chosen by deviceId and the header gets its role icon. One
            // label per device is then added in list order, so picker positions line up with
            // equipments.
            currentEquipment = findCurrentEquipment(this.equipments);
            setRoleIcons(currentEquipment.getRole() == 1);
            for (EquipmentBean bean : equipments) {
                popDevices.add(new PopDeviceBean(bean.getPatient_name() + "-" + bean.getMy_device_name(), bean.getRole()));
            }
            setDeviceTitle(currentEquipment.getRole() == 1, currentEquipment.getPatient_name() + "-" + currentEquipment.getMy_device_name());
            if (currentEquipment.getRole() == 1) {
                toolBarRight.setVisibility(View.VISIBLE);
            } else
                toolBarRight.setVisibility(View.VISIBLE);
            ((EquipmentPresenter2) presenter).loadSecondBean(currentEquipment.getDevice_id());
        } else {
            // With no devices, the current device is cleared, the spinner is stopped and the empty
            // state is shown.
            currentEquipment = null;
            toolBarCenter.setText("");
            toolBarCenter.setCompoundDrawables(null, null, null, null);
            detachView();
            showNoDeviceState();
        }

    }

    @Override
    public boolean isActive() {
        // Activity is reported as network connectivity.
        return NetworkUtils.isNetworkConnected(getActivity());
    }

    @Override
    public void onEquipmentUpdated(EquipmentBean equipmentBean) {
        // Handles the lookup result for a scanned code by bundle status. Status 1 opens the
        // new-device screen with the bean and reloads the list on OK, and status 2 shows a binding
        // toast. Status 3 asks for confirmation and then repeats loadEquipment with the same
        // scannedCode and bindKey. Any other status is ignored.
        switch (equipmentBean.getBundle_status()) {
            case 1: {
                Intent intent = new Intent(getActivity(), NewEquipmentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("result", equipmentBean);
                intent.putExtras(bundle);
                this.startActivityForResult(intent, requestCodeNewEquipment);
            }
            break;
            case 2: {
                ToastUtils.showShortToast(getString(R.string.binding_equipment));
            }
            break;
            case 3: {
                final SelectDialog selectDialog = new SelectDialog(getActivity(), getString(R.string.bundle_other));
                selectDialog.show();
                selectDialog.setOnClickListener(new SelectDialog.SelectDialogListener() {
                    @Override
                    public void onCancel() {
                        selectDialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        selectDialog.dismiss();
                        ((EquipmentPresenter2) presenter).loadEquipment(scannedCode, bindKey);
                    }
                });
            }
            break;
            default:

        }
    }

    @Override
    public void showEquipment(EquipmentBean equipmentBean) {
        // Broadcasts code 16, which onEvent below handles by reloading the device list, and then
        // confirms to the user with a toast.
        EventBus.getInstance().dispatchEvent(16, null);
        ToastUtils.showShortToast(getString(R.string.become_watchdog));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_second;
    }


    @Override
    public void showMedication(MedicationBean medicationBean) {

    }

    @Override
    public void showSecondData(SecondBean secondFragmentBean) {
        // Fills the card from the summary. The raw last_day value is stored as the time tag so
        // that event 21 can reformat it without a reload; a null tag marks that there is no last
        // time.
        if (swipeRefreshLayout.isShown())
            swipeRefreshLayout.setRefreshing(false);
        numberRemaining.setText(secondFragmentBean.getCeil_remaining() + "");
        data.setText(secondFragmentBean.getNext_date());
        if (!TextUtils.isEmpty(secondFragmentBean.getLast_day())) {
            time.setText(DisplayUtils.formatDateTimeByPreference(getActivity(), secondFragmentBean.getLast_day()));
            time.setTag(secondFragmentBean.getLast_day());
        } else {
            time.setText(R.string.none);
            time.setTag(null);
        }

        if (!TextUtils.isEmpty(secondFragmentBean.getError_info())) {
            String val = secondFragmentBean.getError_info();
            // Turns a backslash, an r and a line feed into a single line feed. A non-empty warning
            // shows the lit icon; otherwise detectionInfo is emptied and the icon is hidden but
            // still takes space.
            detectionInfo = val.replace("\\r\n", "\n");
            detection.setImageResource(R.mipmap.jingshion);
            detection.setVisibility(View.VISIBLE);
        } else {
            detectionInfo = "";
            detection.setImageResource(R.mipmap.jingshioff);
            detection.setVisibility(View.INVISIBLE);
        }

        // The list holds at most one alarm item. itemKind becomes 2 when any drug has an image
        // URL. It becomes 1 when drugs exist, none has an image and the kind was still 0. When
        // drugs is null, both itemKind and drugKind are 0. For example, three drugs with one image
        // give itemKind 2 and drugKind 3, and an empty drug list leaves itemKind unchanged with
        // drugKind 0.
        List<AlarmclockBean> data = new ArrayList<>();
        if (secondFragmentBean.getAlarmclock() != null) {
            secondFragmentBean.getAlarmclock().setExpand(false);
            if (secondFragmentBean.getAlarmclock().getDrugs() != null) {
                for (DrugBean drugBean : secondFragmentBean.getAlarmclock().getDrugs()) {
                    if (!TextUtils.isEmpty(drugBean.getDrug_imgurl())) {
                        secondFragmentBean.getAlarmclock().setItemKind(2);
                    }
                }
                secondFragmentBean.getAlarmclock().setDrugKind(secondFragmentBean.getAlarmclock().getDrugs().size());
                if (secondFragmentBean.getAlarmclock().getItemKind() == 0 && secondFragmentBean.getAlarmclock().getDrugs().size() > 0)
                    secondFragmentBean.getAlarmclock().setItemKind(1);
            } else {
                secondFragmentBean.getAlarmclock().setDrugKind(0);
                secondFragmentBean.getAlarmclock().setItemKind(0);
            }
            data.add(secondFragmentBean.getAlarmclock());
        }
        // The adapter mode follows the current device's role, and the hint is shown only when
        // there is no alarm.
        if (currentEquipment != null) adapter.setMode(currentEquipment.getRole());
        adapter.setData(data);
        if (secondFragmentBean.getAlarmclock() == null) hint.setVisibility(View.VISIBLE);
        else hint.setVisibility(View.GONE);
    }

    @Override
    public void onEvent(int code, Object obj) {
        switch (code) {
            case 2:
            case 4:
            case 5:
            case 13:
            case 23:
                // the event carries the selected device title
                toolBarCenter.setText((String) obj);
                // Picks the device whose patient-and-device label equals the new title, using the
                // same format as the picker labels. With several matches the last one wins; with
                // none, currentEquipment stays as it was.
                for (EquipmentBean bean : equipments) {
                    if (toolBarCenter.getText().toString().equals(bean.getPatient_name() + "-" + bean.getMy_device_name()))
                        currentEquipment = bean;
                }
                setDeviceTitle(currentEquipment.getRole() == 1, (String) obj);
                ((EquipmentPresenter2) presenter).loadSecondBean(currentEquipment.getDevice_id());
                break;
            // Reloads the summary of the current device, but only when one is set.
            case 6:
            case 11:
                if (currentEquipment != null)
                    ((EquipmentPresenter2) presenter).loadSecondBean(currentEquipment.getDevice_id());
                break;
            // These codes reload the whole device list.
            case 9:
            case 16:
            case 17:
            case 22:
                ((EquipmentPresenter2) presenter).loadEquipmentList();
                break;
            // Reformats the stored last time to the current preference and redraws the list,
            // without a new request.
            case 21:
                if (time.getTag() != null)
                    time.setText(DisplayUtils.formatDateTimeByPreference(getActivity(), time.getTag().toString()));
                adapter.notifyDataSetChanged();
                break;
            // The payload is a Boolean; true hides the network error label and false shows it.
            case 24:
                if ((boolean) obj)
                    tvNetErr.setVisibility(View.GONE);
                else
                    tvNetErr.setVisibility(View.VISIBLE);
                break;

        }
    }


    /**
     * Switches the view to state 0 and clears the title. It sets the admin icon for role 1 or the
     * supervise icon otherwise, with the dropdown arrow on the right. It also restores the click
     * handler and right button that showNoDeviceState removed.
     */
    private void setRoleIcons(boolean isAdmin) {
        multiStateView.setViewState(0);

        toolBarCenter.setText("");
        Drawable img = getResources().getDrawable(R.mipmap.xuanze_white);
        // Bounds are set by hand because setCompoundDrawables draws each drawable with its own
        // bounds.
        img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
        Drawable role = getResources().getDrawable(R.mipmap.icon_admin);
        if (!isAdmin)
            role = getResources().getDrawable(R.mipmap.icon_supervise);
        role.setBounds(0, 0, role.getIntrinsicWidth(), role.getIntrinsicHeight());
        toolBarCenter.setCompoundDrawables(role, null, img, null);
        toolBarCenter.setOnClickListener(this);
        toolBarRight.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the same icons as setRoleIcons and also sets the text. An empty name leaves the title
     * untouched.
     */
    private void setDeviceTitle(boolean isAdmin, String deviceName) {
        if (!TextUtils.isEmpty(deviceName)) {
            toolBarCenter.setText(deviceName);
            Drawable img = getResources().getDrawable(R.mipmap.xuanze_white);
            img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
            Drawable role = getResources().getDrawable(R.mipmap.icon_admin);
            if (!isAdmin)
                role = getResources().getDrawable(R.mipmap.icon_supervise);
            role.setBounds(0, 0, role.getIntrinsicWidth(), role.getIntrinsicHeight());
            toolBarCenter.setCompoundDrawables(role, null, img, null);
        }

    }

    @Override
    public void hideEmptyView() {

    }
}
