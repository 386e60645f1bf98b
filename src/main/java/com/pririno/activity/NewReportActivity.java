/*
 * Shows a paged list of work reports in one of three modes, chosen by the int extra "type": 1
 * lists the user's own reports, 2 lists reports the user received, and 3 lists one colleague's
 * report history. onResume clears the shared data list and loads page 0 from that mode's endpoint.
 * Scrolling to the end while idle requests the next page, and each response is appended to data
 * and shown through one adapter. A search replaces data and stops scroll paging until the next
 * onResume. Row callbacks from the adapter open an actions dialog or a comment popup, and their
 * network results edit data at the tapped position.
 */
package com.pririno.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.adapter.NewReportListAdapter;
import com.pririno.base.BaseActivity;
import com.pririno.bean.NewReporterList;
import com.pririno.bean.ToolBean;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;
import com.pririno.utils.NotEmojiEditText;
import com.pririno.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 新的汇报
 */
public class NewReportActivity extends BaseActivity implements NewReportListAdapter.setClick{
    /**
     * Buttons for writing day, week and month reports. onResume hides them, and getAuditIndex
     * shows them again only for tool types 4, 5 and 6.
     */
    private TextView writeDayReport, writeWeekReport, writeMontReport;
    private ListView reportList;
    private NewReportListAdapter adapter;
    /**
     * The one list the adapter draws. The loaders append to it or clear it, so after the first
     * page the adapter is only notified; SearchData is the one place that builds a new adapter.
     */
    private ArrayList<NewReporterList> data = new ArrayList<>();
    /**
     * Read from the EmployeeData preferences, with an empty string when a key is absent, and sent
     * with the requests.
     */
    private String companyId, staffId, staffName;
    private NotEmojiEditText search;
    /**
     * The search button, visible only while the search box holds text.
     */
    private TextView submit;
    private LinearLayout ll;
    private RelativeLayout rl;
    /**
     * Any other value, including the default 0 when the extra is missing, loads nothing in
     * onResume and hides both rl and ll.
     */
    private int type;   //1我的汇报  2汇报    3汇报历史
    private Intent intent;
    /**
     * Set only when the screen is opened in type 3 by the history action of showMoreDialog, and
     * sent as report_staff_id.
     */
    private String reportStaffId;
    private PopupWindow window;
    private ArrayList<ToolBean> toolBeen = new ArrayList<ToolBean>();
    /**
     * page counts from 0 and is advanced by the scroll listener before each load. The error
     * listeners step it back, so a failed page is asked for again: if page 2 fails, page returns
     * to 1 and the next scroll requests 2 again.
     */
    private int page = 0, size = 20 ;
    /**
     * True after a search is submitted. It blocks scroll paging so that list pages are not
     * appended to search results, and onResume resets it.
     */
    private boolean searching;
    /**
     * Points at the most recently created instance; it is assigned in initView and cleared in
     * onDestroy while it still points at that instance.
     */
    public static NewReportActivity instance;
    @Override
    protected void initView() {
        addView(R.layout.activity_new_report);
        instance = this;
        intent = getIntent();
        // The signed-in employee's identity comes from preferences, not from the intent.
        SharedPreferences preferences = context.getSharedPreferences("EmployeeData", Context.MODE_PRIVATE);
        companyId = preferences.getString("company_id", "");
        staffId = preferences.getString("staff_id", "");
        staffName = preferences.getString("name", "");
        type = intent.getIntExtra("type", 0);
        reportStaffId = intent.getStringExtra("reportStaffId");

        submit = (TextView) findViewById(R.id.submit);
        search = (NotEmojiEditText) findViewById(R.id.edittext);
        writeDayReport = (TextView) findViewById(R.id.report_day);
        writeWeekReport = (TextView) findViewById(R.id.report_week);
        writeMontReport = (TextView) findViewById(R.id.report_month);
        reportList = (ListView) findViewById(R.id.reporter_list);
        rl = (RelativeLayout) findViewById(R.id.rl);
        ll = (LinearLayout) findViewById(R.id.ll);
        // rl is shown only in received-report mode and ll in modes 1 and 2, so the history mode
        // shows neither.
        if(type == 2){
            rl.setVisibility(View.VISIBLE);
        }else{
            rl.setVisibility(View.GONE);
        }
        if(type == 2 || type == 1){
            ll.setVisibility(View.VISIBLE);
        }else {
            ll.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Reloads from scratch on every resume, so returning from the write or detail screens shows
     * fresh rows. The write buttons stay hidden until getAuditIndex answers. data is emptied and
     * the adapter notified at once so no stale rows remain, and paging and search state are reset.
     */
    @Override
    public void onResume() {
        super.onResume();
        writeDayReport.setVisibility(View.GONE);
        writeWeekReport.setVisibility(View.GONE);
        writeMontReport.setVisibility(View.GONE);
        data.clear();
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
        searching = false;
        page = 0 ;
        if(type == 1){
            getReportList(page, size);
            getAuditIndex();
            setTitle("我的汇报");
        }else if(type == 2){
            getReceivedReportList(page, size);
            getAuditIndex();
            setTitle("汇报");
            getIsRead(staffId);
        }else if(type == 3){
            getReceivedReportListHistory(page, size);
            setTitle(staffName +"的汇报");
        }
    }

    /**
     * Its network errors are ignored.
     */
    private void getIsRead(String staffId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", staffId);
        queue.add(new JsonObjectPostRequest(context, Interfaces.READREPORT, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") != 200) {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }, map, false));
    }

    /**
     * Each page is appended to data and the adapter is refreshed over the whole list. An empty page
     * shows a toast and leaves the current rows untouched.
     */
    private void getReportList(int page, int size) {
        HashMap<String, String> map = new HashMap<>();
        map.put("company_id", companyId);
        map.put("staff_id", staffId);
        map.put("type", "");
        map.put("page", page + "");
        map.put("size", size + "");
        queue.add(new JsonObjectPostRequest(context, Interfaces.REPORTERLISTNEW, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                        if(jsonObject.optJSONArray("data").length() > 0){
                            for(int i = 0 ; i < jsonObject.optJSONArray("data").length() ; i ++){
                                data.add(new NewReporterList().getReporterList(jsonObject.optJSONArray("data").optJSONObject(i)));
                            }
                            // The adapter is created on the first non-empty page and then kept.
                            // Later pages only notify it, since it holds this same data list.
                            if(adapter == null){
                                adapter = new NewReportListAdapter(context, data, NewReportActivity.this,type);
                                reportList.setAdapter(adapter);
                            }else{
                                adapter.notifyDataSetChanged();
                            }
                        }else{
                            showToast("暂无数据");
                        }
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("网络异常");
                // Undoes the scroll listener's page step so the same page is retried, and the
                // guard keeps page from going below 0.
                if(NewReportActivity.this.page > 0){
                    NewReportActivity.this.page--;
                }
            }
        }, map, false));
    }

    /**
     * Follows the same append-and-refresh flow as getReportList, against the endpoint for reports
     * received by this staff member.
     */
    private void getReceivedReportList(int page, int size) {
        HashMap<String, String> map = new HashMap<>();
        map.put("company_id", companyId);
        map.put("staff_id", staffId);
        map.put("type", "");
        map.put("page", page + "");
        map.put("size", size + "");
        queue.add(new JsonObjectPostRequest(context, Interfaces.REPORTRECEIVEDLIST, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    if(jsonObject.optJSONArray("data").length() > 0){
                        for(int i = 0 ; i < jsonObject.optJSONArray("data").length() ; i ++){
                            data.add(new NewReporterList().getReporterList(jsonObject.optJSONArray("data").optJSONObject(i)));
                        }
                        if(adapter == null){
                            adapter = new NewReportListAdapter(context, data, NewReportActivity.this,type);
                            reportList.setAdapter(adapter);
                        }else{
                            adapter.notifyDataSetChanged();
                        }
                    }else{
                        showToast("暂无数据");
                    }
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("网络异常");
                if(NewReportActivity.this.page > 0){
                    NewReportActivity.this.page--;
                }
            }
        }, map, false));
    }

