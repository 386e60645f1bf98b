/*
 * Lets the user pick overtime staff for an approval and returns the picks to the caller. Staff are
 * loaded once by approval id and company id into `data` and shown with a header that holds a name
 * search box and a select-all checkbox. `type` records whether the list shows all staff (0) or the
 * filtered `searchData` (1). Row taps, select-all and search all edit the shared selection
 * `datas`, and every change of search text empties that selection. Submit returns `datas` with
 * result code 100 and closes the screen.
 */
package com.pririno.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.adapter.SelOvertimePersonAdapter;
import com.pririno.base.BaseActivity;
import com.pririno.bean.SelectStaff;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;
import com.pririno.utils.NotEmojiEditText;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

//选择加班人
public class SelOvertimePersonActivity extends BaseActivity {
    /**
     * Full staff list in server order; in unfiltered mode, list row n is index n here.
     */
    private ArrayList<SelectStaff> data = new ArrayList<>();
    /**
     * The selection to return; each entry is a new SelectStaff that holds only the id and name.
     */
    private ArrayList<SelectStaff> datas = new ArrayList<>();
    /**
     * Staff whose names contain the current search text, rebuilt on each text change.
     */
    private ArrayList<SelectStaff> searchData = new ArrayList<>();
    private String approvalId;
    private String companyId;
    private ListView overtimePersonList;
    private Button submit;
    private SelOvertimePersonAdapter adapter;
    private View headerView;
    private NotEmojiEditText search;
    private CheckBox selectAll;
    /**
     * 0 while the list shows `data` and 1 while it shows `searchData`; item clicks use it to
     * choose which list to index.
     */
    private int type = 0;
    /**
     * Set to 1 while select-all is checked, so that starting a search can uncheck it.
     */
    private int allType = 0;
    private String title ;
    @Override
    protected void initView() {
        addView(R.layout.activity_sel_overtime_person);
        Intent intent = getIntent();
        approvalId = intent.getStringExtra("approvalId");
        companyId = intent.getStringExtra("companyId");
        setTitle("请选择加班人");
        overtimePersonList = (ListView) findViewById(R.id.overtime_person_list);
        submit = (Button) findViewById(R.id.submit);

        headerView = View.inflate(context, R.layout.header_overtime_person, null);
        search = (NotEmojiEditText) headerView.findViewById(R.id.search);
        selectAll = (CheckBox) headerView.findViewById(R.id.select_all);
        // The header occupies list position 0, so data rows start at position 1.
        overtimePersonList.addHeaderView(headerView);
    }

    @Override
    protected void initData() {
        // Staff are loaded once; the response handler appends to `data` without clearing it.
        getSelectStaff(approvalId,companyId);
    }

    private void getSelectStaff(String approvalId,String companyId){
        HashMap<String,String> params = new HashMap<>() ;
        params.put("overtime_approval",approvalId);
        params.put("company_id",companyId);
        queue.add(new JsonObjectPostRequest(context, Interfaces.SELECTSTAFF, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response.optInt("code") == 200){
                    JSONArray js = response.optJSONArray("data");
                    for (int i = 0;i < js.length() ;i++){
                        // Rows are appended in response order, and that order is the adapter
                        // position order.
                        data.add(new SelectStaff().getSelectStaffData(js.optJSONObject(i)));
                    }
                    adapter = new SelOvertimePersonAdapter(context,data) ;
                    overtimePersonList.setAdapter(adapter);
                }else {
                    showToast(response.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        },params,false)) ;
    }

    @Override
    protected void setClick() {
        selectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking select-all resets the selection. Only in unfiltered mode does it flag
                // every row and add a copy of every staff member; in search mode it leaves the
                // selection empty.
                if (isChecked){
                    datas.clear();
                    allType = 1 ;
                    if (type == 0){
                        for (int i = 0;i < data.size();i++){
                            // Selection flags are keyed by 0-based index into `data`, which
                            // excludes the header.
                            adapter.getIsSelected().put(i, true);
                            adapter.notifyDataSetChanged();
                            datas.add(new SelectStaff(data.get(i).getStaff_id(),data.get(i).getStaff_name())) ;
                        }
                    }
                }else {
                    allType = 0 ;
                    // Unchecking clears the flag for every index of the full list and then empties
                    // the selection.
                    for (int i = 0;i < data.size();i++){
                        adapter.getIsSelected().put(i, false);
                        adapter.notifyDataSetChanged();
                    }
                    datas.clear();
                }
            }
        });

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text restores the full list with a new adapter, switches back to
                // unfiltered mode and drops any picks made during the search.
                if (s.length() < 1){
                    adapter = new SelOvertimePersonAdapter(context,data) ;
                    overtimePersonList.setAdapter(adapter);
                    type = 0 ;
                    datas.clear() ;
                }else {
                    // setChecked(false) fires the select-all listener above, which clears every
                    // flag, empties the selection and resets allType.
                    if (allType == 1){
                        selectAll.setChecked(false);
                    }
                    // Picks are dropped on every keystroke because row positions in the filtered
                    // list do not match the earlier list.
                    datas.clear() ;
                    type = 1 ;
                    searchData.clear() ;
                    for (int i = 0;i < data.size();i++){
                        // The match is a case-sensitive substring test, so "Li" matches "Li Na"
                        // and "Ali" but not "li".
                        if (data.get(i).getStaff_name().contains(s.toString())){
                            searchData.add(data.get(i)) ;
                        }
                    }
                    // A new adapter is built for the filtered rows, so their selection state
                    // starts with that adapter.
                    adapter = new SelOvertimePersonAdapter(context,searchData) ;
                    overtimePersonList.setAdapter(adapter);
                }
            }
        });

        overtimePersonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's view holder, taken from the view's tag, gives access to its
                // checkbox.
                SelOvertimePersonAdapter.SelOvertimeViewHolder holder = (SelOvertimePersonAdapter.SelOvertimeViewHolder) view.getTag();
                // 改变CheckBox的状态
                holder.checkBox.toggle();
                // 将CheckBox的选中状况记录下来
                adapter.getIsSelected().put(position - 1, holder.checkBox.isChecked());
                // 调整选定条目
                if (adapter.getIsSelected().get(position - 1)) {
                    // Subtracting 1 removes the header offset. For example, tapping list position
                    // 3 adds the staff member at index 2 of whichever list is showing.
                    if (type == 0){
                        datas.add(new SelectStaff(data.get(position - 1).getStaff_id(),data.get(position - 1).getStaff_name())) ;
                    }else {
                        datas.add(new SelectStaff(searchData.get(position - 1).getStaff_id(),searchData.get(position - 1).getStaff_name())) ;
                    }

                } else {
                    // Removal matches on staff id. If several entries match, the last one is
                    // removed; if none match, index stays -1 and nothing changes.
                    int index = -1 ;
                    if (type == 1){
                        for (int i = 0 ;i < datas.size();i++){
                            if (datas.get(i).getStaff_id().equals(searchData.get(position-1).getStaff_id())){
                                index = i ;
                            }
                        }
                        if (index >= 0){
                            datas.remove(index) ;
                        }
                    }else {
                        for (int i = 0 ;i < datas.size();i++){
                            if (datas.get(i).getStaff_id().equals(data.get(position-1).getStaff_id())){
                                index = i ;
                            }
                        }
                        if (index >= 0){
                            datas.remove(index) ;
                        }
                    }

                }
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting with no picks is allowed and returns an empty list.
                Intent resultIntent = new Intent() ;
                resultIntent.putExtra("data",datas);
                setResult(100,resultIntent);
                finish();
            }
        });

    }

}
