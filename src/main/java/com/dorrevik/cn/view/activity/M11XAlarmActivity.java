/*
 * Edits one device alarm. A ClockBean arrives in the launching intent under "data", and its time
 * is shown on wheel pickers. The header view built in initHeaderView collects drugs, remark,
 * repeat days and an on/off switch into that bean. Drugs come from the edit-drug screen, the
 * history dialog, a scanned code, or the name, amount and image fields, and are held in the static
 * selectedDrugs list, which is handed to the adapter and the clock. Saving needs a connected
 * Bluetooth device and a network: the save button asks the presenter for the device's clocks,
 * showClocks rejects a time another clock already uses, sendAlarmSettings writes hour, minute and
 * state to the device, and the presenter's saveClock follows. initialized stays false while
 * initContent fills the views, so only later edits set dataChanged, which makes back ask whether
 * to save.
 */
package com.dorrevik.cn.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.bigkoo.pickerview.view.WheelOptions;
import com.bigkoo.pickerview.lib.WheelView;
import com.dorrevik.cn.R;
import com.dorrevik.cn.adapter.AlarmAddDrugAdapter;
import com.dorrevik.cn.adapter.BaseRecyclerAdapter;
import com.dorrevik.cn.adapter.HistoryAlarmAdapter;
import com.dorrevik.cn.bean.AlarmclockBean;
import com.dorrevik.cn.bean.ClockBean;
import com.dorrevik.cn.bean.ClockListBean;
import com.dorrevik.cn.bean.DrugBean;
import com.dorrevik.cn.bean.FileBean;
import com.dorrevik.cn.bean.ListSelectBean;
import com.dorrevik.cn.bean.SelectBean;
import com.dorrevik.cn.bluetooth.CommandLengthMap;
import com.dorrevik.cn.bluetooth.M105BleController;
import com.dorrevik.cn.bluetooth.ResultCallback;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.DrugClockPresenter;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.presenter.StringListCallback;
import com.dorrevik.cn.util.BitmapUtils;
import com.dorrevik.cn.util.DisplayUtils;
import com.dorrevik.cn.util.EventBus;
import com.dorrevik.cn.util.FileUtils;
import com.dorrevik.cn.util.ImageLoader;
import com.dorrevik.cn.util.LocaleUtils;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.PathConstants;
import com.dorrevik.cn.util.ReflectionUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;
import com.dorrevik.cn.util.UserPreferences;
import com.dorrevik.cn.util.ViewUtils;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.cn.widget.CameraEditText;
import com.dorrevik.cn.widget.HeadRecyclerItemClickListener;
import com.dorrevik.cn.widget.LinearLayoutManagerPlus;
import com.dorrevik.cn.widget.LoadingDialog;
import com.dorrevik.cn.widget.PickerDialog;
import com.dorrevik.cn.widget.SelectDialog;
import com.dorrevik.cn.widget.SelectHistoryDrugDialog;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.durban.Durban;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the ClockView for the DrugClockPresenter made in createPresenter. Its onItemClick
 * loads a DrugBean into the header's name, amount and image fields.
 */
