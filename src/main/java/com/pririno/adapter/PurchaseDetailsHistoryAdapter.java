/*
 * Lists the buy_detail entries of a PurchaseApply as read-only rows of
 * item_purchase_details_history. Each row gets a numbered title, the project name, the amount with
 * the unit appended, the specifications and nit_price, following the field pattern in the class
 * comment. getView recycles rows: the views are looked up once per inflated row and cached in a
 * holder stored as the row's tag.
 */
package com.pririno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.bean.PurchaseApply;

import java.util.ArrayList;

/**
 * 采购历史记录
 * 项目名称 name={$project_name},counts={$amount}{$unit},standard={$specifications}, price={$nit_price}
 */

public class PurchaseDetailsHistoryAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, so the row count and contents follow the caller's list.
     */
    private ArrayList<PurchaseApply.buy_detail> data;

    public PurchaseDetailsHistoryAdapter(Context context, ArrayList<PurchaseApply.buy_detail> data) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsDetailsViewHolder holder;
        // A recycled row already carries its holder, so findViewById runs only for newly inflated
        // rows. The else branch depends on every inflated row getting setTag here, or the cast
        // would return null.
        if (convertView == null) {
            holder = new GoodsDetailsViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_purchase_details_history, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.goodsName = (TextView) convertView.findViewById(R.id.goods_name);
            holder.goodsCounts = (TextView) convertView.findViewById(R.id.goods_count);
            holder.standard = (TextView) convertView.findViewById(R.id.standard);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            convertView.setTag(holder);
        } else {
            holder = (GoodsDetailsViewHolder) convertView.getTag();
        }
        // Titles count from one: position 0 shows 采购明细1 and position 4 shows 采购明细5.
        holder.title.setText("采购明细" + (position + 1));
        holder.goodsName.setText(data.get(position).getProject_name());
        // Amount and unit are joined with nothing between them, as {$amount}{$unit} in the class
        // comment shows.
        holder.goodsCounts.setText(data.get(position).getAmount() + data.get(position).getUnit());
        holder.standard.setText(data.get(position).getSpecifications());
        holder.price.setText(data.get(position).getNit_price());
        return convertView;
    }

    /**
     * Caches the five text views of one row so that rebinding a recycled row needs no lookups.
     */
    public static final class GoodsDetailsViewHolder {
        TextView title;
        TextView goodsName;
        TextView goodsCounts;
        TextView standard;
        TextView price;
    }
}
