/*
 * Shows a read-only list of reimbursement details from an existing application, one row per
 * reimburse_detail. getView reuses recycled rows through the holder stored as the view's tag and
 * fills four labels: a numbered heading, the category, the amount and the voucher kind.
 */
package com.pririno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.bean.ReimbursementApply;

import java.util.ArrayList;

public class ReimburseDetailsHistoryAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ReimbursementApply.reimburse_detail> data;

    public ReimburseDetailsHistoryAdapter(Context context, ArrayList<ReimbursementApply.reimburse_detail> data) {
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        GoodsDetailsViewHolder holder;
        // Views are inflated and looked up only when no recycled row is passed in; otherwise the
        // tag set on first inflation supplies the holder.
        if (view == null) {
            holder = new GoodsDetailsViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_reimburse_details_history, viewGroup, false);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.goodsName = (TextView) view.findViewById(R.id.goods_name);
            holder.goodsCounts = (TextView) view.findViewById(R.id.goods_count);
            holder.reimburse = (TextView) view.findViewById(R.id.reimburse);
            view.setTag(holder);
        } else {
            holder = (GoodsDetailsViewHolder) view.getTag();
        }
        // Headings count from 1, so position 0 shows "报销明细1" and position 2 shows "报销明细3".
        int counts = i + 1;
        holder.title.setText("报销明细" + counts);
        // Each call overwrites all three values, so a recycled row never keeps another item's
        // text.
        holder.goodsName.setText(data.get(i).getReimburse_type());
        holder.goodsCounts.setText(data.get(i).getReimburse_money());
        holder.reimburse.setText(data.get(i).getReimburse_voucher());
        return view;
    }

    /**
     * Caches the four labels so recycled rows skip findViewById.
     */
    public static final class GoodsDetailsViewHolder {
        TextView title;
        TextView goodsName;
        TextView goodsCounts;
        TextView reimburse;
    }
}
