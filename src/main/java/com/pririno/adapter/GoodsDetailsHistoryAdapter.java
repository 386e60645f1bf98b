/*
 * Lists the detail lines of a past goods application, one item_goods_details_history row per
 * goods_apply_detail entry. Rows are recycled through a holder stored in each view's tag, and each
 * call fills in a heading numbered from 1, the goods name, and the count together with its unit.
 */
package com.pririno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.bean.GoodsApply;

import java.util.ArrayList;

public class GoodsDetailsHistoryAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference and indexed directly by position in every adapter method.
     */
    private ArrayList<GoodsApply.goods_apply_detail> data;

    public GoodsDetailsHistoryAdapter(Context context, ArrayList<GoodsApply.goods_apply_detail> data) {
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
        // Inflate and cache the three TextViews only when no recycled row is supplied; otherwise
        // reuse the holder found in the tag.
        if (convertView == null) {
            holder = new GoodsDetailsViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_details_history, parent, false);
            holder.title = convertView.findViewById(R.id.title);
            holder.goodsName = convertView.findViewById(R.id.goods_name);
            holder.goodsCounts = convertView.findViewById(R.id.goods_count);
            convertView.setTag(holder);
        } else {
            holder = (GoodsDetailsViewHolder) convertView.getTag();
        }
        // Position 0 shows "物品明细1", so the heading always runs one ahead of the index.
        holder.title.setText("物品明细" + (position + 1));
        holder.goodsName.setText(data.get(position).getGoods_name());
        // Count and unit go into a single TextView, because the holder has no separate unit view.
        holder.goodsCounts.setText(data.get(position).getGood_count() + data.get(position).getUnit());
        return convertView;
    }

    public final static class GoodsDetailsViewHolder {
        TextView title;
        TextView goodsName;
        TextView goodsCounts;
    }
}
