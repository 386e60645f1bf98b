/*
 * Drives the function-summary grid or list, turning each GstBean into an item_gst row with a
 * title, a logo and a small badge image. Rows are recycled through a tag-held GstViewHolder. The
 * badge is visible only when the entry's isDeal count is above zero, and the badge drawable
 * depends on whether the entry's id is 9.
 */
package com.pririno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.bean.GstBean;

import java.util.ArrayList;

/**
 * 功能汇总
 */
public class PririNoAdapter extends BaseAdapter {

    private Context context;
    /**
     * The empty initial list is replaced by the constructor's argument, so the adapter reads the
     * caller's list directly.
     */
    private ArrayList<GstBean> data = new ArrayList<GstBean>();

    /**
     * Takes the data list before the context, the reverse of the other adapters in this package.
     */
    public PririNoAdapter(ArrayList<GstBean> data, Context context) {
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
        GstViewHolder holder;
        // Inflate a row and cache its views in a holder only when there is nothing to recycle.
        if (convertView == null) {
            holder = new GstViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gst, parent, false);
            holder.title = convertView.findViewById(R.id.employee_labor_contract);
            holder.point = convertView.findViewById(R.id.point1);
            holder.logo = convertView.findViewById(R.id.iv1);
            holder.rl = convertView.findViewById(R.id.rl);
            convertView.setTag(holder);
        } else {
            holder = (GstViewHolder) convertView.getTag();
        }
        // Entry id 9 uses the no_read badge, and every other id uses daichuli. In both cases the
        // badge is shown when isDeal > 0 and hidden (GONE) when it is 0 or negative.
        if (data.get(position).getId() == 9) {
            if (data.get(position).getIsDeal() > 0) {
                holder.point.setVisibility(View.VISIBLE);
            } else {
                holder.point.setVisibility(View.GONE);
            }
            holder.point.setImageResource(R.drawable.no_read);
        } else {
            if (data.get(position).getIsDeal() > 0) {
                holder.point.setVisibility(View.VISIBLE);
            } else {
                holder.point.setVisibility(View.GONE);
            }
            holder.point.setImageResource(R.drawable.daichuli);
        }
        holder.title.setText(data.get(position).getName());
        // getLogo supplies a drawable resource id, which is passed straight to setImageResource.
        holder.logo.setImageResource(data.get(position).getLogo());
        return convertView;
    }

    public static final class GstViewHolder {
        TextView title;
        ImageView point;
        ImageView logo;
        /**
         * Looked up along with the other views, but this adapter never reads it.
         */
        RelativeLayout rl;
    }
}
