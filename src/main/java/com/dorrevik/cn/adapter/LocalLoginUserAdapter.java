/*
 * Shows the accounts saved for local login, each row with a delete button. Rows are inflated by
 * ArrayAdapter and then filled with the account name. Tapping delete asks a new LoginPresenter2 to
 * remove that user, then passes the same bean to the OnDeleteListener if one is set.
 */
package com.dorrevik.cn.adapter;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.LocalLoginUserBean;
import com.dorrevik.cn.presenter.LoginPresenter2;

import java.util.List;

public class LocalLoginUserAdapter extends ArrayAdapter<LocalLoginUserBean> {
    private Context context;

    public LocalLoginUserAdapter(@NonNull Context context, @LayoutRes int resource, @IdRes int textViewResourceId, @NonNull List<LocalLoginUserBean> objects) {
        super(context, resource, textViewResourceId, objects);
        this.context = context;
    }

    /**
     * Optional. It is read when delete is tapped, so a listener set after the rows are drawn still
     * receives deletes.
     */
    private OnDeleteListener listener;

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        LocalLoginUserBean item = getItem(position);
        if (item != null) {
            ((TextView) view.findViewById(R.id.tv_account)).setText(item.getAccount());
            ImageView ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
            // The bean is stored on the button so the click handler acts on the item this row
            // currently shows, which changes as rows are recycled.
            ivDelete.setTag(item);
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginPresenter2 presenter = new LoginPresenter2(context);
                    // This adapter's own list is not changed here. The listener is called after
                    // the presenter, with the same bean.
                    presenter.removeLocalUser((LocalLoginUserBean) v.getTag());
                    if (listener != null) {
                        listener.onDelete((LocalLoginUserBean)v.getTag());
                    }
                }
            });
        }
        return view;
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.listener = listener;
    }

    public interface OnDeleteListener {
        void onDelete(LocalLoginUserBean bean);
    }
}
