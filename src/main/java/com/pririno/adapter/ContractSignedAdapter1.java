/*
 * Lists ContractSigned items as rows with a title, a yyyy-MM-dd sign date and a label shown while
 * the item is under review. A SignedViewHolder stored as the view's tag lets recycled rows skip
 * the view lookups, and no row reacts to taps.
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

/**
 * 类描述 已签署合同
 */
public class ContractSignedAdapter1 extends BaseAdapter {
    private ArrayList<ContractSigned> data;
    private Context context;

    public ContractSignedAdapter1(ArrayList<ContractSigned> data, Context context) {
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

        SignedViewHolder holer;

        // Only a missing convertView causes inflation and lookups; a reused view returns its
        // holder through getTag.
        if (convertView == null) {
            holer = new SignedViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_signeds_lv, parent, false);
            holer.title = (TextView) convertView.findViewById(R.id.title);
            holer.time = (TextView) convertView.findViewById(R.id.time);
            holer.status = (TextView) convertView.findViewById(R.id.status);
            convertView.setTag(holer);
        } else {
            holer = (SignedViewHolder) convertView.getTag();
        }
        holer.title.setText(data.get(position).getTitle());

        // The label appears only when finished is 0 and is hidden for every other value, so a
        // recycled row never keeps a stale label.
        if (data.get(position).getFinished() == 0) {
            holer.status.setVisibility(View.VISIBLE);
            holer.status.setText("审核中");
        } else {
            holer.status.setVisibility(View.GONE);
        }

        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
        // The stored value counts seconds, while Date takes milliseconds, hence the factor of
        // 1000, so "5" becomes 5000. An empty or non-numeric string makes Long.valueOf throw
        // NumberFormatException.
        long signSeconds = Long.valueOf(data.get(position).getSigntime());
        String times = sdr.format(new Date(signSeconds * 1000L));
        holer.time.setText("签署时间：" + times);
        return convertView;
    }


    /**
     * Keeps the three text views of one row for reuse across getView calls.
     */
    public static final class SignedViewHolder {
        TextView title, time, status;
    }
}
