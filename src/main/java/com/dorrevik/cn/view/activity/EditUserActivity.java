/*
 * Shows one patient record, passed in as the "bean" extra, and lets a patient with role 1 edit it,
 * writing every change straight into that MyAttentionBean. Text fields update it through
 * TextWatchers. Gender, birth date and area pickers set it in their selection callbacks. The
 * avatar goes through a permission check, the Album camera or gallery, a Durban square crop, a
 * JPEG file and the presenter's upload, and the returned URL comes back through showFile. The
 * toolbar save action wraps the patient with cid, accessToken and userId in an EditPatientInfo for
 * PatientInfoPresenter. Region data arrives asynchronously in showRegions, and the area picker
 * stays blocked until the handler sets areasLoaded.
 */
package com.dorrevik.cn.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.EditPatientInfo;
import com.dorrevik.cn.bean.FileBean;
import com.dorrevik.cn.bean.MyAttentionBean;
import com.dorrevik.cn.bean.RegionsBean;
import com.dorrevik.cn.bean.ReportBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.presenter.PatientInfoPresenter;
import com.dorrevik.cn.presenter.StringListCallback;
import com.dorrevik.cn.util.BitmapUtils;
import com.dorrevik.cn.util.DisplayUtils;
import com.dorrevik.cn.util.FileUtils;
import com.dorrevik.cn.util.ImageLoader;
import com.dorrevik.cn.util.LocaleUtils;
import com.dorrevik.cn.util.LocationManager2;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.PathConstants;
import com.dorrevik.cn.util.ReflectionUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;
import com.dorrevik.cn.util.EventBus;
import com.dorrevik.cn.util.UserPreferences;
import com.dorrevik.cn.widget.PickerDialog;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.durban.Durban;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The presenter reports back through the ReportView2 callbacks below. Several of them fill fields
 * unrelated to their names: showUrl fills nameTv, showFileName fills birthDateTv and showTitle
 * fills specialMedicalTv.
 */
