/*
 * Lists transfer-target stations, one row per TransferStation, each row holding a station name, a
 * selection marker and a nested MyListView of occupational entries. getView parses the row's
 * occupational JSON text into the shared occupationals list. It then wraps that list with the
 * row's position needs in a fresh OccupationalAdapter and sets visibility from the row's type. Row
 * taps are passed back by index through the SelectClick callback given to the constructor.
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
import com.pririno.bean.Occupational;
import com.pririno.bean.TransferStation;
import com.pririno.view.MyListView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;

/**
 * @Description 转入岗位adapter
 */
public class TransferStationAdapter extends BaseAdapter {

    private ArrayList<TransferStation> data;
    private Context context;
    private SelectClick click;
    /**
     * One list is reused by every getView call: it is cleared and refilled for the row being
     * bound, and this same instance is handed to that row's OccupationalAdapter.
     */
    private ArrayList<Occupational> occupationals = new ArrayList<>();//特定职业集合

    public TransferStationAdapter(Context context,ArrayList<TransferStation> data,SelectClick click){
        this.context = context;
        this.data = data;
        this.click = click;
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
        TransferStationViewHolder holder;
        // Child views are inflated and looked up only for a new row; a recycled row carries its
        // holder as its tag.
        if (convertView == null){
            holder = new TransferStationViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_transfer_station,parent,false);
            holder.rl = (RelativeLayout) convertView.findViewById(R.id.sel);
            holder.stationName = (TextView) convertView.findViewById(R.id.station_name);
            holder.selStation = (ImageView) convertView.findViewById(R.id.sel_station);
            holder.content = (MyListView) convertView.findViewById(R.id.content);
            convertView.setTag(holder);
        }else {
            holder = (TransferStationViewHolder) convertView.getTag();
        }
        Gson gs = new Gson();

        // A non-empty occupational string must be a JSON array, and each element becomes one
        // Occupational. Text that is not an array makes getAsJsonArray throw. An empty string
        // leaves the list empty.
        if (!data.get(position).getOccupational().equals("")){
            occupationals.clear();
            String strByJson = data.get(position).getOccupational();
            JsonParser parser = new JsonParser();
            JsonArray jsonArray = parser.parse(strByJson).getAsJsonArray();
            for (JsonElement element : jsonArray) {
                Occupational hazard = gs.fromJson(element, Occupational.class);
                occupationals.add(hazard);
            }
        }else{
            occupationals.clear();
        }
        OccupationalAdapter ad = new OccupationalAdapter(context,occupationals,data.get(position).getPosition_needs());
        holder.content.setAdapter(ad);
        // The listener is set on every bind so a recycled row reports its current position, not
        // the one it was first built for.
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.selectClick(position);
            }
        });
        // Type 1 shows the selection marker and the nested list. The list is hidden when position
        // needs is empty and no occupations were parsed; for example, needs "" with occupational
        // "[]" gives GONE. Any other type hides both.
        if (data.get(position).getType()==1) {
            holder.selStation.setVisibility(View.VISIBLE);
            if (data.get(position).getPosition_needs().equals("")&&occupationals.size()==0){
                holder.content.setVisibility(View.GONE);
            }else{
                holder.content.setVisibility(View.VISIBLE);
            }
        }else{
            holder.selStation.setVisibility(View.GONE);
            holder.content.setVisibility(View.GONE);
        }
        holder.stationName.setText(data.get(position).getPosition_name());
        return convertView;
    }

    public static final  class TransferStationViewHolder {
        MyListView content;
        RelativeLayout rl;
        TextView stationName;
        ImageView selStation;
    }

    /**
     * @Description 选中转入岗位选择
     */
    public interface SelectClick{
        /**
         * Receives the adapter position of the tapped row.
         */
        void selectClick(int position);
    }

}
