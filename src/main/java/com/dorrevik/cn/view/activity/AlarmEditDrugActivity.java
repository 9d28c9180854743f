/*
 * Lets the user edit one drug's name, quantity and picture, then hands the edited drug back to the
 * caller. The drug arrives as a serialized intent extra and is shown in the views, and two text
 * watchers keep its name and amount in step with what is typed or picked. A picture is taken or
 * chosen, cropped square, saved as a JPEG and passed to the presenter for upload; the image URL
 * that comes back is shown and stored in the drug. A scan screen can supply a drug code for the
 * presenter to look up, which fills in the name. Save checks both fields and returns the drug with
 * the caller's list position.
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

public class AlarmEditDrugActivity extends BaseActivity implements DrugView, View.OnClickListener {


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
     * Screen mode read from the intent extra "state", with 1 as the default; 2 selects the
     * add-drug title and any other value selects the edit title.
     */
    private int state;
    /**
     * Drug being edited. It is set in initContent from the "drugs" extra, changed in place by the
     * two watchers and by showFile, and returned on save.
     */
    private DrugBean drug;

    /**
     * Writes every edit of the name field into drug. It is attached only after initContent has put
     * in the initial text, so that first setText does not fire it, while a later setText from
     * showDrug does.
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
     * Mirrors the quantity text into drug's amount, including values set by the quantity picker.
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

    /**
     * Offers camera or album. The album opens with its own camera button off and request code
     * 1002, and the camera opens with 1001; onActivityResult sends both results on to cropping.
     * The dialog is closed after each choice.
     */
    private void showPhotoDialog() {
        PickerDialog dialog = new PickerDialog(this, getString(R.string.camera), getString(R.string.photo));
        dialog.display();
        dialog.setListener(new PickerDialog.PickerListener() {
            @Override
            public void onCancel() {
                dialog.close();
            }

            @Override
            public void onPhoto() {
                Album.albumRadio(AlarmEditDrugActivity.this)
                        .toolBarColor(getResources().getColor(R.color.colorPrimary)) // Toolbar color.
                        .statusBarColor(getResources().getColor(R.color.colorPrimary)) // StatusBar color.
                        .title(getString(R.string.picture)) // Title.
                        .columnCount(2) // Number of image columns.
                        .camera(false) // Whether the camera function is supported.
                        .start(1002); // Image selection.
                dialog.close();
            }

            @Override
            public void onCamera() {

                Album.camera(AlarmEditDrugActivity.this) // Activity or Fragment.
                        .start(1001);
                dialog.close();
            }
        });
    }

    /**
     * Builds 35 quantity choices. First come ten half-steps formatted with "##0.##", giving 0.5,
     * 1, 1.5 up to 5 with no trailing zeros, then the whole numbers 6 to 30. Halves are exact in
     * binary, so the double loop does not drift past 5.
     */
    private void showQuantityPicker() {
        final List<String> items = new ArrayList<>();
        DecimalFormat decimalFormat = new DecimalFormat("##0.##");
        for (double i = 0.5; i <= 5; i += 0.5) {
            double d = i;
            items.add(decimalFormat.format(d) + "");
        }
        for (int i = 6; i <= 30; i++) {
            items.add(i + "");
        }

        // Preselects the entry equal to the current quantity text. For "2.5" the loop ends with
        // index 4; text that matches no entry leaves index 0, which is "0.5".
        int index = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(quantity.getText().toString())) {
                index = i;
            }
        }

        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (items.size() > 0) {
                    // Setting the text fires drugAmountWatcher, which stores the choice in drug.
                    quantity.setText(items.get(options1));
                }
            }
        });
        builder.setBgColor(Color.parseColor("#dedfe0"));
        builder.setSubmitColor(Color.parseColor("#14cc66"));
        builder.setCancelColor(Color.parseColor("#14cc66"));
        builder.setSelectOptions(index);
        OptionsPickerView pickerView = builder.build();
        pickerView.setNPicker(items, null, null);
        pickerView.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_edit_drug);
        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return new DrugPresenter(this);
    }

    @Override
    public void hideLoading() {
        ToastUtils.showShortToast(getString(R.string.network_error));
    }

    @Override
    public void showDrugs(List<DrugBean> drugs) {

    }

    @Override
    public void initViews() {

    }

    /**
     * Reports the view as active only while the device has a network connection.
     */
    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkConnected(this);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    public void showAlarmclock(AlarmclockBean alarmclockBean) {

    }

    /**
     * Receives the uploaded image's URL, shows it in drugImg and stores it on drug, so the
     * returned result carries the new picture.
     */
    @Override
    public void showFile(FileBean file) {
        ImageLoader.loadImage(this,file.getImgurl(),drugImg);
        drug.setDrug_imgurl(file.getImgurl());
    }

    /**
     * Fills in only the name from a looked-up drug; the name watcher then copies it into drug, and
     * the looked-up bean's other fields are not used.
     */
    @Override
    public void showDrug(DrugBean drug) {
        name.setText(drug.getDrug_name());
    }

    @Override
    public void detachView() {

    }

    /**
     * Reads the mode and the drug from the intent, fills the views, then attaches click handlers
     * and watchers. The "drugs" extra must be present, because its fields are read right away.
     */
    @Override
    public void initContent() {
        state = getIntent().getIntExtra("state", 1);
        if (state == 2) {
            ToolbarUtils.setupToolbarWithBackground(this, toolbar, R.color.green, getString(R.string.add_new_drug), true);
        } else {
            ToolbarUtils.setupToolbarWithBackground(this, toolbar, R.color.green, getString(R.string.edit_drug), true);
        }
        drug= (DrugBean) getIntent().getSerializableExtra("drugs");
        // An empty or null image URL falls back to the built-in drug icon.
        if (TextUtils.isEmpty(drug.getDrug_imgurl())) {
            drugImg.setImageResource(R.mipmap.ic_drug);
        } else {
            ImageLoader.loadImage(this, drug.getDrug_imgurl(), drugImg);
        }
        name.setText(drug.getDrug_name());
        // Puts the cursor after the existing name, so typing appends to it.
        if (!TextUtils.isEmpty(name.getText().toString())) {
            name.setSelection(name.getText().toString().length());
        }
        quantity.setText(drug.getDrug_amount());

        save.setOnClickListener(this);
        drugImg.setOnClickListener(this);
        // A click on the quantity field opens the picker through onClick.
        quantity.setOnClickListener(this);
        tvPhoto.setOnClickListener(this);
        name.addTextChangedListener(drugNameWatcher);
        quantity.addTextChangedListener(drugAmountWatcher);
        // The camera icon inside the name field opens the scan screen with type 1 and request code
        // 1111; its "drug_sn" result is handled in onActivityResult.
        name.setIOpenCamera(new CameraEditText.OpenCameraListener() {
            @Override
            public void onOpenCamera() {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                NavigationUtil.startActivityForResult(AlarmEditDrugActivity.this, ScanDrugNewActivity.class,bundle,1111,false);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without a data intent are ignored entirely, whatever their request code.
        if(data!=null){
            switch (requestCode) {
                // A scanned drug code is passed to the presenter for lookup. Blank codes are
                // skipped, and the result code is not checked here.
                case 1111:
                    String drugSn = data.getStringExtra("drug_sn");
                    if(!TextUtils.isEmpty(drugSn)){
                        ((DrugPresenter) presenter).loadDrug(drugSn);
                    }
                    break;
                // A fresh camera shot goes to the crop screen: square aspect, at most 500 by 500,
                // written to the app's output directory, and returning under request code 1003.
                // Before each start, the crop library's config has its private mLocale field set
                // to the locale from LocaleUtils.
                case 1001:{
                    if (resultCode == RESULT_OK) { // Successfully.
                        ReflectionUtils.setPrivateField(Durban.getDurbanConfig(), "mLocale", LocaleUtils.getLocale());

                        // After the photo shoot, the picture is scaled and cropped.
                        Durban.with(this).toolBarColor(getResources().getColor(R.color.colorPrimary)) // Toolbar color.
                                .statusBarColor(getResources().getColor(R.color.colorPrimary)) // StatusBar color.
                                .inputImagePaths(Album.parseResult(data)) // The image to be processed.
                                .outputDirectory(FileUtils.getOutputDir(this).getAbsolutePath()) // Image save directory.
                                .aspectRatio(1, 1) // Set crop width and height ratio.
                                .maxWidthHeight(500, 500) // Set the width and height of the crop.
                                .requestCode(1003).start();
                    } else if (resultCode == RESULT_CANCELED) { // User canceled.
                    } else { // An error occurred.
                    }
                    break;
                }
                // Album picks take the same crop path as camera shots and also return under 1003.
                case 1002: {
                    if (resultCode == RESULT_OK) { // Successfully.
                        ReflectionUtils.setPrivateField(Durban.getDurbanConfig(), "mLocale", LocaleUtils.getLocale());

                        // After selecting an image from the album, display the scaling and cropping interface.
                        Durban.with(this).toolBarColor(getResources().getColor(R.color.colorPrimary)) // Toolbar color.
                                .statusBarColor(getResources().getColor(R.color.colorPrimary)) // StatusBar color.
                                .inputImagePaths(Album.parseResult(data)) // The image to be processed.
                                .outputDirectory(FileUtils.getOutputDir(this).getAbsolutePath()) // Image save directory.
                                .aspectRatio(1, 1) // Set crop width and height ratio.
                                .maxWidthHeight(500, 500) // Set the width and height of the crop.
                                .requestCode(1003).start();
                    } else if (resultCode == RESULT_CANCELED) { // User canceled.
                    } else { // An error occurred.
                    }
                    break;
                }
                // Each cropped path is decoded, saved as a JPEG named by the current millisecond
                // time, and uploaded as its own one-file list. An IOException on save skips that
                // upload and only prints the trace.
                case 1003: {
                    if (resultCode == RESULT_OK) { // Successfully.
                        List<String> list = Durban.parseResult(data);
                        for (String path : list) {
                            Log.i("TAG", path);
                            Bitmap bitmap = BitmapUtils.decodeFile(path);
                            String fileName = String.valueOf(System.currentTimeMillis());
                            try {
                                File file = null;
                                // API levels above 29 save under the app-specific external files
                                // directory; lower levels use PathConstants.appDataDir.
                                if (Build.VERSION.SDK_INT > 29) {
                                    file = BitmapUtils.saveBitmap(bitmap, getExternalFilesDir(null).getPath(), fileName + ".jpg");
                                } else {
                                    file = BitmapUtils.saveBitmap(bitmap, PathConstants.appDataDir, fileName + ".jpg");
                                }
                                List<File> fileList = new ArrayList<>();
                                fileList.add(file);
                                ((DrugPresenter) presenter).uploadFiles(fileList);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (resultCode == RESULT_CANCELED) { // User canceled.
                    } else { // An error occurred.
                    }
                    break;
                }

            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A blank or whitespace-only name or quantity blocks saving with a toast. Otherwise
            // the drug is returned with RESULT_OK, along with the caller's "position" extra echoed
            // back, or -1 if none was given.
            case R.id.save: {
                if (name.getText().toString().trim().equals("")) {
                    ToastUtils.showShortToast(getString(R.string.Pleas_fill_in_medical_name));
                    return;
                }
                if (quantity.getText().toString().trim().equals("")) {
                    ToastUtils.showShortToast(getString(R.string.Please_fill_in_quantity_of_medicines));
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("position", getIntent().getIntExtra("position", -1));
                intent.putExtra("drugs", drug);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
            break;
            // The picture and the photo label both open the camera-or-album choice.
            case R.id.drug_img:
            case R.id.tv_photo: {
                showPhotoDialog();
            }
            break;
            case R.id.quantity: {
                showQuantityPicker();
            }
        }
    }
}
