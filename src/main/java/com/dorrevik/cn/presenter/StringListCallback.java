/*
 * Callback pair for a result that is either a list of strings or empty.
 */
package com.dorrevik.cn.presenter;

import java.util.List;

public interface StringListCallback {
    void onList(List<String> list);
    void onEmpty();
}
