/*
 * Collects up to nine pictures for a case record and uploads them. Adding goes through a
 * permission check and the photo picker, and tapping a picture opens the preview. Both return
 * through onActivityResult, which updates photos, the list the adapter shows. Saving writes JPEG
 * copies and passes them to ReportFilePresenter. The view callbacks showFiles and clearFiles then
 * file the uploaded ids under the record and close the screen.
 */
package com.dorrevik.cn.view.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.dorrevik.cn.R;
import com.dorrevik.cn.adapter.PhotoAdapter;
import com.dorrevik.cn.adapter.RecyclerClickListener;
import com.dorrevik.cn.bean.FileBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.ReportFilePresenter;
import com.dorrevik.cn.presenter.StringListCallback;
import com.dorrevik.cn.util.BitmapUtils;
import com.dorrevik.cn.util.EventBus;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.PathConstants;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

/**
 * 病例/检查报告 添加图片
 * report_id 0 makes a new record; any other value adds the pictures to that record.
 */
public class PictureActivity extends BaseActivity implements FileView2 {

    Toolbar toolbar;
    RecyclerView recyclerView;
    private PhotoAdapter adapter;
    private ArrayList<String> photos = new ArrayList<>();
    /**
     * cid and type are passed on to fetchReportDetail along with reportId; role 1 is the only role
     * that may add or save.
     */
    private int cid, reportId, type, role;
    private String cname;
    /**
     * The camera permission is needed for the picker's camera cell, and the storage permissions
     * for reading and writing the picture files.
     */
    protected String[] permissions = new String[]{
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture);
    }

    @Override
    public BasePresenter createPresenter() {
        return new ReportFilePresenter(this);
    }

    @Override
    public void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // getExtras() must not be null, so the caller always has to pass a bundle.
        cid = getIntent().getExtras().getInt("cid");
        cname = getIntent().getExtras().getString("cname");
        reportId = getIntent().getExtras().getInt("report_id");
        type = getIntent().getExtras().getInt("type");
        role = getIntent().getExtras().getInt("role");
        ToolbarUtils.setupToolbar(this, toolbar, cname, true);
        // The save entry is shown to every role; save() itself turns away anyone whose role is not
        // 1.
        ToolbarUtils.setupRightText(this, toolbar, getString(R.string.save), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    @Override
    public void initContent() {
        // Three columns; the adapter decides whether an add cell is appended after the photos.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new PhotoAdapter(this, photos);
        // Only role 1 sees the add cell, as in ReportDetailActivity2.
        adapter.setMode(role);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerClickListener(this, new RecyclerClickListener.OnTouchCallback() {
            @Override
            public void onTouch(RecyclerView rv, View child, MotionEvent event) {
                // A touch outside any cell, or on a cell that is being removed, has no child or no
                // position and is ignored.
                if (child == null) {
                    return;
                }
                int position = rv.getChildAdapterPosition(child);
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // View type 1 is the add cell; any other type is a photo, whose adapter position
                // is also its index in photos.
                if (adapter.getItemViewType(position) == 1) {
                    requestPhotoPermission();
                } else {
                    // The preview gets the list itself and returns the pictures that are left,
                    // under the PhotoPreview request code.
                    PhotoPreview.builder()
                            .setPhotos(photos)
                            .setCurrentItem(position)
                            .start(PictureActivity.this);
                }
            }
        }));
    }

    private void requestPhotoPermission() {
        // This check repeats the adapter's role mode, so a non-editor is refused even if an add
        // cell is shown.
        if (role != 1) {
            ToastUtils.showShortToast(getString(R.string.guest_no_right));
            return;
        }
        checkPermissions(permissions, new StringListCallback() {
            @Override
            public void onEmpty() {
                // The picker offers only the free slots: with 4 pictures chosen it allows 5 more,
                // which keeps the total at nine.
                PhotoPicker.builder()
                        .setPhotoCount(9 - photos.size())
                        .setShowCamera(true)
                        .setPreviewEnabled(false)
                        .start(PictureActivity.this);
            }

            @Override
            public void onList(List<String> deniedPermissions) {
                // Each denied permission gets its own toast, and the picker does not open.
                for (String deniedPermission : deniedPermissions) {
                    ToastUtils.showShortToast(getString(R.string.permission_denied) + deniedPermission);
                }
            }
        });
    }

    /**
     * The pictures are saved as JPEG copies first, because the presenter deletes the uploaded
     * files.
     */
    private void save() {
        if (role != 1) {
            ToastUtils.showShortToast(getString(R.string.guest_no_right));
            return;
        }
        if (photos.isEmpty()) {
            ToastUtils.showShortToast(getString(R.string.report_no_photo));
            return;
        }
        List<File> files = new ArrayList<>();
        // All copies in one save share this millisecond prefix and are told apart by index, for
        // example <millis>_0.jpg, <millis>_1.jpg.
        String time = String.valueOf(System.currentTimeMillis());
        for (int i = 0; i < photos.size(); i++) {
            Bitmap bitmap = BitmapUtils.decodeFile(photos.get(i));
            try {
                // Above API 29, the copies go to the app's own external files directory; on older
                // versions they go to PathConstants.appDataDir.
                if (Build.VERSION.SDK_INT > 29) {
                    files.add(BitmapUtils.saveBitmap(bitmap, getExternalFilesDir(null).getPath(), time + "_" + i + ".jpg"));
                } else {
                    files.add(BitmapUtils.saveBitmap(bitmap, PathConstants.appDataDir, time + "_" + i + ".jpg"));
                }
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtils.showShortToast(e.toString());
                // The first failed copy stops the save: copies already written stay on disk and
                // nothing is uploaded.
                return;
            }
        }
        ((ReportFilePresenter) presenter).uploadReportFiles(files);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker (233) returns the pictures to add, the preview (666) the pictures left.
        if (resultCode == RESULT_OK && data != null
                && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            List<String> selected = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            if (selected != null) {
                selected = new ArrayList<>(selected);
                if (requestCode == PhotoPreview.REQUEST_CODE) {
                    // The preview returns the full remaining list, so the old list is replaced;
                    // picker results are added to the end instead.
                    photos.clear();
                }
                // The returned list is copied first, so photos never shares a list object with the
                // intent.
                photos.addAll(selected);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The uploaded pictures are then filed under the record as a comma list of img_id.
     */
    @Override
    public void showFiles(List<FileBean> data) {
        // The ids are joined with commas, for example 5 and 9 give "5,9"; an empty list gives an
        // empty string.
        String imgIds = "";
        for (FileBean fileBean : data) {
            if (TextUtils.isEmpty(imgIds)) {
                imgIds = String.valueOf(fileBean.getImg_id());
            } else {
                imgIds = imgIds + "," + fileBean.getImg_id();
            }
        }
        ((ReportFilePresenter) presenter).fetchReportDetail(type, cid, imgIds, reportId);
    }

    /**
     * Saved: event 43 makes MyFamilyDetailActivity reload its counts, and RESULT_OK makes the
     * caller reload its list.
     */
    @Override
    public void clearFiles() {
        ToastUtils.showShortToast(getString(R.string.report_save_success));
        EventBus.getInstance().dispatchEvent(43, null);
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    public boolean isActive() {
        // Reports whether the device has a network connection.
        return NetworkUtils.isNetworkConnected(this);
    }

    @Override
    public void hideLoading() {
        ToastUtils.showLongToast(getString(R.string.network_error));
    }
}
