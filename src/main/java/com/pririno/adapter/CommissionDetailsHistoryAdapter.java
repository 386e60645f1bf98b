/*
 * Shows a read-only history of commission details, one row per CommissionApply.deduct_detail. Each
 * row has a numbered title, the project name, the project date and the amount. Rows are recycled
 * through convertView, with a holder stored as the view's tag.
 */
package com.pririno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.bean.CommissionApply;

import java.util.ArrayList;

public class CommissionDetailsHistoryAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<CommissionApply.deduct_detail> data;

    public CommissionDetailsHistoryAdapter(Context context, ArrayList<CommissionApply.deduct_detail> data) {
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
        // A row is inflated and its views looked up only when no view is offered for reuse.
        // Otherwise the holder saved as the tag returns the same four views.
        if (convertView == null) {
            holder = new GoodsDetailsViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_commission_details_history, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.goodsName = (TextView) convertView.findViewById(R.id.goods_name);
            holder.goodsCounts = (TextView) convertView.findViewById(R.id.goods_count);
            holder.reimburse = (TextView) convertView.findViewById(R.id.reimburse);
            convertView.setTag(holder);
        } else {
            holder = (GoodsDetailsViewHolder) convertView.getTag();
        }
        // The title uses a 1-based number, so position 0 shows "提成明细1".
        int counts = position + 1;
        holder.title.setText("提成明细" + counts);
        holder.goodsName.setText(data.get(position).getProject_name());

        // The view with id goods_count shows the project date, not a count.
        holder.goodsCounts.setText(data.get(position).getProject_date());
        holder.reimburse.setText(data.get(position).getProject_money());

        return convertView;
    }

    public static final class GoodsDetailsViewHolder {
        TextView  title, goodsName, goodsCounts, reimburse;
    }


}
