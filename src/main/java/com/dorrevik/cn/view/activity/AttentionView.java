/*
 * Callback contract for a screen that displays a single MyAttentionBean record or a list of them.
 */
package com.dorrevik.cn.view.activity;

import com.dorrevik.cn.bean.MyAttentionBean;

import java.util.List;

/**
 * 关注相关
 */

public interface AttentionView extends BaseView {
    void showAttention(MyAttentionBean data);
    void showAttentionList(List<MyAttentionBean> data);
}
