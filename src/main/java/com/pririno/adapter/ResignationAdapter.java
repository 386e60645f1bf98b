/*
 * Binds a list of Resignation records to list rows, each showing a title, an approval date and a
 * status. The list is held by reference and read on every call, so the row count and contents
 * follow it as it stands when the list view asks. getView inflates a row only when no recycled
 * view is passed in. It caches the three text views in a ResignationViewHolder stored as the
 * view's tag, then rebinds them for the requested position.
 */
package com.pririno.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.bean.Resignation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ResignationAdapter extends BaseAdapter {
    private ArrayList<Resignation> data;
    private Context context;

    public ResignationAdapter(ArrayList<Resignation> data, Context context) {
        this.data = data;
        this.context = context;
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
        ResignationViewHolder holder;
        // A null convertView means the list has no row to recycle, so the layout is inflated once
        // here and its lookups are cached; later calls only read the tag back.
        if (convertView == null) {
            holder = new ResignationViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_resgnation_lv, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.status = (TextView) convertView.findViewById(R.id.status);
            convertView.setTag(holder);
        } else {
            holder = (ResignationViewHolder) convertView.getTag();
        }
        //设置标题
        holder.title.setText(data.get(position).getReturn_title());

        //设置审批时间
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // apply_time is a numeric string of seconds, and Long.valueOf throws NumberFormatException
        // if it is not numeric. It is scaled by 1000 because Date takes milliseconds, so
        // "1500000000" becomes 1500000000000. The result is formatted as year-month-day in the
        // device's default time zone.
        long applyTime = Long.valueOf(data.get(position).getApply_time());
        String strin = simpleDateFormat.format(new Date(applyTime * 1000));
        // The prefix reads "approval time:".
        holder.time.setText("审批时间：" + strin);
        //设置审核状态
        holder.status.setVisibility(View.VISIBLE);
        // is_view is parsed from a string for each check. Both 1 and 3 show green "批准" (approved)
        // and 2 shows red "不批准" (not approved). Any other value sets neither text nor color, so
        // the row keeps what it last showed.
        if (Integer.valueOf(data.get(position).getIs_view()) == 1) {//批准
            holder.status.setTextColor(Color.rgb(53, 155, 134));
            holder.status.setText("批准");
        }
        if (Integer.valueOf(data.get(position).getIs_view()) == 3) {
            holder.status.setTextColor(Color.rgb(53, 155, 134));
            holder.status.setText("批准");
        }
        if (Integer.valueOf(data.get(position).getIs_view()) == 2) {//不批准
            holder.status.setText("不批准");
            holder.status.setTextColor(Color.rgb(228, 81, 65));
        }

        return convertView;
    }

    /**
     * Holds the looked-up views so findViewById runs only when a row is first inflated.
     */
    public static final class ResignationViewHolder {
        private TextView title;
        private TextView time;
        private TextView status;
    }
}
