/*
 * Builds the screen that creates or edits one alarm clock entry: a time wheel, an on/off switch, a
 * remark, a list of drugs with amounts, a drug photo and a list of earlier alarms. initContent
 * reads the alarm and ids from the intent, lets initHeader inflate the form as the history list's
 * header, then lets fillAlarm copy the alarm into it; the static lists it uses must already have
 * been created by initViews. Edits write straight into alarmBean and set changed once initialized
 * is true, and back navigation checks that flag before leaving. DrugPresenter does the loading,
 * uploading and saving, and its results come back through the DrugView callbacks.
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
import com.dorrevik.cn.R;
import com.dorrevik.cn.adapter.AlarmAddDrugAdapter;
import com.dorrevik.cn.adapter.BaseRecyclerAdapter;
import com.dorrevik.cn.adapter.HistoryAlarmAdapter;
import com.dorrevik.cn.bean.AlarmclockBean;
import com.dorrevik.cn.bean.DrugBean;
import com.dorrevik.cn.bean.FileBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.DrugPresenter;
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
import com.dorrevik.cn.widget.PickerDialog;
import com.dorrevik.cn.widget.SelectDialog;
import com.dorrevik.cn.widget.SelectHistoryDrugDialog;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.durban.Durban;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements DrugView so the presenter can hand back drugs, uploaded files and the saved alarm.
 * The item-click listener fills the name, amount and image fields from a chosen drug.
 */
public class AddAlarmActivity extends BaseActivity implements DrugView, BaseRecyclerAdapter.OnItemClickListener {
    /**
     * Request code for the drug scanner; its result carries a "drug_sn" extra.
     */
    private final static int SCANNIN_GREQUEST_CODE = 1111;
    /**
     * Request code for editing an existing entry in the selected-drug list.
     */
    private static final int REQUEST_CODE = 2222;

    private ToggleButton openAlarmToggle;
    private EditText remarkEdit;
    private Button saveButton;
    private TextView addDrugButton;
    private TextView drugHistoryButton;
    private ImageView drugImg;
    LinearLayout optionsPickerLayout;
    private View lineView;
    CameraEditText drugNameEdit;
    RecyclerView drugRv;
    EditText drugAmountEdit;
    /**
     * Request code for adding a new drug through the edit screen.
     */
    private static final int REQUEST_ADD_PICTURE = 4444;
    /**
     * Static, so every instance shares these lists, and initViews replaces them with new empty
     * lists.
     */
    private static List<AlarmclockBean> historyAlarms;
    /**
     * The drugs attached to the alarm being edited, which the drug adapter displays and alarmBean
     * receives.
     */
    private static List<DrugBean> selectedDrugs;
    /**
     * Drugs from earlier entries for this cid, replaced wholesale by showDrugs and offered by the
     * history dialog.
     */
    private static List<DrugBean> historyDrugs;
    /**
     * Ids read from the intent extras and copied into alarmBean before it is filled and saved.
     */
    private int cid;
    private int deviceId;
    /**
     * Read from the "time_format" preference. 2 forces a 24-hour wheel, 0 follows the system
     * setting, and any other value gives the 12-hour wheel.
     */
    private int timeFormat;
    private int planId;
    /**
     * Set only at the end of initContent, so setText calls made while the form is being filled do
     * not count as user edits.
     */
    private boolean initialized;
    /**
     * True once the user has edited anything; onBackPressed then asks whether to save.
     */
    private boolean changed;
    /**
     * URL of the last uploaded or chosen drug image, held until the save button turns it into a
     * pending drug.
     */
    private String drugImgUrl;
    /**
     * The alarm being built, updated in place by every listener and passed as-is to
     * saveAlarmClock.
     */
    private AlarmclockBean alarmBean;
    /**
     * Holds either two wheels (hour, minute) or three (AM/PM, hour, minute), depending on
     * timeFormat.
     */
    private WheelOptions wheelPicker;

    private AlarmAddDrugAdapter drugAdapter;
    private HistoryAlarmAdapter historyAdapter;

