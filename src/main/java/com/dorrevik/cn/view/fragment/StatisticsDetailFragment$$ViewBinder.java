/*
 * Binds the hint container, record list and hint text of a StatisticsDetailFragment from its
 * inflated layout by resource id. A required view that is absent is reported with its field name.
 * unbind sets the three fields back to null once the fragment's view is destroyed.
 */
package com.dorrevik.cn.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.cn.R;

public class StatisticsDetailFragment$$ViewBinder<T extends com.dorrevik.cn.view.fragment.StatisticsDetailFragment>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.llHint = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_hint, "field 'llHint'"), R.id.ll_hint, "field 'llHint'"));
    // The recyclerView field is looked up under the record_rv id.
    target.recyclerView = ((RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.record_rv, "field 'recyclerView'"), R.id.record_rv, "field 'recyclerView'"));
    target.tvHint = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'"), R.id.tv_hint, "field 'tvHint'"));
  }

  @Override
  public void unbind(T target)
  {
    target.llHint = null;
    target.recyclerView = null;
    target.tvHint = null;
  }
}
