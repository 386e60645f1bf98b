/*
 * Shows reports handed over by the launching screen as a serialized list, lets the user run a
 * server-side search, and opens a detail screen for a tapped row. initView fills the list from the
 * intent extra "json" or shows the empty-state image instead. Typing reveals the submit button,
 * and tapping it posts the keyword with the stored staff id, then swaps the adapter to the search
 * results. Item clicks read from the search results when any exist and from the original list
 * otherwise; they mark the row read and start the detail screen.
 */
package com.pririno.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.adapter.ReporterListAdapter;
import com.pririno.base.BaseActivity;
import com.pririno.bean.ReporterList;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class ReceivedReporterListActivity extends BaseActivity {

    private ListView reporterList;
    private Intent intent;
    private String companyId;
    private String staffId;
    private String name;
    private ImageView applyReporter;
    private ReporterListAdapter ad;
    private ImageView noMessage;
    private EditText search;
    private TextView submit;
    /**
     * Holds the rows from the last successful non-empty search; while it is empty, row taps index
     * into data instead.
     */
    private ArrayList<ReporterList> SearchData = new ArrayList<>();
    private boolean isClick =true;
    private ArrayList<ReporterList> data = new ArrayList<>();
    private AlphaAnimation alphaAnimation;

    @Override
    protected void initView() {
        addView(R.layout.activity_reporter_list);
        setTitle("汇报");
        setTitleBold();
        intent = getIntent();
        // Read from the "EmployeeData" preferences; an absent value becomes an empty string, and
        // that string is still sent with each search.
        staffId = getSharedPreferences("EmployeeData", MODE_PRIVATE).getString("staff_id", "");
        data = (ArrayList<ReporterList>) intent.getSerializableExtra("json");
        reporterList = (ListView) findViewById(R.id.reporter_list);
        noMessage = (ImageView) findViewById(R.id.no_message);
        applyReporter = (ImageView) findViewById(R.id.apply_reporter);
        applyReporter.setVisibility(View.GONE);
        search = (EditText) findViewById(R.id.edittext);
        submit = (TextView) findViewById(R.id.submit);
        // Chooses between the list and the empty-state image: an extra with three rows shows the
        // list, and one with zero rows shows the image.
        if(data.size()>0){
            reporterList.setVisibility(View.VISIBLE);
            noMessage.setVisibility(View.GONE);
            ad = new ReporterListAdapter(context,data);
            reporterList.setAdapter(ad);
        }else{
            noMessage.setVisibility(View.VISIBLE);
            reporterList.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void setClick() {
        submit.setOnClickListener(this);
        reporterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Must pick the list the current adapter was built from, so that position indexes
                // the rows the user sees; after a non-empty search the adapter holds SearchData.
                ArrayList<ReporterList> list = SearchData.isEmpty() ? data : SearchData;
                intent = new Intent(context,ReporterDetailsListActivity.class);
                intent.putExtra("deportId",list.get(position).getReport_id());
                intent.putExtra("staffId",list.get(position).getStaff_id());
                intent.putExtra("type",1);
                // Flags the row as read in memory before leaving, and notifyDataSetChanged redraws
                // it so the change is visible on return.
                list.get(position).setIs_read(1);
                ad.notifyDataSetChanged();
                startActivity(intent);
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
                // The submit button stays visible only while the field holds at least one
                // character, so an empty keyword cannot be submitted by a click.
                if(s.toString().length()>0){
                    submit.setVisibility(View.VISIBLE);
                }else{
                    submit.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.submit:
                SearchData(search.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * Posts the keyword and staff id. On code 200 with rows it replaces SearchData and installs a
     * new adapter; on code 200 with no rows it only hides the list; any other code shows the
     * server's msg. The error listener does nothing.
     */
    private void SearchData(String keyword) {
        HashMap<String ,String > map = new HashMap<>();
        map.put("search",keyword);
        map.put("staff_id",staffId);
        queue.add(new JsonObjectPostRequest(context, Interfaces.SEARCHREPORTER, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response.optInt("code") == 200) {
                    if(response.optJSONArray("data").length()>0){
                        noMessage.setVisibility(View.GONE);
                        reporterList.setVisibility(View.VISIBLE);
                        // Cleared before refilling so that consecutive searches do not pile up
                        // rows.
                        SearchData.clear();
                        for(int i=0;i<response.optJSONArray("data").length();i++){
                            SearchData.add(new ReporterList().getReporterList(response.optJSONArray("data").optJSONObject(i)));
                        }
                        ad = new ReporterListAdapter(context,SearchData);
                        reporterList.setAdapter(ad);
                    }else{
                        noMessage.setVisibility(View.VISIBLE);
                        reporterList.setVisibility(View.GONE);
                    }
                } else {
                    showToast(response.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        },map,false));
    }


}
