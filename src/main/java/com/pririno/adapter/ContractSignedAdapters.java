/*
 * Binds a list of ContractSigned items to list rows. Each row shows the item's title, its sign
 * time formatted as a year-month-day date, and a 审核中 badge that appears only while the item's
 * finished flag is 0. Rows are recycled through a SignedViewHolder stored as the row view's tag.
 */
package com.pririno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.bean.ContractSigned;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ContractSignedAdapters extends BaseAdapter {

    /**
     * The list the caller passed in is held by reference. getCount and getView read it on each
     * call, so changes the caller makes appear the next time the list redraws.
     */
    private ArrayList<ContractSigned> data;
    private Context context;

    public ContractSignedAdapters(ArrayList<ContractSigned> data, Context context) {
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
        // The position is used as the id, so an id belongs to a slot in the list and not to a
        // contract; it changes if items are inserted or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SignedViewHolder holer;
        // Each row view is inflated once and its three TextViews are cached in the holder. Later
        // calls reuse a recycled view and read the holder back from its tag.
        if (convertView == null) {
            holer = new SignedViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_signeds_lv,
                    parent, false);
            holer.title = (TextView) convertView
                    .findViewById(R.id.title);
            holer.time = (TextView) convertView
                    .findViewById(R.id.time);
            holer.status = (TextView) convertView.findViewById(R.id.status);
            convertView.setTag(holer);
        } else {
            holer = (SignedViewHolder) convertView.getTag();
        }

        holer.title.setText(data.get(position).getTitle());
        // Both branches set the badge's visibility. Without the GONE branch, a recycled row could
        // keep a badge from a pending contract. Any finished value other than 0 hides the badge.
        if (data.get(position).getFinished() == 0){
            holer.status.setVisibility(View.VISIBLE);
            holer.status.setText("审核中");
        }else {
            holer.status.setVisibility(View.GONE);
        }
        //签署时间为秒级时间戳
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // The stored value counts seconds, so it is multiplied by 1000 to get the milliseconds
        // that Date expects. For example, 86400 becomes 86,400,000 ms, one day after the epoch.
        // SimpleDateFormat then applies the device's default time zone.
        long time=Long.valueOf(data.get(position).getSigntime());
        String strin = format.format(new Date(time*1000));
        holer.time.setText("签署时间："+strin);
        return convertView;
    }

    public static final class SignedViewHolder {
        TextView status;
        TextView title;
        TextView time;
    }


}
