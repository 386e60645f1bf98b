/*
 * Shows one work report with its comments and lets the current user add a comment to it. initView
 * reads the report id from the intent and the user's name, company and staff ids from the
 * EmployeeData preferences, then attaches a header view above the comment list. initData requests
 * the report details; the response fills the shared comment list, stores the report in
 * reporterList, sets the adapter, and only then calls setData to fill the header. setData and
 * addComments therefore both rely on that response having arrived. The comment button opens a
 * full-screen popup whose submit action posts the comment and, on success, appends it to the list
 * locally instead of reloading.
 */
package com.pririno.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.adapter.ReporterDetailsAdapter;
import com.pririno.base.BaseActivity;
import com.pririno.bean.ReporterDetails;
import com.pririno.bean.ReporterList;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;
import com.pririno.utils.NotEmojiEditText;
import com.pririno.utils.StringUtil;
import com.pririno.utils.TimeTransform;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class ReporterDetailsActivity extends BaseActivity {
    private Button button;
    private ReporterList reporterList;

    private ListView reporterDetailsList;
    private ReporterDetailsAdapter ad;
    private ArrayList<ReporterDetails> data = new ArrayList<>();
    private View headerView;
    private TextView headerName;
    private TextView headerContent;
    private TextView headerFinishContent;
    private TextView headerNotFinishContent;
    private TextView headerDate;
    private TextView headerPlanType;
    private TextView headerFinishType;
    private TextView headerPlanContent;
    private String deportId;
    private TextView people;
    private String name;
    private String companyId;
    private String staffId;
    private Intent intent;
    private TextView back;
    private PopupWindow window;
    /**
     * Static handle assigned in initView so other code can reach the live screen; nothing in this
     * class clears it.
     */
    public static ReporterDetailsActivity instance = null;
    @Override
    protected void initView() {
        addView(R.layout.activity_reporter_details2);
        instance = this;
        intent = getIntent();
        deportId = intent.getStringExtra("deportId");
        SharedPreferences preferences = context.getSharedPreferences("EmployeeData", Activity.MODE_PRIVATE);
        // The string 0 is the fallback when a key is missing from the preferences, so requests
        // then send 0 rather than null.
        name = preferences.getString("name", "0");
        companyId = preferences.getString("company_id", "0");
        staffId = preferences.getString("staff_id", "0");
        reporterDetailsList = (ListView) findViewById(R.id.reporter_details_list);
        button = (Button) findViewById(R.id.button);
        headerView = View.inflate(context, R.layout.reporter_details_header, null);
        initHeaderView(headerView);
        // As a header this view takes position 0 of the list, so the comment rows start at
        // position 1.
        reporterDetailsList.addHeaderView(headerView);
        back = (TextView) findViewById(R.id.back);
    }
    private void initHeaderView(View headerView) {
        headerName = (TextView) headerView.findViewById(R.id.header_name);
        headerContent = (TextView) headerView.findViewById(R.id.header_content);
        headerDate = (TextView) headerView.findViewById(R.id.header_date);
        headerFinishType = (TextView) headerView.findViewById(R.id.header_finish_type);
        headerFinishContent = (TextView) headerView.findViewById(R.id.header_finish_content);
        headerNotFinishContent = (TextView) headerView.findViewById(R.id.no_finish_content);
        headerPlanType = (TextView) headerView.findViewById(R.id.header_plan_type);
        headerPlanContent = (TextView) headerView.findViewById(R.id.header_plan_content);
        people = (TextView) headerView.findViewById(R.id.people);
    }
    private void setData() {
        //判断名字字数
        if(reporterList.getStaff_name().length()>2){
            String name = reporterList.getStaff_name();
            headerName.setText(name.substring(name.length()-2,name.length()));
        }else{
            headerName.setText(reporterList.getStaff_name());
        }
        // Type 1 selects the daily-report labels and 2 the weekly ones; any other value falls
        // through to the monthly labels.
        if (reporterList.getType() == 1) {
            headerContent.setText(reporterList.getStaff_name() + "的日报");
            headerFinishType.setText("今日完成:");
            headerPlanType.setText("明日计划:");
        } else if (reporterList.getType() == 2) {
            headerContent.setText(reporterList.getStaff_name() + "的周报");
            headerFinishType.setText("本周完成:");
            headerPlanType.setText("下周计划:");
        } else {
            headerContent.setText(reporterList.getStaff_name() + "的月报");
            headerFinishType.setText("本月完成:");
            headerPlanType.setText("下月计划:");
        }
        headerFinishContent.setText(reporterList.getFinish());
        headerNotFinishContent.setText(reporterList.getNot_finish());
        headerPlanContent.setText(reporterList.getPlan());
        headerDate.setText(TimeTransform.transFormMin(Long.valueOf(reporterList.getAddtime())));
        String contes = "";
        // Appends each recipient name followed by the separator 、, and the next step drops the
        // final character, the trailing separator, so names A and B give A、B.
        for (int i = 0; i < reporterList.getViews().size(); i++) {
            contes = contes+reporterList.getViews().get(i).getStaff_name()+"、";
        }
        String contet = contes.substring(0,contes.length()-1);
        people.setText("汇报给:"+contet);
    }

    @Override
    protected void initData() {
        getReporterDetails();
    }
    /**
     * 获取日报详情
     */
    private void getReporterDetails() {
        HashMap<String, String> map = new HashMap<>();
        map.put("report_id", deportId);
        map.put("staff_id", staffId);
        queue.add(new JsonObjectPostRequest(context, Interfaces.REPORTERDETAILS, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    // Each comment object is appended to data in server order before the report
                    // itself is parsed.
                    for (int i = 0; i < jsonObject.optJSONObject("data").optJSONArray("comments").length(); i++) {
                        data.add(new ReporterDetails().getReporterDetails
                                (jsonObject.optJSONObject("data").optJSONArray("comments").optJSONObject(i)));
                    }
                    reporterList = new ReporterList().getReporterList(jsonObject.optJSONObject("data").optJSONObject("report"));
                    ad = new ReporterDetailsAdapter(data, context);
                    reporterDetailsList.setAdapter(ad);
                    // Called after reporterList is assigned and the adapter is set, because every
                    // header field is read from that report.
                    setData();
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network error only a toast appears; reporterList stays null, which
                // addComments checks before posting.
                showToast("获取日报详情失败");
            }
        }, map, false));
    }
    @Override
    protected void setClick() {

        button.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View view) {
                                          showPopUpWindowAssist();
                                      }
                                  }
        );
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    /**
     * 添加评论
     */
    private void showPopUpWindowAssist() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.reporter_commission, null);
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The second setSoftInputMode call replaces this value, so ADJUST_RESIZE is the mode in
        // effect when the popup shows.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//这里设置布局改变
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true); // 设置点击窗口外边窗口消失
        window.setFocusable(true); // 设置此参数获得焦点，否则无法点击
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rl);
        final NotEmojiEditText reason = (NotEmojiEditText) view.findViewById(R.id.disagree_reason);
        reason.setFocusable(true);
        LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.tv);
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard so it opens together with the popup when it was hidden.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        Button submit = (Button) view.findViewById(R.id.confirm_disagree);
        reason.setHint("请输入已完成内容");
        // A touch on the popup's root that none of its children consume dismisses the popup and
        // hides the keyboard; returning false lets the event carry on.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (window != null) {
                    window.dismiss();
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(reason.getWindowToken(), 0);
                return false;
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Input that is empty after trimming is rejected, but the untrimmed text is what
                // gets posted.
                if (StringUtil.isEmpty(reason.getText().toString().trim())) {
                    showToast("请输入评论内容");
                } else {
                    addComments(reason.getText().toString());
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(reason.getWindowToken(), 0);
                }
            }
        });
        // Shown at the top of the activity's rl view with no offset, and it covers the screen
        // because the popup is MATCH_PARENT in both directions.
        window.showAtLocation((View) findViewById(R.id.rl), Gravity.TOP, 0, 0);

    }
    /**
     * 添加评论
     */
    private void addComments(final String s) {
        // Needed because report_id and report_staff_id come from the loaded report, which is null
        // until the details response succeeds.
        if (reporterList == null) {
            showToast("日报详情未加载，请稍后再试");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("report_id", reporterList.getReport_id());
        map.put("report_staff_id", reporterList.getStaff_id());
        map.put("staff_id", staffId);
        map.put("staff_name", name);
        map.put("comment", s);
        queue.add(new JsonObjectPostRequest(context, Interfaces.ADDCOMMENT, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    // The new row is built locally from the preference name, the posted text and
                    // the current time in seconds, so the list updates without fetching again.
                    ReporterDetails details = new ReporterDetails();
                    details.setName(name);
                    details.setContent(s);
                    details.setTime(System.currentTimeMillis() / 1000);
                    data.add(details);
                    ad.notifyDataSetChanged();
                    // The popup closes only on success, so after a failure the typed text stays in
                    // place for another try.
                    window.dismiss();
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("评论失败，请检查网络");
            }
        }, map, false));
    }
}
