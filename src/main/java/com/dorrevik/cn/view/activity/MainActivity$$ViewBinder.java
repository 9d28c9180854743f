/*
 * Looks up the main screen's content container, radio group, three of its radio buttons and its
 * toolbar by id, casts each one and stores it in the MainActivity field with the same name. No
 * click listeners are attached here; the activity sets its own listener on the radio group. unbind
 * clears the same six fields.
 */
package com.dorrevik.cn.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contentContainer, "field 'contentContainer'");
    target.contentContainer = finder.castView(view, R.id.contentContainer, "field 'contentContainer'");
    view = finder.findRequiredView(source, R.id.radio_first, "field 'radioFirst'");
    target.radioFirst = finder.castView(view, R.id.radio_first, "field 'radioFirst'");
    view = finder.findRequiredView(source, R.id.radio_second, "field 'radioSecond'");
    target.radioSecond = finder.castView(view, R.id.radio_second, "field 'radioSecond'");
    view = finder.findRequiredView(source, R.id.radio_three, "field 'radioThree'");
    target.radioThree = finder.castView(view, R.id.radio_three, "field 'radioThree'");
    // The group is bound as a whole; its radio_alarm child has no field and is reached only by id
    // in MainActivity.
    view = finder.findRequiredView(source, R.id.radio, "field 'radio'");
    target.radio = finder.castView(view, R.id.radio, "field 'radio'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields stops the activity from keeping references to its old views after
    // unbind.
    target.contentContainer = null;
    target.radioFirst = null;
    target.radioSecond = null;
    target.radioThree = null;
    target.radio = null;
    target.toolbar = null;
  }
}
