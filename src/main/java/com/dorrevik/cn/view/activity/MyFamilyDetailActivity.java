/*
 * Shows and edits the profile of one family member passed in through the intent. It also lists
 * that member's latest reports and history records, and lets the user pick a photo that is cropped
 * and uploaded as the avatar. Form fields write straight into the shared MyAttentionBean through
 * text watchers and pickers. Save sends that bean to the PatientInfoPresenter, and the presenter
 * calls back through the ReportView2 methods. Only role 1 may edit. Open type 1 saves directly;
 * open type 2 starts read-only and switches between an edit mode and a save mode. Event bus codes
 * 7, 8 and 43 trigger a delayed reload of both report lists.
 */
package com.dorrevik.cn.view.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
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
import com.dorrevik.cn.adapter.ReportDetailAdapter2;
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
import com.dorrevik.cn.widget.PickerDialog;
import com.dorrevik.cn.widget.SelectDialog;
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
 * Acts as the presenter's view and as an event bus listener. It registers for events at the end of
 * initViews and unregisters in onDestroy.
 */
public class MyFamilyDetailActivity extends BaseActivity implements ReportView2, EventBus.MessageListener {


    /**
     * Bound by the matching ViewBinder during ButterKnife.bind in onCreate. These fields are null
     * before that call and after unbind.
     */
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.woman)
    ImageView woman;
    @Bind(R.id.user_img)
    CircleImageView userImg;
    @Bind(R.id.man)
    ImageView man;
    /**
     * The EditText fields get text watchers in initContent that copy each edit into attentionBean.
     */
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
    /**
     * Shows the address chosen in the area picker, which is also written to attentionBean.
     */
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

    @Bind(R.id.report_rv)
    RecyclerView reportRv;
    @Bind(R.id.history_rv)
    RecyclerView historyRv;

    @Bind(R.id.ll_report)
    RelativeLayout llReport;

    @Bind(R.id.ll_history)
    RelativeLayout llHistory;

    /**
     * Both adapters are built the same way in initViews. Tapping any row forwards to the matching
     * header layout's click, so a row opens the same list screen as its header.
     */
    private ReportDetailAdapter2 historyAdapter;
    private ReportDetailAdapter2 reportAdapter;


    /**
     * The toolbar's right-side text. It exists only for role 1. Its label doubles as the edit-mode
     * state in toggleEdit.
     */
    private TextView saveMenuTv;

    /**
     * Index 0 is men and index 1 is women, so a picker index plus one gives the sex code used by
     * showGender.
     */
    private List<String> genderOptions;
    /**
     * Region tree from the presenter. Index i here lines up with index i in cityNames and
     * districtNames.
     */
    private List<RegionsBean> regions = new ArrayList<>();
    /**
     * cityNames.get(i) holds the names of the second-level entries of region i; this is filled
     * only when language is not 2.
     */
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    /**
     * districtNames.get(i).get(j) holds the third-level names under entry j of region i.
     */
    private ArrayList<ArrayList<ArrayList<String>>> districtNames = new ArrayList<>();
    /**
     * Set by showGender to 0 or 1 so the gender picker opens on the current choice. It keeps its
     * old value for an unknown sex.
     */
    private int genderIndex;
    /**
     * Set through the handler once showRegions has filled the lists. The area row refuses to open
     * its picker until then.
     */
    private boolean regionsLoaded = false;
    /**
     * The member being shown. Every form edit mutates this object, and it is what gets saved.
     */
    private MyAttentionBean attentionBean;
    /**
     * 1 means save on the first tap; 2 means start read-only and toggle between editing and
     * saving.
     */
    private int openType;
    private String accessToken;
    private String userId;
    private int language;
    /**
     * Id of the member, sent with both report fetches and used to keep only that member's records.
     */
    private int patientCid;
    /**
     * Gates the edit actions in onViewClicked and decides in bindTextWatcher whether the text
     * fields start non-focusable.
     */
    private boolean editable = true;

    /**
     * Backing lists for the two adapters. They are cleared and refilled on each presenter
     * callback.
     */
    private List<ReportBean.RecordsBean> reportRecords = new ArrayList<>();
    private List<ReportBean.RecordsBean> historyRecords = new ArrayList<>();


    /**
     * Main-thread handler that moves region load state onto the UI thread. Only what 2 is sent in
     * this class: it marks regions as loaded.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Code 1 is accepted and ignored.
                case 1:
                    break;
                case 2:
                    regionsLoaded = true;
                    break;
                case 3:
                    // Code 3 shows the same data-failure toast that the area row uses.
                    Toast.makeText(MyFamilyDetailActivity.this, R.string.failure_to_get_data, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Permissions checked before the avatar picker opens.
     */
    protected String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Single handler for all bound clicks. The first switch handles navigation that any role 1
     * user may use; the second handles edits and needs both role 1 and edit mode. Users of any
     * other role get no action at all.
     */
    @OnClick({R.id.name, R.id.gender_rl, R.id.birth_date_rl, R.id.special_medical_rl, R.id.current_equipment_rl, R.id.woman, R.id.man, R.id.user_img,
            R.id.area_rl, R.id.ll_report, R.id.ll_history})
    public void onViewClicked(View view) {
        // The report and history rows open even in read-only mode, because this block ignores the
        // editable flag.
        if (attentionBean != null && attentionBean.getRole() == 1) {
            switch (view.getId()) {
                case R.id.ll_history: {
                    Bundle bundle = new Bundle();
                    // Type 1 opens the history list and type 2 opens the report list, both on the
                    // same detail screen, for request code 10002.
                    bundle.putInt("type", 1);
                    bundle.putInt("cid", patientCid);
                    bundle.putString("cname", attentionBean.getPatient_name());
                    bundle.putInt("role", attentionBean.getRole());
                    NavigationUtil.startActivityForResult(this, ReportDetailActivity2.class, bundle, 10002, false);
                }
                break;
                case R.id.ll_report: {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);
                    bundle.putInt("cid", patientCid);
                    bundle.putString("cname", attentionBean.getPatient_name());
                    bundle.putInt("role", attentionBean.getRole());
                    NavigationUtil.startActivityForResult(this, ReportDetailActivity2.class, bundle, 10002, false);
                }
                    break;
                default:
                    break;
            }

        }
        // The report and history ids also reach this switch and fall through to default, so they
        // are handled only once.
        if (attentionBean != null && attentionBean.getRole() == 1 && editable) {
            switch (view.getId()) {
                case R.id.user_img:
                    // If the callback returns an empty list, the photo picker opens. Otherwise
                    // each returned string is toasted and the activity closes.
                    checkPermissions(permissions, new StringListCallback() {
                        @Override
                        public void onEmpty() {
                            showPhotoPicker();
                        }

                        @Override
                        public void onList(List<String> data) {
                            for (String message : data) {
                                ToastUtils.showShortToast(getString(R.string.permission_denied) + message);
                            }
                            // A denied permission closes the whole screen, not just the picker.
                            finish();
                        }
                    });
                    break;
                case R.id.birth_date_rl:
                    showBirthDatePicker();
                    break;
                case R.id.man:
                    // The bean is updated first so that a later save carries the new sex;
                    // showGender then updates only the screen.
                    attentionBean.setSex(1);
                    showGender(1);
                    break;
                case R.id.woman:
                    attentionBean.setSex(2);
                    showGender(2);
                    break;
                // Opens the spinner alternative to the two gender icons.
                case R.id.gender_rl:
                    showGenderPicker();
                    break;
                case R.id.area_rl:
                    // A tap before the regions arrive only shows a toast; the picker's lists would
                    // still be empty at that point.
                    if (regionsLoaded) {
                        showAreaPicker();
                    } else {
                        Toast.makeText(MyFamilyDetailActivity.this, R.string.failure_to_get_data, Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Opens the member's equipment screen keyed by the bean's cid, without waiting for
                // a result.
                case R.id.current_equipment_rl: {
                    Bundle bundle = new Bundle();
                    bundle.putInt("cid", attentionBean.getCid());
                    NavigationUtil.startActivity(this, CurrentEquipmentActivity.class, bundle, false);
                }
                default:
                    break;
            }
        }
    }

    /**
     * Offers camera or gallery. Both return through onActivityResult and then go through the
     * cropper.
     */
    private void showPhotoPicker() {
        // Writes the app locale into the album library config's private mLocale field before any
        // album screen starts.
        ReflectionUtils.setPrivateField(Album.getAlbumConfig(), "mLocale", LocaleUtils.getLocale());
        PickerDialog dialog = new PickerDialog(this, getString(R.string.camera), getString(R.string.photo));
        dialog.display();
        dialog.setListener(new PickerDialog.PickerListener() {
            @Override
            public void onCancel() {
                dialog.close();
            }

            @Override
            public void onPhoto() {
                // Single-choice gallery, two columns, camera off. The result comes back as request
                // 1002.
                Album.albumRadio(MyFamilyDetailActivity.this)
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
                // Camera capture comes back as request 1001.
                Album.camera(MyFamilyDetailActivity.this).start(1001);
                dialog.close();
            }
        });
    }

    /**
     * Presenter callback that puts the given string into the name field, which fires the name
     * watcher and so also updates the bean.
     */
    @Override
    public void showUrl(String url) {
        nameTv.setText(url);
    }

    /**
     * Stores the region tree, and for languages other than 2 flattens it into the parallel name
     * lists used by the area picker.
     */
    @Override
    public void showRegions(List<RegionsBean> regionsBeans) {
        // Language 2 shows only the top level of regions
        if (language == 2) {
            // The two log lines print the first two country values only when at least two regions
            // exist.
            regions = regionsBeans;
            if (regions.size() > 1) {
                Log.e("devuser", "num 0 = " + regions.get(0).getCountry());
                Log.e("devuser", "num 1 = " + regions.get(1).getCountry());
            }
            // Marks regions as loaded through the main handler.
            handler.sendEmptyMessage(2);
        } else {
            // Example: with one region whose sub holds entries A and B, where A has children x and
            // y, cityNames gets [[A, B]] and districtNames gets [[[x, y], ...]].
            regions = regionsBeans;
            for (int i = 0; i < regions.size(); i++) {
                ArrayList<String> list = new ArrayList<>();
                ArrayList<ArrayList<String>> list2 = new ArrayList<>();
                // getSub() of each top-level region is read without a null check, so each region
                // must carry a sub list.
                for (int j = 0; j < regions.get(i).getSub().size(); j++) {
                    list.add(regions.get(i).getSub().get(j).getName());
                    ArrayList<String> citylist = new ArrayList<>();
                    // A null child list becomes a single empty string so the district row still
                    // has one entry.
                    if (regions.get(i).getSub().get(j).getSub() == null || regions.get(i).getSub().size() == 0) {
                        citylist.add("");
                    } else {
                        for (int k = 0; k < regions.get(i).getSub().get(j).getSub().size(); k++) {
                            citylist.add(regions.get(i).getSub().get(j).getSub().get(k).getName());
                        }
                    }
                    list2.add(citylist);
                }
                // The lists are appended to without being cleared first, so each call adds to what
                // is already there.
                cityNames.add(list);
                districtNames.add(list2);
            }
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * Chains three requests: camera (1001) and gallery (1002) both start the cropper with request
     * 1003, and 1003 saves and uploads the crop. A null intent skips everything, even a successful
     * result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (requestCode) {
                // Both source paths crop to a square of at most 500 by 500 pixels in the app's
                // output directory.
                case 1001:
                    if (resultCode == RESULT_OK) {
                        ReflectionUtils.setPrivateField(Durban.getDurbanConfig(), "mLocale", LocaleUtils.getLocale());
                        // Durban's private mLocale is set the same way as Album's before the crop
                        // screen starts.
                        Durban.with(this)
                                .toolBarColor(getResources().getColor(R.color.colorPrimary))
                                .statusBarColor(getResources().getColor(R.color.colorPrimary))
                                // Image path list
                                .inputImagePaths(Album.parseResult(data))
                                // Output image path, file
                                .outputDirectory(FileUtils.getOutputDir(this).getAbsolutePath())
                                .aspectRatio(1.0f, 1.0f)
                                .maxWidthHeight(500, 500)
                                .requestCode(1003)
                                .start();
                    }
                    break;
                // Gallery result, handled exactly like the camera case.
                case 1002:
                    if (resultCode == RESULT_OK) {
                        ReflectionUtils.setPrivateField(Durban.getDurbanConfig(), "mLocale", LocaleUtils.getLocale());
                        Durban.with(this)
                                .toolBarColor(getResources().getColor(R.color.colorPrimary))
                                .statusBarColor(getResources().getColor(R.color.colorPrimary))
                                // Image path list
                                .inputImagePaths(Album.parseResult(data))
                                // Output image path, file
                                .outputDirectory(FileUtils.getOutputDir(this).getAbsolutePath())
                                .aspectRatio(1.0f, 1.0f)
                                .maxWidthHeight(500, 500)
                                .requestCode(1003)
                                .start();
                    }
                    break;
                // Each cropped path is decoded, saved again as a JPEG and uploaded one file at a
                // time.
                case 1003:
                    if (resultCode == RESULT_OK) {
                        for (String path : Durban.parseResult(data)) {
                            Log.i("TAG", path);
                            Bitmap bitmap = BitmapUtils.decodeFile(path);
                            // The file name is the current time in milliseconds plus ".jpg".
                            String fileNme = String.valueOf(System.currentTimeMillis());
                            try {
                                File cameraFileName;
                                // On API levels above 29 the file goes to the app-specific
                                // external files directory; on lower levels it goes to the shared
                                // app data directory.
                                if (Build.VERSION.SDK_INT > 29) {
                                    cameraFileName = BitmapUtils.saveBitmap(bitmap, getExternalFilesDir(null).getPath(), fileNme + ".jpg");
                                } else {
                                    cameraFileName = BitmapUtils.saveBitmap(bitmap, PathConstants.appDataDir, fileNme + ".jpg");
                                }
                                // A one-item list is uploaded per path. On an IOException the
                                // stack trace is printed and that upload is skipped.
                                List<File> imagePaths = new ArrayList<>();
                                imagePaths.add(cameraFileName);
                                ((PatientInfoPresenter) presenter).uploadFiles(imagePaths);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Sets the layout and binds its views. Further setup happens in the base class hooks initViews
     * and initContent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_family_detail);
        ButterKnife.bind(this);
    }

    /**
     * Removes the event listener added in initViews so that a finished activity no longer gets
     * onEvent calls.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().removeListener(this);
    }

    /**
     * The casts to PatientInfoPresenter throughout this class rely on this returning that type.
     */
    @Override
    public BasePresenter createPresenter() {
        return new PatientInfoPresenter(this);
    }

    /**
     * Reads the intent and preferences, sets up the toolbar and both lists, fetches report data
     * for the member, and registers for events. The bean must be in the intent extras, since it is
     * dereferenced at once.
     */
    @Override
    public void initViews() {
        // A missing "bean" extra leaves this null, and the getRole call below then throws.
        attentionBean = (MyAttentionBean) getIntent().getSerializableExtra("bean");
        // Defaults to 1, which means a direct save, when no type extra is given.
        openType = getIntent().getIntExtra("type", 1);
        genderOptions = new ArrayList<>();
        genderOptions.add(getString(R.string.men));
        genderOptions.add(getString(R.string.women));
        ToolbarUtils.setupToolbar(this, toolbar, getString(R.string.edit_user), true);
        // Other roles get no save button, so saveMenuTv stays null for them.
        if (attentionBean.getRole() == 1) {
            // The same toolbar button either saves at once or hands off to the edit toggle,
            // depending on openType.
            saveMenuTv = ToolbarUtils.setupRightText(this, toolbar, getString(R.string.save), 0, view -> {
                if (openType == 1) {
                    submitInfo();
                } else {
                    toggleEdit();
                }
            });
            // Type 2 starts read-only, with the button labelled for editing.
            if (openType == 2) {
                saveMenuTv.setText(R.string.compile);
                editable = false;
            }

        }

        // The token and uid are sent with saves; language 2 selects the single-level area picker.
        UserPreferences prefs = UserPreferences.getInstance();
        accessToken = prefs.getString("access_token");
        userId = prefs.getString("uid");
        patientCid = attentionBean.getCid();
        language = prefs.getInt("language");

        // Item mode 0 is set on both adapters before their data is added.
        reportAdapter = new ReportDetailAdapter2();
        reportAdapter.setItemMode(0);
        reportRv.setAdapter(reportAdapter);
        reportRv.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(activity);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        reportRv.setLayoutManager(layoutManager2);

        // Deletion is a no-op here. Any child click inside a row opens the full report list, the
        // same as tapping its header.
        reportAdapter.setListener(new ReportDetailAdapter2.ItemActionListener<ReportBean.RecordsBean>() {
            @Override
            public void onDeleteClick(View view, int position, ReportBean.RecordsBean bean) {
            }

            @Override
            public void onItemChildClick(View view, int parentPosition, int position, int itemType) {
                llReport.performClick();
            }
        });
        // A plain row tap also opens the list.
        reportAdapter.setOnItemClickListener((position, item) -> llReport.performClick());
        reportAdapter.addData(reportRecords);

        // History list: same setup as the report list, but taps forward to the history header.
        historyAdapter = new ReportDetailAdapter2();
        historyAdapter.setItemMode(0);
        historyRv.setAdapter(historyAdapter);
        historyRv.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(activity);
        layoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
        historyRv.setLayoutManager(layoutManager3);

        historyAdapter.setListener(new ReportDetailAdapter2.ItemActionListener<ReportBean.RecordsBean>() {
            @Override
            public void onDeleteClick(View view, int position, ReportBean.RecordsBean bean) {

            }

            @Override
            public void onItemChildClick(View view, int parentPosition, int position, int itemType) {
                llHistory.performClick();
            }
        });


        historyAdapter.setOnItemClickListener((position, item) -> llHistory.performClick());
        historyAdapter.addData(historyRecords);

        ((PatientInfoPresenter) presenter).fetchReports(2, null, "" + patientCid);
        ((PatientInfoPresenter) presenter).fetchReportList(1, null, "" + patientCid);
        // Registered after the fetches are started. It is removed in onDestroy.
        EventBus.getInstance().addListener(this);
    }

    /**
     * Turning off both focus flags keeps the field from getting keyboard input.
     */
    private void disableEditing(EditText view) {
        view.setFocusable(false);
        view.setFocusableInTouchMode(false);
    }

    /**
     * Both flags must be turned back on; focusable alone would not allow touch focus.
     */
    private void enableEditing(EditText view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
    }

    /**
     * The button label holds the state. If the label reads compile, the fields are unlocked and it
     * switches to save; if not, the member is saved.
     */
    private void toggleEdit() {
        // Compares against the localised string, so the label text must match R.string.compile
        // exactly.
        if (saveMenuTv.getText().toString().equals(getString(R.string.compile))) {
            saveMenuTv.setText(R.string.save);
            editable = true;
            enableEditing(nameTv);
            enableEditing(phoneNumberTv);
            enableEditing(emailTv);
            enableEditing(specialMedicalTv);
        } else {
            // If reminders are on but the mobile number is empty, a confirmation dialog comes
            // first; confirming runs the same save as the else branch.
            if (attentionBean.getIs_remind() == 1 && TextUtils.isEmpty(attentionBean.getMobile())) {
                SelectDialog dialog = new SelectDialog(this,
                        getString(R.string.delete_user_phone),
                        getString(R.string.continue_save),
                        getString(R.string.cancel));
                dialog.show();
                dialog.setTitleGravity(Gravity.LEFT);
                dialog.setOnClickListener(new SelectDialog.SelectDialogListener() {
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        EditPatientInfo editPatientInfo = new EditPatientInfo(patientCid, attentionBean, accessToken, userId);
                        ((PatientInfoPresenter) presenter).showPatientField(5, editPatientInfo);
                        dialog.dismiss();
                    }
                });
            } else {
                // Field code 5 is sent to the presenter along with the full edited bean.
                EditPatientInfo editPatientInfo = new EditPatientInfo(patientCid, attentionBean, accessToken, userId);
                ((PatientInfoPresenter) presenter).showPatientField(5, editPatientInfo);
            }
        }
    }

    /**
     * Save for open type 1. A name and an address must both be non-empty; the first one missing is
     * reported and nothing is sent.
     */
    private void submitInfo() {
        if (TextUtils.isEmpty(attentionBean.getPatient_name())) {
            ToastUtils.showShortToast(getString(R.string.input_name));
            return;
        }
        if (TextUtils.isEmpty(attentionBean.getAddress())) {
            ToastUtils.showShortToast(getString(R.string.choose_area));
            return;
        }
        // The token and uid from preferences go with the bean.
        EditPatientInfo editPatientInfo = new EditPatientInfo(patientCid, attentionBean, accessToken, userId);
        ((PatientInfoPresenter) presenter).savePatientInfo(editPatientInfo);
    }

    /**
     * Presenter callback that shows its text as a short toast.
     */
    @Override
    public void showMessage(String message) {
        ToastUtils.showShortToast(message);
    }

    /**
     * Runs on the presenter's success signal: it shows the saved toast, broadcasts event 10 so
     * other listeners refresh, and closes the screen.
     */
    @Override
    public void showLoading() {
        ToastUtils.showShortToast(getString(R.string.save_patient_success));
        EventBus.getInstance().dispatchEvent(10, null);
        finish();
    }

    /**
     * Shows a network error as a long toast.
     */
    @Override
    public void hideLoading() {
        ToastUtils.showLongToast(getString(R.string.network_error));
    }

    /**
     * Reports whether the device has a network connection.
     */
    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkConnected(this);
    }

    /**
     * Treats the given code as a sex value.
     */
    @Override
    public void showCode(int code) {
        showGender(code);
    }

    /**
     * Fills the form from the bean. Watchers are attached only after the texts are set, so filling
     * the fields does not write back into the bean. Region loading starts last.
     */
    @Override
    public void initContent() {
        nameTv.setText(attentionBean.getPatient_name());
        showGender(attentionBean.getSex());
        birthDateTv.setText(attentionBean.getBirthday());
        specialMedicalTv.setText(attentionBean.getPatient_remark());
        phoneNumberTv.setText(attentionBean.getMobile());
        emailTv.setText(attentionBean.getEmail());
        areaTv.setText(attentionBean.getAddress());
        // An empty avatar URL leaves the layout's default image in place.
        if (!TextUtils.isEmpty(attentionBean.getHeadimgurl())) {
            ImageLoader.loadImage(this, attentionBean.getHeadimgurl(), userImg);
        }
        // Codes 1 to 4 pick the bean setter each field writes to: name, mobile, email and remark.
        bindTextWatcher(nameTv, 1);
        bindTextWatcher(phoneNumberTv, 2);
        bindTextWatcher(emailTv, 3);
        bindTextWatcher(specialMedicalTv, 4);
        ((PatientInfoPresenter) presenter).fetchRegions();
    }

    /**
     * Presenter callback that puts its string into the birth date text.
     */
    @Override
    public void showFileName(String fileName) {
        birthDateTv.setText(fileName);
    }

    /**
     * Presenter callback that puts its string into the special medical field.
     */
    @Override
    public void showTitle(String title) {
        specialMedicalTv.setText(title);
    }

    /**
     * After an upload, the returned URL is saved on the bean so the next save includes it, and the
     * avatar reloads.
     */
    @Override
    public void showFile(FileBean fileBean) {
        attentionBean.setHeadimgurl(fileBean.getImgurl());
        ImageLoader.loadImage(this, fileBean.getImgurl(), userImg);
    }

    /**
     * Keeps only the first record of each bean whose cid matches this member and that has records.
     * Example: beans with cids 5, 5 and 7 and patientCid 5 give two rows.
     */
    @Override
    public void showReports(List<ReportBean> data) {
        reportRecords.clear();
        for (ReportBean bean : data) {
            if (patientCid == bean.getCid() && bean.getRecords().size() > 0) {
                reportRecords.add(bean.getRecords().get(0));
            }
        }
        reportAdapter.setData(reportRecords);
    }

    /**
     * Same filtering as showReports, but it fills the history list.
     */
    @Override
    public void showReportList(List<ReportBean> data) {
        historyRecords.clear();
        for (ReportBean bean : data) {
            if (patientCid == bean.getCid() && bean.getRecords().size() > 0) {
                historyRecords.add(bean.getRecords().get(0));
            }
        }
        historyAdapter.setData(historyRecords);
    }

    /**
     * Success path identical to showLoading.
     */
    @Override
    public void clearReports() {
        ToastUtils.showShortToast(getString(R.string.save_patient_success));
        EventBus.getInstance().dispatchEvent(10, null);
        finish();
    }

    /**
     * Wheel picker over genderOptions. It opens on genderIndex and stores the picked index plus
     * one as the sex.
     */
    private void showGenderPicker() {

        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Index 0 gives 1 (men) and index 1 gives 2 (women).
                attentionBean.setSex(options1 + 1);
                showGender(options1 + 1);
            }
        });
        builder.setBgColor(Color.parseColor("#dedfe0"));
        builder.setSubmitColor(Color.parseColor("#14cc66"));
        builder.setCancelColor(Color.parseColor("#14cc66"));
        builder.setSelectOptions(genderIndex);
        OptionsPickerView pvOptions = builder.build();
        pvOptions.setNPicker(genderOptions, null, null);
        pvOptions.show();
    }

    /**
     * One wheel for language 2, and for other languages two linked wheels using regions and
     * cityNames. The chosen text is written to both the label and the bean.
     */
    private void showAreaPicker() {
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (language == 2) {
                    areaTv.setText(regions.get(options1).getPickerViewText());
                } else {
                    // The two names are joined with no separator. Example: options1 0 and option2
                    // 1 give regions[0]'s text followed by cityNames[0][1].
                    areaTv.setText(regions.get(options1).getPickerViewText() + cityNames.get(options1).get(option2));
                }
                attentionBean.setAddress(areaTv.getText().toString());
            }
        });
        builder.setTitleText("");
        builder.setCancelText(getString(R.string.cancel));
        builder.setSubmitText(getString(R.string.sure));
        builder.setSubmitColor(Color.parseColor("#14cc66"));
        builder.setCancelColor(Color.parseColor("#14cc66"));
        builder.setBgColor(Color.parseColor("#dedfe0"));
        builder.setContentTextSize(20);
        // A tap outside the picker does not dismiss it.
        builder.setOutSideCancelable(false);
        OptionsPickerView pvOptions = builder.build();
        if (language == 2) {
            pvOptions.setPicker(regions, null, null);
        } else {
            pvOptions.setPicker(regions, cityNames, null);
        }
        pvOptions.show();
    }

    /**
     * Opens a year-month-day picker on the current birth date, or on today if none is set. It
     * allows dates from 100 years before that date up to now.
     */
    private void showBirthDatePicker() {
        Calendar birthDate;
        // A non-empty text is parsed by DisplayUtils, so it must be in the format that
        // DisplayUtils.formatDate writes.
        if (TextUtils.isEmpty(birthDateTv.getText().toString().trim())) {
            birthDate = Calendar.getInstance();
        } else {
            Date time = DisplayUtils.parseDate(birthDateTv.getText().toString().trim());
            birthDate = Calendar.getInstance();
            birthDate.setTime(time);
        }
        Calendar startDate = Calendar.getInstance();
        // Only the year is moved back; the month and day come from today. Example: with a birth
        // year of 1990 the earliest date is today's month and day in 1890.
        startDate.set(Calendar.YEAR, birthDate.get(Calendar.YEAR) - 100);
        TimePickerView.Builder builder = new TimePickerView.Builder(this, (date, v) -> {
            birthDateTv.setText(DisplayUtils.formatDate(date));
            attentionBean.setBirthday(DisplayUtils.formatDate(date));
        });
        builder.setType(TimePickerView.Type.YEAR_MONTH_DAY);
        builder.setCancelText(getString(R.string.cancel));
        builder.setSubmitText(getString(R.string.sure));
        builder.setSubmitColor(Color.parseColor("#14cc66"));
        builder.setCancelColor(Color.parseColor("#14cc66"));
        builder.setLabel("", "", "", "", "", "");
        builder.setBgColor(Color.parseColor("#dedfe0"));
        builder.setContentTextSize(20);
        builder.setDate(birthDate);
        // The end of the range is now, so future dates cannot be picked.
        builder.setRangDate(startDate, Calendar.getInstance());
        TimePickerView pvTime = builder.build();
        pvTime.show();
    }

    /**
     * Sex 1 and sex 2 each set the label, genderIndex and the icons, and make the selected icon
     * non-clickable so it cannot be picked again. Any other value changes only the label.
     */
    private void showGender(int sex) {
        if (sex == 1) {
            genderIndex = 0;
            genderTv.setText(getString(R.string.men));
            man.setClickable(false);
            woman.setClickable(true);
            man.setImageResource(R.mipmap.nan_on);
            woman.setImageResource(R.mipmap.nv_off);
        } else if (sex == 2) {
            genderIndex = 1;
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
     * Locks the field when the user is not role 1 or editing is off, using the flag's value at
     * call time, then copies every later text change into the bean.
     */
    private void bindTextWatcher(EditText editText, int type) {
        if (attentionBean.getRole() != 1 || !editable) {
            disableEditing(editText);
        }
        // Inside this watcher the parameter named editable hides the boolean field with the same
        // name.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any code other than 1 to 4 is ignored.
                switch (type) {
                    case 1:
                        attentionBean.setPatient_name(editable.toString());
                        break;
                    case 2:
                        attentionBean.setMobile(editable.toString());
                        break;
                    case 3:
                        attentionBean.setEmail(editable.toString());
                        break;
                    case 4:
                        attentionBean.setPatient_remark(editable.toString());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Back returns RESULT_OK with an empty intent so the caller can refresh, and consumes the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK, new Intent());
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Codes 7, 8 and 43 refetch both lists after a 2000 ms delay; all other codes are ignored.
     */
    @Override
    public void onEvent(int code, Object obj) {
        // Reload both report lists shortly after these events
        if (code == 7 || code == 8 || code == 43) {
            // A new handler is made on each matching event, so repeated events queue separate
            // reloads.
            Handler mainHandler = new Handler(getMainLooper());
            mainHandler.postDelayed(() -> {
                ((PatientInfoPresenter) presenter).fetchReports(2, null, "" + patientCid);
                ((PatientInfoPresenter) presenter).fetchReportList(1, null, "" + patientCid);
            }, 2000L);
        }
    }
}
