/*
 * Shows and edits the signed-in user's profile: sex, avatar, nickname, phone, email, birth date
 * and area. The presenter from createPresenter loads the user and reports back through the
 * DataSyncView callbacks, which fill the views and record the current sex. Each edit builds a data
 * object, wraps it with the uid and access token in a UserBean, and passes it to updateUserInfo
 * with a numeric code for that field. Area lists are read from asset JSON on a worker thread
 * started through the Handler, which also marks when the area picker may open. An avatar change
 * runs through three activity results in turn: a camera or album pick, a square crop, and then
 * saving and uploading the cropped file.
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
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.CountryBean;
import com.dorrevik.cn.bean.FileBean;
import com.dorrevik.cn.bean.JsonBean;
import com.dorrevik.cn.bean.UserBean;
import com.dorrevik.cn.bean.data;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.LoginPresenter4;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.presenter.StringListCallback;
import com.dorrevik.cn.util.AssetTextReader;
import com.dorrevik.cn.util.BitmapUtils;
import com.dorrevik.cn.util.EventBus;
import com.dorrevik.cn.util.FileUtils;
import com.dorrevik.cn.util.ImageLoader;
import com.dorrevik.cn.util.LocaleUtils;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.PathConstants;
import com.dorrevik.cn.util.DisplayUtils;
import com.dorrevik.cn.util.ReflectionUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;
import com.dorrevik.cn.util.UserPreferences;
import com.dorrevik.cn.widget.EditDialog;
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

import com.google.gson.Gson;

import org.json.JSONArray;

public class UserInfoActivity extends BaseActivity implements DataSyncView, View.OnClickListener {
    /**
     * Checked as a set in onClick before the photo source dialog opens; any entry passed back to
     * onList ends the activity.
     */
    protected String[] permissions = new String[]{
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * ButterKnife's generated binder writes these fields directly, so they must stay non-private
     * and keep the ids used there.
     */
    @Bind(R.id.toolBar_title)
    TextView toolBarTitle;
    @Bind(R.id.toolBar_right_text)
    TextView toolBarRightText;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.woman)
    ImageView woman;
    @Bind(R.id.user_img)
    CircleImageView userImg;
    @Bind(R.id.man)
    ImageView man;
    @Bind(R.id.name_tv)
    TextView nameTv;
    @Bind(R.id.name_rl)
    RelativeLayout nameRl;
    @Bind(R.id.phone_number_tv)
    TextView phoneNumberTv;
    @Bind(R.id.phone_number_rl)
    RelativeLayout phoneNumberRl;
    @Bind(R.id.mailbox_tv)
    TextView mailboxTv;
    @Bind(R.id.mailbox_rl)
    RelativeLayout mailboxRl;
    @Bind(R.id.birth_date_tv)
    TextView birthDateTv;
    @Bind(R.id.birth_date_rl)
    RelativeLayout birthDateRl;
    @Bind(R.id.area_tv)
    TextView areaTv;
    @Bind(R.id.area_rl)
    RelativeLayout areaRl;
    @Bind(R.id.save)
    Button save;
    @Bind(R.id.wx_tv)
    TextView wxTv;
    @Bind(R.id.edit)
    TextView edit;

    /**
     * Read from preferences in initViews and copied into every UserBean sent with an update.
     */
    private String uid;
    private String accessToken;
    /**
     * Starts at 0 and is set by showData or showCount. Every update request carries it, so a
     * nickname change made before the user has loaded sends sex 0 along with the new name.
     */
    private int sex;
    /**
     * Filled by loadCountryData when language is 2, and used as the single picker column in that
     * mode.
     */
    private ArrayList<CountryBean> countries = new ArrayList<>();
    /**
     * Province-mode data is kept in three lists parallel by index, all built by loadProvinceData.
     */
    private ArrayList<JsonBean> provinces = new ArrayList<>();

    /**
     * cities.get(i) holds the city names of provinces.get(i), and areas.get(i).get(k) holds the
     * areas of that province's city k.
     */
    private ArrayList<ArrayList<String>> cities = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> areas = new ArrayList<>();
    /**
     * Set only on the main thread when message 2 arrives. The area picker opens only once it is
     * true, which is after the worker has finished writing the lists.
     */
    private boolean dataLoaded = false;
    /**
     * 2 selects country mode; any other value, including the default 0, selects province and city
     * mode.
     */
    private int language;

    /**
     * Created on the main thread while the activity is constructed, so handleMessage runs there.
     * Code 1 starts the area loader, 2 marks the lists as ready, and 3 reports a JSON parse
     * failure. The worker posts 2 and 3 instead of touching views itself.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (dataThread == null) {//如果已创建就不再重新创建子线程了

                        // The thread is created at most once per activity, so the loaders append
                        // to cities and areas only once.
                        dataThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // language is read on the worker thread, so initViews must have
                                // set it before message 1 is handled; otherwise the default 0
                                // picks province data.
                                if (language==2) {
                                    loadCountryData();
                                }else {
                                    loadProvinceData();
                                }
                            }
                        });
                        dataThread.start();
                    }
                break;
                case 2:
                    dataLoaded = true;
                    break;
                case 3:
                    Toast.makeText(UserInfoActivity.this, R.string.failure_to_get_data, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    private Thread dataThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come first, because ButterKnife.bind looks the @Bind ids up in the
        // inflated layout and fails on any it cannot find.
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // With a null result Intent nothing below runs, whatever the request or result code.
        if (result != null) {
            switch (requestCode) {
                // Request codes 2 and 3 come from the phone and email entries in onClick. A
                // successful return reloads the user, so showData picks up the changed value.
                case 2:
                case 3:
                    if (resultCode == RESULT_OK) {
                        ((LoginPresenter4) presenter).loadUser();

                    }
                    break;
                // 1001 is the camera shot and 1002 the album pick, both started in
                // attachPresenter. Each hands the picked paths to Durban for a 1:1 crop capped at
                // 500 by 500, whose result comes back as 1003.
                case 1001:
                    if (resultCode == RESULT_OK) {
                        // Success.
                        ReflectionUtils.setPrivateField(Durban.getDurbanConfig(), "mLocale", LocaleUtils.getLocale());
                        // Durban's locale is set through reflection on its config just before the
                        // crop screen starts, so the crop screen follows the app's locale.
                        Durban.with(this)
                                .toolBarColor(getResources().getColor(R.color.colorPrimary))
                                .statusBarColor(getResources().getColor(R.color.colorPrimary))
                                // 图片路径List。
                                .inputImagePaths(Album.parseResult(result))

                                // 保存文件路径。
                                .outputDirectory(FileUtils.getOutputDir(this).getAbsolutePath())
                                // 裁剪比例。
                                .aspectRatio(1, 1)
                                // 输出图片大小。
                                .maxWidthHeight(500, 500).requestCode(1003).start();
                    } else if (resultCode == RESULT_CANCELED) {
                        return;
                    }
                    break;
                case 1002:
                    if (resultCode == RESULT_OK) {
                        // Success.
                        ReflectionUtils.setPrivateField(Durban.getDurbanConfig(), "mLocale", LocaleUtils.getLocale());
                        Durban.with(this)
                                .toolBarColor(getResources().getColor(R.color.colorPrimary))
                                .statusBarColor(getResources().getColor(R.color.colorPrimary))
                                // 图片路径List。
                                .inputImagePaths(Album.parseResult(result))

                                // 保存文件路径。
                                .outputDirectory(FileUtils.getOutputDir(this).getAbsolutePath())
                                // 裁剪比例。
                                .aspectRatio(1, 1)
                                // 输出图片大小。
                                .maxWidthHeight(500, 500).requestCode(1003).start();
                    } else if (resultCode == RESULT_CANCELED) {
                        return;
                    }
                    break;
                case 1003:
                    if (resultCode == RESULT_OK) {
                        // One cropped path comes back per picked image. Each path is decoded,
                        // written as a new JPEG named by a millisecond timestamp, and uploaded on
                        // its own.
                        List<String> pathList = Durban.parseResult(result);
                        for (String path : pathList) {
                            Log.i("TAG",path);
                            Bitmap decodeFile = BitmapUtils.decodeFile(path);
                            // 命名头像的文件名
                            String imgPath = String.valueOf(System.currentTimeMillis());
                            File file;
                            try {
                                // Above API 29 the file goes to the app's external files
                                // directory; at 29 and below it goes to PathConstants.appDataDir.
                                if (Build.VERSION.SDK_INT > 29) {
                                      file = BitmapUtils.saveBitmap(decodeFile, this.getExternalFilesDir(null).getPath(), imgPath + ".jpg");

                                }else {
                                     file = BitmapUtils.saveBitmap(decodeFile, PathConstants.appDataDir, imgPath + ".jpg");

                                }
                                // The file is wrapped in a one-element list because uploadFiles
                                // takes a list. If the save throws an IOException, only the stack
                                // trace is printed and that path is not uploaded.
                                List<File> list = new ArrayList<>();
                                list.add(file);
                                ((LoginPresenter4) presenter).uploadFiles(list);//上传图片并更新头像
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }

                    } else if (resultCode == RESULT_CANCELED) {
                        return;
                    }
                    break;
            }

        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Sex codes are 1 for man and 2 for woman, sent with update code 6. showData and
            // showCount disable the button of the current value, so only a change is sent.
            case R.id.woman:
                data data=new data();
                data.setSex(2);
                UserBean userBean=new UserBean(accessToken,uid,data);
                ((LoginPresenter4) presenter).updateUserInfo(6,userBean);
                break;
            case R.id.man:
                data data2=new data();
                data2.setSex(1);
                UserBean userBean2=new UserBean(accessToken,uid,data2);
                ((LoginPresenter4) presenter).updateUserInfo(6,userBean2);
                break;
            case R.id.edit:
            // Both the edit label and the avatar check permissions first. onEmpty opens the camera
            // or album dialog, while onList shows a toast for each listed permission and closes
            // the screen.
            case R.id.user_img:
                checkPermissions(permissions, new StringListCallback() {
                    @Override
                    public void onEmpty() {
                        attachPresenter();
                    }

                    @Override
                    public void onList(List<String> list) {

                        for (String permission : list) {
                            ToastUtils.showShortToast(getString(R.string.permission_denied) + permission);

                        }
                        finish();
                    }
                });
                break;
            case R.id.phone_number_rl:
            case R.id.phone_number_tv:
                // The title, the current number and step 2 go to EditPhoneActivity. Request code 2
                // brings the result back to onActivityResult, which reloads the user.
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.change_phone));
                bundle.putString("content", getString(R.string.current_phone) + phoneNumberTv.getText().toString().trim());
                bundle.putInt("step", 2);
                NavigationUtil.startActivityForResult(this, EditPhoneActivity.class, bundle, 2, false);
                break;
            case R.id.mailbox_tv:
            case R.id.mailbox_rl:
                // Same hand-off as the phone entry, carrying the current email, with request code
                // 3.
                Bundle bundle1 = new Bundle();
                bundle1.putString("title", getString(R.string.chenge_email));
                bundle1.putString("content", getString(R.string.current_email) + mailboxTv.getText().toString().trim());
                bundle1.putInt("step", 2);
                NavigationUtil.startActivityForResult(this, EditPhoneActivity.class, bundle1, 3, false);
                break;
            case R.id.area_rl:
                // Opens only after message 2 has set dataLoaded. Before that, the same failure
                // toast used for a parse error appears.
                if (dataLoaded)
                    showAreaPicker();
                else
                    Toast.makeText(UserInfoActivity.this, R.string.failure_to_get_data, Toast.LENGTH_SHORT).show();
                break;
            case R.id.birth_date_rl:
                showBirthDatePicker();
                break;
            case R.id.name_rl:
                // The dialog is shown before its listener is set. On confirm, the entered text
                // goes out as the nickname with update code 1, together with the current sex;
                // cancel only closes the dialog.
                EditDialog editDialog=new EditDialog(this,getString(R.string.change_name));
                editDialog.show();
                editDialog.setListener(new EditDialog.OnEditListener() {
                    @Override
                    public void onConfirm(String content) {
                        editDialog.dismiss();
                        data data1=new data();
                        data1.setNickname(content);
                        data1.setSex(sex);
                        UserBean userBean3=new UserBean(accessToken,uid,data1);
                        ((LoginPresenter4) presenter).updateUserInfo(1,userBean3);
                    }

                    @Override
                    public void onCancel() {
                        editDialog.dismiss();
                    }
                });
                break;
        }

    }

    /**
     * Sets Album's locale by reflection, then offers camera or album in a PickerDialog. Each
     * choice starts its activity and then closes the dialog.
     */
    private void attachPresenter() {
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
                // A single-choice album in two columns without a camera tile. Its result returns
                // under request code 1002.
                Album.albumRadio(UserInfoActivity.this)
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
                // The camera shot returns under request code 1001 and goes to the same crop step
                // as an album pick.
                Album.camera(UserInfoActivity.this).start(1001);
                dialog.close();

            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves with RESULT_OK and an empty Intent, so the caller sees success whether or
        // not anything changed, and the default back handling is not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK, new Intent());
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public BasePresenter createPresenter() {
        // onClick, onActivityResult and the update paths all cast presenter to LoginPresenter4, so
        // this must keep returning that type.
        return new LoginPresenter4(this);
    }

    /**
     * A language value of 2 means country mode. It drives both the area loader and how showData
     * fills the area field.
     */
    @Override
    public void initViews() {
        UserPreferences userPreferences = UserPreferences.getInstance();
        uid = userPreferences.getString("uid");
        accessToken = userPreferences.getString("access_token");
        language=userPreferences.getInt("language");
        man.setOnClickListener(this);
        woman.setOnClickListener(this);
        userImg.setOnClickListener(this);
        nameRl.setOnClickListener(this);
        phoneNumberRl.setOnClickListener(this);
        phoneNumberTv.setOnClickListener(this);
        mailboxRl.setOnClickListener(this);
        mailboxTv.setOnClickListener(this);
        birthDateRl.setOnClickListener(this);
        areaRl.setOnClickListener(this);
        save.setOnClickListener(this);
        edit.setOnClickListener(this);
    }

    @Override
    public boolean isActive() {
        // Reports the view as active only while the device has a network connection.
        return NetworkUtils.isNetworkConnected(this);
    }

    /**
     * Area loading and the user request start together, so showData can fill the area field before
     * the picker lists are ready.
     */
    @Override
    public void initContent() {
        ToolbarUtils.setupToolbar(this, toolbar, getString(R.string.personal_data), true);
        // The loader thread is started through the Handler, whose null check keeps it to one per
        // activity.
        handler.sendEmptyMessage(1);
        ((LoginPresenter4) presenter).loadUser();

    }

    @Override
    public void onDataReset() {

    }

    @Override
    public void showDataError(String errorMsg) {
        // Writes the value into the email field and stores it under the "account" preference.
        // showDataMessage writes the same key, so whichever runs later wins.
        mailboxTv.setText(errorMsg);
        UserPreferences.getInstance().putString("account", errorMsg);
        ToastUtils.showShortToast(getString(R.string.change_password_success));

    }

    @Override
    public void showDataMessage(String message) {
        // Mirrors showDataError, but fills the phone field.
        phoneNumberTv.setText(message);
        UserPreferences.getInstance().putString("account", message);
        ToastUtils.showShortToast(getString(R.string.change_password_success));

    }

    @Override
    public void showDataTip(String avatarUrl) {
        // Loads the image at the given url into the round avatar view.
        ImageLoader.loadImage(this, avatarUrl, userImg);
    }

    @Override
    public void showDataName(String name) {
        areaTv.setText(name);
    }

    @Override
    public void showDataStatus(String status) {
        birthDateTv.setText(status);

    }

    @Override
    public void showDataLabel(String label) {
        // Shows the new name, then dispatches event 45 with a null payload through the app's
        // EventBus.
        nameTv.setText(label);
        EventBus.getInstance().dispatchEvent(45,null);

    }

    @Override
    public void showFile(FileBean file) {
        // Turns an uploaded file's image url into an avatar update with code 7, carrying the
        // current sex as every update does.
        data data=new data();
        data.setSex(sex);
        data.setHeadimgurl(file.getImgurl());
        UserBean userBean=new UserBean(accessToken,uid,data);
        ((LoginPresenter4) presenter).updateUserInfo(7,userBean);
    }

    /**
     * Same sex handling as showData. A value of 1 or 2 updates the icons and disables the current
     * choice, while any other value only updates sex.
     */
    @Override
    public void showCount(int message) {
        sex = message;
        if (message == 1) {
            woman.setClickable(true);
            man.setClickable(false);
            man.setImageResource(R.mipmap.nan_on);
            woman.setImageResource(R.mipmap.nv_off);
        } else if (message == 2) {
            woman.setClickable(false);
            man.setClickable(true);
            man.setImageResource(R.mipmap.nan_off);
            woman.setImageResource(R.mipmap.nv_on);
        }

    }

    @Override
    public void showData(data data) {
        sex = data.getSex();
        if (data.getSex() == 1) {
            woman.setClickable(true);
            man.setClickable(false);
            man.setImageResource(R.mipmap.nan_on);
            woman.setImageResource(R.mipmap.nv_off);
        } else if (data.getSex() == 2) {
            woman.setClickable(false);
            man.setClickable(true);
            man.setImageResource(R.mipmap.nan_off);
            woman.setImageResource(R.mipmap.nv_on);
        }
        // Each field is set only when its value is non-empty, so an empty or null value keeps
        // whatever the view already shows.
        if (!TextUtils.isEmpty(data.getHeadimgurl()))
            ImageLoader.loadImage(this, data.getHeadimgurl(), userImg);
        if (!TextUtils.isEmpty(data.getNickname()))
            nameTv.setText(data.getNickname());
        if (!TextUtils.isEmpty(data.getMobile()))
            phoneNumberTv.setText(data.getMobile());
        if (!TextUtils.isEmpty(data.getEmail()))
            mailboxTv.setText(data.getEmail());
        // Country mode shows only the country. Otherwise a country with no province or city shows
        // the country, and any other non-empty mix shows province and city joined directly. For
        // example, country X, province P and city C give "PC"; if all three are empty, the field
        // is unchanged.
        if (language==2) {
            if (!TextUtils.isEmpty(data.getCountry())) {
                areaTv.setText(data.getCountry());
            }
        }else {
            if (!TextUtils.isEmpty(data.getCountry()) && TextUtils.isEmpty(data.getProvince()) && TextUtils.isEmpty(data.getCity())) {
                areaTv.setText(data.getCountry());
            } else if (!TextUtils.isEmpty(data.getCountry()) || !TextUtils.isEmpty(data.getProvince()) || !TextUtils.isEmpty(data.getCity())) {
                areaTv.setText(data.getProvince() + data.getCity());
            }
        }

        // A null birthday, or the all-zero date string, leaves the birth date field as it is.
        if (data.getBirthday() != null) {
            if (!data.getBirthday().equals("0000-00-00"))
                birthDateTv.setText(data.getBirthday());
        }

    }

    /**
     * Gson parses the JSON array into JsonBean items one element at a time. Any exception,
     * including one from an element that is not an object, posts message 3 and returns the items
     * parsed so far: a bad entry at index 3 yields a list of 3.
     */
    public ArrayList<JsonBean> parseProvinces(String json) {//JSON 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(json);
            Gson jsonParser = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = jsonParser.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(3);
        }
        return detail;
    }

    /**
     * Parses the same way as parseProvinces, producing CountryBean items, with the same message 3
     * and partial list on failure.
     */
    public ArrayList<CountryBean> parseCountries(String json) {//JSON 解析
        ArrayList<CountryBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(json);
            Gson jsonParser = new Gson();
            for (int i = 0; i < data.length(); i++) {
                CountryBean entity = jsonParser.fromJson(data.optJSONObject(i).toString(), CountryBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(3);
        }
        return detail;
    }
    @Override
    public void onDataEmpty() {
        ToastUtils.showShortToast(getString(R.string.get_code_success));
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    public void hideLoading() {
        ToastUtils.showLongToast(getString(R.string.network_error));
    }


    /**
     * Builds an options picker whose selection sends update code 5 with the current sex. Taps
     * outside the picker do not cancel it.
     */
    private void showAreaPicker() {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes countries or provinces, and options2 indexes the cities list at
                // that province's index. For example, options1 2 and options2 0 pick the first
                // city of the third province.
                data data = new data();
                data.setSex(sex);
                if (language==2){
                    data.setCountry(countries.get(options1).getPickerViewText());
                }else {
                    data.setProvince(provinces.get(options1).getPickerViewText());
                    data.setCity(cities.get(options1).get(options2));
                }
                UserBean userBean = new UserBean(accessToken, uid, data);
                ((LoginPresenter4) presenter).updateUserInfo(5, userBean);
            }
        })

                .setTitleText("")
                .setCancelText(getString(R.string.cancel))
                .setSubmitText(getString(R.string.sure))
                .setSubmitColor(Color.parseColor("#14cc66"))
                .setCancelColor(Color.parseColor("#14cc66"))
                .setBgColor(Color.parseColor("#dedfe0"))
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .build();

        // Country mode shows one column. Otherwise there are two columns: provinces, then the
        // cities of the chosen province.
        if (language==2){
            pvOptions.setPicker(countries, null, null);
        }else {
            pvOptions.setPicker(provinces, cities, null);
        }
        pvOptions.show();
    }

    private void loadProvinceData() {
        //加载省地址
        String provinceJson = new AssetTextReader().readAssetText(this, "province.json");
        // provinces is replaced by the parsed list, while cities and areas are appended to, one
        // entry per province in the same order.
        provinces = parseProvinces(provinceJson);
        for (int i = 0; i < provinces.size(); i++) {
            ArrayList<String> city_list_item = new ArrayList<>();
            ArrayList<ArrayList<String>> area_list_item = new ArrayList<>();
            //加载市地址
            for (int u = 0; u < provinces.get(i).getCityList().size(); u++) {
                city_list_item.add(provinces.get(i).getCityList().get(u).getName());
            }
            //加载区地址
            for (int k = 0; k < provinces.get(i).getCityList().size(); k++) {
                ArrayList<String> child_list_item = new ArrayList<>();
                // A city whose area list is null or empty gets a single empty string, so every
                // inner list has at least one entry. For example, a province with city A (areas x,
                // y) and city B (none) adds [A, B] to cities and [[x, y], [""]] to areas.
                if (provinces.get(i).getCityList().get(k).getArea() == null || provinces.get(i).getCityList().get(k).getArea().size() == 0) {
                    child_list_item.add("");
                } else {
                    for (int h = 0; h < provinces.get(i).getCityList().get(k).getArea().size(); h++) {
                        child_list_item.add(provinces.get(i).getCityList().get(k).getArea().get(h));
                    }
                }
                area_list_item.add(child_list_item);
            }
            cities.add(city_list_item);
            areas.add(area_list_item);
        }
        // Posted even after a parse failure, so dataLoaded becomes true with whatever lists were
        // built, possibly empty ones.
        handler.sendEmptyMessage(2);
    }
    private void loadCountryData() {
        //加载国家地址
        String countryJson = new AssetTextReader().readAssetText(this, "CountryCode.json");
        // Reads CountryCode.json from assets, then parses it and posts 2 the same way the province
        // loader does.
        countries = parseCountries(countryJson);
        handler.sendEmptyMessage(2);

    }
    private void showBirthDatePicker() {
        Calendar calendar = Calendar.getInstance();
        // A date already in the birth field, parsed with DisplayUtils.parseDate, becomes the
        // picker's starting date. With an empty field, the picker starts at the current date.
        if (!TextUtils.isEmpty(birthDateTv.getText().toString().trim())) {
            Date date = DisplayUtils.parseDate(birthDateTv.getText().toString().trim());
            calendar = Calendar.getInstance();
            calendar.setTime(date);
        }

        // A year-month-day picker with empty labels. The chosen date is formatted with
        // DisplayUtils.formatDate and sent as update code 4 with the current sex.
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                data data = new data();
                data.setSex(sex);
                data.setBirthday(DisplayUtils.formatDate(date));
                UserBean userBean = new UserBean(accessToken, uid, data);
                ((LoginPresenter4) presenter).updateUserInfo(4, userBean);
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setCancelText(getString(R.string.cancel))
                .setSubmitText(getString(R.string.sure))
                .setSubmitColor(Color.parseColor("#14cc66"))
                .setCancelColor(Color.parseColor("#14cc66"))
                .setLabel("", "", "", "", "", "")
                .setBgColor(Color.parseColor("#dedfe0"))
                .setContentTextSize(20)
                .setDate(calendar)
                .build();
        pvTime.show();
    }


}
