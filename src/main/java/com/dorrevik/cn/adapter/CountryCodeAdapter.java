/*
 * Lists countries with their dialing codes in a ListView, grouped under letter headers. getView
 * reuses rows through a holder stored in each row's tag. It shows a row's header only when that
 * row is the first one carrying its sort letter, using getSectionForPosition for the row's letter
 * and getPositionForSection for that letter's first row. This works only if the list is already
 * ordered so that each letter's rows sit together, and only if every sort-letters string is
 * non-empty, since both section methods read its first character.
 */
package com.dorrevik.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.CountryBean;

import java.util.List;

public class CountryCodeAdapter extends BaseAdapter implements SectionIndexer {

    /**
     * The caller's list is held by reference, not copied, so rows show the list as it is when each
     * row is drawn.
     */
    private List<CountryBean> countries = null;
    private Context context;

    public CountryCodeAdapter(Context context, List<CountryBean> countries) {
        this.context = context;
        this.countries = countries;
    }

    @Override
    public int getCount() {
        return this.countries.size();
    }

    @Override
    public Object getItem(int position) {
        return countries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View countryView = null;
        CountryViewHolder holder;
        CountryBean mContent = countries.get(position);

        // A null view means there is no row to recycle. The holder built here is stored as the
        // view's tag so that later calls skip the findViewById lookups.
        if (view == null) {
            holder = new CountryViewHolder();
            countryView = LayoutInflater.from(this.context).inflate(R.layout.country_code_item, null);
            holder.nameView = (TextView) countryView.findViewById(R.id.tv_country_name);
            holder.codeView = (TextView) countryView.findViewById(R.id.tv_country_code);
            holder.categoryView = (TextView) countryView.findViewById(R.id.tv_catagory);
            countryView.setTag(holder);
        } else {
            countryView = view;
            holder = (CountryViewHolder) countryView.getTag();
        }

        // show the letter header only on the first item of each section
        int sec = getSectionForPosition(position);
        // Example: with sort letters A, A, B, position 1 has section 'A' (65), whose first row is
        // 0, so its header is hidden. Position 2 maps to 'B', whose first row is 2, so it shows
        // the header "B".
        int pos = getPositionForSection(sec);
        if (position == pos) {
            holder.categoryView.setVisibility(View.VISIBLE);
            holder.categoryView.setText(mContent.getSortLetters());
        } else {
            holder.categoryView.setVisibility(View.GONE);
        }

        holder.nameView.setText(countries.get(position).getCountry());
        holder.codeView.setText(countries.get(position).getCode());

        return countryView;
    }

    @Override
    public int getPositionForSection(int section) {
        // This is a linear scan, so each lookup takes up to getCount() steps. The first match
        // wins, and -1 means no row starts with that letter.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = countries.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the first character's code value, e.g. 'C' gives 67. A null or empty
        // sort-letters string throws here.
        return countries.get(position).getSortLetters().charAt(0);
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    final static class CountryViewHolder {
        TextView nameView;
        TextView codeView;
        TextView categoryView;
    }
}
