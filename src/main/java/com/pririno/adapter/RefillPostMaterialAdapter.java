/*
 * Binds a list of rejected onboarding materials to rows of the item_refill layout, one row per
 * material that must be redone. Each row shows a title chosen from the record's step, a formatted
 * day and the rejection reason in a collapsible text view. For step 3 the title also depends on
 * the adapter-wide contract type given at construction. Rows reuse a RefillViewHolder kept in the
 * view's tag.
 */
package com.pririno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.bean.RefillPostMaterial;
import com.pririno.utils.TimeTransform;
import com.pririno.view.CollapsibleTextView;

import java.util.ArrayList;

public class RefillPostMaterialAdapter extends BaseAdapter {

    private ArrayList<RefillPostMaterial> data;
    private Context context;
    /**
     * Contract kind shared by every row, read only when a record's step is 3: 1 labour contract, 2
     * internship, 3 labour service, 4 labour dispatch.
     */
    private int type;

    public RefillPostMaterialAdapter(ArrayList<RefillPostMaterial> data, Context context, int type) {
        this.data = data;
        this.context = context;
        this.type = type;
    }

    @Override
    public int getCount() {
        return this.data.size();
    }

    @Override
    public Object getItem(int position) {
        return this.data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RefillViewHolder holder;
        if (convertView == null) {
            holder = new RefillViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_refill, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.refill_title);
            holder.time = (TextView) convertView.findViewById(R.id.refill_time);
            holder.reason = (CollapsibleTextView) convertView.findViewById(R.id.refill_refuse_reason);
            convertView.setTag(holder);
        } else {
            holder = (RefillViewHolder) convertView.getTag();
        }
        // Steps 1 to 4 each map to one fixed title; any other step leaves the title text
        // unchanged.
        switch (data.get(position).getStep()) {
            case 1:
                holder.title.setText("证件重新采集");
                break;
            case 2:
                holder.title.setText("信息登记表重新提交");
                break;
            case 3:
                // With a type outside 1 to 4, no step-3 title is set.
                switch (type) {
                    case 1://劳动合同
                        holder.title.setText("劳动合同重新签署");
                        break;
                    case 2://实习
                        holder.title.setText("实习生协议重新签署");
                        break;
                    case 3://劳务合同
                        holder.title.setText("劳务合同重新签署");
                        break;
                    case 4://劳务派遣
                        holder.title.setText("劳务派遣重新签署");
                        break;
                }
                break;
            case 4:
                holder.title.setText("规章制度重新签收");
                break;
        }

        // The stored time is passed through Long.valueOf before TimeTransform formats it as a day.
        holder.time.setText(TimeTransform.transFormDay(Long.valueOf(data.get(position).getTime())));
        // The reason is always prefixed with "驳回原因：" (rejection reason), so a null reason shows as
        // the word "null".
        holder.reason.setText("驳回原因：" + data.get(position).getReason());
        return convertView;
    }

    /**
     * One holder per inflated row, created in getView and reused through the view's tag.
     */
    public static final class RefillViewHolder {
        TextView title;
        TextView time;
        CollapsibleTextView reason;
    }
}
