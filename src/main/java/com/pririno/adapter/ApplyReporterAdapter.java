/*
 * Shows a row of Staff entries, where an entry whose type is 1 appears only as an add icon and
 * every other entry appears as a short name with a delete icon. Taps on the delete icon are passed
 * back through the addStaff callback with the row position, so the owner of the list decides what
 * to change. Rows are recycled through a cached view holder.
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
import com.pririno.bean.Staff;

import java.util.ArrayList;

public class ApplyReporterAdapter extends BaseAdapter  {

    private ArrayList<Staff> data;

    private Context context;

    /**
     * Callback supplied by the owner; it receives the position of the row whose delete icon was
     * tapped.
     */
    private addStaff addStaff;

    public ApplyReporterAdapter(ArrayList<Staff> data, Context context, com.pririno.adapter.ApplyReporterAdapter.addStaff addStaff) {
        this.data = data;
        this.context = context;
        this.addStaff = addStaff;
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
    public View getView(final int position, View view, ViewGroup parent) {
        ReporterDetailsViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ReporterDetailsViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_reporter_details, parent, false);
            viewHolder.name = (TextView) view.findViewById(R.id.name);
            viewHolder.add = (ImageView) view.findViewById(R.id.add);
            viewHolder.deletePeople = (ImageView) view.findViewById(R.id.delete_people);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ReporterDetailsViewHolder) view.getTag();
        }
        // Type 1 marks the placeholder entry: it shows only the add icon. All three views are set
        // in both branches because a recycled row may have shown the other kind.
        if (data.get(position).getType() == 1) {
            viewHolder.add.setVisibility(View.VISIBLE);
            viewHolder.name.setVisibility(View.GONE);
            viewHolder.deletePeople.setVisibility(View.GONE);
        } else {
            viewHolder.add.setVisibility(View.GONE);
            viewHolder.name.setVisibility(View.VISIBLE);
            viewHolder.deletePeople.setVisibility(View.VISIBLE);
            String name = data.get(position).getName();
            // Only the last two characters are shown, so "ABCD" becomes "CD"; names of two
            // characters or fewer are shown whole. The name must not be null, or length() throws.
            if (name.length() > 2) {
                viewHolder.name.setText(name.substring(name.length() - 2, name.length()));
            } else {
                viewHolder.name.setText(data.get(position).getName());
            }
        }
        // Set on every bind so the callback gets this row's current position. It is also set on
        // type 1 rows, where the delete icon is hidden and cannot be tapped.
        viewHolder.deletePeople.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addStaff.addStaff(position);
            }
        });
        return view;
    }

    public static final class ReporterDetailsViewHolder {
        TextView name;
        ImageView add,deletePeople;
    }

    /**
     * Implemented by the list's owner. The int passed in is the adapter position of the tapped
     * row.
     */
    public interface addStaff {
        void addStaff(int postion);
    }
}
