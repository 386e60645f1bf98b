/*
 * Lists the onboarding steps that still need correcting for one staff member and sends each tapped
 * step to its correction screen. The ids, contract type and name arrive as string extras. Every
 * onResume posts the staff and company id and rebuilds the step list from data.step in the reply.
 * When the reply holds no steps the screen finishes itself, so returning from a correction screen
 * after the last step closes it. Row taps switch on the step number and forward the same ids, type
 * and name to the matching screen.
 */
package com.pririno.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.adapter.RefillPostMaterialAdapter;
import com.pririno.base.BaseActivity;
import com.pririno.base.BaseApplication;
import com.pririno.bean.RefillPostMaterial;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class RefillPostMaterialActivity extends BaseActivity {

    private ListView listView;
    private String company_id;
    private String staff_id;
    private Intent intent;
    private String type;
    private String name;
    private RefillPostMaterialAdapter ad;
    /**
     * Replaced in full on each successful reply; row positions index into it.
     */
    private ArrayList<RefillPostMaterial> datas = new ArrayList<>();

    @Override
    protected void initView() {
        addView(R.layout.activity_refill_post_material);
        setTitle("补正入职材料");
        BaseApplication.getInstance().addActivity(this);
        Intent intent = getIntent();
        company_id = intent.getStringExtra("company_id");
        staff_id = intent.getStringExtra("staff_id");
        type = intent.getStringExtra("type");
        name = intent.getStringExtra("name");
        listView = (ListView) findViewById(R.id.listview);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume lets a step completed in a child screen drop out of the list
        // on return.
        getInductionSteps();
    }

    private void getInductionSteps() {
        HashMap<String, String> map = new HashMap<>();
        // Concatenating with "" turns a null staff_id into the text "null" rather than putting a
        // null value in the map.
        map.put("staff_id","" + staff_id);
        map.put("company_id", company_id);
        queue.add(new JsonObjectPostRequest(context, Interfaces.INDUCTION, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response.optInt("code") == 200) {
                    datas.clear();
                    for (int i = 0; i < response.optJSONObject("data").optJSONArray("step").length(); i++) {
                        datas.add(new RefillPostMaterial().getRefillData(response.optJSONObject("data").optJSONArray("step").optJSONObject(i)));
                    }
                    // type must be a numeric string here, since Integer.valueOf throws
                    // NumberFormatException on anything else; the same holds for the switch in the
                    // click handler.
                    ad = new RefillPostMaterialAdapter(datas, context,Integer.valueOf(type));
                    listView.setAdapter(ad);
                    // Checked after the adapter is set; an empty step list means nothing is left
                    // to correct, so a reply with zero steps closes the screen.
                    if(datas.size()==0){
                        finish();
                    }
                } else {
                    showToast(response.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast("网络异常");
                // progressDialog is a static field on the request class; this dismisses that
                // shared dialog if it is still showing after the failure.
                if (JsonObjectPostRequest.progressDialog != null && JsonObjectPostRequest.progressDialog.isShowing()) {
                    JsonObjectPostRequest.progressDialog.dismiss();
                }
            }
        }, map, false));
    }

    @Override
    protected void setClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Step numbers 1 to 4 each pick a screen; any other value leaves the tap without
                // effect.
                switch (datas.get(position).getStep()) {
                    case 1:
                        intent = new Intent(context, DocumentsCorrectedActivity.class);
                        intent.putExtra("staff_id","" + staff_id);
                        intent.putExtra("company_id","" + company_id);
                        intent.putExtra("type",type);
                        intent.putExtra("name", name);
                        startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(context, InformationCollectionActivity.class);
                        intent.putExtra("staff_id","" + staff_id);
                        intent.putExtra("company_id","" + company_id);
                        intent.putExtra("type",type);
                        intent.putExtra("name", name);
                        startActivity(intent);
                        break;
                    case 3:
                        intent = new Intent(context, ContractCorrectedActivity.class);
                        // The contract type picks the title for the re-sign screen; a type outside
                        // 1 to 4 adds no title_type extra.
                        switch (Integer.valueOf(type)){
                            case 1:
                                intent.putExtra("title_type","劳动合同重新签收");
                                break;
                            case 2:
                                intent.putExtra("title_type","实习生协议重新签收");
                                break;
                            case 3:
                                intent.putExtra("title_type","劳务合同重新签收");
                                break;
                            case 4:
                                intent.putExtra("title_type","劳务派遣重新签收");
                                break;
                        }

                        intent.putExtra("staff_id","" + staff_id);
                        intent.putExtra("company_id","" + company_id);
                        intent.putExtra("type",type);
                        intent.putExtra("name", name);
                        startActivity(intent);
                        break;
                    case 4:
                        intent = new Intent(context, RulesCorrectedActivity.class);
                        intent.putExtra("staff_id","" + staff_id);
                        intent.putExtra("company_id","" + company_id);
                        intent.putExtra("type",type);
                        intent.putExtra("name", name);
                        startActivity(intent);
                        break;
                }
            }
        });
    }
}
