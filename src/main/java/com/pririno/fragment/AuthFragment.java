/*
 * Shows the signed-in staff member's pending approval list and fetches it from the server on each
 * resume and on swipe-to-refresh. initView reads an approval count from the TABCOUNT preferences,
 * reads the staff and company ids from EmployeeData, and finds the views. setClick and onRefresh
 * use those fields, so initView must run before them. onRefresh asks the server only when the
 * count is above zero, and a 200 reply replaces data and binds a fresh adapter. Taps on a row or
 * on the history label open other screens with ids taken from data or from the stored ids.
 */
package com.pririno.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.activity.AuthHistoryListActivity;
import com.pririno.activity.NewAuthDetailsActivity;
import com.pririno.adapter.ApprovalListAdapter;
import com.pririno.base.BaseFragment;
import com.pririno.bean.ApprovalList;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;
import com.pririno.view.RefreshView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class AuthFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private Intent intent;
    private ImageView noMessage;
    private ApprovalListAdapter ad;
    private RefreshView authRefresh;
    /**
     * Approval count taken from TABCOUNT. Only initView reads it, so a count saved later is not
     * seen until the view is built again.
     */
    private int auth;
    /**
     * Rows of the last 200 reply. The item click reads row i from this list, and the positions
     * line up because the adapter is built over this same list.
     */
    private ArrayList<ApprovalList> data = new ArrayList<ApprovalList>();
    private TextView authHistory;
    private ListView authList;
    private String companyId;
    private String staffId;
            private String  name;
    @Override
    protected void initView() {
        addView(R.layout.fragment_auth);
//        指定具体操作的SharedPreferences
        SharedPreferences pr=context.getSharedPreferences("TABCOUNT", Context.MODE_PRIVATE);
        SharedPreferences preferences=context.getSharedPreferences("EmployeeData",Context.MODE_PRIVATE);
        // Missing entries fall back to 0 and empty strings. With no stored count no request is
        // sent, and with no stored ids the request carries empty ids.
        auth = pr.getInt("auth",0);
        companyId = preferences.getString("company_id","");
        staffId = preferences.getString("staff_id","");
        name = preferences.getString("name","");
        authHistory = (TextView) findViewById(R.id.auth_history);
        authList = (ListView) findViewById(R.id.auth_list);
        noMessage = (ImageView) findViewById(R.id.no_message);
        authRefresh = (RefreshView) findViewById(R.id.auth_refresh);
    }

    @Override
    protected void initData() {

    }


    /**
     *   审批列表
     */

    private void getApprovalList(final String companyId, final String staffId){
        HashMap<String,String> map = new HashMap<>();
        map.put("staff_id",staffId);
        map.put("company_id",companyId);
        // Every branch of both handlers below stops the refresh spinner, whatever the reply.
        queue.add(new JsonObjectPostRequest(context, Interfaces.EXAMINATIONAPPROVALLIST, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // data is cleared on a 200 reply, so appending here leaves only this response's
                // rows. A new adapter is then bound over that same list.
                if(jsonObject.optInt("code") == 200){
                    authRefresh.setRefreshing(false);
                    data.clear();
                        // A 200 reply is expected to carry a data array. When it has no rows, the
                        // empty-state image is shown in place of the list.
                        if(jsonObject.optJSONArray("data").length() > 0){
                            authList.setVisibility(View.VISIBLE);
                            noMessage.setVisibility(View.GONE);
                        }else{
                            authList.setVisibility(View.GONE);
                            noMessage.setVisibility(View.VISIBLE);
                        }
                    for(int i = 0; i < jsonObject.optJSONArray("data").length(); i++){
                        data.add(new ApprovalList().getApprovalList(jsonObject.optJSONArray("data").optJSONObject(i)));
                    }
                    // The stored name goes to the adapter along with the rows, and a new adapter
                    // is made and set for each 200 reply.
                    ad = new ApprovalListAdapter(context, data,name);
                    authList.setAdapter(ad);
                }else{
                    // On a non-200 code data is left untouched, so the previous rows stay on
                    // screen while the server's msg shows as a toast.
                    authRefresh.setRefreshing(false);
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network failure only stops the spinner, with no toast, and the list keeps its
                // earlier rows.
                authRefresh.setRefreshing(false);
            }
        },map,false));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The Handler is created in onResume on the main thread, so onRefresh runs there 100 ms
        // after each resume and reloads the list every time the fragment comes back.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        },100);
    }

    @Override
    protected void setClick() {
        authRefresh.setOnRefreshListener(this);

        /**
         *   审批历史
         */

        authHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(context,AuthHistoryListActivity.class);
                intent.putExtra("companyId",companyId);
                intent.putExtra("staffId",staffId);
                // type 1 is sent along with the stored ids. DealWithFragment sends the same 1 as
                // type to its details screen.
                intent.putExtra("type",1);
                startActivity(intent);
            }
        });

        authList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                     intent = new Intent(context, NewAuthDetailsActivity.class);
                // Both extras come from the tapped row, so position i must index data.
                intent.putExtra("id",data.get(i).getId());
                intent.putExtra("type",data.get(i).getType());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        // With a count of 0 or less no request is made and the spinner is only cleared. The list
        // then keeps whatever it showed, which is empty on first display.
        if(auth > 0){
            authRefresh.setRefreshing(true);
            getApprovalList(companyId, staffId);
        }else{
            authRefresh.setRefreshing(false);
        }
    }
}
