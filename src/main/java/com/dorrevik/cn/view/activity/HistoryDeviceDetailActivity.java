/*
 * Shows one device from the history list: its type, serial label, picture and QR code. The user
 * can copy the serial, bind the device and save the QR code to the camera folder. initViews reads
 * the HistoryDeviceBean passed under 'data' and fills the views, while Glide fetches the QR code
 * into qrBitmap in the background. Bind requests go to the EquipmentPresenter, whose answers come
 * back through the same EquipmentView callbacks the list screen uses. The activity stays
 * registered on the EventBus from initContent until onDestroy, and it finishes on event 48.
 */
package com.dorrevik.cn.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.bean.HistoryAllBean;
import com.dorrevik.cn.bean.HistoryDeviceBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.EquipmentPresenter;
import com.dorrevik.cn.presenter.StringListCallback;
import com.dorrevik.cn.util.ClipboardUtils;
import com.dorrevik.cn.util.EventBus;
import com.dorrevik.cn.util.ImageLoader;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;
import com.dorrevik.cn.widget.SelectDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class HistoryDeviceDetailActivity extends BaseActivity implements EquipmentView, EventBus.MessageListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.iv_code)
    ImageView ivCode;
    @Bind(R.id.iv_pic)
    ImageView ivPic;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.tv_sn)
    TextView tvSn;
    @Bind(R.id.tv_bind)
    TextView tvBind;

    /**
     * Set once in initViews from the 'data' extra and read by every click action.
     */
    private HistoryDeviceBean device;
    /**
     * Stays null until Glide delivers the QR image; the download action checks it before saving.
     */
    private Bitmap qrBitmap;

    /**
     * Passed to checkPermissions before the QR code is saved to external storage.
     */
    protected String[] permissions = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,   Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    public void hideLoading() {
        // This screen has no refresh spinner, so this only shows the network error.
        ToastUtils.showLongToast(getString(R.string.network_error));
    }

    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkConnected(this);
    }

    @Override
    public void showHistory(HistoryAllBean historyAllBean) {

    }

    @Override
    public void updateEquipment(final EquipmentBean equipment) {
        switch (equipment.getBundle_status()) {
            case 1:
                if (equipment.getIs_m105() == 1) {
                    // Builds the name from the box string and the serial's last four characters,
                    // e.g. 'XY98765432' gives '5432'; a serial shorter than four characters makes
                    // substring throw.
                    String name = getString(R.string.box) + equipment.getDevice_sn()
                            .substring(equipment.getDevice_sn().length() - 4);
                    ((EquipmentPresenter) presenter).updateEquipment(null, equipment.getProduct_sn(), name);

                } else {
                    // Status 1 devices whose is_m105 is not 1 continue setup in
                    // NewEquipmentActivity, which receives the bean under 'result'.
                    final Intent intent = new Intent(HistoryDeviceDetailActivity.this, NewEquipmentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("result", equipment);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case 2:
                ToastUtils.showShortToast(getString(R.string.binding_equipment));
                break;
            case 3:
                if (equipment.getIs_m105() == 1) {
                    ToastUtils.showShortToast(getString(R.string.binding_equipment));
                } else {
                    // Status 3 devices whose is_m105 is not 1 need confirmation: confirming
                    // queries the device again by serial, and cancelling only dismisses the
                    // dialog.
                    final SelectDialog dialog = new SelectDialog(HistoryDeviceDetailActivity.this, getString(R.string.bundle_other));
                    dialog.show();
                    dialog.setOnClickListener(new SelectDialog.SelectDialogListener() {
                        @Override
                        public void onCancel() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onConfirm() {
                            dialog.dismiss();
                            ((EquipmentPresenter) presenter).queryEquipment(equipment.getDevice_sn(), null);
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void initContent() {
        EventBus.getInstance().addListener(this);
    }

    @Override
    public void onEquipmentEmpty() {
        EventBus.getInstance().dispatchEvent(48, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_device_detail);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the listener registration made in initContent.
        EventBus.getInstance().removeListener(this);
    }

    @OnClick({R.id.tv_sn, R.id.tv_bind, R.id.tv_download})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sn:
                // Copies the raw device serial, not the label shown in tvSn.
                ClipboardUtils.copyToClipboard(this, device.getDevice_sn());
                ToastUtils.showShortToast(getString(R.string.copy));
                break;
            case R.id.tv_bind:
                ((EquipmentPresenter) presenter).bindDevice(device.getDevice_sn(), null);
                break;
            case R.id.tv_download:
                // If the QR code has not loaded yet, or failed to load, the user gets the download
                // failure message instead.
                if (qrBitmap != null) {
                    checkPermissions(permissions, new StringListCallback() {
                        @Override
                        public void onEmpty() {
                            // Saves the file under the device serial as its name.
                            saveQrCode(HistoryDeviceDetailActivity.this, qrBitmap, device.getDevice_sn());
                        }

                        @Override
                        public void onList(List<String> permissions) {
                            // Shows one toast for each permission name in the list handed back.
                            for (String permission : permissions) {
                                ToastUtils.showShortToast(getString(R.string.permission_denied) + permission);
                            }
                        }
                    });
                } else {
                    ToastUtils.showShortToast(getString(R.string.down_code_failure));
                }
                break;
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return new EquipmentPresenter(this);
    }

    @Override
    public void initViews() {
        // Reads the bean that the history list put under 'data'; it must be present, because the
        // next lines call its getters.
        device = (HistoryDeviceBean) getIntent().getSerializableExtra("data");

        ToolbarUtils.setupToolbar(this, toolbar, getString(R.string.history_device), true);

        tvType.setText(device.getType_name());
        tvSn.setText(device.getDevice_sn_lable());
        ImageLoader.loadImage(this, device.getDevice_type_pic(), ivPic);

        // A value of 1 hides the bind action with INVISIBLE, which keeps its layout space; any
        // other value shows it.
        tvBind.setVisibility(device.getIs_binding() == 1 ? View.INVISIBLE : View.VISIBLE);

        // Loading through the application context ties the request to the application lifecycle
        // instead of this activity's, so it is not cancelled when the activity stops.
        com.bumptech.glide.Glide.with(getApplicationContext()).load(device.getQrcode()).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // Posts the assignment and the image update to the UI thread, so qrBitmap and
                // ivCode are set on the thread where the download click reads them.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        qrBitmap = resource;
                        ivCode.setImageBitmap(resource);
                    }
                });
            }
        });
    }

    private void saveQrCode(Context context, Bitmap bmp, String name) {
        File fileName = null;
        String file = null;
        FileOutputStream outStream = null;
        try {
            // The target folder is DCIM/Camera on external storage, e.g. serial 'A1' becomes
            // DCIM/Camera/A1.png there.
            String path = Environment.getExternalStorageDirectory()
                    + File.separator + Environment.DIRECTORY_DCIM
                    + File.separator + "Camera" + File.separator;
            fileName = new File(path, name + ".png");
            file = fileName.toString();
            outStream = new FileOutputStream(file);
            // PNG is lossless, so the quality argument 100 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, outStream);
        } catch (Exception e) {
            e.getStackTrace();
            ToastUtils.showShortToast(getString(R.string.down_code_failure) + ":" + e.getMessage());
        } finally {
            // The stream is closed whether or not writing succeeded; a failure to close is only
            // printed.
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The bitmap is also inserted into the MediaStore with the file path as its title. A media
        // scan broadcast for the file then lets gallery apps pick it up.
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp, file, null);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(fileName);
        intent.setData(uri);
        context.sendBroadcast(intent);

        ToastUtils.showShortToast(getString(R.string.down_code_success));
    }

    @Override
    public void onEvent(int eventCode, Object object) {
        switch (eventCode) {
            // Only event 48 is handled, and it closes this screen.
            case 48:
                finish();
                break;
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    public void showEquipment(EquipmentBean equipment) {
        // An equipment result closes this screen through event 48, the same as an empty one.
        EventBus.getInstance().dispatchEvent(48, null);
    }
}
