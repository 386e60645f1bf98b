/*
 * Lists submitted reports using the reimbursement list's row layout plus an ImageView marker. Each
 * row gets a badge from the staff name, a title and badge background chosen by report type, the
 * marker shown unless the entry is read, a summary of recipients and the date it was added. Rows
 * are recycled through the holder tag.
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
import com.pririno.bean.ReporterList;
import com.pririno.utils.TimeTransform;

import java.util.ArrayList;

public class ReporterListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ReporterList> data;
    public ReporterListAdapter(Context context, ArrayList<ReporterList> data) {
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
        ResignationListViewHolder holder;
        if (view == null) {
            holder = new ResignationListViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_resignation_list, viewGroup, false);
            holder.name = (TextView) view.findViewById(R.id.item_resignation_name);
            holder.title = (TextView) view.findViewById(R.id.item_resignation_title);
            holder.type = (TextView) view.findViewById(R.id.item_resignation_type);
            holder.time = (TextView) view.findViewById(R.id.item_resignation_time);
            holder.point = (ImageView) view.findViewById(R.id.point);
            view.setTag(holder);
        } else {
            holder = (ResignationListViewHolder) view.getTag();
        }
        // Names longer than two characters are cut to their last two for the badge; shorter names
        // are shown whole.
        if (data.get(i).getStaff_name().length() > 2) {
            String name = data.get(i).getStaff_name();
            holder.name.setText(name.substring(name.length() - 2, name.length()));
        } else {
            holder.name.setText(data.get(i).getStaff_name());
        }
        // Only types 1, 2 and 3 are handled, titled as a daily, weekly or monthly report, each
        // with its own badge drawable. Any other value leaves the title and background as the
        // recycled row had them.
        if (data.get(i).getType() == 1){
            holder.title.setText(data.get(i).getStaff_name()+"的日报");
            holder.name.setBackgroundResource(R.drawable.ribao);
        }else if (data.get(i).getType() == 2){
            holder.title.setText(data.get(i).getStaff_name()+"的周报");
            holder.name.setBackgroundResource(R.drawable.zhoubao);
        }else if (data.get(i).getType() == 3){
            holder.title.setText(data.get(i).getStaff_name()+"的月报");
            holder.name.setBackgroundResource(R.drawable.yuebao);
        }
        // Only is_read == 1 hides the marker; any other value, including 0, shows it. Both
        // branches set visibility, so a recycled row is always reset.
        if (data.get(i).getIs_read() == 1){
            holder.point.setVisibility(View.GONE);
        }else {
            holder.point.setVisibility(View.VISIBLE);
        }
        // Names the first recipient and gives the total count; for example, three views give
        // "汇报给：" plus the first name plus "等3人". get(0) is read unconditionally, so getViews() is
        // expected to hold at least one entry.
        holder.type.setText("汇报给："+data.get(i).getViews().get(0).getStaff_name()+"等"+data.get(i).getViews().size()+"人");
        holder.time.setText(TimeTransform.transFormDay(data.get(i).getAddtime()));
        return view;
    }

    /**
     * Caches the four labels and the marker so recycled rows skip findViewById.
     */
    public static final class ResignationListViewHolder {
        TextView name;
        TextView title;
        TextView type;
        TextView time;
        ImageView point;
    }
}
