/*
 * Lists occupational hazard entries, one text block per entry. The first row also shows a header
 * line stating the new post's required conditions, taken from the constructor's type string. Each
 * row joins a numbered hazard label with the hazard factors, contraindications, possible hazards
 * and protective measures, writing 无 for any empty field.
 */
package com.pririno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.bean.Occupational;

import java.util.ArrayList;

public class OccupationalAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Occupational> data;
    private String type;
    /**
     * The list is held by reference. type must be non-null because equals is called on it for the
     * first row.
     */
    public OccupationalAdapter(Context context, ArrayList<Occupational> data,String type) {
        this.context = context;
        this.data = data;
        this.type=type;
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
        OccupationalViewHolder holder = null;
        if (convertView == null) {
            holder = new OccupationalViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_occupational, parent, false);
            holder.textView= (TextView) convertView.findViewById(R.id.text);
            holder.tv1= (TextView) convertView.findViewById(R.id.tv1);
            convertView.setTag(holder);
        } else {
            holder = (OccupationalViewHolder) convertView.getTag();
        }
        // Only row 0 shows tv1. Other rows hide it with GONE, so a recycled header view takes no
        // space.
        if (position==0){
            holder.tv1.setVisibility(View.VISIBLE);
            // An empty type string is shown as 无.
            if (type.equals("")){
                holder.tv1.setText("新岗位胜任工作条件为：无");
            }else {
                holder.tv1.setText("新岗位胜任工作条件为："+type);
            }
        }else {
            holder.tv1.setVisibility(View.GONE);
        }
        // Numbering starts at 1, so row 0 begins with 职业病危害因素1. Fields are appended with no
        // separator, and each getter must return non-null because equals is called on it.
        String str="职业病危害因素"+(position+1);
        if (data.get(position).getHazard_factors().equals("")){
            str=str+"无";
        }else {
            str=str+data.get(position).getHazard_factors();
        }
        if (data.get(position).getContraindications().equals("")){
            str=str+"职业禁忌症：无";
        }else {
            str=str+"职业禁忌症："+data.get(position).getContraindications();
        }
        if (data.get(position).getOccupational_hazards().equals("")){
            str=str+"可能导致的职业病危害：无";
        }else {
            str=str+"可能导致的职业病危害："+data.get(position).getOccupational_hazards();
        }
        if (data.get(position).getProtective_measures().equals("")){
            str=str+"职业病防护措施：无";
        }else {
            str=str+"职业病防护措施："+data.get(position).getProtective_measures();
        }
        holder.textView.setText(str);
        return convertView;
    }

    public static final class OccupationalViewHolder {
        TextView textView,tv1;

    }

}