public class EditUserActivity extends BaseActivity implements ReportView2 {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.woman)
    ImageView woman;
    @Bind(R.id.user_img)
    CircleImageView userImg;

    @Bind(R.id.man)
    ImageView man;

    @Bind(R.id.name_tv)
    EditText nameTv;
    @Bind(R.id.name)
    RelativeLayout name;
    @Bind(R.id.gender_tv)
    TextView genderTv;
    @Bind(R.id.gender_rl)
    RelativeLayout genderRl;
    @Bind(R.id.birth_date_tv)
    TextView birthDateTv;
    @Bind(R.id.birth_date_rl)
    RelativeLayout birthDateRl;
    @Bind(R.id.special_medical_tv)
    EditText specialMedicalTv;
    @Bind(R.id.area_tv)
    TextView areaTv;
    @Bind(R.id.special_medical_rl)
    RelativeLayout specialMedicalRl;
    @Bind(R.id.current_equipment_tv)
    TextView currentEquipmentTv;
    @Bind(R.id.current_equipment_rl)
    RelativeLayout currentEquipmentRl;
    @Bind(R.id.phone_number_tv)
    EditText phoneNumberTv;
    @Bind(R.id.email_tv)
    EditText emailTv;
    @Bind(R.id.iv_contact)
    ImageView ivContact;
    //修改后的对象
    private MyAttentionBean patient;
    /**
     * Read from the "type" extra with 1 as the default. A value of 2 makes initViews start the
     * screen locked, with the toolbar button showing the compile text.
     */
    private int type; //1新增 2修改
    private String accessToken;
    /**
     * Comes from the "uid" preference and is sent with every EditPatientInfo.
     */
    private String userId;
    /**
     * Index 0 is men and index 1 is women, so a picker index plus one gives the gender codes 1 and
     * 2 that updateGender and setSex use.
     */
    private List<String> sexOptions;
    /**
     * sex holds the zero-based picker index set by updateGender, 0 for men and 1 for women, and is
     * used to preselect the gender picker. language equal to 2 switches the area picker to one
     * column. cid is copied from the patient in initViews.
     */
    private int cid, sex, language;
    /**
     * Assigned only when the patient's role is 1. In type 2 its text doubles as the mode flag:
     * compile means locked, and save means editing.
     */
    private TextView saveTv;
    private List<RegionsBean> regions = new ArrayList<>();
    /**
     * For each first-level region index, the names of its second-level entries, used as the area
     * picker's second column.
     */
    private ArrayList<ArrayList<String>> areaOptions = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> subAreaOptions = new ArrayList<>();
    /**
     * Only the handler sets this, on message 2, and the area_rl click checks it before opening the
     * picker.
     */
    private boolean areasLoaded = false; //省市区数据加载完成标志
    /**
     * Set to false for type 2 until the user taps compile. Both onViewClicked and bindEditWatcher
     * check it.
     */
    private boolean editable = true;  //修改标记

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity. Message
     * 2 therefore sets areasLoaded on that thread, and message 3 shows the load-failure toast
     * there.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    areasLoaded = true;
                    break;
                case 3:
                    Toast.makeText(EditUserActivity.this, R.string.failure_to_get_data, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Every click is ignored unless a patient is present, its role is 1 and editable is true. For
     * example, a type 2 screen ignores all of these taps until compile is pressed. The name and
     * special_medical_rl ids reach this method but match no case.
     */
    @OnClick({R.id.woman, R.id.user_img, R.id.man, R.id.name, R.id.gender_rl, R.id.birth_date_rl, R.id.area_rl, R.id.current_equipment_rl, R.id.special_medical_rl})
    public void onViewClicked(View view) {
        if (patient != null && patient.getRole() == 1 && editable) {
            switch (view.getId()) {
                case R.id.woman:
                    // Sets the model first, then updateGender refreshes the label, icons and sex
                    // index. Woman is gender code 2.
                    patient.setSex(2);
                    updateGender(2);
                    break;
                case R.id.user_img:
                    // The avatar flow asks for the whole permissions array. The onEmpty branch
                    // opens the photo source dialog, and onList toasts each listed permission and
                    // then closes the screen.
                    checkPermissions(permissions, new StringListCallback() {
                        @Override
                        public void onEmpty() {
                            attachPresenter();
                        }

                        @Override
                        public void onList(List<String> permissions) {
                            for (String permission : permissions) {
                                ToastUtils.showShortToast(getString(R.string.permission_denied) + permission);
                            }
                            finish();
                        }
                    });
                    break;
                case R.id.man:
                    patient.setSex(1);
                    updateGender(1);
                    break;
                case R.id.gender_rl:
                    showGenderPicker();
                    break;
                case R.id.birth_date_rl:
                    showBirthDatePicker();
                    break;
                case R.id.area_rl:
                    // Until showRegions has sent message 2, the picker has no data to show, so the
                    // user gets the failure toast instead.
                    if (areasLoaded) {
                        showAreaPicker();
                    } else {
                        Toast.makeText(this, getString(R.string.failure_to_get_data), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.current_equipment_rl:
                    // Hands the patient's cid to CurrentEquipmentActivity under the "cid" key.
                    Bundle bundle = new Bundle();
                    bundle.putInt("cid", patient.getCid());
                    NavigationUtil.startActivity(this, CurrentEquipmentActivity.class, bundle, false);
                    break;
            }
        }
    }

    /**
     * The avatar flow and the contact picker both require all four of these permissions.
     */
    protected String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_CONTACTS,
    };

    /**
     * Album's private mLocale field is set by reflection to the app locale before the dialog
     * opens. Gallery selection returns under request code 1002 and camera capture under 1001, and
     * onActivityResult sends both on to cropping.
     */
    private void attachPresenter() {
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
                Album.albumRadio(EditUserActivity.this)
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
                Album.camera(EditUserActivity.this)
                        .start(1001);
                dialog.close();
            }
        });
    }

    /**
     * A choice is turned into display text, and that same text becomes the patient's address. With
     * language 2 it is the region name only. Otherwise it is the region name followed by
     * areaOptions[options1][options2]; for options1 = 0 and options2 = 1, that is region 0's text
     * plus its second sub-area name. options3 is ignored.
     */
    private void showAreaPicker() {
        //条件选择器
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (language == 2) {
                    areaTv.setText(regions.get(options1).getPickerViewText());
                } else {
                    areaTv.setText(regions.get(options1).getPickerViewText() + areaOptions.get(options1).get(options2));
                }
                patient.setAddress(areaTv.getText().toString());
            }
        });
        builder.setTitleText("");
        builder.setCancelText(getString(R.string.cancel));
        builder.setSubmitText(getString(R.string.sure));
        builder.setSubmitColor(Color.parseColor("#14cc66"));
        builder.setCancelColor(Color.parseColor("#14cc66"));
        builder.setBgColor(Color.parseColor("#dedfe0"));
        builder.setContentTextSize(20);
        // A tap outside the picker does not dismiss it, so the user must use cancel or submit.
        builder.setOutSideCancelable(false);

        OptionsPickerView pvNoLinkOptions = builder.build();
        // The column count must match the text built in the select callback: one column for
        // language 2, two otherwise.
        if (language == 2) {
            pvNoLinkOptions.setPicker(regions, null, null);
        } else {
            pvNoLinkOptions.setPicker(regions, areaOptions, null);
        }
        pvNoLinkOptions.show();
    }

    @Override
    public void showRegions(List<RegionsBean> list) {
        if (language == 2) {
            regions = list;
            handler.sendEmptyMessage(2);  //发送成功消息
        } else {
            regions = list;
            for (int i = 0; i < regions.size(); i++) {
                ArrayList<String> first = new ArrayList();
                ArrayList<ArrayList<String>> second = new ArrayList();
                for (int j = 0; j < regions.get(i).getSub().size(); j++) {
                    first.add(regions.get(i).getSub().get(j).getName());
                    ArrayList<String> third = new ArrayList<>();
                    if (regions.get(i).getSub().get(j).getSub() != null && regions.get(i).getSub().size() != 0) {
                        for (int k = 0; k < regions.get(i).getSub().get(j).getSub().size(); k++) {
                            third.add(regions.get(i).getSub().get(j).getSub().get(k).getName());
                        }
                    } else {
                        third.add("");
                    }
                    second.add(third);
                }
                areaOptions.add(first);
                subAreaOptions.add(second);
            }
            handler.sendEmptyMessage(2);  //发送成功消息
        }
    }

    /**
     * The picker starts on the date already shown in birthDateTv, or on today when the field is
     * blank. The range runs from the starting date's year minus 100 to the current moment. The
     * lower bound keeps today's month and day, because minTime is only moved by its year.
     */
    private void showBirthDatePicker() {
        //时间选择器
        Calendar selectedDate = Calendar.getInstance(); // 默认为当前日期(必须在时间段中)
        if (!TextUtils.isEmpty(birthDateTv.getText().toString().trim())) {
            Date date = DisplayUtils.parseDate(birthDateTv.getText().toString().trim());
            selectedDate = Calendar.getInstance();
            selectedDate.setTime(date);
        }
        Calendar minTime = Calendar.getInstance();  // 起始日期(开始时间)
        minTime.set(Calendar.YEAR, selectedDate.get(Calendar.YEAR) - 100); // 设置日期查询起始时间为100年前
        TimePickerView.Builder builder = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                birthDateTv.setText(DisplayUtils.formatDate(date));
                patient.setBirthday(DisplayUtils.formatDate(date));
            }
        });
        builder.setType(TimePickerView.Type.YEAR_MONTH_DAY);
        builder.setCancelText(getString(R.string.cancel));
        builder.setSubmitText(getString(R.string.sure));
        builder.setSubmitColor(Color.parseColor("#14cc66"));
        builder.setCancelColor(Color.parseColor("#14cc66"));
        // Empty labels hide the unit text the picker would otherwise show after the year, month,
        // day and time columns.
        builder.setLabel("", "", "", "", "", "");
        builder.setBgColor(Color.parseColor("#dedfe0"));
        builder.setContentTextSize(20);
        builder.setDate(selectedDate);
        //设置日期查询的时间范围
        Calendar maxTime = Calendar.getInstance();
        builder.setRangDate(minTime, maxTime).build().show();
    }

    /**
     * Picks one phone entry through ACTION_PICK on the phone_v2 directory type. The result comes
     * back under request code 12000, where the name and number are read out.
     */
    private void pickContact() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.PICK");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setType("vnd.android.cursor.dir/phone_v2");
        startActivityForResult(intent, 12000);
    }

    /**
     * Picker index 0 maps to gender 1 (men) and index 1 to gender 2 (women), the same order as
     * sexOptions. The picker opens on the current sex index. When the gender is unknown, that
     * index keeps its last value, which starts at 0.
     */
    private void showGenderPicker() {
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                patient.setSex(options1 + 1);
                updateGender(options1 + 1);
            }
        });

        builder.setBgColor(Color.parseColor("#dedfe0"));
        builder.setSubmitColor(Color.parseColor("#14cc66"));
        builder.setCancelColor(Color.parseColor("#14cc66"));
        builder.setSelectOptions(sex);
        OptionsPickerView pvOptions = builder.build();
        pvOptions.setNPicker(sexOptions, null, null);
        pvOptions.show();  //弹出
    }

    /**
     * A null data intent ends the method at once, so a pick that returns no intent changes
     * nothing. Request codes 1001 and 1002 start the Durban crop, 1003 uploads the cropped images,
     * and 12000 reads the picked contact. The contact values are applied only after the switch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        String contactName = null;
        String contactTels = null;
        switch (requestCode) {
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    ReflectionUtils.setPrivateField(Durban.getDurbanConfig(), "mLocale", LocaleUtils.getLocale());
                    // The crop is locked to a 1:1 ratio and at most 500 by 500. Its output returns
                    // under 1003, the code handled further down.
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
                    return;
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
                    return;
                }
                break;
            // Reads the display name and _ID of the picked row. It then looks up the phone row
            // whose Phone._ID equals that id. If several rows were returned, the last number read
            // would win.
            case 12000:
                // 获得通讯录里联系人数据库的uri
                Uri contactData = data.getData();
                ContentResolver contentResolver = getContentResolver();// 获得contentResolver
                // 查询
                Cursor cursor = getContentResolver().query(contactData, null, null, null, null);
                cursor.moveToFirst();
                // 获取联系人数据库中联系人的名字
                contactName = cursor.getString(
                        cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                String contactId = cursor.getString(cursor
                        .getColumnIndex(ContactsContract.Contacts._ID));

                cursor.close();

                // 获取联系人uri的id,通过uri查询的Cursor
                cursor = contentResolver.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone._ID + " = ?",
                        new String[]{String.valueOf(contactId)}, null, null);
                while (cursor.moveToNext()) {
                    contactTels = cursor.getString(cursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
                cursor.close();
                break;
            // Each cropped path is decoded and saved under a name taken from the current time in
            // milliseconds. Each file is uploaded in its own one-item list. An IOException is
            // printed, and that image is skipped.
            case 1003:
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<String> imagePaths = Durban.parseResult(data);
                    for (String path : imagePaths) {
                        Log.i("TAG", path);
                        Bitmap savePic = BitmapUtils.decodeFile(path);
                        //新建文件存储裁剪后的图片
                        String fileName = String.valueOf(System.currentTimeMillis());
                        File file = null;
                        try {
                            // SDK levels above 29 (Android 11 and later) write to the app's
                            // external files directory instead of PathConstants.appDataDir.
                            if (Build.VERSION.SDK_INT > 29) {
                                file = BitmapUtils.saveBitmap(savePic, this.getExternalFilesDir(null).getPath(), fileName + ".jpg");
                            } else {
                                file = BitmapUtils.saveBitmap(savePic, PathConstants.appDataDir, fileName + ".jpg");
                            }
                            List<File> files = new ArrayList<>();
                            files.add(file);
                            ((PatientInfoPresenter) presenter).uploadFiles(files);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                } else if (resultCode == Activity.RESULT_CANCELED) {
                    return;
                }
                break;
            default:
                break;
        }
        // Setting the text fires the bound TextWatchers, so the picked name and number also reach
        // the patient model. This works even while the fields are locked, because setText ignores
        // focusability. Spaces are removed from the number, so "138 0000 0000" becomes
        // "13800000000".
        if (requestCode == 12000) {
            if (!TextUtils.isEmpty(contactName)) {
                nameTv.setText(contactName);
            }
            if (!TextUtils.isEmpty(contactTels)) {
                phoneNumberTv.setText(contactTels.replaceAll(" ", ""));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user);
        ButterKnife.bind(this);
    }

    /**
     * Back always finishes with RESULT_OK and an empty intent. Unsaved edits are only kept in the
     * in-memory patient, and nothing is sent to the presenter.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called on a successful save: it shows the success toast, dispatches event code 10 with no
     * payload on the app EventBus, and closes the screen.
     */
    @Override
    public void showLoading() {
        ToastUtils.showShortToast(getString(R.string.save_patient_success));
        EventBus.getInstance().dispatchEvent(10, null);
        finish();
    }

    /**
     * Reports a network error with a long toast.
     */
    @Override
    public void hideLoading() {
        ToastUtils.showLongToast(getString(R.string.network_error));
    }

    /**
     * Answers with the current network connectivity.
     */
    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkConnected(this);
    }

    @Override
    public void showReportList(List<ReportBean> reports) {

    }

    /**
     * Code elsewhere in this class casts presenter to PatientInfoPresenter, which depends on this
     * method returning that type.
     */
    @Override
    public BasePresenter createPresenter() {
        return new PatientInfoPresenter(this);
    }

    /**
     * A "bean" extra is required, since patient.getRole() is called without a null check. The
     * token, uid and cid are read after the save listener is built, but before it can be clicked,
     * so the listener sees them. language must be set before showRegions and the area picker run.
     */
    @Override
    public void initViews() {
        patient = (MyAttentionBean) getIntent().getSerializableExtra("bean");
        type = getIntent().getIntExtra("type", 1);
        sexOptions = new ArrayList<>();
        sexOptions.add(getString(R.string.men));
        sexOptions.add(getString(R.string.women));
        ToolbarUtils.setupToolbar(this, toolbar, getString(R.string.edit_user), true);
        if (patient.getRole() == 1) {
            saveTv = ToolbarUtils.setupRightText(this, toolbar, getString(R.string.save), 0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new patient (type 1) needs a non-empty name and address before
                    // savePatientInfo is called. Any other type first toggles from compile to
                    // editing, making the four text fields focusable again. On the next tap it
                    // sends showPatientField with code 5.
                    if (type == 1) {
                        if (TextUtils.isEmpty(patient.getPatient_name())) {
                            ToastUtils.showShortToast(getString(R.string.input_name));
                            return;
                        }
                        if (TextUtils.isEmpty(patient.getAddress())) {
                            ToastUtils.showShortToast(getString(R.string.choose_area));
                            return;
                        }
                        EditPatientInfo info = new EditPatientInfo(cid, patient, accessToken, userId);
                        ((PatientInfoPresenter) presenter).savePatientInfo(info);
                    } else {
                        if (saveTv.getText().toString().equals(getString(R.string.compile))) {
                            saveTv.setText(getString(R.string.save));
                            editable = true;
                            enableEditing(nameTv);
                            enableEditing(phoneNumberTv);
                            enableEditing(emailTv);
                            enableEditing(specialMedicalTv);
                        } else {
                            EditPatientInfo info = new EditPatientInfo(cid, patient, accessToken, userId);
                            ((PatientInfoPresenter) presenter).showPatientField(5, info);
                        }
                    }
                }
            });
            if (type == 2) {
                saveTv.setText(getString(R.string.compile));
                editable = false;
            }
        }
        UserPreferences preferences = UserPreferences.getInstance();
        accessToken = preferences.getString("access_token");
        userId = preferences.getString("uid");
        cid = patient.getCid();
        language = preferences.getInt("language");
    }

    /**
     * Gender 1 selects men and gender 2 women; each sets sex to the zero-based picker index. The
     * icon of the chosen gender is made unclickable so it cannot be tapped again. Any other value
     * shows the unknown label and leaves sex and the icons as they were.
     */
    private void updateGender(int gender) {
        if (gender == 1) {
            sex = 0;
            genderTv.setText(getString(R.string.men));
            man.setClickable(false);
            woman.setClickable(true);
            man.setImageResource(R.mipmap.nan_on);
            woman.setImageResource(R.mipmap.nv_off);
        } else if (gender == 2) {
            sex = 1;
            genderTv.setText(getString(R.string.women));
            man.setClickable(true);
            woman.setClickable(false);
            man.setImageResource(R.mipmap.nan_off);
            woman.setImageResource(R.mipmap.nv_on);
        } else {
            genderTv.setText(getString(R.string.unkonw));
        }
    }

    /**
     * The fields are filled before bindEditWatcher runs, so loading the record does not write back
     * into patient. bindEditWatcher locks fields based on editable, which must already have been
     * set by initViews. Region loading starts last, through fetchRegions.
     */
    @Override
    public void initContent() {
        nameTv.setText(patient.getPatient_name());
        updateGender(patient.getSex());
        birthDateTv.setText(patient.getBirthday());
        specialMedicalTv.setText(patient.getPatient_remark());
        phoneNumberTv.setText(patient.getMobile());
        emailTv.setText(patient.getEmail());
        areaTv.setText(patient.getAddress());
        if (!TextUtils.isEmpty(patient.getHeadimgurl()))
            ImageLoader.loadImage(this, patient.getHeadimgurl(), userImg);

        bindEditWatcher(nameTv, 1);
        bindEditWatcher(phoneNumberTv, 2);
        bindEditWatcher(emailTv, 3);
        bindEditWatcher(specialMedicalTv, 4);

        // A patient without an address gets the last known province plus city, when a location is
        // available. That text is also written into the model, so the type 1 address check passes.
        if (areaTv.getText().toString().equals("") && LocationManager2.getInstance().getLastLocation() != null) {
            areaTv.setText(LocationManager2.getInstance().getLastLocation().getProvince()
                    + LocationManager2.getInstance().getLastLocation().getCity());
            patient.setAddress(areaTv.getText().toString());
        }

        // The contact icon asks for the same permissions array as the avatar flow. Here a denial
        // only toasts the missing permissions and keeps the screen open.
        ivContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPermissions(permissions, new StringListCallback() {
                    @Override
                    public void onEmpty() {
                        pickContact();
                    }

                    @Override
                    public void onList(List<String> permissions) {
                        for (String permission : permissions) {
                            ToastUtils.showShortToast(getString(R.string.permission_denied) + permission);
                        }
                    }
                });
            }
        });
        ((PatientInfoPresenter) presenter).fetchRegions();
    }

    @Override
    public void showFileName(String filename) {
        birthDateTv.setText(filename);
    }

    @Override
    public void showReports(List<ReportBean> reports) {

    }

    @Override
    public void showTitle(String title) {
        specialMedicalTv.setText(title);
    }

    /**
     * Performs the same success steps as showLoading: toast, event code 10, and finish.
     */
    @Override
    public void clearReports() {
        ToastUtils.showShortToast(getString(R.string.save_patient_success));
        EventBus.getInstance().dispatchEvent(10, null);
        finish();
    }

    @Override
    public void showUrl(String url) {
        nameTv.setText(url);
    }

    /**
     * Removing focusability keeps the user from typing, while setText from code still works and
     * still fires the watchers.
     */
    private void disableEditing(EditText editText) {
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
    }

    private void enableEditing(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
    }

    /**
     * The type parameter hides the activity's type field, so the watcher maps 1 to name, 2 to
     * mobile, 3 to email and 4 to remark. A field is locked at bind time when the role is not 1 or
     * editable is false. Every text change is copied into patient at once.
     */
    private void bindEditWatcher(EditText editText, int type) {
        if (patient.getRole() != 1 || !editable) disableEditing(editText);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                switch (type) {
                    case 1:
                        patient.setPatient_name(s.toString());
                        break;
                    case 2:
                        patient.setMobile(s.toString());
                        break;
                    case 3:
                        patient.setEmail(s.toString());
                        break;
                    case 4:
                        patient.setPatient_remark(s.toString());
                        break;
                }
            }
        });
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showShortToast(msg);
    }

    /**
     * Updates only the displayed gender and the sex index; patient.setSex is not called here.
     */
    @Override
    public void showCode(int code) {
        updateGender(code);
    }

    /**
     * Stores the uploaded image URL on the patient, so the next save sends it, and shows it in the
     * avatar view.
     */
    @Override
    public void showFile(FileBean bean) {
        patient.setHeadimgurl(bean.getImgurl());
        ImageLoader.loadImage(this, bean.getImgurl(), userImg);
    }
}
