/*
 * Shows a list of entries, each with a name, a logo resource and a dot for pending items, and
 * passes row taps to the SetOnClick callback by position. The dot uses one drawable for id 9 and
 * another for every other id.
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

public class NewGstAdapter extends BaseAdapter {
    private Context context;
    /**
     * Replaced by the constructor's list, which is then held by reference.
     */
    private ArrayList<GstBean> data = new ArrayList<>();
    private SetOnClick setOnClick;

    public NewGstAdapter(ArrayList<GstBean> data, Context context, SetOnClick setOnClick) {
        this.data=data;
        this.context = context;
        this.setOnClick=setOnClick;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        GstViewHolder holder = null;
        if (convertView == null) {
            holder = new GstViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gst, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.employee_labor_contract);
            holder.point = (ImageView)convertView.findViewById(R.id.point1);
            holder.logo = (ImageView) convertView.findViewById(R.id.iv1);
            holder.rl=convertView.findViewById(R.id.rl);
            convertView.setTag(holder);
        } else {
            holder = (GstViewHolder) convertView.getTag();
        }
        // In both branches the dot's visibility follows isDeal, shown when it is above 0; only the
        // drawable depends on id 9.
        if (data.get(position).getId()==9) {
            if (data.get(position).getIsDeal()>0) {
                holder.point.setVisibility(View.VISIBLE);
            } else {
                holder.point.setVisibility(View.GONE);
            }
            holder.point.setImageResource( R.drawable.no_read);
        }else{
            if (data.get(position).getIsDeal()>0) {
                holder.point.setVisibility(View.VISIBLE);
            } else {
                holder.point.setVisibility(View.GONE);
            }
            holder.point.setImageResource( R.drawable.daichuli);
        }
        holder.title.setText(data.get(position).getName());
        holder.logo.setImageResource( data.get(position).getLogo());
        // A new listener is set on each bind, so a recycled view reports the position it now shows
        // rather than the one it was first made for.
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOnClick.onClick(position);
            }
        });
        return convertView;
    }

    public static final class GstViewHolder {
        TextView title;
        ImageView point,logo;
        RelativeLayout rl;
    }
    /**
     * Gets the tapped row's position, usable as an index into the list passed to the constructor,
     * as getItem does.
     */
    public interface SetOnClick {
        void onClick(int position);
    }
}
