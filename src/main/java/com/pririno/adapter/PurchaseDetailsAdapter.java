/*
 * Shows each PurchaseDetails from a caller-supplied list as one row of item_purchase_details. Each
 * row has the fixed heading 采购明细 (purchase details) and editable NotEmojiEditText fields filled
 * with the item's project name, amount, specifications and nit_price, while the unit field is left
 * blank. getCount and getItem read the list directly by position.
 */
package com.pririno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.bean.PurchaseDetails;
import com.pririno.utils.NotEmojiEditText;

import java.util.ArrayList;

/**
 * 采购明细
 */

public class PurchaseDetailsAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference from the constructor, so getCount and getView read whatever the caller's
     * list holds at the time of the call.
     */
    private ArrayList<PurchaseDetails> data;

    public PurchaseDetailsAdapter(Context context, ArrayList<PurchaseDetails> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so row 3 reports id 3.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call creates a new holder and inflates a new row, whatever convertView holds. The
        // tag set below only carries the title view, and the five edit fields are looked up again
        // on each call.
        GoodsDetailsViewHolder holder = new GoodsDetailsViewHolder();
        convertView = LayoutInflater.from(context).inflate(R.layout.item_purchase_details, parent, false);
        holder.title = (TextView) convertView.findViewById(R.id.title);
        convertView.setTag(holder);
        NotEmojiEditText goods_name = (NotEmojiEditText) convertView.findViewById(R.id.goods_name);
        NotEmojiEditText goods_count = (NotEmojiEditText) convertView.findViewById(R.id.goods_count);
        NotEmojiEditText standard = (NotEmojiEditText) convertView.findViewById(R.id.goods_standard);
        NotEmojiEditText price = (NotEmojiEditText) convertView.findViewById(R.id.goods_price);
        NotEmojiEditText unit = (NotEmojiEditText) convertView.findViewById(R.id.goods_unit);
        holder.title.setText("采购明细");
        goods_name.setText(data.get(position).getProject_name());
        goods_count.setText(data.get(position).getAmount());
        standard.setText(data.get(position).getSpecifications());
        price.setText(data.get(position).getNit_price());
        // The unit field is emptied rather than filled from the item.
        unit.setText("");
        return convertView;
    }

    public static final class GoodsDetailsViewHolder {
        TextView title;
    }
}
