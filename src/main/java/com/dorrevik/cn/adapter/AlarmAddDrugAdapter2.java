/*
 * Shows the drugs picked for an alarm as a list, each row with an image, a name, a dose line, a
 * delete button and a dose that can be tapped. The base adapter calls createItemViewHolder and
 * then bindItemViewHolder. Binding puts the bean in the delete button's tag and sends dose taps to
 * showQuantityPicker. The picker builds its options each time it opens and reports the chosen
 * string, with the row position, through QuantitySelectListener. The context is stored when a row
 * is created, and binding and the picker both read it afterwards.
 */
package com.dorrevik.cn.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.DrugBean;
import com.dorrevik.cn.util.ImageLoader;
import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AlarmAddDrugAdapter2 extends BaseRecyclerAdapter<DrugBean> {
    private View.OnClickListener deleteClickListener;
    private QuantitySelectListener quantitySelectListener;

    private Context context;

    private List<String> quantities = new ArrayList<>();
    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Binding and the picker both read this context, so it must be set before them;
        // RecyclerView always creates a holder before it binds one.
        context = parent.getContext();
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_alarm_drugs_item_two, parent, false);
        return new DrugViewHolder(root);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, final int position, DrugBean item) {
        if (holder instanceof DrugViewHolder) {
            DrugViewHolder drugHolder = (DrugViewHolder) holder;
            drugHolder.drugName.setText(item.getDrug_name());
            // The dose line is the localized dose label followed by the bean's amount.
            drugHolder.quantity.setText(context.getString(R.string.dose) + item.getDrug_amount());

            // Rows without an image URL get the bundled drug icon, so a recycled row never keeps
            // the previous drug's picture.
            if (!TextUtils.isEmpty(item.getDrug_imgurl()))
                ImageLoader.loadImage(drugHolder.drugImage.getContext(), item.getDrug_imgurl(), drugHolder.drugImage);
            else {
                drugHolder.drugImage.setImageResource(R.mipmap.ic_drug);
            }
            // One delete listener serves every row, so the bean in the tag is its only way to tell
            // which drug was tapped.
            drugHolder.deleteButton.setTag(item);
            drugHolder.deleteButton.setOnClickListener(deleteClickListener);
            // A new listener on each bind captures this row's position for the picker.
            drugHolder.quantity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showQuantityPicker(position, ((DrugViewHolder) holder).quantity.getText().toString());
                }
            });
        }
    }

    class DrugViewHolder extends Holder {
        CircleImageView drugImage;
        TextView drugName;
        TextView quantity;
        ImageView deleteButton;

        public DrugViewHolder(View itemView) {
            super(itemView);
            drugName = (TextView) itemView.findViewById(R.id.drug_name);
            TextView drugDate = (TextView) itemView.findViewById(R.id.drug_date);
            quantity = (TextView) itemView.findViewById(R.id.quantity);
            drugImage = (CircleImageView) itemView.findViewById(R.id.drug_img);
            deleteButton = (ImageView) itemView.findViewById(R.id.delete);
            ImageView drugEdit = (ImageView) itemView.findViewById(R.id.edit);
        }
    }

    public void setOnDeleteClickListener(View.OnClickListener listener) {
        this.deleteClickListener = listener;
    }

    public void setOnQuantitySelectListener(QuantitySelectListener listener) {
        this.quantitySelectListener = listener;
    }

    /**
     * Receives the row position and the chosen option, which is passed as its String label.
     */
    public interface QuantitySelectListener {
        void onQuantitySelected(int position, Object i);
    }

    /**
     * Lists the doses, preselects the entry equal to s, and shows a one-wheel picker; confirming
     * passes the chosen label to quantitySelectListener.
     */
    private void showQuantityPicker(final int position, String s) {
        final List<String> quantities = new ArrayList<>();
        // The pattern drops trailing zeros, so 1.0f formats as "1" and 1.5f as "1.5".
        DecimalFormat formatter = new DecimalFormat("##0.##");
        // 0.5 to 5 in half steps, then whole numbers up to 30
        for (float i = 0.5f; i <= 5f; i += 0.5f) {
            quantities.add(formatter.format(i) + "");
        }
        // Adds 25 whole numbers after the halves, for 35 options at indexes 0 to 34.
        for (int i = 6; i <= 30; i++) {
            quantities.add(i + "");
        }
        // If s matches no option, the picker opens on index 0, "0.5". The labels are unique, so at
        // most one index can match.
        int default_selection = 0;
        for (int i = 0; i < quantities.size(); i++) {
            if (quantities.get(i).equals(s)) {
                default_selection = i;
            }
        }
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the wheel index into the same quantities list that was shown.
                if (quantities.size() > 0) {
                    quantitySelectListener.onQuantitySelected(position, quantities.get(options1));
                }
            }
        });
        builder.setBgColor(Color.parseColor("#dedfe0"));
        builder.setSubmitColor(Color.parseColor("#14cc66"));
        builder.setCancelColor(Color.parseColor("#14cc66"));
        builder.setSelectOptions(default_selection);
        OptionsPickerView pvOptions = builder.build();
        // Only the first wheel gets data, so the picker shows a single column.
        pvOptions.setNPicker(quantities, null, null);
        pvOptions.show();
    }
}