    /**
     * Permissions checked before the photo chooser opens; if any is denied, the activity finishes.
     */
    protected String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.alarm_rv)
    PullLoadMoreRecyclerView alarmRv;

    private TextWatcher remarkWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The remark is copied into alarmBean on every edit, so the save needs no separate
            // read of the field.
            alarmBean.setRemark(s.toString());
            if (initialized) {
                changed = true;
            }
        }
    };

    /**
     * Only marks the form changed; the typed name is read from the field when save is pressed.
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
                changed = true;
            }
        }
    };

    /**
     * Registered on all three wheels, so any wheel that moves rebuilds the whole "HH:mm" time from
     * the current indexes of every wheel.
     */
    private OnItemSelectedListener wheelSelectListener = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(int index) {
            // Same 24-hour test as initHeader uses to build the wheels, so the index layout here
            // matches the wheels on screen.
            if (timeFormat == 2 || (timeFormat == 0 && DisplayUtils.is24HourFormat(AddAlarmActivity.this))) {
                int hour = wheelPicker.getCurrentItems()[0];
                int min = wheelPicker.getCurrentItems()[1];
                alarmBean.setAlarm_time(String.format("%02d", hour) + ":" + String.format("%02d", min));
            } else {
                // Wheel 0 is AM (0) or PM (1); wheel 1 index i shows hour i+1 (01..12). Examples:
                // PM with index 2 (03) gives 2+1+12 = 15; PM with index 11 (12) gives 12; AM with
                // index 11 (12) gives 11+1-12 = 0, so 12 AM saves as "00:mm".
                int hour, min;
                if (wheelPicker.getCurrentItems()[0] == 1) {
                    if (wheelPicker.getCurrentItems()[1] < 11) {
                        hour = wheelPicker.getCurrentItems()[1] + 1 + 12;
                    } else {
                        hour = wheelPicker.getCurrentItems()[1] + 1;
                    }
                } else {
                    if (wheelPicker.getCurrentItems()[1] >= 11) {
                        hour = wheelPicker.getCurrentItems()[1] + 1 - 12;
                    } else {
                        hour = wheelPicker.getCurrentItems()[1] + 1;
                    }
                }
                min = wheelPicker.getCurrentItems()[2];
                alarmBean.setAlarm_time(String.format("%02d", hour) + ":" + String.format("%02d", min));
            }
            if (initialized) {
                changed = true;
            }
        }
    };

    /**
     * Photo flow: the camera (1001) or the album (1002) result goes to the Durban cropper, which
     * returns under 1003, and each cropped file is then saved and uploaded. Other codes return
     * drug data from the scanner and the edit screen.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent imageData) {
        super.onActivityResult(requestCode, resultCode, imageData);
        // A result with no data intent is ignored for every request code.
        if (imageData != null) {
            switch (requestCode) {
                // Both photo sources crop to a square of at most 500x500 pixels, written to the
                // app output directory.
                case 1001:
                    if (resultCode == RESULT_OK) {
                        // Applies the app locale to the cropper config by setting its private
                        // field before the crop screen starts.
                        ReflectionUtils.setPrivateField(Durban.getDurbanConfig(), "mLocale", LocaleUtils.getLocale());
                        Durban.with(this)
                                .toolBarColor(getResources().getColor(R.color.colorPrimary)).statusBarColor(getResources().getColor(R.color.colorPrimary))
                                .inputImagePaths(Album.parseResult(imageData))
                                .outputDirectory(FileUtils.getOutputDir(this).getAbsolutePath())
                                .aspectRatio(1, 1)
                                .maxWidthHeight(500, 500)
                                .requestCode(1003)
                                .start();
                    } else if (resultCode == RESULT_CANCELED) {
                        return;
                    }
                    break;
                case 1002:
                    if (resultCode == RESULT_OK) {
                        ReflectionUtils.setPrivateField(Durban.getDurbanConfig(), "mLocale", LocaleUtils.getLocale());
                        Durban.with(this)
                                .toolBarColor(getResources().getColor(R.color.colorPrimary)).statusBarColor(getResources().getColor(R.color.colorPrimary))
                                .inputImagePaths(Album.parseResult(imageData))
                                .outputDirectory(FileUtils.getOutputDir(this).getAbsolutePath())
                                .aspectRatio(1, 1)
                                .maxWidthHeight(500, 500)
                                .requestCode(1003)
                                .start();
                    } else if (resultCode == RESULT_CANCELED) {
                        return;
                    }
                    break;
                // Each cropped path is decoded and written under a millisecond timestamp name such
                // as "1700000000000.jpg".
                case 1003:
                    if (resultCode == RESULT_OK) {
                        ReflectionUtils.setPrivateField(Durban.getDurbanConfig(), "mLocale", LocaleUtils.getLocale());
                        ArrayList<String> input = Durban.parseResult(imageData);
                        for (String imgPath : input) {
                            Log.i("TAG", imgPath);
                            Bitmap bitmap = BitmapUtils.decodeFile(imgPath);

                            long timeStamp = System.currentTimeMillis();
                            String createFile = String.valueOf(timeStamp);
                            try {
                                File file;
                                // On API levels above 29 the copy goes to the app-specific
                                // external files directory; otherwise it goes to
                                // PathConstants.appDataDir.
                                if (Build.VERSION.SDK_INT > 29) {
                                    file = BitmapUtils.saveBitmap(bitmap, getExternalFilesDir(null).getPath(), createFile + ".jpg");
                                } else {
                                    file = BitmapUtils.saveBitmap(bitmap, PathConstants.appDataDir, createFile + ".jpg");
                                }
                                // Each file is uploaded in its own call. The returned URL reaches
                                // showFile, which stores it in drugImgUrl.
                                List<File> files = new ArrayList<>();
                                files.add(file);
                                ((DrugPresenter) presenter).uploadFiles(files);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (resultCode == RESULT_CANCELED) {
                        return;
                    }
                    break;
                // A non-empty scanned serial number is passed to the presenter to look up the
                // drug.
                case SCANNIN_GREQUEST_CODE:
                    String value = imageData.getStringExtra("drug_sn");
                    if (!TextUtils.isEmpty(value)) {
                        ((DrugPresenter) presenter).loadDrug(value);
                    }
                    break;
                // The new drug from the edit screen is appended, and the list is handed again to
                // the adapter and alarmBean.
                case REQUEST_ADD_PICTURE:
                    DrugBean drugBean = (DrugBean) imageData.getSerializableExtra("drugs");
                    if (drugBean != null) {
                        selectedDrugs.add(drugBean);
                        drugAdapter.setData(selectedDrugs);
                        alarmBean.setDrugs(selectedDrugs);
                        if (initialized) {
                            changed = true;
                        }

                    }
                    break;
                // The edit screen sends back the position it was opened with; -1 means no position
                // was returned.
                case REQUEST_CODE:
                    //编辑返回
                    int index = imageData.getIntExtra("position", -1);
                    // Copies name, amount and image into the existing entry instead of replacing
                    // it, so the object in the list stays the same.
                    if (index != -1) {
                        DrugBean value1 = (DrugBean) imageData.getSerializableExtra("drugs");
                        selectedDrugs.get(index).setDrug_amount(value1.getDrug_amount());
                        selectedDrugs.get(index).setDrug_name(value1.getDrug_name());
                        selectedDrugs.get(index).setDrug_imgurl(value1.getDrug_imgurl());
                        drugAdapter.setData(selectedDrugs);
                    }
                    if (initialized) {
                        changed = true;
                    }
                    break;
            }
        }
    }

    /**
     * Shows the camera/album chooser only when every permission in permissions is granted.
     */
    private View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            checkPermissions(permissions, new StringListCallback() {

                @Override
                public void onEmpty() {//有权限
                    //相机逻辑
                    showPhotoChooser();
                }

                // Shows one toast per denied permission and then closes the whole screen, not just
                // the chooser.
                @Override
                public void onList(List<String> deniedPermissionList) {
                    for (String permission : deniedPermissionList) {
                        ToastUtils.showShortToast(getString(R.string.permission_denied) + permission);
                    }
                    finish();
                }
            });

        }
    };

    /**
     * Opens the edit screen with state 2, position -99 and a blank drug whose amount is "1". The
     * result comes back as REQUEST_ADD_PICTURE and is appended.
     */
    private View.OnClickListener createAddDrugListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("state", 2);
                bundle.putInt("position", -99);
                DrugBean drugBean = new DrugBean();
                drugBean.setDrug_name("");
                drugBean.setDrug_amount("1");
                bundle.putSerializable("drugs", drugBean);
                NavigationUtil.startActivityForResult(AddAlarmActivity.this, AlarmEditDrugActivity.class, bundle, REQUEST_ADD_PICTURE, false);
            }
        };
    }

    /**
     * "No" leaves without saving. "Yes" reuses the save button's handler, so it adds any pending
     * drug and saves just like a tap on save.
     */
    private void showSaveConfirm() {
        final SelectDialog dialog = new SelectDialog(this, getString(R.string.ask_save_plan), getString(R.string.yes),
                getString(R.string.no));
        dialog.show();
        dialog.setOnClickListener(new SelectDialog.SelectDialogListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
                AddAlarmActivity.this.finish();
            }

            @Override
            public void onConfirm() {
                dialog.dismiss();
                saveButton.performClick();
            }
        });
    }

    /**
     * The album opens single-choice with two columns and no camera entry (request 1002). The
     * camera request is 1001. Both results pass through the cropper in onActivityResult.
     */
    private void showPhotoChooser() {
        // Apply the current locale to the album config via reflection before opening it
        ReflectionUtils.setPrivateField(Album.getAlbumConfig(), "mLocale", LocaleUtils.getLocale());
        final PickerDialog pickerDialog = new PickerDialog(this, getString(R.string.camera), getString(R.string.photo));
        pickerDialog.display();
        pickerDialog.setListener(new PickerDialog.PickerListener() {
            @Override
            public void onCancel() {
                pickerDialog.close();
            }

            @Override
            public void onPhoto() {
                Album.albumRadio(AddAlarmActivity.this)
                        .toolBarColor(getResources().getColor(R.color.colorPrimary))
                        .statusBarColor(getResources().getColor(R.color.colorPrimary))
                        .title(getString(R.string.picture))
                        .columnCount(2)
                        .camera(false)
                        .start(1002);
                pickerDialog.close();
            }

            @Override
            public void onCamera() {
                Album.camera(AddAlarmActivity.this).start(1001);
                pickerDialog.close();
            }
        });
    }

    /**
     * Builds 35 choices: "0.5" to "5" in steps of 0.5 (10 values, with "##0.##" turning 1.0 into
     * "1"), then "6" to "30". The wheel starts at the choice that matches the current text, or at
     * index 0 if none does.
     */
    private void showAmountPicker() {
        final List<String> amounts = new ArrayList<>();
        float amount = 0.5f;
        double max = 30F;
        DecimalFormat df = new DecimalFormat("##0.##");
        // 0.5 is exact in binary floating point, so adding it repeatedly reaches exactly 5 and the
        // loop includes 5.
        while (amount <= 5) {
            amounts.add(df.format(amount) + "");
            amount += 0.5;
        }
        for (int i = 6; i <= max; i++) {
            amounts.add(i + "");
        }
        // If several entries match, the last one wins; with "1" in the field, selected ends as 1.
        int selected = 0;
        for (int i = 0; i < amounts.size(); i++) {
            if (amounts.get(i).equals(drugAmountEdit.getText().toString())) {
                selected = i;
            }
        }

        // options1 is the index into amounts; with only one column, the other options are unused.
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3,View v) {
                if (amounts.size() > 0) {
                    drugAmountEdit.setText(amounts.get(options1));
                    if (initialized) {
                        changed = true;
                    }
                }
            }
        });
        builder.setBgColor(Color.parseColor("#dedfe0"));
        builder.setSubmitColor(Color.parseColor("#14cc66"));
        builder.setCancelColor(Color.parseColor("#14cc66"));
        builder.setSelectOptions(selected);

        OptionsPickerView pvOptions = builder.build();
        pvOptions.setPicker(amounts, null, null);
        pvOptions.show();
    }

    /**
     * With no history drugs loaded, a toast is shown instead of an empty dialog.
     */
    private void showHistoryDrugs() {
        if (historyDrugs.size() == 0) {
            ToastUtils.showShortToast(getString(R.string.no_histoty_drug));
        } else {
            SelectHistoryDrugDialog dialog = new SelectHistoryDrugDialog(this, historyDrugs);
            dialog.setOnDrugSelectListener(new SelectHistoryDrugDialog.OnDrugSelectListener() {
                @Override
                public void onDrugSelected(DrugBean drug, int state) {
                    //添加选择的药品
                    DrugBean item = new DrugBean();
                    // Adds a new DrugBean rather than the history object itself, so later edits do
                    // not change the history list.
                    item.setDrug_name(drug.getDrug_name());
                    // "######.##" drops trailing zeros: 2.50 becomes "2.5" and 3.0 becomes "3".
                    DecimalFormat df = new DecimalFormat("######.##");
                    item.setDrug_amount(df.format(drug.getDrug_amount_value_double()));
                    item.setDrug_imgurl(drug.getDrug_imgurl());
                    selectedDrugs.add(item);
                    drugAdapter.setData(selectedDrugs);
                    alarmBean.setDrugs(selectedDrugs);
                }

                @Override
                public void onCancel() {

                }
            });
            dialog.showAnimated();
        }
    }

    /**
     * Without unsaved changes the activity closes normally; otherwise the save dialog decides.
     */
    @Override
    public void onBackPressed() {
        if (changed) {
            showSaveConfirm();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_alarm);
        ButterKnife.bind(this);
    }

    /**
     * Sends the hardware back key to onBackPressed and consumes it, so the unsaved-changes check
     * still runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * initContent and the other handlers cast presenter to DrugPresenter, so this must return one.
     */
    @Override
    public BasePresenter createPresenter() {
        return new DrugPresenter(this);
    }

    /**
     * Recreates the shared static lists. initContent and initHeader rely on them being non-null.
     */
    @Override
    public void initViews() {
        historyDrugs = new ArrayList<>();
        historyAlarms = new ArrayList<>();
        selectedDrugs = new ArrayList<>();
    }

    /**
     * Copies a stored alarm into the form: drugs, wheel position, remark and switch state. It
     * needs the views created by initHeader.
     */
    private void fillAlarm(AlarmclockBean alarm) {
        if (alarm != null) {
            // Cleared before copying, so refilling never duplicates entries; an alarm with no drug
            // list leaves the adapter as it was.
            selectedDrugs.clear();
            if (alarm.getDrugs() != null) {
                selectedDrugs.addAll(alarm.getDrugs());
                drugAdapter.setData(selectedDrugs);
            }
            // The divider line is shown only when at least one drug is listed.
            if (selectedDrugs.size() > 0) {
                lineView.setVisibility(View.VISIBLE);
            } else {
                lineView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(alarm.getAlarm_time())) {
                if (timeFormat == 2 || (timeFormat == 0 && DisplayUtils.is24HourFormat(this))) {
                    String[] time = alarm.getAlarm_time().split(":");
                    // A "--" part in a 24-hour time means an unset value, and the wheels are left
                    // where they are.
                    if (!time[0].equals("--") && !time[1].equals("--")) {
                        wheelPicker.setCurrentItems(Integer.parseInt(time[0]), Integer.parseInt(time[1]), 0);
                    }
                } else {
                    // The formatted time is expected as "<AM/PM marker> <h>:<mm>"; any first token
                    // other than the AM string selects PM. Example: "PM 03:15" gives wheel indexes
                    // 1, 2, 15.
                    String format = DisplayUtils.formatTimeByPreference(this, alarm.getAlarm_time());
                    int item1 = 0;
                    if (!format.split(" ")[0].equals(getString(R.string.am)))
                        item1 = 1;
                    int item2 = Integer.parseInt(format.split(" ")[1].split(":")[0]) - 1;
                    int item3 = Integer.parseInt(format.split(" ")[1].split(":")[1]);
                    wheelPicker.setCurrentItems(item1, item2, item3);
                }
            }
            remarkEdit.setText(alarm.getRemark());
            // Only status 1 shows as on; every other status shows as off.
            if (alarm.getStatus() == 1) {
                openAlarmToggle.setChecked(true);
            } else {
                openAlarmToggle.setChecked(false);
            }
        }
    }

    /**
     * Shows a network-error toast whenever the view is told to hide loading.
     */
    @Override
    public void hideLoading() {
        ToastUtils.showLongToast(getString(R.string.network_error));
    }

    /**
     * The "value" extra holds the alarm to edit; without it a new alarm starts on at "00:00", and
     * the title reads "add" rather than "edit".
     */
    @Override
    public void initContent() {
        alarmBean = (AlarmclockBean) getIntent().getSerializableExtra("value");
        timeFormat = UserPreferences.getInstance().getIntOrDefault("time_format", 2);
        if (alarmBean == null) {
            alarmBean = new AlarmclockBean();
            alarmBean.setStatus(1);
            alarmBean.setAlarm_time("00:00");
            ToolbarUtils.setupToolbarWithBackground(this, toolbar, R.color.green, getString(R.string.add_alarm), true);
        } else {
            ToolbarUtils.setupToolbarWithBackground(this, toolbar, R.color.green, getString(R.string.edit_alarm), true);
        }
        // The toolbar's save text fires the same handler as the header save button.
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

        // The history list has pull and push refresh turned off; the form is added as its header
        // in initHeader.
        historyAdapter = new HistoryAlarmAdapter();
        alarmRv.setPullRefreshEnable(false);
        alarmRv.setPushRefreshEnable(false);
        alarmRv.setItemAnimator(new DefaultItemAnimator());
        alarmRv.setLinearLayout();
        alarmRv.setAdapter(historyAdapter);
        // Picking an earlier alarm copies its drugs, time and remark into the form, then scrolls
        // back to the top where the form is.
        historyAdapter.setListener(new BaseRecyclerAdapter.OnItemClickListener<AlarmclockBean>() {
            @Override
            public void onItemClick(int position, AlarmclockBean item) {
                selectedDrugs.clear();
                selectedDrugs.addAll(item.getDrugs());
                drugAdapter.setData(selectedDrugs);
                if (selectedDrugs.size() > 0) {
                    lineView.setVisibility(View.VISIBLE);
                } else {
                    lineView.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(item.getAlarm_time())) {
                    if (timeFormat == 2 || (timeFormat == 0 && DisplayUtils.is24HourFormat(AddAlarmActivity.this))) {
                        String[] time = item.getAlarm_time().split(":");
                        wheelPicker.setCurrentItems(Integer.parseInt(time[0]), Integer.parseInt(time[1]), 0);
                    } else {
                        String format = DisplayUtils.formatTimeByPreference(AddAlarmActivity.this, item.getAlarm_time());
                        int item1 = 0;
                        if (!format.split(" ")[0].equals(getString(R.string.am)))
                            item1 = 1;
                        int item2 = Integer.parseInt(format.split(" ")[1].split(":")[0]) - 1;
                        int item3 = Integer.parseInt(format.split(" ")[1].split(":")[1]);
                        wheelPicker.setCurrentItems(item1, item2, item3);
                    }
                }
                // The time is written to alarmBean directly and not left to the wheel listener.
                alarmBean.setAlarm_time(item.getAlarm_time());
                alarmBean.setRemark(item.getRemark());
                alarmBean.setDrugs(selectedDrugs);
                remarkEdit.setText(item.getRemark());
                ViewUtils.scrollToPosition((LinearLayoutManager) alarmRv.getLayoutManager(), 0);
            }
        });

        // historyAlarms is still the empty list from initViews at this point.
        historyAdapter.addData(historyAlarms);
        initHeader(alarmRv);

        // These ids are read from the intent extras and written to alarmBean before anything is
        // saved.
        cid = getIntent().getExtras().getInt("cid");
        deviceId = getIntent().getExtras().getInt("device_id");
        planId = getIntent().getExtras().getInt("plan_id");
        alarmBean.setCid(cid);
        alarmBean.setDevice_id(deviceId);
        alarmBean.setPlan_id(planId);

        ((DrugPresenter) presenter).loadDrugs(cid);
        historyAdapter.setData(historyAlarms);
        // Runs after initHeader so the wheel, adapters and fields exist. Its setText calls fire
        // the watchers while initialized is still false.
        fillAlarm(alarmBean);
        // From here on, user edits set changed.
        initialized = true;
    }

    /**
     * Replaces the history list that showHistoryDrugs offers.
     */
    @Override
    public void showDrugs(List<DrugBean> drugBeans) {
        historyDrugs = drugBeans;
    }

    /**
     * Inflates the form as the recycler's header and wires every control to alarmBean; fields stay
     * null until this runs.
     */
    private void initHeader(PullLoadMoreRecyclerView recyclerView) {
        final View header = LayoutInflater.from(this).inflate(R.layout.add_alarm_head, recyclerView, false);
        historyAdapter.setHeaderView(header);
        saveButton = header.findViewById(R.id.save);
        openAlarmToggle = header.findViewById(R.id.open_alarm);
        LinearLayout openAlarm = header.findViewById(R.id.ll_history);
        drugImg = header.findViewById(R.id.drug_img);
        lineView = header.findViewById(R.id.line);
        optionsPickerLayout = header.findViewById(R.id.optionspicker);

        drugNameEdit = header.findViewById(R.id.drug_name);
        drugAmountEdit = header.findViewById(R.id.drug_amount);
        // Default amount, matching the "1" entry in the amount picker.
        drugAmountEdit.setText("1");

        drugAmountEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAmountPicker();
            }
        });

        // The camera icon in the name field opens the scanner with type 1; the result arrives as
        // SCANNIN_GREQUEST_CODE.
        drugNameEdit.setIOpenCamera(new CameraEditText.OpenCameraListener() {
            @Override
            public void onOpenCamera() {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                NavigationUtil.startActivityForResult(AddAlarmActivity.this, ScanDrugNewActivity.class, bundle, SCANNIN_GREQUEST_CODE, false);
            }
        });

        drugNameEdit.addTextChangedListener(drugNameWatcher);

        // Checked stores status 1 and unchecked stores 0; fillAlarm's setChecked calls also go
        // through here.
        openAlarmToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    alarmBean.setStatus(1);
                } else {
                    alarmBean.setStatus(0);
                }
            }
        });
        // A new alarm (status 1) and an unset slot (status 0) start switched on. An alarm switched
        // off (status 2) stays off; fillAlarm shows the stored status again.
        openAlarmToggle.setChecked(alarmBean.getStatus() != 2);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A typed name or an uploaded image counts as a pending drug, so it is added to
                // the alarm's drugs before the alarm is saved.
                if (!TextUtils.isEmpty(drugNameEdit.getText().toString().trim()) || !TextUtils.isEmpty(drugImgUrl)) {
                    DrugBean pending = new DrugBean();
                    pending.setDrug_name(drugNameEdit.getText().toString().trim());
                    pending.setDrug_amount(drugAmountEdit.getText().toString());
                    pending.setDrug_imgurl(drugImgUrl);
                    selectedDrugs.add(pending);
                    drugAdapter.setData(selectedDrugs);
                    alarmBean.setDrugs(selectedDrugs);
                    drugNameEdit.setText("");
                    drugImgUrl = null;
                }
                ((DrugPresenter) presenter).saveAlarmClock(alarmBean);
            }
        });

        // Text size, cyclic scrolling, divider color and line spacing set here apply to the wheels
        // built below.
        wheelPicker = new WheelOptions<>(optionsPickerLayout, false);
        wheelPicker.setTextContentSize(18);
        // In 24-hour mode all wheels wrap around. In 12-hour mode the AM/PM wheel does not.
        wheelPicker.setCyclic(true, true, true);
        wheelPicker.setDividerColor(Color.parseColor("#dedfe0"));
        wheelPicker.setLineSpacingMultiplier(1.6F);


        // 24-hour mode: the wheel indexes equal the hour (0..23) and the minute (0..59), so
        // fillAlarm can pass the parsed numbers straight in.
        if (timeFormat == 2 || (timeFormat == 0 && DisplayUtils.is24HourFormat(AddAlarmActivity.this))) {
            List<String> options1 = new ArrayList<>();
            for (int i = 0; i < 24; i++) {
                options1.add(String.format("%02d", i));
            }
            List<String> options2 = new ArrayList<>();
            for (int i = 0; i < 60; i++) {
                options2.add(String.format("%02d", i));
            }
            wheelPicker.setNPicker(options1, options2, null);
            wheelPicker.setCyclic(true, true, true);
        } else {
            // 12-hour mode: wheel 0 is AM/PM, wheel 1 shows "01".."12" (index = hour - 1), and
            // wheel 2 shows minutes.
            List<String> options1 = new ArrayList<>();
            options1.add(getString(R.string.am));
            options1.add(getString(R.string.pm));
            List<String> options2 = new ArrayList<>();
            for (int i = 1; i <= 12; i++) {
                options2.add(String.format("%02d", i));
            }
            List<String> options3 = new ArrayList<>();
            for (int i = 0; i < 60; i++) {
                options3.add(String.format("%02d", i));
            }
            wheelPicker.setNPicker(options1, options2, options3);
            wheelPicker.setCyclic(false, true, true);
        }
        wheelPicker.isCenterLabel(Boolean.valueOf(true));
        // The listener goes on the wheel views themselves, so every wheel change rebuilds
        // alarmBean's time.
        WheelView wv1 = optionsPickerLayout.findViewById(R.id.options1);
        WheelView wv2 = optionsPickerLayout.findViewById(R.id.options2);
        WheelView wv3 = optionsPickerLayout.findViewById(R.id.options3);
        wv1.setOnItemSelectedListener(wheelSelectListener);
        wv2.setOnItemSelectedListener(wheelSelectListener);
        wv3.setOnItemSelectedListener(wheelSelectListener);

        drugRv = header.findViewById(R.id.drug_rv);
        drugAdapter = new AlarmAddDrugAdapter();
        // Each row's delete view carries its DrugBean as its tag, which deleteDrug then removes.
        drugAdapter.setOnDeleteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDrug((DrugBean) v.getTag());
            }
        });
        // Opens the edit screen with the row's position, which comes back as REQUEST_CODE and
        // updates that entry.
        drugAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object item) {

                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                DrugBean drugBean = selectedDrugs.get(position);
                bundle.putSerializable("drugs", drugBean);
                NavigationUtil.startActivityForResult(AddAlarmActivity.this, AlarmEditDrugActivity.class, bundle, REQUEST_CODE, false);
            }
        });

        drugRv.setItemAnimator(new DefaultItemAnimator());
        drugRv.setLayoutManager(new LinearLayoutManagerPlus(this, LinearLayoutManager.VERTICAL, false));
        drugRv.setAdapter(drugAdapter);

        // Starts the adapter with the current selected drugs, still empty until fillAlarm runs.
        drugAdapter.addData(selectedDrugs);

        remarkEdit = header.findViewById(R.id.remark);
        remarkEdit.addTextChangedListener(remarkWatcher);

        addDrugButton = header.findViewById(R.id.add_drug);
        addDrugButton.setOnClickListener(createAddDrugListener());

        drugHistoryButton = header.findViewById(R.id.drug_history);
        drugHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHistoryDrugs();
            }
        });

        drugImg.setOnClickListener(imageClickListener);

        // Routes touches on the drug list, which sits inside the history list's header; both
        // callbacks do nothing.
        drugRv.addOnItemTouchListener(new HeadRecyclerItemClickListener(this, drugRv, alarmRv.getRecyclerView(), new HeadRecyclerItemClickListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Asks for confirmation first; cancel leaves the list unchanged.
     */
    private void deleteDrug(final DrugBean drug) {
        final SelectDialog dialog = new SelectDialog(this, getString(R.string.delete_drug));
        dialog.show();
        dialog.setOnClickListener(new SelectDialog.SelectDialogListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onConfirm() {
                // Removes the first entry equal to drug and then refreshes the adapter, alarmBean
                // and the divider line.
                selectedDrugs.remove(drug);
                drugAdapter.setData(selectedDrugs);
                alarmBean.setDrugs(selectedDrugs);
                if (selectedDrugs.size() > 0) {
                    lineView.setVisibility(View.VISIBLE);
                } else {
                    lineView.setVisibility(View.GONE);
                }
                dialog.dismiss();
                if (initialized) {
                    changed = true;
                }
            }
        });

    }

    @Override
    public void detachView() {

    }

    /**
     * Reports the view as active only while a network connection exists.
     */
    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkConnected(this);
    }

    /**
     * Shows the uploaded image and keeps its URL, so the next save adds it as part of a pending
     * drug.
     */
    @Override
    public void showFile(FileBean file) {
        ImageLoader.loadImage(this, file.getImgurl(), drugImg);
        drugImgUrl = file.getImgurl();
        if (initialized) {
            changed = true;
        }
    }

    /**
     * Fills the pending-drug fields from a drug and uses the default image when the drug has no
     * image URL; drugImgUrl is replaced even when empty.
     */
    @Override
    public void onItemClick(int position, Object item) {
        DrugBean drug = (DrugBean) item;
        drugNameEdit.setText(drug.getDrug_name());
        drugAmountEdit.setText("" + drug.getDrug_amount());
        if (!TextUtils.isEmpty(drug.getDrug_imgurl())) {
            ImageLoader.loadImage(AddAlarmActivity.this, drug.getDrug_imgurl(), drugImg);
        } else {
            drugImg.setImageResource(R.mipmap.default_head);
        }
        drugImgUrl = drug.getDrug_imgurl();
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showShortToast(msg);
    }

    /**
     * On a successful save, shows a toast, dispatches event 11 on the app EventBus, returns
     * RESULT_OK and closes.
     */
    @Override
    public void showAlarmclock(AlarmclockBean alarmclockBean) {
        ToastUtils.showShortToast(getString(R.string.save_alarm_success));
        Intent intent = new Intent();
        intent.putExtra("device_id", deviceId);
        EventBus.getInstance().dispatchEvent(11, null);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Only the name is filled from the looked-up drug; the drug-name watcher marks the form
     * changed.
     */
    @Override
    public void showDrug(final DrugBean drug) {
        drugNameEdit.setText(drug.getDrug_name());
    }
}
