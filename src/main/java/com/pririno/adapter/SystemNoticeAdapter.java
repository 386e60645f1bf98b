/*
 * Binds a list of system notices to rows of item_system_notice and picks the row's content by
 * notice type. A type 1 row parses the notice content as JSON into a SystemNoticeContent and shows
 * old and new pairs for title, department and position. Each pair is shown only when its new id
 * and new name pass a check. A type 2 row hides that block and shows the content text as it is.
 * Every row also shows the same staff name and the notice's own title.
 */
package com.pririno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.bean.SystemNoticeContent;
import com.pririno.bean.SystemNoticeList;
import com.pririno.utils.TimeTransform;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统通知列表适配器
 */
public class SystemNoticeAdapter extends BaseAdapter {
    /**
     * Used only to get a LayoutInflater when a row has to be inflated.
     */
    private Context context;
    /**
     * Rows are read by index from this list, so a position from the list view is used directly as
     * an index here.
     */
    private ArrayList<SystemNoticeList> data;
    /**
     * One name for the whole adapter, shown on every row whatever the notice.
     */
    private String staffName;
    /**
     * Parsed content of the type 1 notice being bound; it is kept in a field, so each type 1 bind
     * overwrites it and then reads it in the same getView call.
     */
    private SystemNoticeContent content;

