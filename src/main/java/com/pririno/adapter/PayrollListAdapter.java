/*
 * Binds each pay slip to a recycled row. The month text is built from salary_month, and the send
 * time is turned into a day by TimeTransform.transFormDay. The read flag shows or hides the dot.
 * Row views are cached in a PayrollViewHolder stored as the row's tag, so findViewById runs only
 * when a row is first inflated.
 */
package com.pririno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.bean.PayrollList;
import com.pririno.utils.TimeTransform;

import java.util.ArrayList;

/**
 * 工资单列表: one row per pay slip with its month and send date, and a red dot while unread.
 */
public class PayrollListAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list is held, not copied, so changes to it show after the list view is notified.
     */
    private ArrayList<PayrollList> data;

    public PayrollListAdapter(Context context, ArrayList<PayrollList> data) {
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
        PayrollViewHolder holder;
        // A null convertView means there is no row to recycle; otherwise the holder set on first
        // inflation is reused.
        if (convertView == null) {
            holder = new PayrollViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_payroll_list, parent, false);
            holder.month = (TextView) convertView.findViewById(R.id.month);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.point = (ImageView) convertView.findViewById(R.id.point);
            convertView.setTag(holder);
        } else {
            holder = (PayrollViewHolder) convertView.getTag();
        }
        // Long.valueOf throws NumberFormatException when send_time is empty or not numeric, so
        // every item needs a numeric send_time.
        PayrollList item = data.get(position);
        // salary_month is "yyyy-MM"; shown as yyyy年MM月, like the details title.
        holder.month.setText(item.getSalary_month().replace("-", "年") + "月工资单");
        // send_time is a string of seconds since the epoch.
        holder.time.setText("发送时间：" + TimeTransform.transFormDay(Long.valueOf(item.getSend_time())));
        // Any is_read other than 0 hides the dot. Both branches set visibility, so a recycled row
        // never keeps the previous item's dot.
        if (item.getIs_read() == 0) {
            holder.point.setVisibility(View.VISIBLE);
            holder.point.setImageResource(R.drawable.no_read);
        } else {
            holder.point.setVisibility(View.GONE);
        }
        return convertView;
    }

    public static final class PayrollViewHolder {
        TextView month, time;
        ImageView point;
    }
}
