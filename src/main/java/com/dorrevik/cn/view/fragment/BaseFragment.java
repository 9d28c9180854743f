/*
 * Base class for support-library fragments that wires up a presenter, the event bus, one-time
 * layout inflation and permission results. onCreate creates the presenter and attaches it when the
 * fragment is a BaseView; it then caches the host activity and registers for events. onCreateView
 * inflates and binds the layout only once. onDestroy reverses the presenter and listener setup.
 * Subclasses supply getLayoutId and the permission callback, and may override onEvent.
 */
package com.dorrevik.cn.view.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.StringListCallback;
import com.dorrevik.cn.util.EventBus;
import com.dorrevik.cn.view.activity.ActivityView;
import com.dorrevik.cn.view.activity.BaseActivity;
import com.dorrevik.cn.view.activity.BaseView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment <T extends BasePresenter<BaseView>>  extends Fragment implements ActivityView,
        EventBus.MessageListener {

    public View rootView = null;
    public BaseActivity activity;

    /**
     * Receives the outcome of permission request code 1; it must be non-null by the time such a
     * result with entries arrives, because onRequestPermissionsResult calls it directly.
     */
    StringListCallback permissionHelper;

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public BasePresenter presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only on the first call and reused afterwards, so ButterKnife
        // binding, initViews and initContent run once per fragment instance even when the view is
        // requested again.
        if (rootView == null){
            rootView = inflater.inflate(getLayoutId(), container, false);
            ButterKnife.bind(BaseFragment.this, rootView);
            initViews();
            initContent();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Mirrors onCreate: the presenter is detached only under the same BaseView check that
        // attached it, then the event listener is removed, before super.onDestroy runs.
        if (presenter != null && this instanceof BaseView) {
            presenter.detachView();
            presenter = null;
        }
        EventBus.getInstance().removeListener(this);
        super.onDestroy();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because onCreate runs before onCreateView, the presenter is already set when initViews
        // and initContent execute.
        presenter = createPresenter();
        if (presenter != null && this instanceof BaseView) {
            presenter.attachView((BaseView) this);
        }
        activity = getBaseActivity();
        EventBus.getInstance().addListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        b.i.a.b_2.b(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        b.i.a.b_2.a(getClass().getSimpleName());
    }

    /**
     * 获取页面布局Id
     */
    public abstract int getLayoutId();

    /**
     * Empty by default; subclasses override it to react to events, which reach this fragment once
     * onCreate has registered it with the event bus.
     */
    @Override
    public void onEvent(int eventCode, Object data) {

    }

    /**
     * 动态获取权限，先从 onRequestPermissionsResult返回
     * @param requestCode 请求权限时首先传递的code
     * @param permissions 请求的所有权限
     * @param grantResults 以同样的顺序返回授权情况
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled. Denied permissions are collected by position, since
        // permissions[i] pairs with grantResults[i]. For example, one granted and one denied
        // result yields a one-entry list passed to onList, while all granted calls onEmpty. An
        // empty grantResults array calls neither.
        if (requestCode == 1){
            if (grantResults.length > 0){
                List<String> permissionList = new ArrayList<>();
                for (int i = 0; i < grantResults.length; i++){
                    int result = grantResults[i];
                    String permission = permissions[i];
                    if (result != PackageManager.PERMISSION_GRANTED){
                        permissionList.add(permission);
                    }
                }
                if (permissionList.isEmpty()) {
                    permissionHelper.onEmpty();
                }else{
                    permissionHelper.onList(permissionList);
                }
            }
        }
    }

    /**
     * No-op; presenter detachment for this fragment happens in onDestroy.
     */
    public void detachView() {
    }

}
