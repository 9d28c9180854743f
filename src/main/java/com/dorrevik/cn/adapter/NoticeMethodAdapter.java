/*
 * Lists notice methods as rows of a checkbox and a name, each copied from the item whenever a row
 * is bound. No state is kept in the adapter itself.
 */
package com.dorrevik.cn.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.NoticeMethodBean;

public class NoticeMethodAdapter extends BaseRecyclerAdapter<NoticeMethodBean> {
	
	    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notice_method_item, parent, false);
        return new NoticeMethodHolder(view);
    }

	@Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position, NoticeMethodBean t) {
        // The checked state comes only from the item, so a recycled row shows the current item's
        // choice, not the previous one's.
        if (holder instanceof NoticeMethodHolder) {
            ((NoticeMethodHolder) holder).chooseCheckBox.setChecked(t.isChoose());
            ((NoticeMethodHolder) holder).nameView.setText(t.getName());

        }
    }

    class NoticeMethodHolder extends BaseRecyclerAdapter.Holder {
        CheckBox chooseCheckBox;
        TextView nameView;

        public NoticeMethodHolder(View itemView) {
            super(itemView);
            chooseCheckBox = (CheckBox) itemView.findViewById(R.id.chk_choose);
            // In this layout the name text is found under the id device_name.
            nameView = (TextView) itemView.findViewById(R.id.device_name);
        }
    }
}
