/*
 * Shows a paged list of approval items for the staff member whose ids are stored in the
 * "EmployeeData" preferences, in one of two modes chosen by the "type" intent extra. When it is
 * above zero, the list holds the member's own approvals, with a filter popup, a search box and a
 * send button. Otherwise it holds the approval history of the staff member passed as "appoint",
 * and those controls are hidden. onResume calls onRefresh after 100 ms, which resets paging and
 * search and requests page 0. Scrolling to the end at rest increments the shared page field and
 * calls the loader that matches the active search or mode. Every loader fills the one
 * approvalListData list behind the adapter, and item clicks index into it by position.
 */
package com.pririno.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.adapter.PendingApprovalAdapter;
import com.pririno.adapter.SelectApprovalTypeAdapter;
import com.pririno.base.BaseActivity;
import com.pririno.bean.ApprovalList;
import com.pririno.bean.SelectApprovalType;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;
import com.pririno.utils.MyGridView;
import com.pririno.utils.NotEmojiEditText;
import com.pririno.view.RefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NewApprovalActivity extends BaseActivity implements PendingApprovalAdapter.setClick ,SwipeRefreshLayout.OnRefreshListener {
    private ListView pendingApprovalList;   //待办审批
    private PendingApprovalAdapter pendingAdapter;  //待办审批适配器
    private TextView sendApproval;
    private TextView screenClick;
    private PopupWindow window;
    private Switch isDeal;
    private MyGridView approvalTypeList;
    private TextView cancel;
    private TextView submits;
    private SelectApprovalTypeAdapter adapter;
    /**
     * Filter labels, paired index by index with the codes in approvalType; index 0 is the entry
     * selected when the activity starts.
     */
    private String[] title={"全部","请假","加班","出差","外勤","报销","提成","支付","物品领用","采购","招聘","预支","用章","自愿调岗","辞职","补卡"};
    private ArrayList<SelectApprovalType> data=new ArrayList<>();
    private Intent intent;
    private String companyId,staffId,name;
    private ArrayList<ApprovalList> approvalListData=new ArrayList<>();
    private LinearLayout noMessage;
    private RefreshView apply_list_refresh;
    /**
     * Copied from the "type" extra with default 0; any value above zero selects the own-approvals
     * mode in onRefresh and in the scroll listener, while 0 or below selects the history mode.
     */
    private int activityType;
    /**
     * Server type codes paired with title by index, so the two arrays must keep the same length or
     * initView throws on approvalType[i]. For example, entry 1 shows title[1] and sends type 4,
     * and entry 0 sends 0, which matches the starting value of the type field.
     */
    private int[] approvalType={0,4,3,6,5,10,14,7,8,12,11,13,9,15,1,2};
    /**
     * Set only when getStaffInfo succeeds, so it stays null until that reply arrives and is passed
     * as null if send_approval is tapped first.
     */
    private String department_id;
    private String ids;
    /**
     * Holds 0 or 1 to mirror the popup's Switch, sent as the "switch" parameter; it outlives the
     * popup, so reopening shows the last choice.
     */
    private int switchs=0;
    /**
     * Approval type code picked in the popup grid; cancel puts it back to 0.
     */
    private int type=0;
    /**
     * Page index shared by whichever loader is active; onRefresh and a search submit reset it to
     * 0, and error handlers step it back by one.
     */
    private int page=0;
    private LinearLayout ll;
    private RelativeLayout rl1;
    private TextView base_fragment_back;
    /**
     * Staff id whose history is listed, from the "appoint" extra; it is sent only by
     * getApprovalListHistory.
     */
    private String appoint;
    private TextView submit;
    private NotEmojiEditText search;
    /**
     * Non-null while a search is active, which makes scroll loading page through search results;
     * onRefresh and the filter submit set it back to null.
     */
    private String searchText;
    @Override
    protected void initView() {
        addView(R.layout.activity_new_approval);
        pendingApprovalList= (ListView) findViewById(R.id.pending_approval_list);
        sendApproval= (TextView) findViewById(R.id.send_approval);
        screenClick= (TextView) findViewById(R.id.approval_select);
        search=(NotEmojiEditText)findViewById(R.id.edittext);
        ll=(LinearLayout)findViewById(R.id.ll);
        // Profile values come from preferences; missing keys give empty strings, and "0" for the
        // id sent later as card_num.
        SharedPreferences sp = context.getSharedPreferences("EmployeeData", Context.MODE_PRIVATE);
        companyId=sp.getString("company_id","");
        staffId=sp.getString("staff_id","");
        name=sp.getString("name","");
        ids = sp.getString("id", "0");
        activityType=getIntent().getIntExtra("type",0);
        appoint=getIntent().getStringExtra("appoint");
        base_fragment_back=(TextView) findViewById(R.id.base_fragment_backs);
        // The grid entries are built once here and kept in data, so the popup shows the last
        // highlighted entry each time it is rebuilt.
        for (int i = 0; i < title.length; i++) {
            SelectApprovalType types=new SelectApprovalType();
            if(i==0){
                types.setIsClick(1);
            }else {
                types.setIsClick(0);
            }
            types.setName(title[i]);
            types.setType(approvalType[i]);
           data.add(types);
        }
        rl1=(RelativeLayout)findViewById(R.id.rl1);
        submit=(TextView)findViewById(R.id.submit);
        apply_list_refresh=(RefreshView)findViewById(R.id.apply_list_refresh);
        noMessage=(LinearLayout) findViewById(R.id.no_message); //暂无数据
    }
    @Override
    protected void initData() {
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the detail or apply screens reloads page 0
        // with the spinner shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        }, 100);

    }
    @Override
    protected void setClick() {
        sendApproval.setOnClickListener(this);
        screenClick.setOnClickListener(this);
        submit.setOnClickListener(this);
        apply_list_refresh.setOnRefreshListener(this);
        base_fragment_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The row position is used directly as an index into approvalListData, so the list must
        // hold exactly the rows the adapter shows.
        pendingApprovalList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent= new Intent(context,NewAuthDetailsActivity.class);
                intent.putExtra("id",approvalListData.get(position).getId());
                intent.putExtra("type",approvalListData.get(position).getType());
                startActivity(intent);
            }
        });
        pendingApprovalList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires only when scrolling stops with the last row visible; an empty reply does
                // not undo the increment, so the next stop at the end requests the page after it.
                if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        page++;
                        // An active search takes priority over the mode, so paging continues the
                        // search rather than the unfiltered list.
                        if (searchText != null) {
                            SearchData(searchText, page);
                        } else if (activityType > 0) {
                            getApprovalLists(type, page, switchs);
                        }else {
                            getApprovalListHistory(0, page, 0);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The search button appears only when the box has text, so an empty query cannot
                // be submitted from it.
                if (s.toString().length() > 0) {
                    submit.setVisibility(View.VISIBLE);
                } else {
                    submit.setVisibility(View.GONE);
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.send_approval:
                // department_id comes from the asynchronous getStaffInfo reply and may still be
                // null here.
                intent=new Intent(context, ApplyActivity.class);
                intent.putExtra("card_num",ids);
                intent.putExtra("name",name);
                intent.putExtra("staffId",staffId+"");
                intent.putExtra("companyId",companyId);
                intent.putExtra("departmentId",department_id);
                startActivity(intent);
                break;
            case R.id.submit:
                // Restarting at page 0 makes SearchData bind a fresh adapter instead of appending
                // to the previous rows.
                page = 0;
                searchText = search.getText().toString();
                SearchData(searchText,page);
                break;
            case R.id.approval_select:
                // The same control opens the filter popup or dismisses it when it is already
                // showing.
                if(window!=null&&window.isShowing()){
                    window.dismiss();
                }else {
                    showScreen();
                }
                break;
        }
    }
    /**
     * On an empty search result the previous rows stay in the list and only a toast is shown. A
     * non-empty first page replaces them, and later pages are appended.
     */
    private void SearchData(String s, final int page) {
        Map<String, String> datas = new HashMap<String, String>();  //存入所需要的参数
        datas.put("staff_id", staffId);
        datas.put("search",s);
        datas.put("page",page+"");
        // Each page asks for 20 rows, the same size every loader in this class uses.
        datas.put("size","20");
        queue.add(new JsonObjectPostRequest(context, Interfaces.SEARCHAPPROVAL, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject datas) {
                if(datas.optInt("code")== 200){
                    if (datas.optJSONArray("data").length() > 0) {
                        if (page == 0) {
                            approvalListData.clear();
                        }
                        for (int i = 0; i < datas.optJSONArray("data").length(); i++) {
                            ApprovalList approvalList=new ApprovalList();
                            approvalListData.add(approvalList.getApprovalList(datas.optJSONArray("data").optJSONObject(i)));
                        }
                    } else {
                        showToast("暂无数据");
                    }
                    // Page 0 always binds a new adapter, even when the reply was empty; later
                    // pages only notify the adapter bound by an earlier page-0 reply.
                    if (page == 0) {
                        pendingAdapter = new PendingApprovalAdapter(context, approvalListData, NewApprovalActivity.this,activityType,staffId);
                        pendingApprovalList.setAdapter(pendingAdapter);
                    } else {
                        pendingAdapter.notifyDataSetChanged();
                    }
                }else {
                    showToast(datas.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast("网络异常");
                // The parameter named page shadows the field, so the qualified name is needed to
                // step the field back; the guard keeps it from going below 0, and the next scroll
                // stop then retries the failed page.
                if (NewApprovalActivity.this.page > 0) {
                    NewApprovalActivity.this.page--;
                }
            }
        }, datas, false));
    }

    /**
     * First-page loader for own-approvals mode, called with page 0 by onRefresh and by the filter
     * submit. It clears and rebinds the list, stops the spinner and switches between the list and
     * the no-data view. On error it does not adjust page.
     */
    private void getApprovalList(int type,int page,int switchs) {
        Map<String, String> datas = new HashMap<String, String>();  //存入所需要的参数
        datas.put("staff_id", staffId);
        datas.put("type",type+"");
        datas.put("page",page+"");
        datas.put("size","20");
        datas.put("switch",switchs+"");
        queue.add(new JsonObjectPostRequest(context, Interfaces.EXAMINATIONAPPROVALNEW, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject datas) {
                    apply_list_refresh.setRefreshing(false);
                    if(datas.optInt("code")== 200){
                        // Clearing before the size check means an empty reply leaves the list
                        // empty, with noMessage shown in place of the list.
                        approvalListData.clear();
                        if (datas.optJSONArray("data").length() > 0) {
                            apply_list_refresh.setVisibility(View.VISIBLE);
                            noMessage.setVisibility(View.GONE);
                            for (int i = 0; i < datas.optJSONArray("data").length(); i++) {
                                ApprovalList approvalList=new ApprovalList();
                                approvalListData.add(approvalList.getApprovalList(datas.optJSONArray("data").optJSONObject(i)));
                            }
                        } else {
                            apply_list_refresh.setVisibility(View.GONE);
                            noMessage.setVisibility(View.VISIBLE);
                        }
                        pendingAdapter = new PendingApprovalAdapter(context, approvalListData, NewApprovalActivity.this,activityType,staffId);
                        pendingApprovalList.setAdapter(pendingAdapter);
                    }else {
                        showToast(datas.optString("msg"));
                    }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                apply_list_refresh.setRefreshing(false);
                showToast("网络异常");
            }
        }, datas, false));
    }
    /**
     * Next-page loader for own-approvals mode, called only from the scroll listener. It appends to
     * approvalListData and notifies the existing adapter, and it leaves the spinner and the
     * no-data view untouched. An empty page produces only a toast.
     */
    private void getApprovalLists(int type,int page,int switchs) {
        Map<String, String> datas = new HashMap<String, String>();  //存入所需要的参数
        datas.put("staff_id", staffId);
        datas.put("type",type+"");
        datas.put("page",page+"");
        datas.put("size","20");
        datas.put("switch",switchs+"");
        queue.add(new JsonObjectPostRequest(context, Interfaces.EXAMINATIONAPPROVALNEW, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject datas) {
                if(datas.optInt("code")== 200){
                    if (datas.optJSONArray("data").length() > 0) {
                        for (int i = 0; i < datas.optJSONArray("data").length(); i++) {
                            ApprovalList approvalList=new ApprovalList();
                            approvalListData.add(approvalList.getApprovalList(datas.optJSONArray("data").optJSONObject(i)));
                        }
                        pendingAdapter.notifyDataSetChanged();
                    } else {
                        showToast("暂无数据");
                    }
                }else {
                    showToast(datas.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast("网络异常");
                if (NewApprovalActivity.this.page > 0) {
                    NewApprovalActivity.this.page--;
                }
            }
        }, datas, false));
    }

    private void showScreen() {
        // A new popup and grid adapter are built on every open, but both read the shared data list
        // and the switchs field, so the earlier choices reappear.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.screen_list, null);
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        isDeal=(Switch)view.findViewById(R.id.is_deal);
        approvalTypeList=(MyGridView) view.findViewById(R.id.approval_type_list);
        cancel=(TextView) view.findViewById(R.id.cancel);
        submits=(TextView) view.findViewById(R.id.submit);
        adapter = new SelectApprovalTypeAdapter(context,data);
        approvalTypeList.setAdapter(adapter);
        // The Switch is set before its listener is attached below, so this initial setChecked does
        // not rewrite switchs.
        if(switchs==1){
            isDeal.setChecked(true);
        }else {
            isDeal.setChecked(false);
        }
        // A touch on the popup's root view dismisses it; returning false leaves the event
        // unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (window.isShowing()) {
                    window.dismiss();
                }
                return false;
            }
        });
        // The popup opens as a drop-down under the rl1 header and fills the rest of the screen.
        window.showAsDropDown(findViewById(R.id.rl1));
        isDeal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    switchs=1;
                }else {
                    switchs=0;
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (window.isShowing()) {
                    window.dismiss();
                    // Only type goes back to 0; switchs and the highlighted grid entry keep their
                    // values.
                    type=0;
                }
            }
        });
        submits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (window.isShowing()) {
                    window.dismiss();
                    // Applying the filter drops any search, so later scroll loading pages through
                    // the filtered list instead of search results.
                    approvalListData.clear();
                    searchText = null;
                    getApprovalList(type,0,switchs);
                }
            }
        });
        approvalTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single selection: every flag is cleared, then the tapped one is set. Tapping
                // position 2, for example, sets type to approvalType[2], which is 3.
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setIsClick(0);
                }
                data.get(position).setIsClick(1);
                adapter.notifyDataSetChanged();
                type=data.get(position).getType();
            }
        });
    }
    /**
     * History loader for the staff member in appoint. It appends to the list, so a 200 reply for
     * page 0 clears the list first.
     */
    private void getApprovalListHistory(int type,final int page,final int switchs) {
        // Callers pass type 0 and switch 0 for history, and the appoint id selects whose records
        // come back.
        Map<String, String> datas = new HashMap<String, String>();  //存入所需要的参数
        datas.put("staff_id", staffId);
        datas.put("type",type+"");
        datas.put("page",page+"");
        datas.put("size","20");
        datas.put("switch",switchs+"");
        datas.put("appoint",appoint);
        queue.add(new JsonObjectPostRequest(context, Interfaces.APPOINTAPPROVALLIST, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject datas) {
                // The spinner is stopped on every reply, including appended pages, where it was
                // not started.
                apply_list_refresh.setRefreshing(false);
                if(datas.optInt("code")== 200){
                    if (page == 0) {
                        approvalListData.clear();
                    }
                    if (datas.optJSONArray("data").length() > 0) {
                        apply_list_refresh.setVisibility(View.VISIBLE);
                        noMessage.setVisibility(View.GONE);
                        for (int i = 0; i < datas.optJSONArray("data").length(); i++) {
                            ApprovalList approvalList=new ApprovalList();
                            approvalListData.add(approvalList.getApprovalList(datas.optJSONArray("data").optJSONObject(i)));
                        }
                        // A new adapter over the whole accumulated list is bound on every
                        // non-empty page, not only on page 0.
                        pendingAdapter = new PendingApprovalAdapter(context, approvalListData, NewApprovalActivity.this,activityType,staffId);
                        pendingApprovalList.setAdapter(pendingAdapter);
                    } else {
                        // Any empty reply, whatever the page, switches to the no-data view.
                        apply_list_refresh.setVisibility(View.GONE);
                        noMessage.setVisibility(View.VISIBLE);
                    }
                }else {

                    showToast(datas.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                apply_list_refresh.setRefreshing(false);
                showToast("网络异常");
                if (NewApprovalActivity.this.page > 0) {
                    NewApprovalActivity.this.page--;
                }
            }
        }, datas, false));
    }
    /**
     * Fetches only department_id, which is used by the send button; onRefresh calls it only in
     * own-approvals mode.
     */
    private void getStaffInfo() {
        Map<String, String> params = new HashMap<String, String>();  //存入所需要的参数
        params.put("company_id", companyId);
        params.put("staff_id", staffId);
        queue.add(new JsonObjectPostRequest(context, Interfaces.GETSTAFFINFO, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonStr) {
                if (jsonStr.optInt("code") == 200) {
                    // Reads data.staff.department_id from the reply; a non-200 code leaves the
                    // previous value in place.
                    department_id = jsonStr.optJSONObject("data").optJSONObject("staff").optString("department_id");

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast("网络异常");
                // On failure it also closes the progress dialog held statically by
                // JsonObjectPostRequest if that dialog is showing.
                if (JsonObjectPostRequest.progressDialog != null && JsonObjectPostRequest.progressDialog.isShowing()) {
                    JsonObjectPostRequest.progressDialog.dismiss();
                }
            }
        }, params, false));
    }

    @Override
    public void clickMore(int pos) {
        showMoreDialog(pos);
    }
    private void showMoreDialog(final int pos) {
        View view = new View(context);
        // Opens the report dialog from the bottom of the screen and relabels its single action.
        View inflate = showDialog(R.layout.dialog_report_more, view, Gravity.BOTTOM);
        TextView reportPerson = (TextView) inflate.findViewById(R.id.report_person);
        reportPerson.setText("查看Ta的审批记录");
        reportPerson.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Starts another instance of this activity in history mode (type 0) for the row's
                // staff id; the dialog field is then dismissed.
                intent= new Intent(context,NewApprovalActivity.class);
                intent.putExtra("type",0);
                intent.putExtra("appoint", approvalListData.get(pos).getStaff_id());
                startActivity(intent);
                dialog.dismiss();
            }
        });
    }
    @Override
    public void onRefresh() {
        // The spinner is shown before loading, and the first-page loaders turn it off in both
        // their reply and error paths.
        apply_list_refresh.setRefreshing(true);
        // Paging and search are reset so that the following loader replaces the list instead of
        // appending to it.
        page = 0;
        searchText = null;
        // The mode decides both which loader runs and whether the send, filter and search controls
        // are shown.
        if (activityType > 0) {
            getApprovalList(type, page, switchs);
            getStaffInfo();
            sendApproval.setVisibility(View.VISIBLE);
            screenClick.setVisibility(View.VISIBLE);
            ll.setVisibility(View.VISIBLE);
        } else {
            getApprovalListHistory(0, page, 0);
            sendApproval.setVisibility(View.GONE);
            screenClick.setVisibility(View.GONE);
            ll.setVisibility(View.GONE);
        }
    }
}
