/*
 * Lists the staff member's payment requests with the same refresh pattern as the overtime list.
 * onRefresh runs after a short delay on each resume and on swipe, posts the staff id, and rebuilds
 * the rows from the response. Unlike the overtime list, data is cleared only when a code-200
 * response arrives. Earlier rows therefore stay visible while a load is running and after it
 * fails. The apply button opens the new-payment form with the loaded rows, and tapping a row opens
 * that row's details.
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

public class PaymentListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private ListView paymentList;
    private ImageView applyPayment, noMessage;
    private AuthlListHistoryAdapter ad;
    private String approval, companyId, staffId, name;
    private Intent intent;
    private ArrayList<ApprovalList> data = new ArrayList<>();
    private RefreshView refreshView;

    @Override
    protected void initView() {
        // addView comes before the findViewById calls below, which look up views in that layout.
        addView(R.layout.activity_resignation_list);
        BaseApplication.getInstance().addActivity(this);
        setTitle("支付");
        intent = getIntent();
        companyId = intent.getStringExtra("companyId");
        staffId = intent.getStringExtra("staffId");
        approval = intent.getStringExtra("approval");
        name = intent.getStringExtra("name");

        noMessage = (ImageView) findViewById(R.id.no_message);
        paymentList = (ListView) findViewById(R.id.resignation_list);
        applyPayment = (ImageView) findViewById(R.id.apply_resignation);
        noMessage = (ImageView) findViewById(R.id.no_message);
        refreshView = (RefreshView) findViewById(R.id.resignation_refresh);
    }


    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads about 100 ms after each resume, so returning from the payment form or the
        // details screen refreshes the list.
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
        applyPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(context, ApplyNewPaymentActivity.class);
                intent.putExtra("companyId", companyId);
                intent.putExtra("staffId", staffId);
                intent.putExtra("name", name);
                intent.putExtra("approval", approval);
                // Sends the rows currently held. During a refresh these are still the previous
                // load's rows.
                intent.putExtra("list", data);
                startActivity(intent);
            }
        });
        paymentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                intent = new Intent(context, AuthHistoryDetailsActivity.class);
                // No header row is added, so the position indexes data directly.
                intent.putExtra("bean", data.get(i));
                intent.putExtra("type", 0);
                intent.putExtra("staffId", staffId);
                startActivity(intent);
            }
        });
    }


    @Override
    public void onRefresh() {
        // Called both by the swipe gesture and by onResume. The response replaces the rows in data
        // when it arrives.
        refreshView.setRefreshing(true);
        getPaymentList(staffId);
    }

    private void getPaymentList(String staffId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", staffId);
        queue.add(new JsonObjectPostRequest(context, Interfaces.GETPAYMENTLISTNEW, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                if (jsonObject.optInt("code") == 200) {
                    refreshView.setRefreshing(false);
                    // Clearing before the empty check means an empty result also drops the old
                    // rows. The adapter below is then rebuilt over the empty list.
                    data.clear();
                    if (jsonObject.optJSONArray("data").length() > 0) {
                        noMessage.setVisibility(View.GONE);
                        paymentList.setVisibility(View.VISIBLE);
                        for (int i = 0; i < jsonObject.optJSONArray("data").length(); i++) {
                            data.add(new ApprovalList().getApprovalList(jsonObject.optJSONArray("data").optJSONObject(i)));
                        }
                    } else {
                        noMessage.setVisibility(View.VISIBLE);
                        paymentList.setVisibility(View.GONE);
                    }
                    ad = new AuthlListHistoryAdapter(context, data);
                    paymentList.setAdapter(ad);
                } else {
                    // A code other than 200 shows the server message and keeps the rows already
                    // shown.
                    refreshView.setRefreshing(false);
                    showToast(jsonObject.optString("msg"));
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network error only the spinner is stopped. No message is shown, and the
                // previous rows remain.
                refreshView.setRefreshing(false);
            }
        }, map, false));
    }

}
