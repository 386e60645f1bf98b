/*
 * Lets the user pick one position from the list passed in the "data" extra and returns the choice
 * to the caller. The adapter reports taps through selectClick, which keeps at most one item with
 * type 1 and records that item's name and id. The button returns them with result code 100 and
 * closes the screen.
 */
package com.pririno.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.pririno.R;
import com.pririno.adapter.TransferStationAdapter;
import com.pririno.base.BaseActivity;
import com.pririno.bean.TransferStation;

import java.util.ArrayList;

public class NewTransferStationActivity extends BaseActivity implements TransferStationAdapter.SelectClick{
    private ArrayList<TransferStation> data = new ArrayList<>();
    private Intent intent;
    private ListView transferStationList;
    private TransferStationAdapter adapter;
    private Button button;
    private String newStationName, newStationId;
    int s= 0;
    @Override
    protected void initView() {
        addView(R.layout.activity_new_transfer_station);
        intent = getIntent();
        setTitle("请选择调整后岗位");
        button = (Button) findViewById(R.id.submit);
        transferStationList = (ListView) findViewById(R.id.station_list);
        // The adapter draws this same list, so type changes made in selectClick appear after
        // notifyDataSetChanged.
        data = (ArrayList<TransferStation>) intent.getSerializableExtra("data");
        adapter = new TransferStationAdapter(context, data, this);
        transferStationList.setAdapter(adapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setClick() {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If nothing was ever picked, both extras are null; after a deselect they are
                // empty strings.
                Intent intent = new Intent();
                intent.putExtra("stationName", newStationName);
                intent.putExtra("stationId", newStationId);
                setResult(100, intent);
                finish();
            }
        });
    }

    @Override
    public void selectClick(int pos) {
        // Tapping the selected item clears every selection. Tapping any other item clears all and
        // selects it, so at most one item has type 1. For example, with item 0 selected, tapping
        // item 2 sets item 0 to 0 and item 2 to 1.
        if(data.get(pos).getType() == 1){   //已选中,取消选择
            for(int i = 0 ; i < data.size(); i ++){
                data.get(i).setType(0);
            }
            newStationName = "";
            newStationId = "";
        }else {
            for(int i = 0 ; i < data.size(); i ++){
                data.get(i).setType(0);
            }
            data.get(pos).setType(1);
            newStationName = data.get(pos).getPosition_name();
            newStationId = data.get(pos).getPosition_id() + "";
        }
        adapter.notifyDataSetChanged();
    }
}