    /**
     * Follows the same flow as the other loaders, but filters by the colleague in reportStaffId
     * instead of company_id and sends no type field.
     */
    private void getReceivedReportListHistory(int page, int size) {
        HashMap<String, String> map = new HashMap<>();
        map.put("report_staff_id", reportStaffId);
        map.put("staff_id", staffId);
        map.put("page", page + "");
        map.put("size", size + "");
        queue.add(new JsonObjectPostRequest(context, Interfaces.REPORTRECEIVEDLISTHISTORY, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    if(jsonObject.optJSONArray("data").length() > 0){
                        for(int i = 0 ; i < jsonObject.optJSONArray("data").length() ; i ++){
                            data.add(new NewReporterList().getReporterList(jsonObject.optJSONArray("data").optJSONObject(i)));
                        }
                        if(adapter == null){
                            adapter = new NewReportListAdapter(context, data, NewReportActivity.this,type);
                            reportList.setAdapter(adapter);
                        }else{
                            adapter.notifyDataSetChanged();
                        }
                    }else{
                        showToast("暂无数据");
                    }
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("网络异常");
                if(NewReportActivity.this.page > 0){
                    NewReportActivity.this.page--;
                }
            }
        }, map, false));
    }

    @Override
    protected void setClick() {
        writeDayReport.setOnClickListener(this);
        writeWeekReport.setOnClickListener(this);
        writeMontReport.setOnClickListener(this);
        submit.setOnClickListener(this);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only toggles the search button. Clearing the box neither reloads the list nor
                // resets searching.
                if(editable.toString().length() > 0){
                    submit.setVisibility(View.VISIBLE);
                }else{
                    submit.setVisibility(View.GONE);
                }
            }
        });
        reportList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view,int scrollState) {
                // Loads more only when scrolling stops with the last row visible and no search is
                // active. For example, with 20 rows getCount()-1 is 19; once row 19 is visible and
                // the list goes idle, page goes from 0 to 1 and page 1 is requested.
                if(!searching && view.getLastVisiblePosition() == view.getCount() -1 && scrollState == SCROLL_STATE_IDLE) {
                    page = page + 1;
                    if(type == 1){
                        getReportList(page, size);
                    }else if(type == 2){
                        getReceivedReportList(page, size);
                        getIsRead(staffId);
                    }else if(type == 3){
                        getReceivedReportListHistory(page, size);
                    }
                }
            }
            @Override
            public void onScroll(AbsListView view,int first, int visible,int count) {

            }
        });
    }

    /**
     * Fetches the tool list for this staff member and shows each write button whose tool type is
     * present. toolBeen is cleared first so repeated calls from onResume do not pile up entries.
     * Buttons are only ever shown here; onResume hides them before each call.
     */
    private void getAuditIndex(){
        HashMap<String, String> map = new HashMap<>();
        map.put("company_id", companyId);
        map.put("staff_id", staffId);
        queue.add(new JsonObjectPostRequest(context, Interfaces.AUDITINDEXNEW, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    JSONArray array = jsonObject.optJSONObject("data").optJSONArray("tool");
                    toolBeen.clear();
                    for(int i = 0 ; i < array.length() ; i ++){
                        toolBeen.add(new ToolBean().getToolBeanData(array.optJSONObject(i)));
                    }
                    for(int i=0 ; i < toolBeen.size(); i ++){
                        if(toolBeen.get(i).getType() == 4){       //写汇报
                            writeDayReport.setVisibility(View.VISIBLE);
                        }
                        if(toolBeen.get(i).getType() == 5){       //周工作计划
                            writeWeekReport.setVisibility(View.VISIBLE);
                        }
                        if(toolBeen.get(i).getType() == 6){       //月工作计划
                            writeMontReport.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }, map, false));
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.submit:
                // A search always starts at page 0 and blocks scroll paging until the next
                // onResume.
                searching = true;
                page = 0;
                SearchData(search.getText().toString(), page, size);
                break;
            case R.id.report_day:
                // The three write buttons open the same screen and differ only in the type extra:
                // 1 for report_day, 2 for report_week and 3 for report_month.
                intent = new Intent(context, ApplyReporterActivity.class);
                intent.putExtra("staffId", staffId);
                intent.putExtra("companyId" , companyId);
                intent.putExtra("type" , 1);
                intent.putExtra("name" , staffName);
                startActivity(intent);
                break ;
            case R.id.report_week:
                intent = new Intent(context, ApplyReporterActivity.class);
                intent.putExtra("staffId", staffId);
                intent.putExtra("companyId" , companyId);
                intent.putExtra("type" , 2);
                intent.putExtra("name" , staffName);
                startActivity(intent);
                break ;
            case R.id.report_month:
                intent = new Intent(context, ApplyReporterActivity.class);
                intent.putExtra("staffId", staffId);
                intent.putExtra("companyId" , companyId);
                intent.putExtra("type" , 3);
                intent.putExtra("name" , staffName);
                startActivity(intent);
                break ;

        }
    }

    /**
     * Unlike the page loaders, a 200 response empties data first and always sets a new adapter, so
     * an empty result clears the list and also shows a toast. Failures are ignored and leave the
     * old rows and searching as they were.
     */
    private void SearchData(String s, int page, int size) {
        HashMap<String ,String> map = new HashMap<>();
        map.put("search" , s);
        map.put("staff_id" , staffId);
        map.put("page", page + "");
        map.put("size", size + "");
        queue.add(new JsonObjectPostRequest(context, Interfaces.SEARCHREPORTNEW, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                        data.clear();
                        if(jsonObject.optJSONArray("data").length() > 0){
                            for(int i = 0 ; i < jsonObject.optJSONArray("data").length() ; i ++){
                                data.add(new NewReporterList().getReporterList(jsonObject.optJSONArray("data").optJSONObject(i)));
                            }
                        }else{
                            showToast("暂无数据");
                        }
                        adapter = new NewReportListAdapter(context, data, NewReportActivity.this,type);
                        reportList.setAdapter(adapter);
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, map, false));
    }

    /**
     * Adapter callback: action 1 opens the actions dialog for row pos, action 2 opens the comment
     * popup, and any other value does nothing. The parameter type hides the field of the same
     * name.
     */
    @Override
    public void click(int type, int pos) {
        switch (type){
            case 1:
                showMoreDialog(pos);
                break;
            case 2:
                showPopUpWindowAssist(pos);
                break;

        }
    }

    /**
     * The history and delete entries are made visible only in received-report mode; otherwise they
     * keep the visibility set in the layout.
     */
    private void showMoreDialog(final int pos) {
        View view = new View(context);
        view = showDialog(R.layout.dialog_report_more, view, Gravity.BOTTOM);
        TextView reportPerson = (TextView) view.findViewById(R.id.report_person);
        TextView reportHistory = (TextView) view.findViewById(R.id.report_history);
        TextView reportDelete = (TextView) view.findViewById(R.id.report_delete);
        if(type == 2){
            reportHistory.setVisibility(View.VISIBLE);
            reportDelete.setVisibility(View.VISIBLE);
        }
        reportPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(context, ReportPersonActivity.class);
                // The item is passed by Java serialization, so NewReporterList must be
                // Serializable or putting the extra fails.
                intent.putExtra("data", data.get(pos));
                startActivity(intent);
                dialog.dismiss();
            }
        });
        reportHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens another instance of this screen in history mode for the row's author.
                // instance then points at that new screen.
                intent = new Intent(context, NewReportActivity.class);
                intent.putExtra("companyId", companyId);
                intent.putExtra("staffId", staffId);
                intent.putExtra("staffName", staffName);
                intent.putExtra("type", 3);
                intent.putExtra("reportStaffId", data.get(pos).getStaff_id());
                startActivity(intent);
                dialog.dismiss();
            }
        });
        reportDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                  // The dialog stays open while the request runs, and deleteReport dismisses it
                  // only on success.
                  deleteReport(data.get(pos).getReport_id(), staffId, pos);
            }
        });
    }

    /**
     * On success the row at pos is removed locally instead of reloading the list. pos must still
     * refer to the same row when the response arrives.
     */
    private void deleteReport(String report_id, String staffId, final int pos) {
        HashMap<String ,String> map = new HashMap<>();
        map.put("staff_id" , staffId);
        map.put("report_id" , report_id);
        queue.add(new JsonObjectPostRequest(context, Interfaces.REPORTRECEIVEDLISTDELETE, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    data.remove(pos);
                    dialog.dismiss();
                    adapter.notifyDataSetChanged();
                    showToast("删除成功");
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }, map, false));
    }

    /**
     * 评论弹框
     */
    private void showPopUpWindowAssist(final int pos) {
        // 获取自定义布局文件reporter_commission.xml的视图
        View popupwindow =  ((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.reporter_commission, null);
        // A full-screen popup. It is focusable so its edit text can take input, and it is
        // outside-touchable with a background drawable so a touch outside it dismisses it.
        window = new PopupWindow(popupwindow,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // This call replaces the mode set on the previous line, so only ADJUST_RESIZE applies.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        RelativeLayout layout = (RelativeLayout) popupwindow.findViewById(R.id.rl);
        final NotEmojiEditText reason = (NotEmojiEditText) popupwindow.findViewById(R.id.disagree_reason);
        reason.setFocusable(true);
        LinearLayout layout1 = (LinearLayout) popupwindow.findViewById(R.id.tv);
        //打开软键盘
        InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        Button submit = (Button) popupwindow.findViewById(R.id.confirm_disagree);
        reason.setHint("请输入已完成内容");
        // A touch that reaches the popup's root view dismisses the popup and hides the keyboard.
        // Returning false leaves the touch unconsumed.
        popupwindow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (null != window) {
                    window.dismiss();
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(reason.getWindowToken(), 0);
                return false;
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Input that is only whitespace is rejected, but a valid comment is sent without
                // trimming.
                if(StringUtil.isEmpty(reason.getText().toString().trim())){
                    showToast("请输入评论内容");
                }else {
                    // The popup itself is closed only when addComments succeeds.
                    addComments(reason.getText().toString(), pos);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(reason.getWindowToken(), 0);
                }
            }
        });
        // 显示window 窗口
        window.showAtLocation((View) findViewById(R.id.rl), Gravity.TOP, 0, 0);
    }

    /**
     * On success the comment is added locally to the row's comment list, with only the author name
     * and text set, and the popup is closed. On any failure the popup stays open.
     */
    private void addComments(final String s, final int pos) {
        HashMap<String, String> map = new HashMap<>();
        map.put("report_id", data.get(pos).getReport_id());
        map.put("report_staff_id", data.get(pos).getStaff_id());
        map.put("staff_id", staffId);
        map.put("staff_name", staffName);
        map.put("comment", s);
        queue.add(new JsonObjectPostRequest(context, Interfaces.ADDCOMMENT, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    NewReporterList.Comments details = new NewReporterList.Comments();
                    details.setStaff_name(staffName);
                    details.setComment(s);
                    data.get(pos).getComments().add(details);
                    adapter.notifyDataSetChanged();
                    window.dismiss();
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, map, false));
    }
}
