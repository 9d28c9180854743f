/*
 * Edits one drug entry: the caller passes a DrugBean as "drugs", the screen shows its picture,
 * name and quantity, and text watchers copy every edit straight back into that bean. A new picture
 * comes from camera or gallery, is cropped square through Durban, saved as a JPEG and uploaded by
 * DrugPresenter, and showFile stores the returned URL on the bean. The camera icon in the name
 * field opens a scanner whose drug serial goes to the presenter, and showDrug writes the found
 * name in. Save requires name and quantity, then returns the bean and the caller's position with
 * RESULT_OK.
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

public class M11XAlarmEditDrugActivity extends BaseActivity implements DrugView, View.OnClickListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.drug_img)
    ImageView drugImg;
    @Bind(R.id.name)
    CameraEditText name;
    @Bind(R.id.quantity)
    EditText quantity;
    @Bind(R.id.save)
    Button save;
    @Bind(R.id.tv_photo)
    TextView tvPhoto;

    /**
     * 2 selects the "add new drug" title; any other value, including the default 1, shows "edit
     * drug".
     */
    private int state;
    /**
     * Shared by the watchers, showFile and save; it is the object handed back to the caller, so it
     * must be set before any watcher fires.
     */
    private DrugBean drug;

    /**
     * Writes each name edit into drug, including text set later by showDrug.
     */
    private TextWatcher nameWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            drug.setDrug_name(s.toString());
        }
    };

    /**
     * Same for quantity, including values chosen in the quantity picker, since those arrive
     * through setText.
     */
    private TextWatcher amountWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            drug.setDrug_amount(s.toString());
        }
    };

    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkConnected(this);
    }

    @Override
    public void hideLoading() {
        ToastUtils.showShortToast(getString(R.string.network_error));
    }

    @Override
    public void initContent() {
        state = getIntent().getIntExtra("state", 1);
        if(state == 2){
            ToolbarUtils.setupToolbarWithBackground(this, toolbar, R.color.green_m11x, getString(R.string.add_new_drug), true);
        }else{
            ToolbarUtils.setupToolbarWithBackground(this, toolbar, R.color.green_m11x, getString(R.string.edit_drug), true);
        }
        // The caller must supply a DrugBean under "drugs"; every method below reads it.
        drug = (DrugBean) getIntent().getSerializableExtra("drugs");
        // An empty or null image URL shows the bundled drug icon instead of loading one.
        if(TextUtils.isEmpty(drug.getDrug_imgurl())) {
            drugImg.setImageResource(R.mipmap.ic_drug);
        } else {
            ImageLoader.loadImage(this, drug.getDrug_imgurl(), drugImg);
        }
        name.setText(drug.getDrug_name());
        if(!TextUtils.isEmpty(name.getText().toString())){
            // Places the cursor after the existing name so typing appends.
            name.setSelection(name.getText().toString().length());
        }
        quantity.setText(drug.getDrug_amount());
        save.setOnClickListener(this);
        drugImg.setOnClickListener(this);
        quantity.setOnClickListener(this);
        tvPhoto.setOnClickListener(this);

        // The watchers are attached only after the fields are filled, so filling them from the
        // bean does not write back into it.
        name.addTextChangedListener(nameWatcher);
        quantity.addTextChangedListener(amountWatcher);

        // The camera icon launches the scanner with type 2 under request 1111; its result is
        // handled in onActivityResult.
        name.setIOpenCamera(new CameraEditText.OpenCameraListener() {
            @Override
            public void onOpenCamera() {
                Bundle bundle=new Bundle();
                bundle.putInt("type",2);
                NavigationUtil.startActivityForResult(M11XAlarmEditDrugActivity.this, ScanDrugNewActivity.class,bundle,1111,false);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch reads data, so a result without an Intent is ignored even when resultCode
        // is RESULT_OK.
        if (data != null) {
            switch (requestCode) {
                case 1001:
                    // 相机回调
                    if (resultCode == RESULT_OK) {
                        // Sets Durban's private mLocale to the app locale before Durban.with, so
                        // the crop screen uses the app's locale.
                        ReflectionUtils.setPrivateField(Durban.getDurbanConfig(), "mLocale", LocaleUtils.getLocale());
                        // Crops the captured photo to 1:1 at most 500x500 into the app output dir;
                        // the cropped result returns as 1003.
                        Durban.with(this)
                                .toolBarColor(getResources().getColor(R.color.colorPrimary))
                                .statusBarColor(getResources().getColor(R.color.colorPrimary))
                                .inputImagePaths(Album.parseResult(data))
                                .outputDirectory(FileUtils.getOutputDir(this).getAbsolutePath())
                                .aspectRatio(1, 1)
                                .maxWidthHeight(500, 500)
                                .requestCode(1003)
                                .start();
                    } else if (resultCode == RESULT_CANCELED) {
                        // 用户取消
                    } else {
                        // 用户没拍摄
                    }
                    break;
                case 1002:
                    // 图库回调
                    if (resultCode == RESULT_OK) {
                        // Same crop set-up as the camera branch, so gallery picks and photos both
                        // end in the 1003 case.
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
                    } else if (resultCode == RESULT_CANCELED) {
                        // 用户取消
                    } else {
                        // 用户没选择
                    }
                    break;
                case 1003:
                    // 剪切回调
                    if (resultCode == RESULT_OK) {
                        // Each cropped path is decoded, saved as <current millis>.jpg and uploaded
                        // on its own as a one-file list.
                        List<String> pathList = Durban.parseResult(data);
                        for (String path : pathList) {
                            Log.i("TAG", path);
                            Bitmap bitmap = BitmapUtils.decodeFile(path);
                            String fileName = String.valueOf(System.currentTimeMillis());
                            try {
                                File file;
                                // Above API 29 the file goes to the app-specific external files
                                // dir; at 29 or below to PathConstants.appDataDir.
                                if (Build.VERSION.SDK_INT > 29) {
                                    file = BitmapUtils.saveBitmap(bitmap, getExternalFilesDir(null).getPath(), fileName + ".jpg");
                                } else {
                                    file = BitmapUtils.saveBitmap(bitmap, PathConstants.appDataDir , fileName + ".jpg");
                                }
                                List<File> files = new ArrayList<>();
                                files.add(file);
                                ((DrugPresenter) presenter).uploadFiles(files);
                            }catch (IOException e) {
                                // A failed save is only logged; nothing is uploaded for that path
                                // and the shown image stays as it was.
                                e.printStackTrace();
                            }
                        }
                    } else if (resultCode == RESULT_CANCELED) {
                        // 用户取消
                    } else {
                        // 用户没剪切
                    }
                    break;
                case 1111:
                    // A non-empty drug_sn from the scanner is passed to loadDrug; an empty or
                    // missing one is ignored.
                    String drug_sn = data.getStringExtra("drug_sn");
                    if(!TextUtils.isEmpty(drug_sn)){
                        ((DrugPresenter)presenter).loadDrug(drug_sn);
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save:
                // Whitespace-only input counts as empty, e.g. "  " blocks saving with the name
                // toast.
                if (name.getText().toString().trim().equals("")){
                    ToastUtils.showShortToast(getString(R.string.Pleas_fill_in_medical_name));
                    return;
                }
                if (quantity.getText().toString().trim().equals("")){
                    ToastUtils.showShortToast(getString(R.string.Please_fill_in_quantity_of_medicines));
                    return;
                }
                Intent intent = new Intent();
                // Echoes the caller's position, or -1 when none was given, so the caller can match
                // the result to its item.
                intent.putExtra("position", getIntent().getIntExtra("position", -1));
                // drug already holds the typed name and quantity and any uploaded image URL,
                // through the watchers and showFile.
                intent.putExtra("drugs",drug);
                setResult(Activity.RESULT_OK,intent);
                finish();
                break;
            case R.id.quantity:
                showQuantityPicker();
                break;
            case R.id.drug_img:
            // Tapping the image or the photo label opens the same camera/gallery chooser.
            case R.id.tv_photo:
                showPhotoPicker();
                break;
        }
    }


    private void showPhotoPicker() {
        PickerDialog dialog = new PickerDialog(this, getString(R.string.camera), getString(R.string.photo));
        dialog.display();
        // Each choice starts its picker and then closes the dialog; gallery returns as 1002 and
        // camera as 1001, both handled in onActivityResult.
        dialog.setListener(new PickerDialog.PickerListener() {
            @Override
            public void onCancel() {
                dialog.close();
            }

            @Override
            public void onPhoto() {
                // Single-choice gallery in two columns with its own camera button off, so captures
                // only come through the 1001 path.
                Album.albumRadio(M11XAlarmEditDrugActivity.this)
                        .toolBarColor(M11XAlarmEditDrugActivity.this.getResources().getColor(R.color.colorPrimary))
                        .statusBarColor(M11XAlarmEditDrugActivity.this.getResources().getColor(R.color.colorPrimary))
                        .title(getString(R.string.picture))
                        .columnCount(2)
                        .camera(false)
                        .start(1002);
                dialog.close();
            }

            @Override
            public void onCamera() {
                Album.camera(M11XAlarmEditDrugActivity.this)
                        .start(1001);
                dialog.close();
            }
        });
    }


    /**
     * 选择药物数量
     */
    private void showQuantityPicker() {
        // The list holds 35 strings: 0.5 to 5 in halves formatted with "##0.##" ("0.5", "1", "1.5"
        // … "5"), then whole numbers 6 to 30; steps of 0.5 are exact in double, so the first loop
        // ends exactly at 5.
        final List<String> quantities = new ArrayList<>();
        int selected = 0;
        DecimalFormat decimalFormat = new DecimalFormat("##0.##");
        for (double n = 0.5; n <= 5; n += 0.5) {
            quantities.add(decimalFormat.format(n) + "");
        }
        for (int m = 6; m <= 30; m++) {
            quantities.add(m + "");
        }
        // Preselects the entry equal to the current text, e.g. "2" gives index 3; when nothing
        // matches, such as "2.25" or empty text, index 0 ("0.5") stays selected.
        for (int j = 0; j < quantities.size(); j++) {
            if (quantities.get(j).equals(quantity.getText().toString()))
                selected = j;
        }

        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (quantities.size() > 0) {
                    // The pick is written through setText, which amountWatcher copies into drug.
                    quantity.setText(quantities.get(options1));
                }
            }
        });

        // 设置颜色
        builder.setBgColor(Color.parseColor("#dedfe0"));
        builder.setSubmitColor(Color.parseColor("#14cc66"));
        builder.setCancelColor(Color.parseColor("#14cc66"));

        builder.setSelectOptions(selected);//设置默认选中的项
        OptionsPickerView p = builder.build();
        // Only the first picker column is used; the other two get null.
        p.setNPicker(quantities, null, null);
        p.show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m11x_alarm_edit_drug);
        // Bind follows setContentView so the @Bind fields resolve against this layout.
        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return new DrugPresenter(this);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void showAlarmclock(AlarmclockBean alarmclock) {

    }

    @Override
    public void showDrugs(List<DrugBean> drugs) {

    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    public void showFile(FileBean bean) {
        // Shows the uploaded image and stores its URL on drug, so Save returns the new picture.
        ImageLoader.loadImage(this, bean.getImgurl(), drugImg);
        drug.setDrug_imgurl(bean.getImgurl());
    }

    @Override
    public void showDrug(DrugBean drug) {
        // The parameter hides the field: the name comes from the looked-up drug, and setText fires
        // nameWatcher, which copies it into the drug being edited; no other field is taken from
        // the looked-up drug.
        name.setText(drug.getDrug_name());
    }

    @Override
    public void detachView() {

    }

}
