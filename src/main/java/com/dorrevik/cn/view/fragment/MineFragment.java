/*
 * Shows the signed-in user's profile screen: avatar, nickname, a contact line, and entries leading
 * to settings, about, followed items, feedback and phone service. The base class inflates the
 * layout and ButterKnife fills the view fields. initViews routes taps to onClick. initContent
 * paints cached values from UserPreferences, then asks LoginPresenter4 to load the user, whose
 * answer arrives in showData. showData overwrites that display and writes a new avatar URL back to
 * preferences. A return from the user-info screen with request 101, or event code 9, triggers the
 * same reload.
 */
package com.dorrevik.cn.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.MyApplication;
import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.FileBean;
import com.dorrevik.cn.bean.data;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.LoginPresenter4;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.util.DisplayUtils;
import com.dorrevik.cn.util.ImageLoader;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.UserPreferences;
import com.dorrevik.cn.view.activity.AboutWeActivity;
import com.dorrevik.cn.view.activity.DataSyncView;
import com.dorrevik.cn.view.activity.FeedBackActivity;
import com.dorrevik.cn.view.activity.LoginActivity;
import com.dorrevik.cn.view.activity.MyAttentionActivity;
import com.dorrevik.cn.view.activity.PhoneServiceActivity;
import com.dorrevik.cn.view.activity.SystemSettingActivity;
import com.dorrevik.cn.view.activity.UserInfoActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment extends BaseFragment implements DataSyncView,View.OnClickListener{


    @Bind(R.id.toolBar_title)
    TextView toolBarTitle;
    @Bind(R.id.toolBar)
    Toolbar toolbar;
    @Bind(R.id.setting)
    TextView setting;
    @Bind(R.id.user_img)
    CircleImageView userImg;
    @Bind(R.id.user_name)
    TextView userName;
    @Bind(R.id.user_phone)
    TextView userPhone;
    @Bind(R.id.user_rl)
    RelativeLayout userRl;
    @Bind(R.id.about)
    TextView about;
    @Bind(R.id.my_focus)
    TextView myFocus;
    @Bind(R.id.loadrunner)
    TextView loadrunner;
    @Bind(R.id.edit_info)
    TextView editInfo;
    @Bind(R.id.phone)
    LinearLayout phone;

    /**
     * True when the stored login_type is 10. It is set in initContent and read in onClick, where
     * it makes the setting entry log out instead of opening settings.
     */
    private boolean wechatLogin;

    /**
     * 退出登录
     */
    private void logout() {
        // Blanks the stored account, password and device entries and resets login_type to 0, so
        // later reads find empty values. The app is then exited through MyApplication and
        // LoginActivity is started with the flag true.
        UserPreferences userPreferences = UserPreferences.getInstance();
        userPreferences.putString("account", "");
        userPreferences.putString("password", "");
        userPreferences.putInt("login_type", 0);
        userPreferences.putString("m105_device", "");
        userPreferences.putString("m105_device_crc", "");
        userPreferences.putString("m105_device_id", "");
        MyApplication.getInstance().exitApp();
        NavigationUtil.startActivity(getActivity(), LoginActivity.class, true);
    }


    @Override
    public void showMessage(String message) {
        ToastUtils.showShortToast(message);
    }

    /**
     * Answers with network connectivity, not fragment lifecycle: true only while the activity's
     * network is connected.
     */
    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkConnected(getActivity());
    }

    /**
     * Used here only to show the network-error text as a long toast.
     */
    @Override
    public void hideLoading() {
        ToastUtils.showLongToast(getString(R.string.network_error));
    }

    @Override
    public void initContent() {
        UserPreferences userPreferences = UserPreferences.getInstance();
        // The avatar is loaded only when a cached URL exists; otherwise the image view is left
        // untouched until showData runs.
        if (!TextUtils.isEmpty(userPreferences.getString("head_portrait"))) {
            ImageLoader.loadImage(getActivity(), userPreferences.getString("head_portrait"), userImg);
        }
        //显示手机号,邮箱,微信号
        if (!TextUtils.isEmpty(userPreferences.getString("mobile_phone"))) {
            // Mobile number wins over email, and the bound-wechat text is the fallback when both
            // are empty. Each case pairs its text with its own left icon.
            userPhone.setText(userPreferences.getString("mobile_phone"));
            Drawable nav_up = getResources().getDrawable(R.mipmap.dianhua_1);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set to its intrinsic size first.
            nav_up.setBounds(0, 0, nav_up.getIntrinsicWidth(), nav_up.getIntrinsicHeight());
            userPhone.setCompoundDrawables(nav_up, null, null, null);

        } else {
            if (!TextUtils.isEmpty(userPreferences.getString("email"))) {
                userPhone.setText(userPreferences.getString("email"));
                Drawable nav_up = getResources().getDrawable(R.mipmap.icon_email);
                nav_up.setBounds(0, 0, nav_up.getIntrinsicWidth(), nav_up.getIntrinsicHeight());
                userPhone.setCompoundDrawables(nav_up, null, null, null);
            } else {
                userPhone.setText(getString(R.string.bound_wechat));
                Drawable nav_up = getResources().getDrawable(R.mipmap.weixindenglu);
                nav_up.setBounds(0, 0, nav_up.getIntrinsicWidth(), nav_up.getIntrinsicHeight());
                userPhone.setCompoundDrawables(nav_up, null, null, null);
            }
        }
        userName.setText(userPreferences.getString("nike_name"));
        // Example: a stored login_type of 10 makes wechatLogin true and labels the entry as exit,
        // so a tap on setting calls logout. Any other value keeps the normal settings label.
        wechatLogin = userPreferences.getInt("login_type") == 10;
        if (wechatLogin) {
            setting.setText(R.string.exit_setting);
        } else {
            setting.setText(R.string.setting);
        }
        toolBarTitle.setText(R.string.my);
        // The cast needs the toolbar's parent to supply FrameLayout.LayoutParams. The height is
        // fixed at 45 dp, converted to pixels for this device.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) toolbar.getLayoutParams();
        layoutParams.height = DisplayUtils.dpToPx(getActivity(), 45.0F);
        toolbar.setLayoutParams(layoutParams);
        ((LoginPresenter4) presenter).loadUser();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }


    /**
     * Reloads the user only when the request code is 101 (the user-info screen started from
     * onClick) and the result is RESULT_OK. Other codes and cancelled results change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity = getActivity();
        if (resultCode == activity.RESULT_OK) {
            switch (requestCode) {
                case 101:
                    ((LoginPresenter4) presenter).loadUser();
                default:
                    break;
            }
        }
    }


    /**
     * Routes taps by view id. user_name, edit_info and user_rl share one branch, which opens
     * UserInfoActivity for result 101 so the profile reloads on return. userPhone also has this
     * listener but no case, so its taps fall to default.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone:
                NavigationUtil.startActivity(getActivity(), PhoneServiceActivity.class, false);
                break;
            case R.id.loadrunner:
                NavigationUtil.startActivity(getActivity(), FeedBackActivity.class, false);
                break;
            case R.id.setting:
                // One view serves two roles, chosen by wechatLogin as set in initContent.
                if (wechatLogin) {
                    logout();
                } else {
                    NavigationUtil.startActivity(getActivity(), SystemSettingActivity.class, false);
                }
                break;
            case R.id.about:
                NavigationUtil.startActivity(getActivity(), AboutWeActivity.class, false);
                break;
            case R.id.my_focus:
                NavigationUtil.startActivity(getActivity(), MyAttentionActivity.class, false);
                break;
            case R.id.user_name:
            case R.id.edit_info:
            case R.id.user_rl:
                startActivityForResult(new Intent(getActivity(), UserInfoActivity.class), 101);
                break;
            default:
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must follow the base inflation so the annotated fields are non-null before use;
        // onDestroyView's unbind clears them again.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public BasePresenter createPresenter() {
        // Every loadUser call casts presenter to LoginPresenter4, so this has to keep returning
        // that type.
        return new LoginPresenter4(getActivity());
    }

    @Override
    public void initViews() {
        userName.setOnClickListener(this);
        userPhone.setOnClickListener(this);
        userRl.setOnClickListener(this);
        setting.setOnClickListener(this);
        about.setOnClickListener(this);
        myFocus.setOnClickListener(this);
        loadrunner.setOnClickListener(this);
        editInfo.setOnClickListener(this);
        phone.setOnClickListener(this);
    }

    @Override
    public void showData(data account) {
        // Unlike initContent, an empty URL here resets the avatar to the default image. A
        // non-empty URL is also cached in preferences for the next initContent. The nickname is
        // replaced only when non-empty.
        if (!TextUtils.isEmpty(account.getHeadimgurl())) {
            ImageLoader.loadImage(getActivity(), account.getHeadimgurl(), userImg);
            UserPreferences.getInstance().putString("head_portrait", account.getHeadimgurl());
        } else {
            userImg.setImageResource(R.mipmap.default_head);
        }
        if (!TextUtils.isEmpty(account.getNickname())) {
            userName.setText(account.getNickname());
        }
        // When both mobile and email are empty, the contact line keeps whatever initContent set;
        // this path has no wechat fallback.
        if (!TextUtils.isEmpty(account.getMobile())) {
            userPhone.setText(account.getMobile());
            Drawable nav_up = getResources().getDrawable(R.mipmap.dianhua_1);
            nav_up.setBounds(0, 0, nav_up.getIntrinsicWidth(), nav_up.getIntrinsicHeight());
            userPhone.setCompoundDrawables(nav_up, null, null, null);
        } else {
            if (!TextUtils.isEmpty(account.getEmail())) {
                userPhone.setText(account.getEmail());
                Drawable nav_up = getResources().getDrawable(R.mipmap.icon_email);
                nav_up.setBounds(0, 0, nav_up.getIntrinsicWidth(), nav_up.getIntrinsicHeight());
                userPhone.setCompoundDrawables(nav_up, null, null, null);
            }
        }
    }

    /**
     * This and the following DataSyncView callbacks take no action on this screen.
     */
    @Override
    public void onDataEmpty() {

    }

    @Override
    public void showDataMessage(String message) {

    }

    @Override
    public void showDataTip(String tip) {

    }

    @Override
    public void showDataLabel(String label) {

    }

    @Override
    public void showDataName(String name) {

    }

    /**
     * Event code 9 triggers a fresh user load; every other code is ignored.
     */
    @Override
    public void onEvent(int serviceCode, Object data) {
        switch (serviceCode) {
            case 9:
                ((LoginPresenter4) presenter).loadUser();
                break;
            default:
                break;
        }
    }

    @Override
    public void showDataError(String msg) {

    }

    @Override
    public void onDataReset() {

    }

    @Override
    public void showFile(FileBean fileBean) {

    }

    @Override
    public void showDataStatus(String drugStatus) {

    }

    @Override
    public void showCount(int total) {

    }
}
