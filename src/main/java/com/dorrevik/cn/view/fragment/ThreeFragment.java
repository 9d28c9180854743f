/*
 * Account tab screen: it shows the user's avatar, name and a contact line, and links to reports,
 * case history, followed items, a handbook and settings. initContent fills the header from
 * UserPreferences, then asks the LoginPresenter4 from createPresenter to load the user. The result
 * arrives in showData, which overwrites the header and caches the avatar URL. The same reload runs
 * when UserInfoActivity returns RESULT_OK for request 101, and on event type 9. isThirdPartyLogin
 * decides whether the toolbar's right text logs out or opens settings.
 */
package com.dorrevik.cn.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.dorrevik.cn.util.ImageLoader;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.UserPreferences;
import com.dorrevik.cn.view.activity.HandBookActivity;
import com.dorrevik.cn.view.activity.LoginActivity;
import com.dorrevik.cn.view.activity.DataSyncView;
import com.dorrevik.cn.view.activity.MyAttentionActivity;
import com.dorrevik.cn.view.activity.ReportActivity;
import com.dorrevik.cn.view.activity.SystemSettingActivity;
import com.dorrevik.cn.view.activity.UserInfoActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class ThreeFragment extends BaseFragment implements DataSyncView, View.OnClickListener {
    @Bind(R.id.toolBar_title)
    TextView toolBarTitle;
    @Bind(R.id.toolBar_right_text)
    TextView toolBarRightText;
    @Bind(R.id.user_img)
    CircleImageView userImg;
    @Bind(R.id.user_name)
    TextView userName;
    @Bind(R.id.user_phone)
    TextView userPhone;
    @Bind(R.id.user_rl)
    RelativeLayout userRl;
    @Bind(R.id.report)
    TextView report;
    @Bind(R.id.case_history)
    TextView caseHistory;
    @Bind(R.id.my_focus)
    TextView myFocus;
    @Bind(R.id.loadrunner)
    TextView loadrunner;
    /**
     * True when the stored login_type is 10; it drives both the label and the action of
     * toolBarRightText, and stays false until initContent runs.
     */
    private boolean isThirdPartyLogin;

    @Override
    public BasePresenter createPresenter() {
        // Built on the hosting activity; the casts of presenter to LoginPresenter4 elsewhere in
        // this class depend on this method returning that type.
        return new LoginPresenter4(getActivity());
    }

    @Override
    public void initContent() {
        UserPreferences preferences = UserPreferences.getInstance();
        // The avatar loads only if a URL is cached, for example by showData; otherwise the
        // layout's image stays.
        if (!TextUtils.isEmpty(preferences.getString("head_portrait")))
            ImageLoader.loadImage(getActivity(),preferences.getString("head_portrait"),userImg);
        // The contact line prefers mobile_phone, then email, then the bound_wechat string, and
        // each choice has its own leading icon.
        if (!TextUtils.isEmpty(preferences.getString("mobile_phone"))) {
            userPhone.setText(preferences.getString("mobile_phone"));
            Drawable drawable= getResources().getDrawable(R.mipmap.dianhua_1);
            // setCompoundDrawables uses the drawable's own bounds, so without setBounds the icon
            // would draw at zero size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

            userPhone.setCompoundDrawables(drawable,null,null,null);
        } else if (!TextUtils.isEmpty(preferences.getString("email"))) {
            userPhone.setText(preferences.getString("email"));
            Drawable drawable= getResources().getDrawable(R.mipmap.icon_email);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            userPhone.setCompoundDrawables(drawable,null,null,null);
        } else {
            userPhone.setText(getString(R.string.bound_wechat));
            Drawable drawable= getResources().getDrawable(R.mipmap.weixindenglu);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            userPhone.setCompoundDrawables(drawable,null,null,null);
        }

        userName.setText(preferences.getString("nike_name"));
        // Only the value 10 marks third-party login; for example 0, which logout writes, gives the
        // setting label.
        int loginType = preferences.getInt("login_type");
        isThirdPartyLogin = (loginType == 10);
        if (isThirdPartyLogin) {
            toolBarRightText.setText(R.string.exit_setting);
        } else{
            toolBarRightText.setText(R.string.setting);
        }

        ((LoginPresenter4) presenter).loadUser();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only when the info screen started with request code 101 finishes with RESULT_OK;
        // a cancelled edit leaves the header as it is.
        if (resultCode==Activity.RESULT_OK&&requestCode==101){
            ((LoginPresenter4) presenter).loadUser();
        }
    }

    @Override
    public void initViews() {
         // Every listener routes to onClick, which dispatches by view id; userPhone has no case
         // there and falls to the default branch.
         userPhone.setOnClickListener(this);
        userRl.setOnClickListener(this);
        report.setOnClickListener(this);
        caseHistory.setOnClickListener(this);
        myFocus.setOnClickListener(this);
        loadrunner.setOnClickListener(this);
        toolBarRightText.setOnClickListener(this);
         // Requires the fragment to carry an arguments Bundle; getInt returns 0 when deviceId is
         // absent.
         Bundle bundle=getArguments();
        int deviceId=bundle.getInt("deviceId");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_three;
    }

    @Override
    public void onClick(final View v) {
        // Each case starts one destination; report and case_history both open ReportActivity and
        // are told apart by type 2 versus type 1 in the Bundle.
        int id=v.getId();
        switch (id){
            case R.id.report:
                Bundle bundle2=new Bundle();
                bundle2.putInt("type", 2);
                NavigationUtil.startActivity(getActivity(), ReportActivity.class,bundle2,false);
                break;
            case R.id.case_history:
                Bundle bundle1=new Bundle();
                bundle1.putInt("type", 1);
                NavigationUtil.startActivity(getActivity(), ReportActivity.class,bundle1,false);
                break;
            case R.id.my_focus:
                NavigationUtil.startActivity(getActivity(),MyAttentionActivity.class,false);
                break;
            case R.id.loadrunner:
                Bundle bundle=new Bundle();
                bundle.putInt("type", 1);
                NavigationUtil.startActivity(getActivity(),HandBookActivity.class,bundle,false);
                break;
            case R.id.toolBar_right_text:
                // Third-party users get logout instead of the settings screen, which matches the
                // exit_setting label set in initContent.
                if (isThirdPartyLogin) {
                    logout();
                } else {
                    NavigationUtil.startActivity(getActivity(), SystemSettingActivity.class,false);
                }
                break;
            case R.id.user_rl:
                // Started for a result, so onActivityResult can reload the user when request code
                // 101 comes back.
                startActivityForResult(new Intent(getActivity(), UserInfoActivity.class),101);
                break;
            default:
                break;
        }
    }
    /**
     * Blanks the stored account, password and m105_device entries and resets login_type to 0
     * before it calls exitApp and opens LoginActivity.
     */
    private void logout() {

            UserPreferences.getInstance().putString("account", "");
            UserPreferences.getInstance().putString("password", "");
            UserPreferences.getInstance().putInt("login_type", 0);
            UserPreferences.getInstance().putString("m105_device", "");
            UserPreferences.getInstance().putString("m105_device_crc", "");
            UserPreferences.getInstance().putString("m105_device_id", "");

            MyApplication.getInstance().exitApp();
            NavigationUtil.startActivity(getActivity(), LoginActivity.class,true);

    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    public boolean isActive() {
        // Reports active as the host activity's network connectivity, not as the fragment's
        // lifecycle state.
        boolean active=NetworkUtils.isNetworkConnected(getActivity());
        return active;
    }

    @Override
    public void onDataReset() {

    }

    @Override
    public void hideLoading() {
        // Shows a long network_error toast; no loading indicator is touched here.
        ToastUtils.showLongToast(getString(R.string.network_error));
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields from the view the base class returned, through
        // ThreeFragment$$ViewBinder.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references once the base class has torn the view down.
        ButterKnife.unbind(this);
    }

    @Override
    public void showData(data mdata) {
        // A non-empty image URL is shown and cached under head_portrait for the next initContent;
        // an empty one resets the image to default_head without clearing the cache.
        if (!TextUtils.isEmpty(mdata.getHeadimgurl())){
            ImageLoader.loadImage(getActivity(),mdata.getHeadimgurl(),userImg);
            UserPreferences.getInstance().putString("head_portrait",mdata.getHeadimgurl());
        }else {
            userImg.setImageResource(R.mipmap.default_head);
        }
        // An empty nickname keeps the name already read from preferences.
        if (!TextUtils.isEmpty(mdata.getNickname())){
           userName.setText(mdata.getNickname());
        }
        // Uses the same mobile-then-email order as initContent, but when neither is set the
        // current text and icon stay, with no bound_wechat fallback.
        if (!TextUtils.isEmpty(mdata.getMobile())){
            userPhone.setText(mdata.getMobile());
            Drawable drawable= getResources().getDrawable(R.mipmap.dianhua_1);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

            userPhone.setCompoundDrawables(drawable,null,null,null);
        }
        else if(!TextUtils.isEmpty(mdata.getEmail())){
            userPhone.setText(mdata.getEmail());
            Drawable drawable= getResources().getDrawable(R.mipmap.icon_email);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            userPhone.setCompoundDrawables(drawable,null,null,null);
        }
    }

    /**
     * This callback and the DataSyncView callbacks below it, down to onEvent, have empty bodies
     * and ignore their arguments.
     */
    @Override
    public void showFile(FileBean mfileBean) {

    }



    @Override
    public void showCount(int count) {

    }

    @Override
    public void showDataLabel(String labels) {

    }

    @Override
    public void showDataTip(String tip) {

    }

    @Override
    public void showDataMessage(String msg) {

    }

    @Override
    public void onDataEmpty() {

    }

    @Override
    public void showDataError(String body) {

    }

    @Override
    public void showDataName(String uuid) {

    }

    @Override
    public void showDataStatus(String s) {

    }

    @Override
    public void onEvent(int notifyType, Object data) {
        // Only notifyType 9 is handled, and it reloads the user; every other type is ignored.
        switch (notifyType) {
            case 9:
                ((LoginPresenter4) presenter).loadUser();
                break;
        }
    }

}
