/*
 * Lists the leave records for the staff id passed in the intent in a pull-to-refresh list,
 * reloading from LEAVELISTNEW each time the screen resumes. getLeaveList rebuilds the shared data
 * list and a new adapter from each successful response, and that same list feeds the item detail
 * screen and is passed to the new-application screen.
 */
package com.pririno.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.adapter.AuthlListHistoryAdapter;
import com.pririno.base.BaseActivity;
import com.pririno.base.BaseApplication;
import com.pririno.bean.ApprovalList;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;
import com.pririno.view.RefreshView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class LeaveListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

	private ListView LeaveList;
	private Intent intent;
	private ImageView applyLeaveList;
	private AuthlListHistoryAdapter ad;
	private String companyId;
	private String staffId;
	private String leaveApproval;
	private String name;
	/**
	 * Backs the adapter and item clicks; refilled in place by getLeaveList, so ListView positions
	 * index straight into it.
	 */
	private ArrayList<ApprovalList> data=new ArrayList<ApprovalList>();
	private ImageView noMessage;
	private RefreshView refreshView;

	@Override
	protected void initView() {
		setTitle("请假");
		addView(R.layout.activity_resignation_list);
		BaseApplication.getInstance().addActivity(this);
		intent=getIntent();
		companyId=intent.getStringExtra("companyId");
		staffId=intent.getStringExtra("staffId");
		leaveApproval=intent.getStringExtra("leaveApproval");
		name=intent.getStringExtra("name");
		noMessage=(ImageView) findViewById(R.id.no_message);
		LeaveList=(ListView) findViewById(R.id.resignation_list);
		applyLeaveList=(ImageView) findViewById(R.id.apply_resignation);
		noMessage=(ImageView) findViewById(R.id.no_message);
		refreshView=(RefreshView) findViewById(R.id.resignation_refresh);
	}

	@Override
	protected void initData() {
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs onRefresh 100 ms later on the main thread, so the list reloads each time the screen
		// comes to the front, including on return from the apply or detail screens.
		final Handler handler = new Handler();
		final Runnable r = new Runnable() {
			@Override
		    public void run() {
				onRefresh();
			}
		};
		
		handler.postDelayed(r, 100);
	}

	@Override
	protected void setClick() {
		refreshView.setOnRefreshListener(this);
		applyLeaveList.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intent=new Intent(context,NewLeaveApplyActivity.class);
				intent.putExtra("companyId", companyId);
				intent.putExtra("staffId", staffId);
				intent.putExtra("name", name);
				intent.putExtra("leaveApproval", leaveApproval);
				// data goes as a Serializable ArrayList extra, so its ApprovalList items must be
				// serializable as well.
				intent.putExtra("list",data);
				startActivity(intent);
			}
		});
		
		LeaveList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				intent=new Intent(context,AuthHistoryDetailsActivity.class);
				// position indexes data directly because the adapter is built on this same list;
				// type 0 is passed to the detail screen as given.
				intent.putExtra("bean", data.get(position));
				intent.putExtra("type", 0);
				intent.putExtra("staffId", staffId);
				startActivity(intent);
				
			}
		});
	}
	
	private void getLeaveList(String staffId) {
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("staff_id", staffId);
		JsonObjectPostRequest jor=new JsonObjectPostRequest(context, Interfaces.LEAVELISTNEW, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {
				
				if (jsonObject.optInt("code")==200) {
					refreshView.setRefreshing(false);
					data.clear();
					// An empty array shows the noMessage image and hides the list; data has
					// already been cleared, so no stale rows remain.
					if (jsonObject.optJSONArray("data").length()>0) {
						noMessage.setVisibility(View.GONE);
						LeaveList.setVisibility(View.VISIBLE);
						// Items are appended to data, which is cleared when this response arrives.
						for (int i = 0; i < jsonObject.optJSONArray("data").length(); i++) {
							
							data.add(new ApprovalList().getApprovalList(jsonObject.optJSONArray("data").optJSONObject(i)));
						}
						// A new adapter is set on every successful non-empty load rather than
						// notifying the old one.
						ad = new AuthlListHistoryAdapter(context, data);
						LeaveList.setAdapter(ad);
					}else{
						noMessage.setVisibility(View.VISIBLE);
						LeaveList.setVisibility(View.GONE);
					}
					
				}else {
					// On a non-200 code data keeps its previous entries; only the spinner is
					// stopped and msg shown.
					refreshView.setRefreshing(false);
					showToast(jsonObject.optString("msg"));
				}
				
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				refreshView.setRefreshing(false);
				showToast("网络错误");
			}
		}, params, false);
		queue.add(jor);
	}
	
	@Override
	public void onRefresh() {
		// Shows the spinner so a reload started from onResume looks the same as a pull.
		refreshView.setRefreshing(true);
		// The list is cleared when a successful response arrives, so a reload does not duplicate entries.
		getLeaveList(staffId);
	}
}
