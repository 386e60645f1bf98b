package com.pririno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.bean.TestBean;
import com.pririno.view.MyListView;

import java.util.ArrayList;

/**
 * 我的劳动合同: one row per contract group (待处理, 员工关系, 专项协议, 合同解除/终止, 其他) with the
 * group title over its contracts. The contracts are a ContractChildrenAdapter given the group's
 * type, which decides how they look and what a tap opens.
 */
public class LaborContractParentAdapter extends BaseAdapter {

    private ArrayList<TestBean> data;
    private Context context;

    public LaborContractParentAdapter(ArrayList<TestBean> data, Context context) {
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
        LaborContractParentViewHolder holder;
        if (convertView == null) {
            holder = new LaborContractParentViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_labor_contract_parent, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.childrenList = (MyListView) convertView.findViewById(R.id.children_list);
            convertView.setTag(holder);
        } else {
            holder = (LaborContractParentViewHolder) convertView.getTag();
        }
        holder.title.setText(data.get(position).getTitle());
        // A new child adapter per bind, so a recycled row shows this group's contracts.
        holder.childrenList.setAdapter(new ContractChildrenAdapter(context, data.get(position).getType(), data.get(position).getDatas()));
        return convertView;
    }

    public static final class LaborContractParentViewHolder {
        TextView title;
        MyListView childrenList;
    }
}
