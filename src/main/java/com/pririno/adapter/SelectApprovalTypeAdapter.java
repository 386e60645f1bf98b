/*
 * Shows each SelectApprovalType as one text cell in item_select_approval, styled as selected or
 * not by its isClick flag. The cell's TextView is found once and cached in a
 * SelectApprovalViewHolder stored as the view's tag, so recycled cells skip the lookup.
 */
package com.pririno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.bean.SelectApprovalType;

import java.util.ArrayList;

public class SelectApprovalTypeAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference. A selection change shows only once the caller updates isClick in this
     * list and refreshes the adapter.
     */
    private ArrayList<SelectApprovalType> data;

    public SelectApprovalTypeAdapter(Context context, ArrayList<SelectApprovalType> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SelectApprovalViewHolder viewHolder;
        if (view == null) {
            viewHolder = new SelectApprovalViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_select_approval, viewGroup, false);
            viewHolder.select = view.findViewById(R.id.select_approval);

            view.setTag(viewHolder);
        } else {
            viewHolder = (SelectApprovalViewHolder) view.getTag();
        }

        // The name text is rewritten on every call, so a recycled cell never shows a previous
        // item's name.
        viewHolder.select.setText(data.get(i).getName());

        // An isClick of 1 gives white text on a new_color_43 fill. Any other value gives
        // new_color_44 text on the a2_kuang_white drawable. Both branches set both text color and
        // background, so no style carries over from a recycled cell.
        if (data.get(i).getIsClick() == 1) {
            viewHolder.select.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.select.setBackgroundResource(R.color.new_color_43);
        } else {
            viewHolder.select.setTextColor(context.getResources().getColor(R.color.new_color_44));
            viewHolder.select.setBackgroundResource(R.drawable.a2_kuang_white);
        }

        return view;
    }

    public final static class SelectApprovalViewHolder {
        TextView select;
    }
}
