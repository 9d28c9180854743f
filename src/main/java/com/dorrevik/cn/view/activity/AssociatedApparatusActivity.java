/*
 * Screen in the device pairing flow that explains joining the device over Wi-Fi and sends the user
 * onward. Extras read in initViews (from, reg, has_manual) decide which buttons show and which
 * localized GIF plays. They also decide what the toolbar skip action, the back key and the next
 * and skip buttons do. BaseActivity's setContentView runs initViews before initContent, so these
 * flags are set before the toolbar is built. The next and skip buttons pass reg and from on
 * unchanged to the following screen.
 */
package com.dorrevik.cn.view.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrevik.cn.R;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.util.ToolbarUtils;
import com.dorrevik.cn.widget.NetDialog;

/**
 * description：通过wifi关联设备
 */

public class AssociatedApparatusActivity extends BaseActivity {


    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.next_step)
    Button nextStep;
    @Bind(R.id.skip)
    Button skip;
    @Bind(R.id.ll_hint)
    LinearLayout llHint;
    @Bind(R.id.iv_gif)
    ImageView ivGif;
    /**
     * Value of the reg extra, 0 when absent. On toolbar skip, 1 selects tab 1 and any other value
     * selects tab 2.
     */
    private int regType;
    /**
     * Value of the from extra, false when the intent has no extras. It chooses M126Activity over
     * MainAllActivity on skip and lets the back key work.
     */
    private boolean fromFlow;
    private boolean hasManual;


    @Override
    public void initContent() {
        ToolbarUtils.setupToolbarWithBackground(this, toolbar, R.color.green, getString(R.string.equipment_direct_wifi), fromFlow);
        ToolbarUtils.setupRightText(this, toolbar, getString(R.string.skip), 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Example: regType 0 and fromFlow false put tab 2 and finish false, then open
                // MainAllActivity. regType 1 puts only tab 1.
                if (regType == 1) {
                    bundle.putInt("tab", 1);
                } else {
                    bundle.putInt("tab", 2);
                    bundle.putBoolean("finish", fromFlow);
                }
                if (fromFlow) {
                    NavigationUtil.startActivity(AssociatedApparatusActivity.this, M126Activity.class, bundle, true);
                } else {
                    NavigationUtil.startActivity(AssociatedApparatusActivity.this, MainAllActivity.class, bundle, true);
                }
            }
        });

    }

    @Override
    public BasePresenter createPresenter() {
        // There is no presenter, so BaseActivity skips both attachView and detachView for this
        // screen.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Through BaseActivity this inflates the layout, binds views and runs initViews and
        // initContent before returning.
        setContentView(R.layout.activity_associated_apparatus);
        ButterKnife.bind(this);
    }

    @Override
    public void initViews() {
        // With no extras every flag keeps its default, the skip button and hint keep their layout
        // visibility, and no GIF is loaded.
        if (getIntent().getExtras() != null) {
            fromFlow = getIntent().getExtras().getBoolean("from");
            regType = getIntent().getExtras().getInt("reg", 0);
            hasManual = getIntent().getExtras().getBoolean("has_manual");
            if (hasManual) {
                skip.setVisibility(View.VISIBLE);
                llHint.setVisibility(View.VISIBLE);
            } else {
                skip.setVisibility(View.GONE);
                llHint.setVisibility(View.GONE);
            }
            // Only the exact language code zh-cn gets the Chinese GIF; every other value falls
            // back to the English one.
            if (ApiClient.getLanguage().equals("zh-cn")) {
                com.bumptech.glide.GifTypeRequest<Integer> builder = com.bumptech.glide.Glide.with(this).load(Integer.valueOf(R.raw.icon_net_ch)).asGif();
                builder.placeholder(R.mipmap.icon_net_ch_default);
                // The placeholder shows until the raw GIF resource decodes, and SOURCE caches the
                // original data on disk.
                builder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE);
                builder.into(ivGif);
            } else {
                com.bumptech.glide.GifTypeRequest<Integer> builder = com.bumptech.glide.Glide.with(this).load(Integer.valueOf(R.raw.icon_net_en)).asGif();
                builder.placeholder(R.mipmap.icon_net_en_default);
                builder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE);
                builder.into(ivGif);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (fromFlow) {
            return super.onKeyDown(keyCode, event);
        } else {
            // Outside the from flow the back key is consumed and does nothing. Other keys, and all
            // keys within the flow, get default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }

        }


    }

    @OnClick({R.id.ll_question, R.id.next_step, R.id.skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_question:
                //帮助弹框
                final NetDialog netDialog = new NetDialog(this);
                netDialog.show();
                netDialog.setCancelable(true);
                // The dialog's retry callback only closes it.
                netDialog.setOnClickListener(new NetDialog.OnNetRetryListener() {
                    @Override
                    public void onRetry() {
                        netDialog.dismiss();
                    }
                });
                break;

            case R.id.next_step:
                Bundle bundle = new Bundle();
                // These are the same keys that initViews reads, so the next screen sees the flags
                // as this one received them.
                bundle.putInt("reg", regType);
                bundle.putBoolean("from", fromFlow);
                NavigationUtil.startActivity(this, WifiActivity.class, bundle, false);
                break;

            case R.id.skip:
                Bundle bundle1 = new Bundle();
                bundle1.putInt("reg", regType);
                bundle1.putBoolean("from", fromFlow);
                NavigationUtil.startActivity(this, ManualConnectActivity.class, bundle1, false);
                break;
        }
    }
}
