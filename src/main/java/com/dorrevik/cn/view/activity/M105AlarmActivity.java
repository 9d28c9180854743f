/*
 * Edits one alarm slot of an M105 device: time on a wheel picker, repeat days, on/off status,
 * remark and a list of drugs with optional photos. initContent takes the ClockBean from the
 * intent, keeps a copy of its original fields, builds the form as a list header and fills it.
 * Saving checks the Bluetooth link and the network, waits 500 ms, then loads the device's clocks.
 * showClocks rejects a duplicate time, setAlarmOnDevice writes the slot over Bluetooth, and on
 * success the clock goes to the presenter. Edits set a dirty flag only once setup is done, and
 * back presses with changes ask to save first.
 */
package com.dorrevik.cn.view.activity;

import android.Manifest;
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
import com.clj.fastble.exception.BleException;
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
import com.dorrevik.cn.bluetooth.DataCallback;
import com.dorrevik.cn.bluetooth.M105BleController;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.DrugClockPresenter;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.presenter.StringListCallback;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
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
import java.util.List;

/**
 * 闹钟设置界面
 */
public class M105AlarmActivity extends BaseActivity implements ClockView, BaseRecyclerAdapter.OnItemClickListener<Object> {

    /**
     * Filled by the generated view binder when onCreate calls ButterKnife.bind; the toolbar
     * carries the back arrow and a Save text action.
     */
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Outer list of past alarms; the whole edit form is its header view, so the widgets below are
     * looked up in initHeadView rather than bound here.
     */
    @Bind(R.id.alarm_rv)
    PullLoadMoreRecyclerView alarmRv;
    /**
     * Assigned from the header layout in initHeadView and null before it runs, so fillForm and
     * every listener depend on that call having happened first.
     */
    CameraEditText drugNameEdit;
    LinearLayout optionsPicker;
    RecyclerView drugRecyclerView;
    EditText drugAmountEdit;
    /**
     * URL of the photo for the single-drug fields; set by showFile after an upload and by
     * onItemClick, and cleared once setAlarmOnDevice folds those fields into the drug list.
     */
    private String imageUrl;
    private EditText remarkEdit;
    private ImageView drugImage;
    private View drugDivider;
    private ToggleButton openAlarmToggle;
    private AlarmAddDrugAdapter drugAdapter;
    private WheelOptions wheelPicker;
    private Button saveButton;
    private TextView addDrugButton, drugHistoryButton;
    private LinearLayout repeatLayout;
    private TextView repeatDayText;
    /**
     * Day labels from resources; a label's index is the day number stored in the clock's effect
     * time string.
     */
    private String[] weekDays;
    /**
     * Static, so every instance of this activity shares them; initViews replaces all three with
     * new empty lists each time it runs.
     */
    private static List<AlarmclockBean> alarmHistory;
    private static List<DrugBean> historyDrugs;
    /**
     * Drugs of the clock being edited; after each change the adapter and clock.setDrugs are given
     * this same list.
     */
    private static List<DrugBean> clockDrugs;
    private LoadingDialog loadingDialog;
    private HistoryAlarmAdapter historyAdapter;
    /**
     * Working copy of the alarm passed in the intent extra data; the form writes into it directly,
     * and it is what gets sent to the device and saved.
     */
    private ClockBean clock;
    /**
     * Stored preference: 2 forces 24-hour wheels, 0 follows the system setting, and any other
     * value uses 12-hour wheels with an AM/PM column.
     */
    private int timeFormat;
    private String mac;
    /**
     * Snapshot of row, time, status and repeat days taken before editing; showClocks compares only
     * its time.
     */
    private ClockBean originalClock;
    /**
     * dirty marks unsaved edits and is only set once initialized is true, so the setText calls
     * fillForm makes during setup do not count as edits.
     */
    private boolean dirty, initialized;

