/*
 * Shows the signed-in staff member's seal-use approvals in a list, loaded from the server by staff
 * id. The list reloads whenever the screen resumes and on each swipe-to-refresh. initView reads
 * companyId, staffId, approval and name from the launching intent. setClick wires two actions: the
 * apply button opens ApplyNewSealActivity with those values plus the current rows, and a row tap
 * opens AuthHistoryDetailsActivity for that row. The shared `data` list backs the adapter and both
 * sets of navigation extras, and each successful response rebuilds it.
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

public class SealListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private ListView sealList;
    /**
     * Rows parsed from the last successful response; click positions index it directly, because
     * sealList has no header view.
     */
    private ArrayList<ApprovalList> data = new ArrayList<>();
    /**
     * Holds the launching intent until a click handler replaces it with an outgoing one, so extras
     * are read from it only in initView.
     */
    private Intent intent;

    private ImageView applySeal;
    private String companyId;
    private ImageView noMessage;

    private String staffId;
    private String approval;
    private String name;
    private RefreshView refreshView ;
    @Override
    protected void initView() {
        // The layout and view ids come from the resignation list screen, which this screen reuses.
        addView(R.layout.activity_resignation_list);
        BaseApplication.getInstance().addActivity(this);
        setTitle("用章");
        intent = getIntent();
        companyId = intent.getStringExtra("companyId");
        staffId = intent.getStringExtra("staffId");
        approval = intent.getStringExtra("approval");
        name = intent.getStringExtra("name");

        noMessage = (ImageView) findViewById(R.id.no_message);
        sealList = (ListView) findViewById(R.id.resignation_list);
        applySeal = (ImageView) findViewById(R.id.apply_resignation);
        noMessage = (ImageView) findViewById(R.id.no_message);
        refreshView = (RefreshView) findViewById(R.id.resignation_refresh);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the activity resumes, for example on returning from the apply or details
        // screen, a reload runs 100 ms later through the same path as a swipe.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        }, 100);
    }

    @Override
    protected void setClick() {
        refreshView.setOnRefreshListener(this);
        applySeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(context, ApplyNewSealActivity.class);
                intent.putExtra("companyId", companyId);
                intent.putExtra("staffId", staffId);
                intent.putExtra("name", name);
                intent.putExtra("approval", approval);
                // The apply screen gets the rows as they stood at the last successful load.
                intent.putExtra("list", data);
                startActivity(intent);
            }
        });

        sealList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(context, AuthHistoryDetailsActivity.class);
                intent.putExtra("bean", data.get(position));
                intent.putExtra("type", 0);
                intent.putExtra("staffId", staffId);
                startActivity(intent);
            }
        });

    }


    @Override
    public void onRefresh() {
        // The spinner is turned on here so that a reload started from onResume also shows it;
        // every response branch turns it off again.
        refreshView.setRefreshing(true);
        getSealList(staffId);
    }

    private void getSealList(String staffId) {

        HashMap<String, String> params = new HashMap<>();
        // Only the staff id is sent; the company id read in initView is not part of this request.
        params.put("staff_id", staffId);
        queue.add(new JsonObjectPostRequest(context, Interfaces.GETSEALLISTNEW, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Success is signalled by code 200 in the response body; any other code shows the
                // server's msg and leaves the previous rows in place.
                if (response.optInt("code") == 200) {
                    refreshView.setRefreshing(false) ;
                    // The list is emptied when a successful response arrives, so rows are rebuilt
                    // from this response alone and entries from an earlier load never carry over.
                    data.clear();
                    // An empty array hides the list and shows the no-message image; an empty
                    // adapter is still set below.
                    if (response.optJSONArray("data").length() > 0) {
                        noMessage.setVisibility(View.GONE);
                        sealList.setVisibility(View.VISIBLE);
                        for (int i = 0; i < response.optJSONArray("data").length(); i++) {
                            data.add(new ApprovalList().getApprovalList(response.optJSONArray("data").optJSONObject(i)));
                        }
                    } else {
                        noMessage.setVisibility(View.VISIBLE);
                        sealList.setVisibility(View.GONE);
                    }

                    // A new adapter is built over the same `data` list after every successful
                    // load.
                    adapter = new AuthlListHistoryAdapter(context, data);
                    sealList.setAdapter(adapter);

                } else {
                    refreshView.setRefreshing(false) ;
                    showToast(response.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error only the spinner stops; earlier rows stay and no message is
                // shown.
                refreshView.setRefreshing(false) ;
            }
        }, params, false));
    }

    private AuthlListHistoryAdapter adapter;

}