public class M11XAlarmActivity extends BaseActivity implements ClockView, BaseRecyclerAdapter.OnItemClickListener {
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.alarm_rv)
    PullLoadMoreRecyclerView alarmRv;

    /**
     * Working copy of the alarm being edited. The controls write into it, and saveClock receives
     * it.
     */
    private ClockBean clock;

    /**
     * Snapshot of row, time, status and effect_time, taken in initContent after a "--:--" time has
     * been replaced. showClocks compares against its time, so keeping the original time skips the
     * repeat check.
     */
    private ClockBean originalClock;

    /**
     * Adapter of the outer list. Its header holds the whole editing form and its rows are past
     * alarms.
     */
    private HistoryAlarmAdapter historyAdapter;

    private View drugListDivider;

    private TextView addDrugButton;

    private TextView drugHistoryButton;

    private AlarmAddDrugAdapter drugAdapter;

    /**
     * These three lists are static, so every instance of this screen shares them. initViews
     * replaces them each time the screen is set up.
     */
    private static List<AlarmclockBean> historyAlarms;

    /**
     * Drugs of the alarm being edited. Each add, edit or delete changes this list and then passes
     * it to drugAdapter and clock.
     */
    private static List<DrugBean> selectedDrugs;

    RecyclerView drugRecyclerView;

    private ToggleButton alarmSwitch;

    private EditText remarkEdit;

    private Button saveButton;

    private WheelOptions timePicker;

    LinearLayout optionsPickerLayout;

    private LinearLayout repeatLayout;

    private TextView repeatDayText;

    /**
     * Loaded from R.array.week_days. The index of each name is the digit written into effect_time
     * for that day.
     */
    private String[] weekDayNames;

    /**
     * Read from preferences, with 2 as the default. A value of 2 forces 24-hour wheels, 0 follows
     * the system setting, and any other value uses AM/PM plus 1-12 hour wheels. Every place that
     * converts times repeats this same test.
     */
    private int timeFormat;

    private LoadingDialog loadingDialog;

    /**
     * Only set once initialized is true. When it is true, the back key and the toolbar navigation
     * show the save prompt instead of leaving.
     */
    private boolean dataChanged;

    /**
     * Stays false until the end of initContent. This keeps the setText and setChecked calls made
     * while filling the views from counting as user edits.
     */
    private boolean initialized;

    private ImageView drugImage;

    /**
     * Camera and storage permissions, checked before a drug image is picked.
     */
    protected String[] requiredPermissions = new String[]{
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Comes from the intent extra "mac". The save button checks the Bluetooth connection for this
     * address.
     */
    private String deviceMac;

    /**
     * Replaced by showDrugs and read by showHistoryDrugDialog.
     */
    private static List<DrugBean> historyDrugs;

    CameraEditText drugNameEdit;

    EditText drugAmountEdit;

    /**
     * URL of the header drug image, set by showFile or onItemClick. A non-empty value makes
     * sendAlarmSettings add a drug even when the name field is blank, and the value is cleared
     * after that.
     */
    private String drugImageUrl;

    /**
     * Each denied permission is toasted by name and the screen then closes. When none are denied,
     * the camera/photo chooser opens.
     */
    private View.OnClickListener pickImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            checkPermissions(requiredPermissions, new StringListCallback() {
                @Override
                public void onList(List<String> denyPermissions) {
                    for (String permission : denyPermissions) {
                        ToastUtils.showShortToast(getString(R.string.permission_denied)+ permission);
                    }
                    finish();
                }

                @Override
                public void onEmpty() {
                    showImageSourceDialog();
                }
            });
        }
    };

    private TextWatcher remarkWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // The clock's remark always follows the field, even during setup. Only the dirty flag
        // waits for initialized.
        @Override
        public void afterTextChanged(Editable s) {
            clock.setRemark(s.toString());
            if (initialized) {
                dataChanged = true;
            }
        }
    };

    private TextWatcher drugNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // The name itself is read at save time in sendAlarmSettings, so this watcher only marks
        // the screen dirty.
        @Override
        public void afterTextChanged(Editable s) {
            if (initialized) {
                dataChanged = true;
            }
        }
    };

    /**
     * Opens the edit-drug screen with request 4444, passing a blank drug whose amount is "1".
     * onActivityResult appends the drug that comes back.
     */
    private View.OnClickListener createAddDrugListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("state", 2);
                bundle.putInt("position", -99);
                DrugBean drugBean = new DrugBean();
                drugBean.setDrug_name("");
                drugBean.setDrug_amount("1");
                bundle.putSerializable("drugs", drugBean);
                NavigationUtil.startActivityForResult(M11XAlarmActivity.this, M11XAlarmEditDrugActivity.class, bundle, 4444, false);
            }
        };
    }

    /**
     * Yes clicks the save button and so runs the whole save flow. No closes the screen without
     * saving.
     */
    private void showSaveConfirmDialog() {
        final SelectDialog dialog = new SelectDialog(this, getString(R.string.ask_save_plan), getString(R.string.yes), getString(R.string.no));
        dialog.show();
        dialog.setOnClickListener(new SelectDialog.SelectDialogListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onConfirm() {
                dialog.dismiss();
                saveButton.performClick();
            }
        });
    }

    private void showImageSourceDialog() {
        // Writes the locale from LocaleUtils into the album config's private mLocale field before
        // the chooser opens. The Durban cases in onActivityResult do the same before cropping.
        ReflectionUtils.setPrivateField(Album.getAlbumConfig(), "mLocale", LocaleUtils.getLocale());
        final PickerDialog dialog = new PickerDialog(this, getString(R.string.camera), getString(R.string.photo));
        dialog.display();
        dialog.setListener(new PickerDialog.PickerListener() {
            @Override
            public void onCancel() {
                dialog.close();
            }

            @Override
            public void onPhoto() {
                // Opens a single-choice album with two columns and its built-in camera turned off.
                // The result comes back with request 1002.
                Album.albumRadio(M11XAlarmActivity.this)
                        .toolBarColor(getResources().getColor(R.color.colorPrimary))
                        .statusBarColor(getResources().getColor(R.color.colorPrimary))
                        .title(getString(R.string.picture))
                        .columnCount(2)
                        .camera(false)
                        .start(1002);
                dialog.close();
            }

            @Override
            public void onCamera() {
                // Camera capture returns under 1001. Results from both 1001 and 1002 go on to
                // cropping.
                Album.camera(M11XAlarmActivity.this)
                        .start(1001);
                dialog.close();
            }
        });
    }

    /**
     * Offers 35 choices: 0.5 to 5 in steps of 0.5, formatted without trailing zeros (0.5, 1, 1.5
     * ... 5), followed by whole numbers 6 to 30.
     */
    private void showAmountPicker() {
        final List<String> amounts = new ArrayList<>();
        DecimalFormat df = new DecimalFormat("##0.##");
        for (float i = 0.5f; i <= 5; i+=0.5) {
            amounts.add("" + df.format(i));
        }
        for (int i = 6; i <= 30; i++) {
            amounts.add("" + i);
        }
        // Preselects the entry equal to the field's text. For example, "1.5" gives index 2. Text
        // not in the list, such as "2.25", leaves index 0, which is "0.5".
        int defaultAmount = 0;
        for (int i = 0; i < amounts.size(); i++) {
            if (amounts.get(i).equals(drugAmountEdit.getText().toString())) {
                defaultAmount = i;
            }
        }
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        if (amounts.size() > 0) {
                            drugAmountEdit.setText(amounts.get(options1));
                            if (initialized) {
                                dataChanged = true;
                            }
                        }
                    }
                });
        builder.setBgColor(Color.parseColor("#dedfe0"));
        builder.setSubmitColor(Color.parseColor("#14cc66"));
        builder.setCancelColor(Color.parseColor("#14cc66"));
        builder.setSelectOptions(defaultAmount);
        OptionsPickerView optionsPickerView = builder.build();
        // Only the first wheel is filled, so options1 is the index into amounts.
        optionsPickerView.setNPicker(amounts, null,null);
        optionsPickerView.show();
    }

    private void showHistoryDrugDialog() {
        // Relies on showDrugs or initViews having set historyDrugs. An empty list only shows a
        // toast.
        if (historyDrugs.size() == 0) {
            ToastUtils.showShortToast(getString(R.string.no_histoty_drug));
        } else {
            SelectHistoryDrugDialog dialog = new SelectHistoryDrugDialog(this, historyDrugs);
            dialog.setOnDrugSelectListener(new SelectHistoryDrugDialog.OnDrugSelectListener() {
                @Override
                public void onDrugSelected(DrugBean drugBean, int position) {
                    // Adds a new DrugBean rather than the dialog's own one. The amount is
                    // reformatted from its double, so 2.0 becomes "2" and 1.25 stays "1.25".
                    DrugBean tempDrugBean = new DrugBean();
                    tempDrugBean.setDrug_name(drugBean.getDrug_name());
                    tempDrugBean.setDrug_amount(new DecimalFormat("######.##").format(drugBean.getDrug_amount_value_double()));
                    tempDrugBean.setDrug_imgurl(drugBean.getDrug_imgurl());
                    selectedDrugs.add(tempDrugBean);
                    drugAdapter.setData(selectedDrugs);
                    clock.setDrugs(selectedDrugs);
                }

                @Override
                public void onCancel() {

                }
            });
            dialog.showAnimated();
        }
    }

    /**
     * Expects "HH:mm" with a 24-hour hour, each part cast to one byte. For example, "07:30" on row
     * 2 with the clock open sends tag 0x62 = 7, 0x72 = 30 and 0x82 = 1.
     */
    private void sendAlarmSettings(final String alarmTime) {
        String[] times = alarmTime.split(":");
        int hour = Integer.parseInt(times[0]);
        int minute = Integer.parseInt(times[1]);

        // Hour, minute and on/off tags of this alarm row, one byte each
        List<Map<String, Object>> params = new ArrayList<>();
        Map<String,Object> param = new HashMap<>();
        param.put("tag", (byte)(0x60 + clock.getRow()));
        param.put("size", (byte)0x01);
        param.put("parameters", new byte[]{(byte)hour});
        params.add(param);

        param = new HashMap<>();
        param.put("tag", (byte)(0x70 + clock.getRow()));
        param.put("size", (byte)0x01);
        param.put("parameters", new byte[]{(byte)minute});
        params.add(param);

        param = new HashMap<>();
        param.put("tag", (byte)(0x80 + clock.getRow()));
        param.put("size", (byte)0x01);
        param.put("parameters", new byte[]{clock.isOpen()? (byte)1 : (byte)0});
        params.add(param);

        // On success the clock is saved through the presenter. On error the loading dialog closes
        // and the message is toasted after the set_105_error text.
        M105BleController.getInstance().getDeviceState().sendTlvType6(this, params, false, new ResultCallback<byte[]>() {
            @Override
            public void onSuccess(byte[] response) {
                // A drug name or image still left in the header fields is added to the alarm's
                // drugs before saving.
                if (!TextUtils.isEmpty(drugNameEdit.getText().toString().trim()) || !TextUtils.isEmpty(drugImageUrl)) {
                    DrugBean headerDrug = new DrugBean();
                    headerDrug.setDrug_name(drugNameEdit.getText().toString().trim());
                    headerDrug.setDrug_amount(drugAmountEdit.getText().toString());
                    headerDrug.setDrug_imgurl(drugImageUrl);
                    selectedDrugs.add(headerDrug);
                    drugAdapter.setData(selectedDrugs);
                    clock.setDrugs(selectedDrugs);
                    drugNameEdit.setText("");
                    drugImageUrl = null;
                }
                // The clock's time is written only after the device has accepted it.
                clock.setAlarm_time(alarmTime);
                try {
                    // Reads tag bytes at response offsets 7, 10 and 13. For each, it passes the
                    // byte two places later (9, 12, 15) with the length CommandLengthMap gives for
                    // that tag. Any exception here is caught and saving continues.
                    M105BleController.getInstance().updateBatteryBytes(response[7], CommandLengthMap.getLength(response[7]),
                            new byte[] {response[9]});
                    M105BleController.getInstance().updateBatteryBytes(response[10], CommandLengthMap.getLength(response[10]),
                            new byte[] {response[12]});
                    M105BleController.getInstance().updateBatteryBytes(response[13], CommandLengthMap.getLength(response[13]),
                            new byte[] {response[15]});
                }catch (Exception e) {}
                ((DrugClockPresenter)presenter).saveClock(clock);
            }

            @Override
            public void onError(int code, String message) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtils.showShortToast(getString(R.string.set_105_error) + message);
            }
        });
    }

    /**
     * Every branch needs non-null data, so a result without an intent is dropped whatever its
     * request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (requestCode) {
                case 4444:
                    // Appends the drug returned from the add path started by
                    // createAddDrugListener.
                    DrugBean tempDrugBean = (DrugBean)data.getSerializableExtra("drugs");
                    if (tempDrugBean != null) {
                        selectedDrugs.add(tempDrugBean);
                        drugAdapter.setData(selectedDrugs);
                        clock.setDrugs(selectedDrugs);
                        if (initialized) {
                            dataChanged = true;
                        }
                    }
                    break;
                case 2222:
                    // A missing position (-1) skips the update. Otherwise the drug at that index
                    // is changed in place to the returned name, amount and image.
                    int i = data.getIntExtra("position", -1);
                    if (i != -1) {
                        tempDrugBean = (DrugBean)data.getSerializableExtra("drugs");
                        selectedDrugs.get(i).setDrug_amount(tempDrugBean.getDrug_amount());
                        selectedDrugs.get(i).setDrug_name(tempDrugBean.getDrug_name());
                        selectedDrugs.get(i).setDrug_imgurl(tempDrugBean.getDrug_imgurl());
                        drugAdapter.setData(selectedDrugs);
                    }
                    if (initialized) {
                        dataChanged = true;
                    }
                    break;
                case 3333:
                    ListSelectBean listSelectBean = (ListSelectBean)data.getSerializableExtra("data");
                    if (listSelectBean != null) {
                        // Builds effect_time as the comma-joined indices of the selected days.
                        // Selecting items 1 and 3 gives "1,3", and selecting nothing gives an
                        // empty string.
                        String effect_time = "";
                        for (int j = 0; j < listSelectBean.getSelectBeanList().size(); j++) {
                            if (listSelectBean.getSelectBeanList().get(j).isSelect()) {
                                if (TextUtils.isEmpty(effect_time)) {
                                    effect_time = "" + j;
                                } else {
                                    effect_time += "," + j;
                                }
                            }
                        }
                        clock.setEffect_time(effect_time);
                        repeatDayText.setText(clock.getEffect_time_label(this));
                    }
                    break;
                case 1111:
                    // A scanned drug code is passed to the presenter's loadDrug. showDrug puts a
                    // loaded drug's name into the name field.
                    String drugSn = data.getStringExtra("drug_sn");
                    if (!TextUtils.isEmpty(drugSn)) {
                        ((DrugClockPresenter)presenter).loadDrug(drugSn);
                    }
                    break;
                case 1001:
                    // Crops the captured or picked image to a 1:1 square of at most 500x500 in the
                    // app output directory, returning under 1003.
                    if (resultCode == Activity.RESULT_OK) {
                        ReflectionUtils.setPrivateField(Durban.getDurbanConfig(), "mLocale", LocaleUtils.getLocale());
                        Durban.with(this)
                                .toolBarColor(getResources().getColor(R.color.colorPrimary))
                                .statusBarColor(getResources().getColor(R.color.colorPrimary))
                                .inputImagePaths(Album.parseResult(data))
                                .outputDirectory(FileUtils.getOutputDir(this).getAbsolutePath())
                                .aspectRatio(1, 1)
                                .maxWidthHeight(500, 500)
                                .requestCode(1003)
                                .start();
                    } else if (resultCode == Activity.RESULT_CANCELED) {

                    }
                    break;
                case 1002:
                    if (resultCode == Activity.RESULT_OK) {
                        ReflectionUtils.setPrivateField(Durban.getDurbanConfig(), "mLocale", LocaleUtils.getLocale());
                        Durban.with(this)
                                .toolBarColor(getResources().getColor(R.color.colorPrimary))
                                .statusBarColor(getResources().getColor(R.color.colorPrimary))
                                .inputImagePaths(Album.parseResult(data))
                                .outputDirectory(FileUtils.getOutputDir(this).getAbsolutePath())
                                .aspectRatio(1, 1)
                                .maxWidthHeight(500, 500)
                                .requestCode(1003)
                                .start();
                    } else if (resultCode == Activity.RESULT_CANCELED) {

                    }
                    break;
                case 1003:
                    if (resultCode == Activity.RESULT_OK) {
                        ReflectionUtils.setPrivateField(Durban.getDurbanConfig(), "mLocale", LocaleUtils.getLocale());
                        // Each cropped path is decoded, saved as a JPEG named by the current
                        // milliseconds, and uploaded on its own. Above API 29 the file goes in the
                        // app-specific external files directory; otherwise it goes in
                        // PathConstants.appDataDir.
                        List<String> pathList = Durban.parseResult(data);
                        for (String path : pathList) {
                            Log.i("TAG", path);
                            Bitmap bitmap = BitmapUtils.decodeFile(path);
                            String fileName = String.valueOf(System.currentTimeMillis());
                            File file = null;
                            try {
                                if (Build.VERSION.SDK_INT > 29) {
                                    file = BitmapUtils.saveBitmap(bitmap, getExternalFilesDir(null).getPath(), fileName +".jpg");
                                } else {
                                    file = BitmapUtils.saveBitmap(bitmap, PathConstants.appDataDir, fileName +".jpg");
                                }
                                List<File> files = new ArrayList<>();
                                files.add(file);
                                ((DrugClockPresenter)presenter).uploadFiles(files);
                            } catch (IOException e) {
                                // When saving the bitmap throws, the upload for that image is
                                // skipped.
                                e.printStackTrace();
                            }
                         }
                    } else if (resultCode == Activity.RESULT_CANCELED) {

                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Unsaved edits bring up the Yes/No save prompt instead of leaving.
        if (dataChanged) {
            showSaveConfirmDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m11x_alarm);
        ButterKnife.bind(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Sends the back key through onBackPressed and consumes it, so the unsaved-changes
            // prompt applies to the key as well.
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public BasePresenter createPresenter() {
        return new DrugClockPresenter(this);
    }

    @Override
    public void initViews() {
        // initHeaderView and fillClockData use these lists, so they must exist before initContent
        // runs.
        historyDrugs = new ArrayList<>();
        historyAlarms = new ArrayList<>();
        selectedDrugs = new ArrayList<>();
        weekDayNames = getResources().getStringArray(R.array.week_days);
    }

    /**
     * After confirmation, List.remove drops the first element equal to drugBean. The divider hides
     * once the list is empty.
     */
    private void confirmDeleteDrug(final DrugBean drugBean) {
        final SelectDialog dialog = new SelectDialog(this, getString(R.string.delete_drug));
        dialog.show();
        dialog.setOnClickListener(new SelectDialog.SelectDialogListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onConfirm() {
                selectedDrugs.remove(drugBean);
                drugAdapter.setData(selectedDrugs);
                clock.setDrugs(selectedDrugs);
                if (selectedDrugs.size() > 0) {
                    drugListDivider.setVisibility(View.VISIBLE);
                } else {
                    drugListDivider.setVisibility(View.GONE);
                }
                dialog.dismiss();
                if (initialized) {
                    dataChanged = true;
                }
            }
        });
    }

    /**
     * Besides closing the dialog, this always shows a network error toast. The save button calls
     * it when isActive reports no connection.
     */
    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        ToastUtils.showLongToast(getString(R.string.network_error));
    }

    @Override
    public void initContent() {
        // Requires a ClockBean extra under "data". A time of "--:--" is replaced with the current
        // time as "HH:mm" so the wheels have a value to show.
        clock = (ClockBean)(getIntent().getSerializableExtra("data"));
        if ("--:--".equals(clock.getAlarm_time())) {
            Date currentTime = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
            String middleTime = formatter.format(currentTime);
            clock.setAlarm_time(middleTime);
        }
        // The snapshot is taken after that replacement, so an unset alarm counts as already
        // holding the current time in showClocks.
        originalClock = new ClockBean();
        originalClock.setRow(clock.getRow());
        originalClock.setAlarm_time(clock.getAlarm_time());
        originalClock.setStatus(clock.getStatus());
        originalClock.setEffect_time(clock.getEffect_time());
        deviceMac = getIntent().getStringExtra("mac");
        timeFormat = UserPreferences.getInstance().getIntOrDefault("time_format", 2);
        ToolbarUtils.setupToolbarWithBackground(this, toolbar,R.color.green_m11x, getString(R.string.edit_alarm), true);
        // The toolbar's Save text just clicks the header save button, so both start the same flow.
        ToolbarUtils.setupRightText(this, toolbar, getString(R.string.save), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveButton.performClick();
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        historyAdapter = new HistoryAlarmAdapter();
        // The list is only a scroll container for the header and the history rows, so pull and
        // push refresh are turned off.
        alarmRv.setPullRefreshEnable(false);
        alarmRv.setPushRefreshEnable(false);
        alarmRv.setItemAnimator(new DefaultItemAnimator());
        alarmRv.setLinearLayout();
        alarmRv.setAdapter(historyAdapter);
        // Tapping a history alarm replaces the drugs, time, remark and wheel position with that
        // alarm's values. Repeat days and on/off status are kept. The list then scrolls back to
        // the top so the header is visible.
        historyAdapter.setListener(new BaseRecyclerAdapter.OnItemClickListener<AlarmclockBean>() {
            @Override
            public void onItemClick(int position, AlarmclockBean alarmclockBean) {
                selectedDrugs.clear();
                selectedDrugs.addAll(alarmclockBean.getDrugs());
                drugAdapter.setData(selectedDrugs);
                if (selectedDrugs.size() > 0) {
                    drugListDivider.setVisibility(View.VISIBLE);
                } else {
                    drugListDivider.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(alarmclockBean.getAlarm_time())) {
                    if (timeFormat == 2 || (timeFormat == 0 && DisplayUtils.is24HourFormat(M11XAlarmActivity.this))) {
                        String[] times = alarmclockBean.getAlarm_time().split(":");
                        // 24-hour wheels take hour and minute as direct indices, so "08:45"
                        // selects 8 and 45.
                        timePicker.setCurrentItems(Integer.parseInt(times[0]), Integer.parseInt(times[1]), 0);
                    } else {
                        String time = DisplayUtils.formatTimeByPreference((M11XAlarmActivity.this), alarmclockBean.getAlarm_time());
                        int i = 0;
                        // The AM/PM wheel gets 0 for the AM label and 1 otherwise. The hour index
                        // is the 1-12 hour minus one, so a formatted "PM 03:05" gives 1, 2 and 5.
                        if (!time.split(" ")[0].equals(getString(R.string.am))) {
                            i = 1;
                        }
                        String[] times = time.split(" ")[1].split(":");
                        timePicker.setCurrentItems(i, Integer.parseInt(times[0])-1, Integer.parseInt(times[1]));
                    }
                }
                clock.setAlarm_time(alarmclockBean.getAlarm_time());
                clock.setRemark(alarmclockBean.getRemark());
                clock.setDrugs(selectedDrugs);
                remarkEdit.setText(alarmclockBean.getRemark());
                ViewUtils.scrollToPosition((LinearLayoutManager)alarmRv.getLayoutManager(), 0);
            }
        });
        historyAdapter.addData(historyAlarms);
        // initHeaderView creates drugAdapter, timePicker, remarkEdit and the other header views.
        // It must run before fillClockData and before the history listener can fire. After it, the
        // patient's drugs are requested for the history dialog.
        initHeaderView(alarmRv);
        ((DrugClockPresenter)presenter).loadDrugs(clock.getPatient_id());
        historyAdapter.setData(historyAlarms);
        fillClockData(clock);
        // Set last so that filling the views above isn't counted as a change.
        initialized = true;
    }

    @Override
    public void showDrugs(List<DrugBean> drugBeans) {
        // Replaces the list reference. The history dialog reads whichever list is held when it
        // opens.
        historyDrugs = drugBeans;
    }

    @Override
    public void showClockMessage(String message) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        ToastUtils.showShortToast(message);
    }

    /**
     * Copies the clock's drugs, time, remark, repeat label and status into the header views. A
     * null clock changes nothing. Null drugs leave the list empty and the adapter's data
     * untouched.
     */
    private void fillClockData(ClockBean clock) {
        if (clock != null) {
            selectedDrugs.clear();
            if (clock.getDrugs() != null) {
                selectedDrugs.addAll(clock.getDrugs());
                drugAdapter.setData(selectedDrugs);
            }
            if (selectedDrugs.size() > 0) {
                drugListDivider.setVisibility(View.VISIBLE);
            } else {
                drugListDivider.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(clock.getAlarm_time())) {
                if (timeFormat == 2 || (timeFormat == 0 && DisplayUtils.is24HourFormat(this))) {
                    String[] times = clock.getAlarm_time().split(":");
                    // An hour or minute of "--" leaves the wheels where they are.
                    if (!times[0].equals("--") && !times[1].equals("--")) {
                        timePicker.setCurrentItems(Integer.parseInt(times[0]), Integer.parseInt(times[1]), 0);
                    }
                } else {
                    String time = DisplayUtils.formatTimeByPreference(M11XAlarmActivity.this, clock.getAlarm_time());
                    int i = 0;
                    if (!time.split(" ")[0].equals(getString(R.string.am))) {
                        i = 1;
                    }
                    String[] times = time.split(" ")[1].split(":");
                    timePicker.setCurrentItems(i, Integer.parseInt(times[0]) - 1, Integer.parseInt(times[1]));
                }
            }
            remarkEdit.setText(clock.getRemark());
            repeatDayText.setText(clock.getEffect_time_label(this));
            // Status 1 turns the switch on; any other value turns it off.
            if (clock.getStatus() == 1) {
                alarmSwitch.setChecked(true);
            } else {
                alarmSwitch.setChecked(false);
            }
        }
    }

    /**
     * Reports network connectivity, which the save button requires before it shows loading.
     */
    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkConnected(this);
    }

    @Override
    public void showFile(FileBean fileBean) {
        // Shows the uploaded image and keeps its URL, so sendAlarmSettings can add the header
        // drug.
        ImageLoader.loadImage(this, fileBean.getImgurl(), drugImage);
        drugImageUrl = fileBean.getImgurl();
        if (initialized) {
            dataChanged = true;
        }
    }

    @Override
    public void showClocks(List<ClockBean> clockList) {
        // Compares the edited time with every clock in the list. An exact string match stops the
        // save with a toast and closes the loading dialog. When the time equals originalClock's,
        // the check is skipped and the settings are sent at once.
        String alarmTime = clock.getAlarm_time();
        if (originalClock.getAlarm_time().equals(clock.getAlarm_time())) {
            sendAlarmSettings(alarmTime);
            return;
        }
        for (int i = 0; i < clockList.size(); i++) {
            if (clockList.get(i).getAlarm_time().equals(clock.getAlarm_time())) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtils.showShortToast(R.string.clock_time_repeats);
                return;
            }
        }
        sendAlarmSettings(alarmTime);
    }

    private void initHeaderView(PullLoadMoreRecyclerView alarmRv) {
        // Builds the whole editing form as the history list's header, so it scrolls together with
        // the history rows.
        View headerView = LayoutInflater.from(this).inflate(R.layout.add_m11x_alarm_head, alarmRv, false);
        historyAdapter.setHeaderView(headerView);
        repeatLayout = (LinearLayout)headerView.findViewById(R.id.ll_repeat);
        repeatDayText = (TextView)headerView.findViewById(R.id.tv_repeat_day);
        saveButton = (Button)headerView.findViewById(R.id.save);
        alarmSwitch = (ToggleButton)headerView.findViewById(R.id.open_alarm);
        LinearLayout picLayout = (LinearLayout)headerView.findViewById(R.id.ll_history);
        drugImage = (ImageView)headerView.findViewById(R.id.drug_img);
        drugListDivider = (View)headerView.findViewById(R.id.line);
        optionsPickerLayout = (LinearLayout)headerView.findViewById(R.id.optionspicker);
        drugNameEdit = (CameraEditText)headerView.findViewById(R.id.drug_name);
        drugAmountEdit = (EditText)headerView.findViewById(R.id.drug_amount);
        // The amount starts at "1". Clicking the field opens the amount picker instead of allowing
        // free typing.
        drugAmountEdit.setText("1");
        drugAmountEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAmountPicker();
            }
        });
        // The name field's camera action opens the scanner with type 2. Its result comes back
        // under request 1111.
        drugNameEdit.setIOpenCamera(new CameraEditText.OpenCameraListener() {
            @Override
            public void onOpenCamera() {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                NavigationUtil.startActivityForResult(M11XAlarmActivity.this, ScanDrugNewActivity.class, bundle, 1111, false);
            }
        });
        drugNameEdit.addTextChangedListener(drugNameWatcher);
        // The switch is turned on before its listener is attached, so this default doesn't reach
        // the clock. fillClockData later sets it from the clock's status, and that call passes
        // through the listener only when it changes the state.
        alarmSwitch.setChecked(true);
        alarmSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    clock.setStatus(1);
                } else {
                    clock.setStatus(0);
                }
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection to deviceMac, the save stops with a toast and event 40 on
                // the app EventBus. Without network, hideLoading shows the network error.
                if (M105BleController.getInstance().isConnected(deviceMac)) {
                    if (isActive()) {
                        loadingDialog = new LoadingDialog(activity, R.style.LoadingDialogStyle);
                        loadingDialog.setMessage(activity.getString(R.string.loading));
                        loadingDialog.setCancelable(true);
                        loadingDialog.show2();
                        // After 500 ms the presenter's loadClocks is called with the clock's
                        // device ID. showClocks is where a clock list gets checked for a repeated
                        // time before sending.
                        saveButton.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((DrugClockPresenter)presenter).loadClocks(clock.getKang_device_id(), false);
                            }
                        }, 500);
                    }  else {
                        hideLoading();
                    }
                } else {
                    ToastUtils.showShortToast(R.string.m105_device_not_connect);
                    EventBus.getInstance().dispatchEvent(40, null);
                }
            }
        });

        // Opens the list selector with one entry per weekday. An entry is preselected when
        // effect_time contains its index as text, so "1,3" checks items 1 and 3. The result comes
        // back under 3333.
        repeatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.repeat));
                ListSelectBean selectBean = new ListSelectBean();
                List<SelectBean> lists = new ArrayList<>();
                for (int i = 0; i < weekDayNames.length; i++) {
                    SelectBean tempSelectBean = new SelectBean();
                    tempSelectBean.setName(weekDayNames[i]);
                    tempSelectBean.setSelect(clock.getEffect_time().contains("" + i));
                    lists.add(tempSelectBean);
                }
                selectBean.setSelectBeanList(lists);
                bundle.putSerializable("data", selectBean);
                NavigationUtil.startActivityForResult(M11XAlarmActivity.this, ListSelectActivity.class, bundle, 3333, false);
            }
        });

        // Wheels are built in the header's optionspicker layout. The 24-hour form fills two wheels
        // (00-23 and 00-59). The 12-hour form fills three (AM/PM, 01-12, 00-59), and its AM/PM
        // wheel is not cyclic.
        timePicker = new WheelOptions(optionsPickerLayout, false);
        timePicker.setTextContentSize(18);
        timePicker.setCyclic(true, true, true);
        timePicker.setDividerColor(Color.parseColor("#dedfe0"));
        timePicker.setLineSpacingMultiplier(1.6f);

        if (timeFormat == 2 || (timeFormat == 0 && DisplayUtils.is24HourFormat(this))) {
            List<String> hours = new ArrayList<>();
            for (int i = 0; i < 24; i++) {
                hours.add(String.format("%02d", i));
            }
            List<String> minutes = new ArrayList<>();
            for (int i = 0; i < 60; i++) {
                minutes.add(String.format("%02d", i));
            }
            timePicker.setNPicker(hours, minutes, null);
            timePicker.setCyclic(true, true, true);
        } else {
            List<String> noon = new ArrayList<>();
            noon.add(getString(R.string.am));
            noon.add(getString(R.string.pm));
            List<String> hours = new ArrayList<>();
            for (int i = 1; i <= 12; i++) {
                hours.add(String.format("%02d", i));
            }
            List<String> minutes = new ArrayList<>();
            for (int i = 0; i < 60; i++) {
                minutes.add(String.format("%02d", i));
            }
            timePicker.setNPicker(noon, hours, minutes);
            timePicker.setCyclic(false, true, true);
        }

        timePicker.isCenterLabel(Boolean.valueOf(true));
        // All three wheels report to timeSelectListener, which rebuilds the time from every wheel
        // rather than from the changed index.
        WheelView options1 = (WheelView) optionsPickerLayout.findViewById(R.id.options1);
        WheelView options2 = (WheelView) optionsPickerLayout.findViewById(R.id.options2);
        WheelView options3 = (WheelView) optionsPickerLayout.findViewById(R.id.options3);
        options1.setOnItemSelectedListener(timeSelectListener);
        options2.setOnItemSelectedListener(timeSelectListener);
        options3.setOnItemSelectedListener(timeSelectListener);

        drugRecyclerView = (RecyclerView)headerView.findViewById(R.id.drug_rv);
        // Delete asks for confirmation using the DrugBean stored as the row view's tag. Tapping a
        // row opens it for editing under request 2222, together with its position.
        drugAdapter = new AlarmAddDrugAdapter();
        drugAdapter.setOnDeleteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDeleteDrug((DrugBean)v.getTag());
            }
        });
        drugAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putSerializable("drugs", selectedDrugs.get(position));
                NavigationUtil.startActivityForResult(M11XAlarmActivity.this, M11XAlarmEditDrugActivity.class, bundle, 2222, false);
            }
        });
        drugRecyclerView.setItemAnimator(new DefaultItemAnimator());
        drugRecyclerView.setLayoutManager(new LinearLayoutManagerPlus(this, LinearLayoutManager.VERTICAL, false));
        drugRecyclerView.setAdapter(drugAdapter);
        drugAdapter.addData(selectedDrugs);

        remarkEdit = (EditText)headerView.findViewById(R.id.remark);
        remarkEdit.addTextChangedListener(remarkWatcher);

        addDrugButton = (TextView)headerView.findViewById(R.id.add_drug);
        addDrugButton.setOnClickListener(createAddDrugListener());

        drugHistoryButton = (TextView)headerView.findViewById(R.id.drug_history);
        drugHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHistoryDrugDialog();
            }
        });

        drugImage.setOnClickListener(pickImageClickListener);

        drugRecyclerView.addOnItemTouchListener(new HeadRecyclerItemClickListener(this, drugRecyclerView, alarmRv.getRecyclerView(), new HeadRecyclerItemClickListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Writes the wheel selection into the clock as a zero-padded 24-hour "HH:mm". In 24-hour mode,
     * wheels at 7 and 5 give "07:05".
     */
    private OnItemSelectedListener timeSelectListener = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(int i) {
            if (timeFormat == 2 || (timeFormat == 0 && DisplayUtils.is24HourFormat(M11XAlarmActivity.this))) {
                String hour = String.format("%02d", timePicker.getCurrentItems()[0]);
                String minute = String.format("%02d", timePicker.getCurrentItems()[1]);
                clock.setAlarm_time(hour + ":" + minute);
            } else {
                // Convert the AM/PM wheel and 1-12 hour wheel to a 24-hour value
                int hour;
                // Index 1 is PM, and hour-wheel index n shows n+1. PM 1-11 adds 12, so index 2
                // ("03") gives 15. PM 12 stays 12, AM 12 becomes 0, and other AM hours keep n+1.
                if (timePicker.getCurrentItems()[0] == 1) {
                    if (timePicker.getCurrentItems()[1] < 11) {
                        hour = timePicker.getCurrentItems()[1] + 1 + 12;
                    } else {
                        hour = timePicker.getCurrentItems()[1] + 1;
                    }
                } else {
                    if (timePicker.getCurrentItems()[1] >= 11) {
                        hour = timePicker.getCurrentItems()[1] + 1 - 12;
                    } else {
                        hour = timePicker.getCurrentItems()[1] + 1;
                    }
                }
                int minute = timePicker.getCurrentItems()[2];
                clock.setAlarm_time(String.format("%02d", hour) + ":" + String.format("%02d", minute));
            }
            if (initialized) {
                dataChanged = true;
            }
        }
    };

    /**
     * Loads a DrugBean into the name, amount and image fields. An empty image URL resets the
     * picture to the default and leaves drugImageUrl empty, so at save time only a non-blank name
     * then adds a drug.
     */
    @Override
    public void onItemClick(int i, Object o) {
        DrugBean drug = (DrugBean)o;
        drugNameEdit.setText(drug.getDrug_name());
        drugAmountEdit.setText("" + drug.getDrug_amount());
        if (!TextUtils.isEmpty(drug.getDrug_imgurl())) {
            ImageLoader.loadImage(this, drug.getDrug_imgurl(), drugImage);
        } else {
            drugImage.setImageResource(R.mipmap.default_head);
        }
        drugImageUrl = drug.getDrug_imgurl();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShortToast(message);
    }

    /**
     * Closes the loading dialog without any toast, unlike hideLoading.
     */
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Final step of a save. It closes the loading dialog, toasts success, dispatches event 30
     * carrying the alarm time, and finishes with RESULT_OK.
     */
    @Override
    public void showClockList(ClockListBean clockListBean) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        ToastUtils.showShortToast(getString(R.string.save_alarm_success));
        Intent intent = new Intent();
        intent.putExtra("device_id", clock.getKang_device_id());
        EventBus.getInstance().dispatchEvent(30, clock.getAlarm_time());
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showDrug(DrugBean data) {
        // Puts a loaded drug's name into the name field. Once initialized is set, the name watcher
        // then marks the screen dirty.
        drugNameEdit.setText(data.getDrug_name());
    }
}