    /**
     * Camera and storage permissions checked before the photo picker opens.
     */
    protected String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    /**
     * Copies the remark into the clock on every change, including the setText fillForm makes while
     * loading.
     */
    private TextWatcher remarkWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            clock.setRemark(s.toString());
            if (initialized) {
                dirty = true;
            }
        }
    };

    /**
     * Only marks the form dirty; the name itself is read from the field when the device write
     * succeeds.
     */
    private TextWatcher drugNameWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (initialized) {
                dirty = true;
            }
        }
    };

    /**
     * Rebuilds the clock's alarm time as HH:mm from all wheel columns whenever any of the three
     * wheels settles on an item.
     */
    private OnItemSelectedListener timePickedListener = new OnItemSelectedListener() {

        @Override
        public void onItemSelected(int index) {
            // Same 24-hour test initHeadView uses to build the wheels, so the columns read here
            // match the ones set up.
            if (timeFormat == 2 || (timeFormat == 0 && DisplayUtils.is24HourFormat(M105AlarmActivity.this))) {
                // In 24-hour mode the hour and minute indices are the values themselves, e.g.
                // indices 7 and 5 give 07:05.
                clock.setAlarm_time(
                        String.format("%02d", wheelPicker.getCurrentItems()[0]) + ":" +
                                String.format("%02d", wheelPicker.getCurrentItems()[1]));
            } else {
                // 12小时制：第一列为上午/下午，第二列索引0对应1点
                int hour, minute = wheelPicker.getCurrentItems()[2];
                // Column 0 index 1 is PM. Hour index i stands for hour i+1, so indices 0 to 10 are
                // 1 to 11 and index 11 is 12.
                if (wheelPicker.getCurrentItems()[0] == 1) {
                    if (wheelPicker.getCurrentItems()[1] < 11) {
                        // PM 1 to 11: index 2 gives 2+1+12 = 15, so 3 PM is stored as 15.
                        hour = wheelPicker.getCurrentItems()[1] + 1 + 12;
                    } else {
                        // 12 PM: index 11 gives 12, noon.
                        hour = wheelPicker.getCurrentItems()[1] + 1;
                    }
                } else {
                    if (wheelPicker.getCurrentItems()[1] >= 11) {
                        // 12 AM: index 11 gives 11+1-12 = 0, so midnight is stored as 00.
                        hour = wheelPicker.getCurrentItems()[1] + 1 - 12;
                    } else {
                        // AM 1 to 11: index 6 gives 07.
                        hour = wheelPicker.getCurrentItems()[1] + 1;
                    }
                }
                clock.setAlarm_time(String.format("%02d", hour) + ":" +
                        String.format("%02d", minute));
            }
            if (initialized) {
                dirty = true;
            }

        }
    };

    private View.OnClickListener photoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // All three permissions must be granted: an empty denied list opens the picker,
            // otherwise each denied permission is toasted and the activity closes.
            checkPermissions(permissions, new StringListCallback() {
                @Override
                public void onEmpty() {
                    showPhotoPicker();
                }

                @Override
                public void onList(List<String> deniedPermissions) {
                    for (String permission : deniedPermissions) {
                        ToastUtils.showShortToast(getString(R.string.permission_denied) + permission);
                    }
                    finish();
                }
            });
        }

    };

    /**
     * Opens the drug editor with a blank drug of amount 1, state 2 and position -99; the drug it
     * returns arrives under request 4444 and is appended.
     */
    private View.OnClickListener newAddDrugClickListener() {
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
                NavigationUtil.startActivityForResult(M105AlarmActivity.this, M105AlarmEditDrugActivity.class, bundle, 4444, false);
            }
        };
    }

    /**
     * With unsaved changes, back asks whether to save instead of leaving.
     */
    @Override
    public void onBackPressed() {
        if (dirty) {
            showUnsavedDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Yes runs the Save button's handler, so the screen stays open until a successful save
     * finishes it; No closes without saving.
     */
    private void showUnsavedDialog() {
        final SelectDialog dialog = new SelectDialog(M105AlarmActivity.this, getString(R.string.ask_save_plan),
                getString(R.string.yes), getString(R.string.no));
        dialog.show();
        dialog.setOnClickListener(new SelectDialog.SelectDialogListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                saveButton.performClick();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Both choices end in onActivityResult, camera under 1001 and the single-pick gallery under
     * 1002, and each is then sent on to cropping.
     */
    private void showPhotoPicker() {
        // Writes the app locale into the album library's private mLocale field by reflection so
        // the picker uses the app's locale.
        ReflectionUtils.setPrivateField(Album.getAlbumConfig(), "mLocale", LocaleUtils.getLocale());
        final PickerDialog dialog = new PickerDialog(M105AlarmActivity.this,
                getString(R.string.camera), getString(R.string.photo));
        dialog.display();
        dialog.setListener(new PickerDialog.PickerListener() {
            @Override
            public void onPhoto() {
                Album.albumRadio(M105AlarmActivity.this)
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
                Album.camera(M105AlarmActivity.this)
                        .start(1001);
                dialog.close();
            }

            @Override
            public void onCancel() {
                dialog.close();
            }
        });
    }

    /**
     * Lists 0.5 to 5 in half steps, then 6 to 30, as 35 strings, preselects the one equal to the
     * amount field and writes the pick back into it.
     */
    private void showAmountPicker() {
        final List<String> amounts = new ArrayList<>();
        // ##0.## drops a zero fraction, so 1.0 shows as 1 and 1.5 stays 1.5, matching the default
        // text 1 set in initHeadView.
        DecimalFormat df = new DecimalFormat("##0.##");
        // Halves are exact in binary floating point, so the sum lands on 5.0 and this loop yields
        // ten values.
        for (float i = 0.5f; i <= 5.0f; i += 0.5) {
            amounts.add(df.format(i) + "");
        }
        for (int i = 6; i <= 30; i++) {
            amounts.add(i + "");
        }
        // With no matching entry the picker opens on index 0, the value 0.5; an amount of 1
        // matches index 1.
        int selectedIndex = 0;
        for (int i = 0; i < amounts.size(); i++) {
            if (amounts.get(i).equals(drugAmountEdit.getText().toString())) {
                selectedIndex = i;
            }
        }
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int option3, View v) {
                if (amounts.size() > 0) {
                    drugAmountEdit.setText(amounts.get(options1));
                    if (initialized) {
                        dirty = true;
                    }
                }
            }
        });
        builder.setBgColor(Color.parseColor("#dedfe0"));
        builder.setSubmitColor(Color.parseColor("#14cc66"));
        builder.setCancelColor(Color.parseColor("#14cc66"));
        builder.setSelectOptions(selectedIndex);
        OptionsPickerView pvOptions = builder.build();
        pvOptions.setNPicker(amounts, null, null);
        pvOptions.show();
    }

    private void showHistoryDrugs() {
        // historyDrugs is filled by showDrugs; while it is empty only a toast is shown.
        if (historyDrugs.size() == 0) {
            ToastUtils.showShortToast(getString(R.string.no_histoty_drug));
        } else {
            SelectHistoryDrugDialog dialog = new SelectHistoryDrugDialog(M105AlarmActivity.this, historyDrugs);
            dialog.setOnDrugSelectListener(new SelectHistoryDrugDialog.OnDrugSelectListener() {
                @Override
                public void onDrugSelected(DrugBean drug, int position) {
                    // A new bean is added rather than the history one, so editing the clock's copy
                    // leaves the history list as it was.
                    DrugBean newDrug = new DrugBean();
                    newDrug.setDrug_name(drug.getDrug_name());
                    // Reformats the numeric amount without trailing zeros, e.g. 2.50 becomes 2.5
                    // and 3.0 becomes 3.
                    newDrug.setDrug_amount(new DecimalFormat("######.##").format(drug.getDrug_amount_value_double()));
                    newDrug.setDrug_imgurl(drug.getDrug_imgurl());
                    clockDrugs.add(newDrug);
                    drugAdapter.setData(clockDrugs);
                    clock.setDrugs(clockDrugs);
                }

                @Override
                public void onCancel() {
                }

            });
            dialog.showAnimated();
        }
    }

    /**
     * Writes slot row, time, on/off flag and repeat days to the device over Bluetooth; the
     * presenter save runs only after the device replies with success.
     */
    private void setAlarmOnDevice(final String alarmTime) {
        M105BleController.getInstance().getDeviceState().sendBitmask(this, clock.getRow(), alarmTime,
                clock.isOpen(), clock.getRepeatArray(),
                new DataCallback<byte[]>() {

                    @Override
                    public void onSuccess(byte[] dbytes) {
                        // A drug name or picture left in the single-drug fields is added to the
                        // clock's drugs before saving.
                        if (!TextUtils.isEmpty(drugNameEdit.getText().toString().trim())
                                || !TextUtils.isEmpty(imageUrl)) {
                            DrugBean fieldDrug = new DrugBean();
                            fieldDrug.setDrug_name(drugNameEdit.getText().toString().trim());
                            fieldDrug.setDrug_amount(drugAmountEdit.getText().toString());
                            fieldDrug.setDrug_imgurl(imageUrl);
                            clockDrugs.add(fieldDrug);
                            drugAdapter.setData(clockDrugs);
                            clock.setDrugs(clockDrugs);
                            drugNameEdit.setText("");
                            imageUrl = null;
                        }
                        // The time is set again from the value showClocks checked.
                        clock.setAlarm_time(alarmTime);

                        try {
                            // Byte 7 of the reply is taken as the command code, and its length
                            // from CommandLengthMap sizes the buffer; four bytes from index 9 are
                            // passed on as battery data.
                            byte command = dbytes[7];
                            byte[] batteryBytes = new byte[CommandLengthMap.getLength(command)];
                            // A reply shorter than 13 bytes or a length under 4 throws here; the
                            // catch skips only the battery update, and the save still runs.
                            System.arraycopy(dbytes, 9, batteryBytes, 0, 4);
                            M105BleController.getInstance().updateBatteryBytes(command, CommandLengthMap.getLength(command), batteryBytes);
                        } catch (Exception e) {
                        }

                        ((DrugClockPresenter) presenter).saveClock(clock);

                    }

                    // On a failed write the loading dialog closes and nothing is saved; the form
                    // keeps its edits, so Save can be tried again.
                    @Override
                    public void onError(BleException exception) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // The toast appends the library's error description to the localized
                        // failure text.
                        ToastUtils.showShortToast(getString(R.string.set_105_error) + exception.getDescription());
                    }
                });
    }


    /**
     * Results without data are ignored, so a cancelled picker or editor changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (requestCode) {
                // Camera and gallery results both go to square cropping, at most 500 by 500,
                // written to the app output directory and returned under 1003.
                case 1001:
                    if (resultCode == RESULT_OK) {
                        // Same locale setting as for the album picker, here for the cropping
                        // screen.
                        ReflectionUtils.setPrivateField(Durban.getDurbanConfig(), "mLocale", LocaleUtils.getLocale());
                        Durban.with(M105AlarmActivity.this)
                                .toolBarColor(getResources().getColor(R.color.colorPrimary))
                                .statusBarColor(getResources().getColor(R.color.colorPrimary))
                                .inputImagePaths(Album.parseResult(data))
                                .outputDirectory(FileUtils.getOutputDir(M105AlarmActivity.this).getAbsolutePath())
                                .aspectRatio(1f, 1f)
                                .maxWidthHeight(500, 500)
                                .requestCode(1003)
                                .start();
                    } else if (resultCode == RESULT_CANCELED) {
                    }
                    break;

                case 1002:
                    if (resultCode == RESULT_OK) {
                        ReflectionUtils.setPrivateField(Durban.getDurbanConfig(), "mLocale", LocaleUtils.getLocale());
                        Durban.with(M105AlarmActivity.this)
                                .toolBarColor(getResources().getColor(R.color.colorPrimary))
                                .statusBarColor(getResources().getColor(R.color.colorPrimary))
                                .inputImagePaths(Album.parseResult(data))
                                .outputDirectory(FileUtils.getOutputDir(M105AlarmActivity.this).getAbsolutePath())
                                .aspectRatio(1f, 1f)
                                .maxWidthHeight(500, 500).requestCode(1003)
                                .start();
                    } else if (resultCode == RESULT_CANCELED) {
                    }
                    break;

                // Each cropped image is decoded, saved as a JPEG named by the current time in
                // milliseconds and uploaded on its own; showFile then records the returned URL.
                case 1003:
                    if (resultCode == RESULT_OK) {
                        ReflectionUtils.setPrivateField(Durban.getDurbanConfig(), "mLocale", LocaleUtils.getLocale());
                        for (String path : Durban.parseResult(data)) {
                            Log.i("TAG", path);
                            File file = null;
                            Bitmap bitmap = BitmapUtils.decodeFile(path);
                            String fileName = String.valueOf(System.currentTimeMillis());
                            try {
                                // On Android 11 and later, above Q, the copy goes to the
                                // app-specific external files directory, and otherwise to the app
                                // data directory.
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                    file = BitmapUtils.saveBitmap(bitmap, getExternalFilesDir(null).getPath(), fileName + ".jpg");
                                } else {
                                    file = BitmapUtils.saveBitmap(bitmap, PathConstants.appDataDir, fileName + ".jpg");
                                }
                                List<File> imgFiles = new ArrayList<>();
                                imgFiles.add(file);
                                ((DrugClockPresenter) presenter).uploadFiles(imgFiles);
                            } catch (IOException e) {
                                // A failed save skips only that image's upload.
                                e.printStackTrace();
                            }

                        }
                    } else if (resultCode == RESULT_CANCELED) {
                    }
                    break;

                // A new drug from the editor is appended; a null extra adds nothing.
                case 4444:
                    DrugBean drug = (DrugBean) data.getSerializableExtra("drugs");
                    if (drug != null) {
                        clockDrugs.add(drug);
                        drugAdapter.setData(clockDrugs);
                        clock.setDrugs(clockDrugs);
                        if (initialized) {
                            dirty = true;
                        }
                    }
                    break;

                case 2222:
                    int position = data.getIntExtra("position", -1);
                    // Position -1 means the editor returned no index; otherwise name, amount and
                    // photo are copied into the existing entry so it keeps its place in the list.
                    if (position != -1) {
                        DrugBean drugBean = (DrugBean) data.getSerializableExtra("drugs");
                        clockDrugs.get(position).setDrug_amount(drugBean.getDrug_amount());
                        clockDrugs.get(position).setDrug_name(drugBean.getDrug_name());
                        clockDrugs.get(position).setDrug_imgurl(drugBean.getDrug_imgurl());
                        drugAdapter.setData(clockDrugs);
                    }
                    if (initialized) {
                        dirty = true;
                    }
                    break;

                case 1111:
                    // A scanned serial is looked up by the presenter, and showDrug puts the found
                    // name in the name field.
                    String drug_sn = data.getStringExtra("drug_sn");
                    if (!TextUtils.isEmpty(drug_sn)) {
                        ((DrugClockPresenter) presenter).loadDrug(drug_sn);
                    }
                    break;

                case 3333:
                    ListSelectBean listSelectBean = (ListSelectBean) data.getSerializableExtra("data");
                    if (listSelectBean != null) {
                        // Rebuilds effect time from the ticked rows as comma-separated day
                        // indices: rows 0, 2 and 4 ticked give 0,2,4, and none ticked gives an
                        // empty string.
                        String daysOfWeek = "";
                        for (int i = 0; i < listSelectBean.getSelectBeanList().size(); i++) {
                            if (listSelectBean.getSelectBeanList().get(i).isSelect()) {
                                if (TextUtils.isEmpty(daysOfWeek)) {
                                    daysOfWeek += i;
                                } else {
                                    daysOfWeek += ("," + i);
                                }
                            }
                        }
                        clock.setEffect_time(daysOfWeek);
                        repeatDayText.setText(clock.getEffect_time_label(this));
                    }
                    break;
            }
        }
    }

    /**
     * Sends the hardware back key through onBackPressed so the unsaved-changes prompt applies to
     * it too, and consumes the event.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m105_alarm);
        // Binds toolbar and alarmRv, which initContent uses.
        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter createPresenter() {
        // Every presenter call in this class casts to DrugClockPresenter, so this type must match.
        return new DrugClockPresenter(this);
    }

    /**
     * Creates the shared lists that initHeadView and initContent then use.
     */
    @Override
    public void initViews() {
        historyDrugs = new ArrayList<>();
        alarmHistory = new ArrayList<>();
        clockDrugs = new ArrayList<>();
        weekDays = getResources().getStringArray(R.array.week_days);
    }

    /**
     * After confirmation, removes the first entry equal to the tapped drug and hides the divider
     * once the list is empty.
     */
    private void deleteDrug(final DrugBean drug) {
        final SelectDialog dialog = new SelectDialog(M105AlarmActivity.this, getString(R.string.delete_drug));
        dialog.show();
        dialog.setOnClickListener(new SelectDialog.SelectDialogListener() {
            @Override
            public void onConfirm() {
                clockDrugs.remove(drug);
                drugAdapter.setData(clockDrugs);
                clock.setDrugs(clockDrugs);
                if (clockDrugs.size() > 0) {
                    drugDivider.setVisibility(View.VISIBLE);
                } else {
                    drugDivider.setVisibility(View.GONE);
                }
                dialog.dismiss();
                if (initialized) {
                    dirty = true;
                }
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });

    }

    /**
     * Besides closing the dialog this always shows a network error, which is why Save calls it
     * when there is no connection.
     */
    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        ToastUtils.showLongToast(getString(R.string.network_error));
    }

    /**
     * Order matters: initHeadView creates the widgets, loadDrugs requests the history drugs,
     * fillForm loads the clock, and initialized is set last so setup does not mark the form dirty.
     */
    @Override
    public void initContent() {
        clock = (ClockBean) getIntent().getSerializableExtra("data");
        // --:-- marks an unset slot; it is replaced by the current time, e.g. 14:07, so the wheels
        // have a real time to show.
        if ("--:--".equals(clock.getAlarm_time())) {
            Date date = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
            String time = formatter.format(date);
            clock.setAlarm_time(time);
        }
        originalClock = new ClockBean();
        originalClock.setRow(clock.getRow());
        originalClock.setAlarm_time(clock.getAlarm_time());
        originalClock.setStatus(clock.getStatus());
        originalClock.setEffect_time(clock.getEffect_time());
        // Address of the device whose connection Save checks.
        mac = getIntent().getStringExtra("mac");
        // Falls back to 2, the 24-hour wheels, when no preference is stored.
        timeFormat = UserPreferences.getInstance().getIntOrDefault("time_format", 2);

        ToolbarUtils.setupToolbarWithBackground(this, toolbar, R.color.blue, getString(R.string.edit_alarm), true);
        // The toolbar's Save text runs the same handler as the header's Save button.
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

        alarmRv.setPullRefreshEnable(false);
        alarmRv.setPushRefreshEnable(false);
        alarmRv.setItemAnimator(new DefaultItemAnimator());
        alarmRv.setLinearLayout();
        alarmRv.setAdapter(historyAdapter);
        // Tapping a past alarm copies its drugs, time and remark into the form and scrolls back to
        // the header.
        historyAdapter.setListener(new BaseRecyclerAdapter.OnItemClickListener<AlarmclockBean>() {
            @Override
            public void onItemClick(int pos, AlarmclockBean alarmclockBean) {
                clockDrugs.clear();
                clockDrugs.addAll(alarmclockBean.getDrugs());
                drugAdapter.setData(clockDrugs);
                if (clockDrugs.size() > 0) {
                    drugDivider.setVisibility(View.VISIBLE);
                } else {
                    drugDivider.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(alarmclockBean.getAlarm_time())) {
                    if (timeFormat == 2 || (timeFormat == 0 && DisplayUtils.is24HourFormat(M105AlarmActivity.this))) {
                        String[] values = alarmclockBean.getAlarm_time().split(":");
                        // 24-hour wheels take hour and minute directly as indices, e.g. 08:30 sets
                        // items 8 and 30.
                        wheelPicker.setCurrentItems(Integer.parseInt(values[0]), Integer.parseInt(values[1]), 0);
                    } else {
                        String time = alarmclockBean.getAlarm_time();
                        time = DisplayUtils.formatTimeByPreference(M105AlarmActivity.this, time);
                        // The 12-hour text is expected as an AM/PM label, a space and hh:mm; the
                        // label picks column 0 and the hour minus one is the hour index, so PM
                        // 03:30 sets 1, 2 and 30.
                        int type = time.split(" ")[0].equals(getString(R.string.am)) ? 0 : 1;
                        String[] values = time.split(" ")[1].split(":");
                        wheelPicker.setCurrentItems(type, Integer.parseInt(values[0]) - 1, Integer.parseInt(values[1]));
                    }
                }
                // The time is also set on the clock directly, not only through the wheels.
                clock.setAlarm_time(alarmclockBean.getAlarm_time());
                clock.setRemark(alarmclockBean.getRemark());
                clock.setDrugs(clockDrugs);
                remarkEdit.setText(alarmclockBean.getRemark());
                ViewUtils.scrollToPosition((LinearLayoutManager) alarmRv.getLayoutManager(), 0);
            }
        });
        historyAdapter.addData(alarmHistory);
        initHeadView(alarmRv);
        ((DrugClockPresenter) presenter).loadDrugs(clock.getPatient_id());
        historyAdapter.setData(alarmHistory);
        fillForm(clock);
        initialized = true;
    }

    @Override
    public void showDrugs(List<DrugBean> drugs) {
        // Keeps the presenter's list itself rather than a copy.
        historyDrugs = drugs;
    }

    /**
     * Closes any loading dialog before showing the message, so a save attempt that ends here does
     * not leave it open.
     */
    @Override
    public void showClockMessage(String message) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        ToastUtils.showShortToast(message);
    }

    /**
     * Loads a clock into the form: drugs, wheel positions, remark, repeat label and on/off toggle,
     * where status 1 means on.
     */
    private void fillForm(ClockBean clock) {
        if (clock != null) {
            clockDrugs.clear();
            // A null drug list leaves the cleared list empty.
            if (clock.getDrugs() != null) {
                clockDrugs.addAll(clock.getDrugs());
                drugAdapter.setData(clockDrugs);
            }
            if (clockDrugs.size() > 0) {
                drugDivider.setVisibility(View.VISIBLE);
            } else {
                drugDivider.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(clock.getAlarm_time())) {
                if (timeFormat == 2 || (timeFormat == 0 && DisplayUtils.is24HourFormat(M105AlarmActivity.this))) {
                    String values[] = clock.getAlarm_time().split(":");
                    // Skips positioning when either part is --, leaving the wheels where they are.
                    if (!values[0].equals("--") && !values[1].equals("--")) {
                        wheelPicker.setCurrentItems(Integer.parseInt(values[0]), Integer.parseInt(values[1]), 0);
                    }
                } else {
                    String time = clock.getAlarm_time();
                    time = DisplayUtils.formatTimeByPreference(M105AlarmActivity.this, time);
                    int type = time.split(" ")[0].equals(getString(R.string.am)) ? 0 : 1;
                    String values[] = time.split(" ")[1].split(":");
                    wheelPicker.setCurrentItems(type, Integer.parseInt(values[0]) - 1, Integer.parseInt(values[1]));
                }
            }
            remarkEdit.setText(clock.getRemark());
            repeatDayText.setText(clock.getEffect_time_label(this));
            if (clock.getStatus() == 1) {
                openAlarmToggle.setChecked(true);
            } else {
                openAlarmToggle.setChecked(false);
            }
        }
    }


    @Override
    public boolean isActive() {
        // Treats the view as active only while a network connection exists; Save checks this
        // before contacting the server.
        return NetworkUtils.isNetworkConnected(this);
    }

    @Override
    public void showFile(FileBean file) {
        // Shows the uploaded image and keeps its URL for the single-drug fields.
        ImageLoader.loadImage(this, file.getImgurl(), drugImage);
        imageUrl = file.getImgurl();
        if (initialized) {
            dirty = true;
        }
    }

    /**
     * Receives the device's clock list that Save requested.
     */
    @Override
    public void showClocks(List<ClockBean> clocks) {
        final String alarm_time = clock.getAlarm_time();
        // An unchanged time skips the duplicate check, since this clock's own entry in the list
        // may carry the same time.
        if (originalClock.getAlarm_time().equals(clock.getAlarm_time())) {
            setAlarmOnDevice(alarm_time);
            return;
        }
        for (int i = 0; i < clocks.size(); i++) {
            // Exact string match, so two times count as equal only when both are written the same
            // way, e.g. 08:00 and 08:00.
            if (clocks.get(i).getAlarm_time().equals(clock.getAlarm_time())) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtils.showShortToast(getString(R.string.clock_time_repeats));
                return;
            }
        }
        setAlarmOnDevice(alarm_time);
    }

    /**
     * Inflates the whole edit form as the header of the alarm list and wires every control; it
     * must run before fillForm, which positions the wheels and fills the fields created here.
     */
    private void initHeadView(PullLoadMoreRecyclerView alarmRv) {
        View headView = LayoutInflater.from(this).inflate(R.layout.add_m105_alarm_head, alarmRv, false);
        historyAdapter.setHeaderView(headView);
        repeatLayout = headView.findViewById(R.id.ll_repeat);
        repeatDayText = headView.findViewById(R.id.tv_repeat_day);
        saveButton = headView.findViewById(R.id.save);
        openAlarmToggle = headView.findViewById(R.id.open_alarm);
        LinearLayout histroyLayout = headView.findViewById(R.id.ll_history);
        drugImage = headView.findViewById(R.id.drug_img);
        drugDivider = headView.findViewById(R.id.line);
        optionsPicker = headView.findViewById(R.id.optionspicker);
        drugNameEdit = headView.findViewById(R.id.drug_name);
        drugAmountEdit = headView.findViewById(R.id.drug_amount);
        drugAmountEdit.setText("1");
        drugAmountEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAmountPicker();
            }
        });
        drugNameEdit.setIOpenCamera(new CameraEditText.OpenCameraListener() {
            @Override
            public void onOpenCamera() {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                NavigationUtil.startActivityForResult(M105AlarmActivity.this, ScanDrugNewActivity.class, bundle, 1111, false);
            }
        });
        drugNameEdit.addTextChangedListener(drugNameWatcher);

        // Starts checked; fillForm then sets the real state, and the listener maps checked to
        // status 1 and unchecked to 0.
        openAlarmToggle.setChecked(true);
        openAlarmToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    clock.setStatus(1);
                } else {
                    clock.setStatus(0);
                }
            }
        });
        // Save order: device connected, network up, loading dialog, then after 500 ms the device's
        // clock list is loaded, which continues in showClocks.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!M105BleController.getInstance().isConnected(mac)) {
                    ToastUtils.showShortToast(getString(R.string.m105_device_not_connect));
                    EventBus.getInstance().dispatchEvent(40, null);
                    return;
                }
                if (!isActive()) {
                    hideLoading();
                    return;
                }
                // Cancelable dialog; it is dismissed on a duplicate time in showClocks, on the
                // Bluetooth error, and in showClockMessage, showClockList or detachView.
                loadingDialog = new LoadingDialog(M105AlarmActivity.this.activity, R.style.LoadingDialogStyle);
                loadingDialog.setMessage(M105AlarmActivity.this.activity.getString(R.string.loading));
                loadingDialog.setCancelable(true);
                loadingDialog.show2();
                saveButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((DrugClockPresenter) presenter).loadClocks(clock.getKang_device_id(), false);
                    }
                }, 500);

            }
        });

        // Opens the day selector with each day ticked when its index appears in effect time, e.g.
        // 1,3 ticks days 1 and 3; the result returns under 3333.
        repeatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.repeat));
                ListSelectBean list = new ListSelectBean();
                List<SelectBean> selectBeans = new ArrayList<>();
                for (int i = 0; i < weekDays.length; i++) {
                    SelectBean bean = new SelectBean();
                    bean.setName(weekDays[i]);
                    bean.setSelect(clock.getEffect_time().contains(i + ""));
                    selectBeans.add(bean);
                }
                list.setSelectBeanList(selectBeans);
                bundle.putSerializable("data", list);
                NavigationUtil.startActivityForResult(M105AlarmActivity.this, ListSelectActivity.class, bundle, 3333, false);
            }
        });
        // Builds the time wheels: 24-hour mode gives hour and minute columns with no third, and
        // 12-hour mode gives AM/PM, hours 01 to 12 and minutes, with the AM/PM wheel not cyclic.
        wheelPicker = new WheelOptions(optionsPicker, false);
        wheelPicker.setTextContentSize(18);
        wheelPicker.setCyclic(true, true, true);
        wheelPicker.setDividerColor(Color.parseColor("#dedfe0"));
        wheelPicker.setLineSpacingMultiplier(1.6f);
        if (timeFormat == 2 || (timeFormat == 0 && DisplayUtils.is24HourFormat(this))) {
            List<String> hours = new ArrayList<>();
            for (int i = 0; i < 24; i++) {
                hours.add(String.format("%02d", i));
            }
            List<String> minutes = new ArrayList<>();
            for (int i = 0; i < 60; i++) {
                minutes.add(String.format("%02d", i));
            }
            wheelPicker.setNPicker(hours, minutes, null);
            wheelPicker.setCyclic(true, true, true);
        } else {
            List<String> amPMs = new ArrayList<>();
            amPMs.add(getString(R.string.am));
            amPMs.add(getString(R.string.pm));
            List<String> hours = new ArrayList<>();
            for (int i = 1; i <= 12; i++) {
                hours.add(String.format("%02d", i));
            }
            List<String> minutes = new ArrayList<>();
            for (int i = 0; i < 60; i++) {
                minutes.add(String.format("%02d", i));
            }
            wheelPicker.setNPicker(amPMs, hours, minutes);
            wheelPicker.setCyclic(false, true, true);
        }
        wheelPicker.isCenterLabel(Boolean.valueOf(true));

        // All three wheels share one listener, so a change on any column rewrites the whole time.
        WheelView wheelView1 = optionsPicker.findViewById(R.id.options1);
        WheelView wheelView2 = optionsPicker.findViewById(R.id.options2);
        WheelView wheelView3 = optionsPicker.findViewById(R.id.options3);
        wheelView1.setOnItemSelectedListener(timePickedListener);
        wheelView2.setOnItemSelectedListener(timePickedListener);
        wheelView3.setOnItemSelectedListener(timePickedListener);

        drugRecyclerView = headView.findViewById(R.id.drug_rv);
        drugAdapter = new AlarmAddDrugAdapter();
        // The delete button's tag holds its DrugBean.
        drugAdapter.setOnDeleteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDrug((DrugBean) v.getTag());
            }
        });
        // Opens the drug editor on the tapped entry; the edited copy returns under 2222 with the
        // same position.
        drugAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, Object item) {
                Bundle bundle = new Bundle();
                bundle.putInt("position", pos);
                bundle.putSerializable("drugs", clockDrugs.get(pos));
                NavigationUtil.startActivityForResult(M105AlarmActivity.this, M105AlarmEditDrugActivity.class, bundle, 2222, false);
            }
        });
        drugRecyclerView.setItemAnimator(new DefaultItemAnimator());
        drugRecyclerView.setLayoutManager(new LinearLayoutManagerPlus(this, LinearLayoutManager.VERTICAL, false));
        drugRecyclerView.setAdapter(drugAdapter);
        drugAdapter.addData(clockDrugs);
        remarkEdit = headView.findViewById(R.id.remark);
        remarkEdit.addTextChangedListener(remarkWatcher);
        addDrugButton = headView.findViewById(R.id.add_drug);
        addDrugButton.setOnClickListener(newAddDrugClickListener());
        drugHistoryButton = headView.findViewById(R.id.drug_history);
        drugHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHistoryDrugs();
            }
        });
        drugImage.setOnClickListener(photoClickListener);
        drugRecyclerView.addOnItemTouchListener(new HeadRecyclerItemClickListener(this, drugRecyclerView, alarmRv.getRecyclerView(),
                new HeadRecyclerItemClickListener.ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int i) {

                    }

                    @Override
                    public void onItemLongClick(View view, int i) {

                    }
                }
        ));
    }

    /**
     * Fills the single-drug fields from a DrugBean and shows the default image when it has no
     * photo URL; imageUrl follows the bean, even when empty.
     */
    @Override
    public void onItemClick(int pos, Object item) {
        DrugBean bean = (DrugBean) item;
        drugNameEdit.setText(bean.getDrug_name());
        drugAmountEdit.setText(bean.getDrug_amount() + "");
        if (!TextUtils.isEmpty(bean.getDrug_imgurl())) {
            ImageLoader.loadImage(this, bean.getDrug_imgurl(), drugImage);
        } else {
            drugImage.setImageResource(R.mipmap.default_head);
        }
        imageUrl = bean.getDrug_imgurl();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    public void detachView() {
        // Closes a loading dialog left open.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Last step of a successful save: closes the dialog, dispatches event 30 with the saved time,
     * returns RESULT_OK and closes the screen.
     */
    @Override
    public void showClockList(ClockListBean clockList) {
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
    public void showDrug(DrugBean drugBean) {
        // Only the name is taken from the scanned drug; once setup is done, the name watcher then
        // marks the form dirty.
        drugNameEdit.setText(drugBean.getDrug_name());
    }

}
