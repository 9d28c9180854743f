/*
 * Collects a feedback text, an optional contact and up to four pictures, then sends them through
 * UserPresenter. Picked photo paths sit in feedBackList ahead of a trailing add item that opens
 * the picker. onViewClicked checks the text and calls attachPresenter, which saves each picture
 * again as a jpg on an io thread and uploads the set once every file has arrived. showFiles joins
 * image urls and sends them with the text and contact via registerUser, and onFileUploaded shows a
 * success toast and closes the screen.
 */
package com.dorrevik.cn.view.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrevik.cn.R;
import com.dorrevik.cn.adapter.BaseRecyclerAdapter;
import com.dorrevik.cn.adapter.FeedBackAdapter;
import com.dorrevik.cn.bean.FeedBackBean;
import com.dorrevik.cn.bean.FileBean;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.StringListCallback;
import com.dorrevik.cn.presenter.UserPresenter;
import com.dorrevik.cn.util.BitmapUtils;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.PathConstants;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FeedBackActivity extends BaseActivity implements FileView {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.content)
    EditText content;
    @Bind(R.id.contact)
    EditText contact;
    @Bind(R.id.submit)
    Button submit;
    @Bind(R.id.record_rv)
    RecyclerView recordRv;
    /**
     * Picked pictures go in front and the add item is kept last, so size() is the picture count
     * plus one. initViews creates it, so it must run before any pick or submit.
     */
    private List<FeedBackBean> feedBackList;
    private FeedBackAdapter adapter;
    /**
     * Camera and storage permissions, checked before the photo picker opens.
     */
    protected String[] permissions = new String[]{
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Holds the saved copies waiting for upload. It is cleared at the start of each submit so
     * files from an earlier attempt are not sent again.
     */
    private List<File> selectedFiles = new ArrayList<>();
    /**
     * Time of the last accepted submit click in milliseconds. Because it starts at 0, the first
     * click always gets through.
     */
    private long lastClickTime;

    private void attachPresenter() {
        // A size above 1 means at least one picture besides the add item. Otherwise the upload
        // step is skipped and showFiles sends an empty url string.
        if (feedBackList.size() > 1) {
            selectedFiles.clear();
            final List<String> imgUrls = new ArrayList<>();
            // the last item is the "add" button, not a picture
            for (int i = 0; i < feedBackList.size() - 1; i++) {
                imgUrls.add(feedBackList.get(i).getImgUrl());
            }
            // Each path is decoded and written out again as a jpg named after the current time in
            // milliseconds. The work runs on an io thread and the results arrive on the main
            // thread.
            Observable.from(imgUrls).map(new Func1<String, File>() {

                private File result = null;

                @Override
                public File call(String imgUrl) {
                    if (!TextUtils.isEmpty(imgUrl)) {
                        String timeName = String.valueOf(System.currentTimeMillis());
                        Bitmap bitmap = BitmapUtils.decodeFile(imgUrl);
                        try {
                            // Above API level 29 the copy goes to the app's own external files
                            // directory; at 29 and below it goes to PathConstants.appDataDir.
                            if (Build.VERSION.SDK_INT > 29) {
                                result = BitmapUtils.saveBitmap(bitmap, getExternalFilesDir(null).getPath(), timeName + ".jpg");

                            } else {
                                result = BitmapUtils.saveBitmap(bitmap, PathConstants.appDataDir, timeName + ".jpg");
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    return result;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<File>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(File file) {
                    if (file != null) {
                        selectedFiles.add(file);
                        // The upload starts once the count of collected files equals the count of
                        // pictures. For example, with three pictures the upload call happens after
                        // the third onNext.
                        if (selectedFiles.size() == imgUrls.size()) {
                            ((UserPresenter) presenter).uploadUserFiles(selectedFiles);
                        }
                    }
                }
            });
        } else {
            showFiles(new ArrayList<FileBean>());
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes are handled the same way. Each returned path is inserted at index 0
        // so the add item stays last, which reverses the picked order: picking a then b gives [b,
        // a, add].
        if (resultCode == RESULT_OK) {
            if (requestCode == 233 || requestCode == 666) {
                if (data != null) {
                    List<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    if (photos != null) {
                        for (int i = 0; i < photos.size(); i++) {
                            FeedBackBean bookBean = new FeedBackBean();
                            bookBean.setImgUrl(photos.get(i));
                            feedBackList.add(0, bookBean);
                        }
                        adapter.setData(feedBackList);
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.submit)
    public void onViewClicked() {
        // Clicks less than 3000 ms after the last accepted one are dropped. The time is updated
        // whenever a click gets through, even if the text then turns out to be empty.
        if ((System.currentTimeMillis() - lastClickTime) < 3000) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        // If the text is empty after trimming, a toast is shown and nothing is sent.
        if (!TextUtils.isEmpty(content.getText().toString().trim())) {
            attachPresenter();
        } else {
            ToastUtils.showShortToast(getString(R.string.Content_cannot_be_empty));
        }
    }


    @Override
    public void showFiles(List<FileBean> filePaths) {
        // join the uploaded image urls with commas
        String urlS = "";
        // Worked example: urls a, b and c give "a,b,c", and an empty list leaves urlS empty.
        // Because the check is on urlS being empty, an empty first url lets the next one start the
        // string without a leading comma.
        for (int i = 0; i < filePaths.size(); i++) {
            if (TextUtils.isEmpty(urlS)) {
                urlS = filePaths.get(i).getImgurl();
            } else {
                urlS = urlS + "," + filePaths.get(i).getImgurl();
            }
        }
        ((UserPresenter) presenter).registerUser(content.getText().toString().trim(), urlS, contact.getText().toString());
    }

    @Override
    public BasePresenter createPresenter() {
        // attachPresenter and showFiles cast presenter to UserPresenter, so this must keep
        // returning one.
        return new UserPresenter(this);
    }

    @Override
    public void initContent() {

    }

    @Override
    public void initViews() {
        ToolbarUtils.setupToolbar(this, toolbar, getString(R.string.feed_back), true);
        recordRv.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recordRv.setLayoutManager(linearLayoutManager);
        adapter = new FeedBackAdapter();
        recordRv.setAdapter(adapter);
        // The list starts with a single add item with an empty url; this is the item
        // requestPhotoPermission acts on.
        feedBackList = new ArrayList<>();
        FeedBackBean bookBean = new FeedBackBean();
        bookBean.setAdd(true);
        bookBean.setImgUrl("");
        feedBackList.add(bookBean);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<FeedBackBean>() {
            @Override
            public void onItemClick(int position, FeedBackBean item) {
                // Every item click is routed here, but only the add item leads anywhere.
                requestPhotoPermission(item);
            }
        });
        adapter.setOnRemoveClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the entry at the index carried as the clicked view's tag. The int cast
                // unboxes the tag, so the tag must be an Integer.
                feedBackList.remove((int) v.getTag());
                adapter.setData(feedBackList);
            }
        });
        adapter.setData(feedBackList);
    }

    @Override
    public void onFileUploaded() {
        ToastUtils.showShortToast(getString(R.string.commit_success));
        finish();
    }


    @Override
    public boolean isActive() {
        // Reports the screen as active based on network connectivity alone.
        return NetworkUtils.isNetworkConnected(this);
    }

    @Override
    public void hideLoading() {
        // Shows a long network-error toast.
        ToastUtils.showLongToast(getString(R.string.network_error));
    }

    private void requestPhotoPermission(FeedBackBean item) {
        // Only the add item opens the picker; taps on picture items do nothing here.
        if (item.isAdd()) {
            checkPermissions(permissions, new StringListCallback() {
                @Override
                public void onEmpty() {
                    // A size of 5 means four pictures plus the add item, which is the limit.
                    if (feedBackList.size() == 5) {
                        ToastUtils.showShortToast(R.string.max_4_pics);
                    } else {
                        PhotoPicker.PhotoPickerBuilder builder = PhotoPicker.builder();
                        // Only the remaining slots can be filled. With two pictures the list size
                        // is 3, so at most 5 - 3 = 2 more can be picked, bringing the total to
                        // four.
                        builder.setPhotoCount(5 - feedBackList.size());
                        builder.setShowCamera(true);
                        builder.setPreviewEnabled(false);
                        builder.start(FeedBackActivity.this);
                    }
                }

                @Override
                public void onList(List<String> deniedPermissions) {
                    // Shows one toast for each entry in the list passed to onList, each after the
                    // permission_denied text.
                    for (String deniedPermission : deniedPermissions) {
                        ToastUtils.showShortToast(getString(R.string.permission_denied) + deniedPermission);
                    }
                }
            });
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShortToast(message);
    }
}
