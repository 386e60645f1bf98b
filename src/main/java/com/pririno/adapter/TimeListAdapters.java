/*
 * Binds TimeListBean items to rows that each hold one AttendanceTimeView, labelling the text by
 * item type and title. After the text is set, every row gets setTextColor(1). Views are found once
 * per inflated row and reused from the holder tag.
 */
package com.pririno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pririno.R;
import com.pririno.bean.TimeListBean;
import com.pririno.view.AttendanceTimeView;

import java.util.ArrayList;

public class TimeListAdapters extends BaseAdapter {
    private ArrayList<TimeListBean> data;
    private Context context;
    public TimeListAdapters(Context context, ArrayList<TimeListBean> data) {
        this.context=context;
        this.data=data;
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
        // The id is the position itself, so it follows list order rather than the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TimeListViewHolder holder;
        if (convertView==null){
            holder=new TimeListViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_time_list,parent,false);
            holder.timeView= (AttendanceTimeView) convertView.findViewById(R.id.attendance_view);
            convertView.setTag(holder);
        }else {
            holder= (TimeListViewHolder) convertView.getTag();
        }
        // Type 1 is labelled overtime time, type 2 leave time with the counted hours appended, and
        // type 3 field work time. Other types set no text.
        switch (data.get(position).getType()){
            case 1:
                holder.timeView.setTime("加班时间："+data.get(position).getTitile());
                break;
            case 2:
                holder.timeView.setTime("请假时间："+data.get(position).getTitile()+" "+data.get(position).getCountHours());
                break;
            case 3:
                holder.timeView.setTime("外勤时间："+data.get(position).getTitile());
                break;
        }
        // Called on every bind, whatever the type, so recycled rows get the same argument again;
        // the meaning of 1 is defined by AttendanceTimeView.
        holder.timeView.setTextColor(1);
        return convertView;
    }

    /**
     * Holds the row's AttendanceTimeView for reuse when a row is recycled.
     */
    public static final class TimeListViewHolder{
        AttendanceTimeView timeView;
    }
}
