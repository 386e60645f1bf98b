/*
 * Lists people from GetCCPerson records, each with a two-character name badge and the full name.
 * When the adapter's type is positive, rows also show a read/unread label, a comment and a time.
 * These extra fields are filled only for records whose addtime is nonzero, and are blanked
 * otherwise. Row views are recycled through a holder kept in the tag.
 */
package com.pririno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.bean.GetCCPerson;
import com.pririno.utils.TimeTransform;

import java.util.ArrayList;

public class AuthDetailsFooterAdapter extends BaseAdapter {
    private ArrayList<GetCCPerson> data;
    private Context context;
    /**
     * Set once at construction; only its sign matters, and values above zero switch on the
     * read-state column.
     */
    private int type;

    public AuthDetailsFooterAdapter(ArrayList<GetCCPerson> data, Context context, int type) {
        this.data = data;
        this.context = context;
        this.type = type;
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
        FooterViewHolder viewHolder;
        // First use inflates the row and caches five TextViews in the tag; recycled rows reuse
        // them.
        if (view == null) {
            viewHolder = new FooterViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_reporter, viewGroup, false);
            viewHolder.heading = (TextView) view.findViewById(R.id.item_reporter_heading);
            viewHolder.name = (TextView) view.findViewById(R.id.item_reporter_name);
            viewHolder.content = (TextView) view.findViewById(R.id.item_reporter_content);
            viewHolder.time = (TextView) view.findViewById(R.id.item_reporter_time);
            viewHolder.isRead = (TextView) view.findViewById(R.id.is_read);
            view.setTag(viewHolder);
        } else {
            viewHolder = (FooterViewHolder) view.getTag();
        }
        String name = data.get(i).getStaff_name();
        // Longer names keep their last two characters for the badge, e.g. "ABCD" becomes "CD";
        // short names are shown whole.
        if (name.length() > 2) {
            viewHolder.heading.setText(name.substring(name.length() - 2, name.length()));
        } else {
            viewHolder.heading.setText(data.get(i).getStaff_name());
        }
        viewHolder.name.setText(data.get(i).getStaff_name());
        if (type > 0) {
            viewHolder.isRead.setVisibility(View.VISIBLE);
            // An addtime of 0 means the person has no entry. The label, comment and time are
            // cleared so a recycled row does not keep another person's values.
            if (data.get(i).getAddtime() != 0) {
                // Any is_read above 0 counts as read (已读); 0 or a negative value shows 未读 in the
                // other colour.
                if (data.get(i).getIs_read() > 0) {
                    viewHolder.isRead.setText("已读");
                    viewHolder.isRead.setTextColor(context.getResources().getColor(R.color.new_color_16));
                } else {
                    viewHolder.isRead.setText("未读");
                    viewHolder.isRead.setTextColor(context.getResources().getColor(R.color.new_color_a3));
                }
                viewHolder.content.setText(data.get(i).getComment());
                viewHolder.time.setText(TimeTransform.transFormmm(data.get(i).getAddtime()));
            } else {
                viewHolder.isRead.setText("");
                viewHolder.content.setText("");
                viewHolder.time.setText("");
            }
        } else {
            // With type 0 or below only the read label is hidden; this branch does not write the
            // comment or time views.
            viewHolder.isRead.setVisibility(View.GONE);
        }

        return view;
    }

    public static final class FooterViewHolder {
        TextView heading;
        TextView name;
        TextView content;
        TextView time;
        TextView isRead;
    }
}
