/*
 * Lets the user take a photo or pick one from the album, crop it square and upload it. Tapping
 * upload first checks camera and storage permissions. If none are denied, a dialog offers the
 * camera or the album, and each returns to onActivityResult under its own request code (1001 for
 * the camera, 1002 for the album). Both send the chosen image to a cropper started with code 1003.
 * The cropped result is saved again as a JPEG and passed to the LoginPresenter4 upload call. The
 * DataSyncView callbacks are empty, so the screen shows nothing once the upload has been started.
 */
package com.dorrevik.cn.view.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.FileBean;
import com.dorrevik.cn.bean.data;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.LoginPresenter4;
import com.dorrevik.cn.presenter.StringListCallback;
import com.dorrevik.cn.util.BitmapUtils;
import com.dorrevik.cn.util.FileUtils;
import com.dorrevik.cn.util.LocaleUtils;
import com.dorrevik.cn.util.PathConstants;
import com.dorrevik.cn.util.ReflectionUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;
import com.dorrevik.cn.widget.PickerDialog;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.durban.Durban;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/***
 * 上传图片
 *
 */
public class UploadPicActivity extends BaseActivity implements DataSyncView {

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * All three permissions are checked together on each upload tap.
     */
    protected String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_pic);
        ButterKnife.bind(this);
    }

    @Override
    public void initContent() {

    }

    @Override
    public BasePresenter createPresenter() {
        return new LoginPresenter4(this);
    }

    @Override
    public void initViews() {
        ToolbarUtils.setupToolbar(UploadPicActivity.this, toolbar, getIntent().getStringExtra("title"), true);
        // The OK text only closes the screen; uploading starts only from tv_upload.
        ToolbarUtils.setupRightText(UploadPicActivity.this, toolbar, getString(R.string.ok), 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /***
     * 界面事件
     * @param view
     */
    @OnClick({R.id.tv_upload, R.id.tv_cancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_upload:
                // onList receives the denied permissions, names each one in a toast and then
                // closes the screen. onEmpty means all permissions were granted, and only then is
                // the source dialog shown.
                checkPermissions(permissions, new StringListCallback() {
                    @Override
                    public void onList(List<String> permissions) {
                        for (String temp : permissions) {
                            ToastUtils.showShortToast(getString(R.string.permission_denied) + temp);
                        }
                        finish();
                    }

                    @Override
                    public void onEmpty() {
                        attachPresenter();
                    }
                });
                break;
            case R.id.tv_cancle: //取消事件
                finish();
                break;
        }
    }

    /***
     * 唤起拍照或相册方法
     */
    private void attachPresenter() {
        // Sets the album library's private mLocale field by reflection, so that its screens use
        // the locale from LocaleUtils.
        ReflectionUtils.setPrivateField(Album.getAlbumConfig(), "mLocale", LocaleUtils.getLocale());
        PickerDialog dialog = new PickerDialog(UploadPicActivity.this, getString(R.string.camera), getString(R.string.photo));
        dialog.display();
        // Each choice starts its picker and then closes the dialog; cancel only closes it.
        dialog.setListener(new PickerDialog.PickerListener() {
            @Override
            public void onCancel() {
                dialog.close();
            }

            @Override
            public void onPhoto() {
                // Opens a single-choice album in two columns with its camera entry off, since the
                // camera has its own option; the result comes back under 1002.
                Album.albumRadio(UploadPicActivity.this)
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
                Album.camera(UploadPicActivity.this)
                        .start(1001);
                dialog.close();
            }
        });
    }

    /***
     * 回调事件
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent ends handling here, before any request code is checked.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 1002:
                if (resultCode == RESULT_OK) {
                    // Applies the same locale override to the cropper's configuration before
                    // starting it.
                    ReflectionUtils.setPrivateField(Durban.getDurbanConfig(), "mLocale", LocaleUtils.getLocale());
                    // Crops to a 1:1 ratio of at most 500 x 500 pixels and writes into the app's
                    // output directory; the cropped paths come back under 1003.
                    Durban.with(UploadPicActivity.this)
                            .toolBarColor(getResources().getColor(R.color.colorPrimary))
                            .statusBarColor(getResources().getColor(R.color.colorPrimary))
                            .inputImagePaths(Album.parseResult(data))
                            .outputDirectory(FileUtils.getOutputDir(UploadPicActivity.this).getAbsolutePath())
                            .aspectRatio(1, 1)
                            .maxWidthHeight(500, 500)
                            .requestCode(1003)
                            .start();
                } else if (resultCode == RESULT_CANCELED) {

                }
                break;
            // A camera result takes the same crop path as an album pick.
            case 1001:
                if (resultCode == RESULT_OK) {
                    ReflectionUtils.setPrivateField(Durban.getDurbanConfig(), "mLocale", LocaleUtils.getLocale());
                    Durban.with(UploadPicActivity.this)
                            .toolBarColor(getResources().getColor(R.color.colorPrimary))
                            .statusBarColor(getResources().getColor(R.color.colorPrimary))
                            .inputImagePaths(Album.parseResult(data))
                            .outputDirectory(FileUtils.getOutputDir(UploadPicActivity.this).getAbsolutePath())
                            .aspectRatio(1, 1)
                            .maxWidthHeight(500, 500)
                            .requestCode(1003)
                            .start();
                }
                break;
            case 1003:
                if (resultCode == RESULT_OK) {
                    // Each cropped path is saved and uploaded on its own in a one-element list, so
                    // several paths lead to several upload calls.
                    for (String path : Durban.parseResult(data)) {
                        Log.i("TAG", path);
                        Bitmap bitmap = BitmapUtils.decodeFile(path);
                        // The current time in milliseconds becomes the name of the saved copy.
                        String time = String.valueOf(System.currentTimeMillis());
                        try {
                            File file = null;
                            // Above API 29 the copy goes to the app-specific external files
                            // directory; at API 29 and below it goes to the PathConstants app data
                            // path.
                            if (Build.VERSION.SDK_INT > 29) {
                                file = BitmapUtils.saveBitmap(bitmap, getExternalFilesDir(null).getPath(), time + ".jpg");
                            } else {
                                file = BitmapUtils.saveBitmap(bitmap, PathConstants.appDataDir, time + ".jpg");
                            }
                            List<File> files = new ArrayList<File>();
                            files.add(file);
                            ((LoginPresenter4) presenter).uploadFiles(files);
                        } catch (IOException e) {
                            // A failed save is only logged: that image is not uploaded and the
                            // loop moves on.
                            e.printStackTrace();
                        }
                    }
                } else if (resultCode == RESULT_CANCELED) {

                }
                break;
        }
    }

    @Override
    public void showFile(FileBean fileBean) {

    }

    @Override
    public void showCount(int count) {

    }

    @Override
    public void showDataMessage(String errorMessage) {

    }

    @Override
    public void showDataTip(String tip) {

    }


    @Override
    public void showDataLabel(String label) {

    }

    @Override
    public void showDataStatus(String status) {

    }

    @Override
    public void showData(data bean) {

    }

    @Override
    public void showDataError(String errorMessage) {

    }

    @Override
    public void showDataName(String name) {

    }

    @Override
    public void onDataEmpty() {

    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public boolean isActive() {
        // Returns false in every case.
        return false;
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onDataReset() {

    }
}
