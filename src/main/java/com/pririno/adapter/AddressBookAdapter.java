/*
 * Binds a list of SortMailList contacts to rows that show a name and, when the contact's staff
 * flag equals 1, a fixed label. updateListView swaps the backing list and triggers a redraw, after
 * which getView rebuilds rows from the new list. Each row's tap opens AddressBookDetailsActivity,
 * passing the contact's mobile, department and name as intent extras.
 */
package com.pririno.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.activity.AddressBookDetailsActivity;
import com.pririno.bean.SortMailList;

import java.util.ArrayList;

public class AddressBookAdapter extends BaseAdapter {

    private ArrayList<SortMailList> data;

    private Context context;

    public AddressBookAdapter(ArrayList<SortMailList> data, Context context) {
        this.data = data;
        this.context = context;
    }

    /**
     * Only the reference is stored, so later changes the caller makes to the same list show up
     * after the next notify; notifyDataSetChanged makes the list view ask again for getCount and
     * getView.
     */
    public void updateListView(ArrayList<SortMailList> list) {
        this.data = list;
        this.notifyDataSetChanged();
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
        AddressBookViewHolder viewHolder;
        // A null view means there is no recycled row, so the layout is inflated and its child
        // views are looked up once and cached in the tag; recycled rows reuse that cached holder.
        if (view == null) {
            viewHolder = new AddressBookViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_address_book_lv, parent, false);
            viewHolder.tv1 = view.findViewById(R.id.mail_list_child_name);
            viewHolder.tv2 = view.findViewById(R.id.mail_list_child_type);
            viewHolder.rl = view.findViewById(R.id.main);
            view.setTag(viewHolder);
        } else {
            viewHolder = (AddressBookViewHolder) view.getTag();
        }
        viewHolder.tv1.setText(data.get(position).getName());
        // Both branches set the visibility because rows are recycled; without the GONE branch, a
        // row reused from a flagged contact would keep showing the label.
        if (Integer.valueOf(data.get(position).getStaff_esentative()) == 1) {
            viewHolder.tv2.setVisibility(View.VISIBLE);
            viewHolder.tv2.setText("工会");
        } else {
            viewHolder.tv2.setVisibility(View.GONE);
        }
        // The listener is set again on every bind so a recycled row reports its current position.
        // It reads the data field when tapped, so after updateListView it looks up the row in the
        // new list.
        viewHolder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddressBookDetailsActivity.class);
                intent.putExtra("employee_tel", data.get(position).getEffective_mobile());
                intent.putExtra("department_name", data.get(position).getDepartment_name());
                intent.putExtra("name", data.get(position).getName());
                context.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Caches the name view, the label view and the clickable root of one row so getView does not
     * call findViewById on every bind.
     */
    public static final class AddressBookViewHolder {
        TextView tv1, tv2;
        RelativeLayout rl;
    }
}