    /**
     * Stores the given list and name as they are; later changes to the list show up once the
     * adapter is notified.
     */
    public SystemNoticeAdapter(Context context, ArrayList<SystemNoticeList> data, String staffName) {
        this.context = context;
        this.data = data;
        this.staffName = staffName;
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
        // The id is the position itself, so ids follow list order rather than the notice.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SystemNoticeViewHolder holder;
        // Views are found only once, when a row is first inflated; a recycled row gets the same
        // views back from the holder in its tag.
        if (convertView == null) {
            holder = new SystemNoticeViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_system_notice, parent, false);
            holder.systemNoticeName = (TextView) convertView.findViewById(R.id.item_system_notice_name);
            holder.systemNoticeTitle = (TextView) convertView.findViewById(R.id.item_system_notice_title);
            holder.systemNoticeTime = (TextView) convertView.findViewById(R.id.item_system_notice_time);
            holder.systemNoticeOldStation = (TextView) convertView.findViewById(R.id.item_system_notice_old_station);
            holder.systemNoticeNewStation = (TextView) convertView.findViewById(R.id.item_system_notice_new_station);
            holder.systemNoticeTransferTime = (TextView) convertView.findViewById(R.id.item_system_notice_transfer_time);
            holder.stationLayout = (LinearLayout) convertView.findViewById(R.id.station_layout);
            holder.contractLayout = (TextView) convertView.findViewById(R.id.contract_layout);
            holder.systemNoticeOldPosition = (TextView) convertView.findViewById(R.id.item_system_notice_old_position);
            holder.systemNoticeNewPosition = (TextView) convertView.findViewById(R.id.item_system_notice_new_position);
            holder.systemNoticeOldDepartment = (TextView) convertView.findViewById(R.id.item_system_notice_old_department);
            holder.systemNoticeNewDepartment = (TextView) convertView.findViewById(R.id.item_system_notice_new_department);
            holder.oldPositionRl = (RelativeLayout) convertView.findViewById(R.id.old_position_rl);
            holder.newPositionRl = (RelativeLayout) convertView.findViewById(R.id.new_position_rl);
            holder.oldDepartmentRl = (RelativeLayout) convertView.findViewById(R.id.old_department_rl);
            holder.newDepartmentRl = (RelativeLayout) convertView.findViewById(R.id.new_department_rl);
            holder.oldStationRl = (RelativeLayout) convertView.findViewById(R.id.old_station_rl);
            holder.newStationRl = (RelativeLayout) convertView.findViewById(R.id.new_station_rl);
            convertView.setTag(holder);
        } else {
            holder = (SystemNoticeViewHolder) convertView.getTag();
        }
        // Only type 1 notices carry JSON content. A JSONException is printed and leaves the
        // content field as it was.
        try {
            if (data.get(position).getNotice_type() == 1) {
                content = new SystemNoticeContent().getSystemNoticeContent(new JSONObject(data.get(position).getNotice_content()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Names longer than two characters are cut to their last two, e.g. "ABCD" has length 4 and
        // gives substring(2, 4) = "CD"; shorter names are shown whole.
        if (staffName.length() > 2) {
            holder.systemNoticeName.setText(staffName.substring(staffName.length() - 2, staffName.length()));
        } else {
            holder.systemNoticeName.setText(staffName);
        }
        holder.systemNoticeTitle.setText(data.get(position).getNotice_title());
        switch (data.get(position).getNotice_type()) {
            case 1:  //调岗通知
                holder.stationLayout.setVisibility(View.VISIBLE);
                holder.contractLayout.setVisibility(View.GONE);
                // The notice time is a numeric string, parsed to a long and formatted as a day by
                // TimeTransform.
                holder.systemNoticeTime.setText(TimeTransform.transFormDay(Long.valueOf(data.get(position).getNotice_time())));
                holder.systemNoticeTransferTime.setText(content.getChange_time());
                // The title pair shows when the new title name is not empty and the new id is
                // positive or zero. For example, id 0 with a name shows the pair, and id -1 with a
                // name hides both rows.
                if(content.getNew_title_id()>0&&!content.getNew_title_name().equals("")){
                    holder.newPositionRl.setVisibility(View.VISIBLE);
                    holder.oldPositionRl.setVisibility(View.VISIBLE);
                    holder.systemNoticeOldPosition.setText(content.getOld_title_name());
                    holder.systemNoticeNewPosition.setText(content.getNew_title_name());
                }else if(content.getNew_title_id()==0&&!content.getNew_title_name().equals("")){
                    holder.newPositionRl.setVisibility(View.VISIBLE);
                    holder.oldPositionRl.setVisibility(View.VISIBLE);
                    holder.systemNoticeOldPosition.setText(content.getOld_title_name());
                    holder.systemNoticeNewPosition.setText(content.getNew_title_name());
                }else{
                    holder.newPositionRl.setVisibility(View.GONE);
                    holder.oldPositionRl.setVisibility(View.GONE);
                }
                // Unlike titles, departments need a strictly positive new id, so id 0 hides this
                // pair even when a name is present.
                if(content.getNew_department_id()>0&&!content.getNew_department_name().equals("")){
                    holder.oldDepartmentRl.setVisibility(View.VISIBLE);
                    holder.newDepartmentRl.setVisibility(View.VISIBLE);
                    holder.systemNoticeOldDepartment.setText(content.getOld_department_name());
                    holder.systemNoticeNewDepartment.setText(content.getNew_department_name());
                }else{
                    holder.oldDepartmentRl.setVisibility(View.GONE);
                    holder.newDepartmentRl.setVisibility(View.GONE);
                }
                // The position pair uses the same rule as departments, and its values go into the
                // "station" views.
                if(content.getNew_position_id()>0&&!content.getNew_position_name().equals("")){
                    holder.oldStationRl.setVisibility(View.VISIBLE);
                    holder.newStationRl.setVisibility(View.VISIBLE);
                    holder.systemNoticeOldStation.setText(content.getOld_position_name());
                    holder.systemNoticeNewStation.setText(content.getNew_position_name());
                }else{
                    holder.oldStationRl.setVisibility(View.GONE);
                    holder.newStationRl.setVisibility(View.GONE);
                }
                break;
            case 2://合同签署
                // Contract notices hide the transfer block and show the content string as plain
                // text, without JSON parsing.
                holder.stationLayout.setVisibility(View.GONE);
                holder.contractLayout.setVisibility(View.VISIBLE);
                holder.contractLayout.setText(data.get(position).getNotice_content());
                break;
        }
        return convertView;
    }

    /**
     * Holds the views found in one inflated row so that a recycled row skips findViewById.
     */
    public static final class SystemNoticeViewHolder {
        TextView systemNoticeName;
        TextView systemNoticeTitle;
        TextView systemNoticeTime;
        TextView systemNoticeOldStation;
        TextView systemNoticeNewStation;
        TextView systemNoticeTransferTime;
        LinearLayout stationLayout;
        TextView contractLayout;
        TextView systemNoticeOldPosition;
        TextView systemNoticeNewPosition;
        TextView systemNoticeOldDepartment;
        TextView systemNoticeNewDepartment;
        RelativeLayout oldPositionRl,newPositionRl,oldDepartmentRl,newDepartmentRl,oldStationRl,newStationRl;
    }
}
