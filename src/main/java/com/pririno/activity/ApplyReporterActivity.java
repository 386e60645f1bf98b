/*
 * Composes and submits a daily, weekly or monthly work report together with the people it goes to.
 * The recipients sit in a grid whose last cell is always a blank placeholder acting as the add
 * button. Tapping it opens a person picker, and tapping any other cell removes that person. The
 * grid starts from the list saved after the previous successful submission. On submit, the report
 * fields and the recipients minus the placeholder are serialized with Gson and posted, and a 200
 * response saves the recipients for next time and closes the screen.
 */
package com.pririno.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.adapter.ApplyReporterAdapter;
import com.pririno.base.BaseActivity;
import com.pririno.bean.ApplyReporter;
import com.pririno.bean.Staff;
import com.pririno.bean.view;
import com.pririno.utils.ButtonUtils;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;
import com.pririno.utils.MyGridView;
import com.pririno.utils.NotEmojiEditText;
import com.pririno.utils.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class ApplyReporterActivity extends BaseActivity implements ApplyReporterAdapter.addStaff {
    private String companyId, staffId;
    private String text, name;
    private Button submitReporter;
    private TextView finishType, noFinish, planType;
    private NotEmojiEditText finishEt, noFinishEt, planEt;
    private MyGridView reporterDetailsGride;
    private Intent intent;
    private int type;//报告类型(1 日报 ,2 周报 ,3 月报)
    private ApplyReporterAdapter ad;
    /**
     * The last serialized report and recipient JSON, held only until they are posted.
     */
    private String json;
    private String viewJson;
    private Gson gs;
    @Override
    protected void initView() {
        addView(R.layout.activity_reporter_details);
        intent = getIntent();
        companyId = intent.getStringExtra("companyId");
        staffId = intent.getStringExtra("staffId");
        // A missing extra defaults to a daily report; a value outside 1 to 3 leaves the title and
        // labels unset.
        type = intent.getIntExtra("type", 1);
        name = intent.getStringExtra("name");
        initBasicView();
        if (type == 3) {
            setTitle("月报");
            // The HTML adds a red bold asterisk after the label to mark the completed-work field
            // as required.
            text = "本月完成<font color='#ff0000'><b>*</b></font>：";
            planType.setText("下月计划：");
            finishType.setText(Html.fromHtml(text));
        } else if (type == 2) {
            setTitle("周报");
            text = "本周完成<font color='#ff0000'><b>*</b></font>：";
            finishType.setText(Html.fromHtml(text));
            planType.setText("下周计划：");
        } else if (type == 1) {
            setTitle("日报");
            text = "本日完成<font color='#ff0000'><b>*</b></font>：";
            finishType.setText(Html.fromHtml(text));
            planType.setText("下日计划：");
        }
        SharedPreferences userPrefs = getSharedPreferences(
                "AlterSamplesList", MODE_PRIVATE);
        // Holds the recipients saved by the last successful submission. It is absent on first use,
        // and then staffData stays the empty list it was initialised with.
        String json = userPrefs.getString("alterSampleJson", null);
        if (json != null) {
            Gson gson = new Gson();
            // This local Type shadows the report type field, but only inside this block.
            Type type = new TypeToken<ArrayList<Staff>>() {
            }.getType();
            staffData = gson.fromJson(json, type);
        }
        // The placeholder has an empty name and id and type 1. It must stay last, because click
        // handling, validation and serialization all treat the final element as the add cell.
        Staff d = new Staff();
        d.setName("");
        d.setStaff_id("");
        d.setType(1);
        staffData.add(d);
        ad = new ApplyReporterAdapter(staffData, context, this);
        reporterDetailsGride.setAdapter(ad);
    }

    private void initBasicView() {

        finishType = (TextView) findViewById(R.id.finish_type);
        finishEt = (NotEmojiEditText) findViewById(R.id.finish_et);
        noFinish = (TextView) findViewById(R.id.no_finish);
        noFinishEt = (NotEmojiEditText) findViewById(R.id.no_finish_et);
        planType = (TextView) findViewById(R.id.plan_type);
        planEt = (NotEmojiEditText) findViewById(R.id.plan_et);
        reporterDetailsGride = (MyGridView) findViewById(R.id.reporter_details_gv);
        submitReporter = (Button) findViewById(R.id.submit_reporter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setClick() {
        reporterDetailsGride.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // With two recipients plus the placeholder, index 2 opens the picker and index 0
                // or 1 removes a recipient. The current list, placeholder included, goes to the
                // picker so it can start from it.
                if (i == staffData.size() - 1) {
                    intent = new Intent(context, SelectPersonalActivity.class);
                    intent.putExtra("companyId", companyId);
                    intent.putExtra("staffId", staffId);
                    intent.putExtra("json", staffData);
                    startActivityForResult(intent, 100);
                } else {
                    staffData.remove(i);
                    ad.notifyDataSetChanged();
                }
            }
        });
        submitReporter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fast repeated taps on submit are ignored, so a double tap does not post the
                // report twice.
                if (!ButtonUtils.isFastDoubleClick(R.id.submit_reporter)) {
                    if (StringUtil.isEmpty(finishEt.getText().toString())) {
                        if (type == 1) {
                            showToast("请填写今日完成内容");
                        } else if (type == 2) {
                            showToast("请填写本周完成内容");
                        } else {
                            showToast("请填写本月完成内容");
                        }
                    } else if (staffData.size() <= 1) {
                        showToast("请选择汇报人");
                    } else {
                        setJson();
                    }
                }

            }
        });
    }

    //上传汇报数据
    private void setJson() {
        ApplyReporter ap = new ApplyReporter();
        ap.setType(type);
        ap.setFinish(finishEt.getText().toString());
        // An empty unfinished-work field or plan field is sent as the fixed text "无" instead of an
        // empty string.
        if (StringUtil.isEmpty(noFinishEt.getText().toString())) {
            ap.setNot_finish("无");
        } else {
            ap.setNot_finish(noFinishEt.getText().toString());
        }
        if (StringUtil.isEmpty(planEt.getText().toString())) {
            ap.setPlan("无");
        } else {
            ap.setPlan(planEt.getText().toString());
        }
        ap.setStaff_name(name);
        ArrayList<view> view = new ArrayList<>();
        // Stops one short of the end so the placeholder is not sent as a recipient.
        for (int i = 0; i < staffData.size() - 1; i++) {
            view ss = new view();
            ss.setStaff_name(staffData.get(i).getName());
            ss.setStaff_id(staffData.get(i).getStaff_id());
            view.add(ss);
        }
        gs = new Gson();
        json = gs.toJson(ap);
        viewJson = gs.toJson(view);
        PostApplyReporter(json, viewJson);

    }

    //上传汇报内容接口
    private void PostApplyReporter(String json, String viewJson) {
            HashMap<String, String> map = new HashMap<>();
            map.put("staff_id", staffId);
            map.put("company_id", companyId);
            map.put("report", json);
            map.put("view", viewJson);
            queue.add(new JsonObjectPostRequest(context, Interfaces.APPLYREPORTER, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (response.optInt("code") == 200) {
                        SharedPreferences.Editor sharedata = getSharedPreferences("AlterSamplesList", MODE_PRIVATE).edit();
                        Gson gson = new Gson();
                        // The placeholder is removed before saving, or the next launch would
                        // append a second one. The screen closes right after, so the grid never
                        // shows the shortened list.
                        staffData.remove(staffData.size() - 1);
                        String json = gson.toJson(staffData);
                        sharedata.putString("alterSampleJson", json);
                        sharedata.commit();
                        finish();
                    } else {
                        showToast(response.optString("msg"));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    showToast("提交失败，请检查网络后重试");
                }
            }, map,true));

    }

    /**
     * Field initialisers run at construction, before initView, so this list is non-null there even
     * though it is declared down here.
     */
    private ArrayList<Staff> staffData = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Checks the result code, not the request code, so only a picker result returned with
            // code 100 replaces the recipients.
            if (resultCode == 100) {
                // Empties the old list object, which the current adapter still holds, before the
                // field is pointed at the returned list.
                staffData.clear();
                staffData = (ArrayList<Staff>) data.getSerializableExtra("json");
                Staff d = new Staff();
                d.setType(1);
                d.setName("");
                d.setStaff_id("");
                // Appends a fresh placeholder and builds a new adapter, so the last cell is once
                // again the add button.
                staffData.add(d);
                ad = new ApplyReporterAdapter(staffData, context, this);
                reporterDetailsGride.setAdapter(ad);
            }
        }
    }

    @Override
    public void addStaff(int position) {

    }
}
