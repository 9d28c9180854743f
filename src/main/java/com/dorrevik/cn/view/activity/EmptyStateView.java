/*
 * Adds one parameterless showEmptyState callback to BaseView for screens that have an empty state
 * to display.
 */
package com.dorrevik.cn.view.activity;

public interface EmptyStateView extends BaseView {
    void showEmptyState();
}
