/*
 * Shows the records behind one category of salary detail for a staff member over a salary period.
 * The staff id, the period bounds and an integer category come from the intent. The category picks
 * the title, is sent with the request and is handed to the adapter. The single request in initData
 * fills the list or, when the server returns no records, shows the empty image instead.
 */
package com.pririno.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.adapter.SalaryDetailsAdapter;
import com.pririno.base.BaseActivity;
import com.pririno.bean.SalaryDetails;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class SalaryDetailsActivity extends BaseActivity {


    private ListView listView;
    private ImageView noMessage;
    private SalaryDetailsAdapter ad;
    private String staffId,salaryStart,salaryEnd;
    /**
     * Category 1 to 7, each with its own title in initView; a missing extra reads as 0, which sets
     * no title but is still sent as "0".
     */
    private int type;
    private ArrayList<SalaryDetails> data=new ArrayList<>();


    @Override
    protected void initView() {
        addView(R.layout.activity_salary_details);
        Intent intent=getIntent();
        staffId=intent.getStringExtra("staffId");
        salaryStart=intent.getStringExtra("salaryStart");
        salaryEnd=intent.getStringExtra("salaryEnd");
        type=intent.getIntExtra("type",0);
        listView= (ListView) findViewById(R.id.listview);
        noMessage= (ImageView) findViewById(R.id.no_message);
        switch (type){
            case 1:
                setTitle("加班");
                break;
            case 2:
                setTitle("出差");
                break;
            case 3:
                setTitle("迟到");
                break;
            case 4:
                setTitle("早退");
                break;
            case 5:
                setTitle("请假");
                break;
            case 6:
                setTitle("旷工");
                break;
            case 7:
                setTitle("缺卡");
                break;
            // Any other type sets no title here.
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        getSalaryDetails();
    }

    /**
     * Posts staff_id, salary_start, salary_end and the type as a decimal string, so type 3 is sent
     * as "3", to SALARYDETAILS.
     */
    private void getSalaryDetails() {
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id",staffId);
        map.put("salary_start",salaryStart);
        map.put("salary_end",salaryEnd);
        map.put("type",type+"");
        JsonObjectPostRequest strs = new JsonObjectPostRequest(context, Interfaces.SALARYDETAILS, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Success is a code of 200 in the body. A non-empty data array shows the list and
                // hides the image, and an empty one does the reverse.
                if (jsonObject.optInt("code") == 200) {
                    if (jsonObject.optJSONArray("data").length()>0){
                        listView.setVisibility(View.VISIBLE);
                        noMessage.setVisibility(View.GONE);
                        for (int i=0;i<jsonObject.optJSONArray("data").length();i++){
                            // Rows are appended without clearing data first; getSalaryDetails is
                            // called only from initData, so the list is filled once per run of
                            // that method.
                            data.add(new SalaryDetails().getSalaryDetails(jsonObject.optJSONArray("data").optJSONObject(i)));
                        }
                        // The type is passed to the adapter along with the rows.
                        ad=new SalaryDetailsAdapter(data,context,type);
                        listView.setAdapter(ad);
                    }else {
                        listView.setVisibility(View.GONE);
                        noMessage.setVisibility(View.VISIBLE);
                    }
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network error only a toast is shown; the list and the image keep the
                // visibility the layout gives them.
                showToast("网络异常");
            }
        }, map, false);
        queue.add(strs);
    }

    @Override
    protected void setClick() {

    }
}
