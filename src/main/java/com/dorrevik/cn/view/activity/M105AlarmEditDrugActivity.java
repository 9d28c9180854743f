/*
 * Edits one DrugBean passed in through the "drugs" extra and hands it back to the caller.
 * initContent sets the title (state 2 means adding, otherwise editing), fills the image, name and
 * quantity, and wires click listeners and text watchers that copy every edit into the bean. A
 * photo runs through four steps: the Album camera (1001) or gallery (1002), a Durban square crop
 * (1003), a saved JPEG uploaded by DrugPresenter, and showFile, which displays the returned URL
 * and stores it on the bean. The camera icon in the name field opens a scan screen (1111). Its
 * drug_sn is looked up by the presenter, and showDrug fills in the name. Save checks both fields,
 * then returns the position and the bean with RESULT_OK.
 */
package com.dorrevik.cn.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.AlarmclockBean;
import com.dorrevik.cn.bean.DrugBean;
import com.dorrevik.cn.bean.FileBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.DrugPresenter;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.util.BitmapUtils;
import com.dorrevik.cn.util.FileUtils;
import com.dorrevik.cn.util.ImageLoader;
import com.dorrevik.cn.util.LocaleUtils;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.PathConstants;
import com.dorrevik.cn.util.ReflectionUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;
import com.dorrevik.cn.widget.CameraEditText;
import com.dorrevik.cn.widget.PickerDialog;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.durban.Durban;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 提醒编辑药品
 */
