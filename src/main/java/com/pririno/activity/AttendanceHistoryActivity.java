/*
 * Shows one staff member's attendance history as a list, and opens a detail screen for the day
 * that is tapped. initView reads the company, staff, department, name and attendance-group extras
 * and finds the views. onResume then calls getData, which posts the company and staff ids and
 * fills the shared data list from the response. setClick reads that same list by the tapped
 * position. Rows and indexes line up because the adapter is built directly on data.
 */
package com.pririno.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.adapter.AttendanceHistoryAdapter;
import com.pririno.base.BaseActivity;
import com.pririno.base.BaseApplication;
import com.pririno.bean.Attendancehistory;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class AttendanceHistoryActivity extends BaseActivity {
    private AttendanceHistoryAdapter adapter;
    private ListView attendanceHistoryList;
    private String companyId;
    private String staffId;
    private String department;
    private String name;
    private String attendanceGroup;
    /**
     * Holds the parsed records. The adapter and the click handler share this one instance, so a
     * row position is also an index into this list.
     */
    private ArrayList<Attendancehistory> data = new ArrayList<>();
    private ImageView noMessage;
    /**
     * Rebuilt on every item tap before it is started. initView uses its own local of the same name
     * instead.
     */
    private Intent intent;

    @Override
    protected void initView() {
        addView(R.layout.activity_attendance_history_actovoty);
        setTitle("历史记录");
        BaseApplication.getInstance().addActivity(this);
        // This local shadows the field, so the field stays null until the first tap.
        Intent intent = getIntent();
        companyId = intent.getStringExtra("company_id");
        staffId = intent.getStringExtra("staff_id");
        department = intent.getStringExtra("department");
        name = intent.getStringExtra("name");
        attendanceGroup = intent.getStringExtra("attendanceGroup");
        attendanceHistoryList = (ListView) findViewById(R.id.attendance_history_lv);
        noMessage = (ImageView) findViewById(R.id.no_message);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Records are cleared when a successful response arrives, just before they are appended,
        // so each return to this screen refills the list without duplicating it.
        getData();
    }

    /**
     * Only company_id and staff_id are sent. The department, name and group values are kept just
     * to pass on to the detail screen.
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("company_id", companyId);
        map.put("staff_id", staffId);
        // The listener and error listener below receive the outcome. Volley delivers them on the
        // main thread, so they can touch the views directly.
        queue.add(new JsonObjectPostRequest(context, Interfaces.ATTENDANCEHISTORY, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // When the code is anything other than 200, the list stays as it was and the
                // server's msg text is shown as a toast.
                if (jsonObject.optInt("code") == 200) {
                    data.clear();
                    // A zero-length array shows the no-message image and hides the list. A
                    // non-empty one shows the list and hides the image.
                    if (jsonObject.optJSONArray("data").length()>0) {
                        for (int i = 0; i < jsonObject.optJSONArray("data").length(); i++) {
                            data.add(new Attendancehistory().getdata(jsonObject.optJSONArray("data").optJSONObject(i)));
                        }
                        noMessage.setVisibility(View.GONE);
                        attendanceHistoryList.setVisibility(View.VISIBLE);
                        // Each successful load sets a new adapter on the list rather than
                        // notifying the previous one.
                        adapter = new AttendanceHistoryAdapter(data, context);
                        attendanceHistoryList.setAdapter(adapter);
                    }else {
                        noMessage.setVisibility(View.VISIBLE);
                        attendanceHistoryList.setVisibility(View.GONE);
                    }
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A transport failure only shows a toast. Neither the list nor its visibility
                // changes.
                showToast("网络请求失败");
            }
        }, map, false));
    }

    @Override
    protected void setClick() {
        attendanceHistoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every record field the detail screen needs is passed as an extra, together with
                // the ids and group this screen received.
                intent = new Intent(context, PunchClockDetailsActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("department", department);
                intent.putExtra("date", data.get(position).getSign_date());
                intent.putExtra("signInStatus", data.get(position).getSign_in_time_status());
                intent.putExtra("signOutStatus", data.get(position).getSign_out_time_status());
                intent.putExtra("signInOutside", data.get(position).getSign_in_location_status());
                intent.putExtra("signOutOutside", data.get(position).getSign_out_location_status());
                intent.putExtra("signIn", data.get(position).getSign_in());
                intent.putExtra("signOut", data.get(position).getSign_out());
                intent.putExtra("shouldSignIn", data.get(position).getShould_sign_in());
                intent.putExtra("shouldSignOut", data.get(position).getShould_sign_out());
                intent.putExtra("staffId",staffId);
                intent.putExtra("companyId",companyId);
                intent.putExtra("attendanceGroup",attendanceGroup);
                intent.putExtra("id",data.get(position).getId());
                intent.putExtra("signInAddress",data.get(position).getSign_in_address());
                intent.putExtra("signOutAddress",data.get(position).getSign_out_address());
                intent.putExtra("leaveStart",data.get(position).getLeave_start());
                intent.putExtra("leaveEnd",data.get(position).getLeave_end());
                intent.putExtra("overtimeStart",data.get(position).getOvertime_start());
                intent.putExtra("overtimeEnd",data.get(position).getOvertime_end());
                intent.putExtra("am",data.get(position).getAm());
                intent.putExtra("pm",data.get(position).getPm());
                intent.putExtra("approvalId",data.get(position).getApproval_id());
                // Picks the type extra by checking these cases in order. Empty am and pm give 1,
                // whatever is_leave is. Otherwise, am and pm both equal to should_sign_out with
                // is_leave 1 give 2. Otherwise, all four times non-empty with is_leave 0 give 0.
                // For example, a non-empty am that differs from should_sign_out with is_leave 1
                // matches none of these, so no type extra is added.
                if (data.get(position).getAm().equals("")&&data.get(position).getPm().equals("")){
                    intent.putExtra("type",1);
                }else if (data.get(position).getPm().equals(data.get(position).getShould_sign_out())&&data.get(position).getAm().equals(data.get(position).getShould_sign_out())&&data.get(position).getIs_leave()==1){
                    intent.putExtra("type",2);
                }else if (!data.get(position).getAm().equals("")&&!data.get(position).getPm().equals("")&&!data.get(position).getShould_sign_in().equals("")&&!data.get(position).getShould_sign_out().equals("")&&data.get(position).getIs_leave()==0){
                    intent.putExtra("type",0);
                }
                startActivity(intent);
            }
        });
    }
}