public class M105AlarmEditDrugActivity extends BaseActivity implements DrugView, View.OnClickListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.drug_img)
    ImageView drugImg;
    @Bind(R.id.tv_photo)
    TextView tvPhoto;
    @Bind(R.id.name)
    CameraEditText name;
    @Bind(R.id.quantity)
    EditText quantity;
    @Bind(R.id.save)
    Button save;

    /**
     * The bean being edited. The watchers and showFile write into it, and save returns it. It is
     * set in initContent, before the watchers are attached.
     */
    private DrugBean drug;
    /**
     * 2 means adding a new drug. Any other value, including the default 1, means editing.
     */
    private int state;

    /**
     * Copies every name change into the bean. This also covers text set by showDrug, so a scanned
     * name ends up in the returned drug.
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
            drug.setDrug_name(s.toString());
        }
    };
    /**
     * Stores the amount as raw text. The quantity picker writes into the same field, so picker
     * choices reach the bean through here too.
     */
    private TextWatcher drugAmountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            drug.setDrug_amount(s.toString());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_edit_drug);
        ButterKnife.bind(this);
    }

    @Override
    public void initViews() {

    }

    @Override
    public BasePresenter createPresenter() {
        return new DrugPresenter(this);
    }

    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkConnected(this);
    }

    @Override
    public void hideLoading() {
        ToastUtils.showShortToast(getString(R.string.network_error));
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    public void detachView() {

    }

    @Override
    public void showDrugs(List<DrugBean> result) {

    }

    /**
     * Upload result from the presenter. The URL is both shown and stored on the bean, so saving
     * returns the new image.
     */
    @Override
    public void showFile(FileBean result) {
        ImageLoader.loadImage(this, result.getImgurl(), drugImg);
        drug.setDrug_imgurl(result.getImgurl());
    }

    /**
     * Only the name is taken from the looked-up drug. The amount and image stay as they were.
     */
    @Override
    public void showDrug(DrugBean result) {
        name.setText(result.getDrug_name());
    }

    @Override
    public void showAlarmclock(AlarmclockBean result) {

    }

    @Override
    public void initContent() {
        // With no "state" extra the default 1 applies, so the edit title is used.
        state = getIntent().getIntExtra("state", 1);
        if (state == 2) {
            ToolbarUtils.setupToolbarWithBackground(this, toolbar, R.color.blue, getString(R.string.add_new_drug), true);
        } else {
            ToolbarUtils.setupToolbarWithBackground(this, toolbar, R.color.blue, getString(R.string.edit_drug), true);
        }

        // The "drugs" extra is dereferenced straight away, so callers must always pass a DrugBean.
        drug = (DrugBean) getIntent().getSerializableExtra("drugs");
        // An empty or null URL shows the built-in drug icon instead of loading an image.
        if (TextUtils.isEmpty(drug.getDrug_imgurl())) {
            drugImg.setImageResource(R.mipmap.ic_drug);
        } else {
            ImageLoader.loadImage(this, drug.getDrug_imgurl(), drugImg);
        }

        name.setText(drug.getDrug_name());
        if (!TextUtils.isEmpty(name.getText().toString())) {
            // Puts the cursor after the existing name, so typing continues at the end.
            name.setSelection(name.getText().toString().length());
        }
        quantity.setText(drug.getDrug_amount());

        save.setOnClickListener(this);
        drugImg.setOnClickListener(this);
        quantity.setOnClickListener(this);
        tvPhoto.setOnClickListener(this);
        // The watchers are attached only after the fields are filled, so the initial setText calls
        // don't write back into the bean.
        name.addTextChangedListener(drugNameWatcher);
        quantity.addTextChangedListener(drugAmountWatcher);

        name.setIOpenCamera(new CameraEditText.OpenCameraListener() {
            @Override
            public void onOpenCamera() {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                // Request 1111 sends the scan result to onActivityResult. Type 2 is passed to
                // ScanDrugNewActivity.
                NavigationUtil.startActivityForResult(M105AlarmEditDrugActivity.this, ScanDrugNewActivity.class, bundle, 1111, false);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without a data intent are dropped for every request code.
        if (data != null) {
            switch (requestCode) {
                // The camera photo goes on to cropping. Durban's private mLocale is set to the app
                // locale first, and the crop is fixed at 1:1, at most 500×500, and returns with
                // request 1003.
                case 1001:   // 拍照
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
                // A gallery pick takes the same crop path as the camera, with identical settings.
                case 1002:   // 选择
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
                case 1003:   // 裁剪
                    if (resultCode == Activity.RESULT_OK) {
                        // Image path list.
                        List<String> pathList = Durban.parseResult(data);
                        // Each cropped path is decoded, saved again as a JPEG named by the current
                        // milliseconds, and uploaded in its own call with a one-element list.
                        for (String path : pathList) {
                            Log.i("TAG", path);
                            Bitmap bitmap = BitmapUtils.decodeFile(path);
                            String imageName = String.valueOf(System.currentTimeMillis());
                            File file;
                            try {
                                // Above SDK 29 the file goes under the app's external files
                                // directory; otherwise it goes to PathConstants.appDataDir.
                                if (Build.VERSION.SDK_INT > 29) {
                                    file = BitmapUtils.saveBitmap(bitmap, getExternalFilesDir(null).getPath(), imageName + ".jpg");
                                } else {
                                    file = BitmapUtils.saveBitmap(bitmap, PathConstants.appDataDir, imageName + ".jpg");
                                }
                                List<File> files = new ArrayList<>();
                                files.add(file);
                                ((DrugPresenter) presenter).uploadFiles(files);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (resultCode == Activity.RESULT_CANCELED) {
                    }
                    break;
                case 1111:
                    // This local string (the scanned serial) shadows the drug field. Empty or null
                    // serials are ignored.
                    String drug = data.getStringExtra("drug_sn");
                    if (!TextUtils.isEmpty(drug)) {
                        ((DrugPresenter) presenter).loadDrug(drug);
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // The image and the photo label both open the same camera/gallery dialog.
        switch (view.getId()) {
            case R.id.drug_img:
            case R.id.tv_photo:
                showPhotoDialog();
                break;
            case R.id.quantity:
                showQuantityPicker();
                break;
            case R.id.save:
                // The checks use the trimmed view text, so a whitespace-only name or quantity is
                // rejected, and the name is checked first.
                if (name.getText().toString().trim().equals("")) {
                    ToastUtils.showShortToast(getString(R.string.Pleas_fill_in_medical_name));
                } else if (quantity.getText().toString().trim().equals("")) {
                    ToastUtils.showShortToast(getString(R.string.Please_fill_in_quantity_of_medicines));
                } else {
                    intent = new Intent();
                    // The caller's position is echoed back, or -1 if none was given, alongside the
                    // edited bean.
                    intent.putExtra("position", getIntent().getIntExtra("position", -1));
                    intent.putExtra("drugs", drug);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Offers camera or gallery. Every choice, including cancel, closes the dialog. The gallery
     * allows a single pick in two columns with no camera tile.
     */
    private void showPhotoDialog() {
        final PickerDialog dialog = new PickerDialog(this,
                getString(R.string.camera),
                getString(R.string.photo));
        dialog.display();
        dialog.setListener(new PickerDialog.PickerListener() {
            @Override
            public void onCancel() {
                dialog.close();
            }

            @Override
            public void onPhoto() {
                Album.albumRadio(M105AlarmEditDrugActivity.this)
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
                Album.camera(M105AlarmEditDrugActivity.this)
                        .start(1001);
                dialog.close();
            }

        });
    }

    /**
     * Builds 35 options: 0.5 to 5 in steps of 0.5 (10 entries, formatted so 1.0 shows as "1"),
     * then 6 to 30 (25 entries). A step of 0.5 is exact in float, so 5 is included.
     */
    private void showQuantityPicker() {
        final List<String> quantities = new ArrayList<>();
        DecimalFormat df = new DecimalFormat("##0.##");
        float a = 0.5f;
        for (; a <= 5; a += 0.5) {
            quantities.add(df.format(a) + "");
        }

        for (int i = 6; i <= 30; i++) {
            quantities.add(i + "");
        }

        // Preselects the entry equal to the current text. For example, "2.5" gives index 4 and "6"
        // gives index 10. Unmatched text falls back to 0, which is "0.5".
        int p = 0;
        for (int i = 0; i < quantities.size(); i++) {
            if (quantities.get(i).equals(quantity.getText().toString())) {
                p = i;
            }
        }

        OptionsPickerView.Builder distancePvBuilder = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (quantities.size() > 0) {
                    // The chosen option text goes into the quantity field, and its watcher then
                    // updates the bean's amount.
                    quantity.setText(quantities.get(options1));
                }
            }
        });
        distancePvBuilder.setBgColor(Color.parseColor("#dedfe0"));
        distancePvBuilder.setSubmitColor(Color.parseColor("#14cc66"));
        distancePvBuilder.setCancelColor(Color.parseColor("#14cc66"));
        distancePvBuilder.setSelectOptions(p);
        OptionsPickerView jobPV = distancePvBuilder.build();
        // A single column only; the second and third levels are null.
        jobPV.setNPicker(quantities, null, null);
        jobPV.show();
    }

}
