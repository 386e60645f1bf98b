/*
 * Builds the work-to-do tab: a list under a pull-to-refresh view, with two header rows on top, a
 * grid of shortcut buttons and a summary row for the latest received report. Each refresh empties
 * all lists and then runs three POST requests in a fixed order. The tool permissions fill the grid
 * entries, the approval list fills data, and the received reports fill the summary row. The list
 * shows only load, which addData fills from data ten items at a time as the user pulls up. Staff
 * and company identifiers are read once in initView and reused by every request and every screen
 * opened from here.
 */
package com.pririno.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.view.refresh.OnHeaderListener;
import com.pririno.view.refresh.OnRefreshListener;
import com.pririno.R;
import com.pririno.activity.ApplyActivity;
import com.pririno.activity.ApplyReporterActivity;
import com.pririno.activity.NewAuthDetailsActivity;
import com.pririno.activity.ReceivedReporterListActivity;
import com.pririno.adapter.PendingHeaderAdapter;
import com.pririno.adapter.PendingListAdapter;
import com.pririno.base.BaseFragment;
import com.pririno.bean.ApprovalList;
import com.pririno.bean.PendingHeader;
import com.pririno.bean.ReporterList;
import com.pririno.bean.ToolBean;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;
import com.pririno.utils.MyGridView;
import com.pririno.utils.RingHeader;
import com.pririno.utils.RingRefreshViews;
import com.pririno.utils.TimeTransform;
import com.pririno.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * fragment:工作待办fragment
 */

public class PendingFragment extends BaseFragment {

    private MyGridView tv1;//网格布局
    private LinearLayout ll;//下拉刷新时显示的提示布局
    private PendingListAdapter ad;//流程列表适配器
    private PendingHeaderAdapter adapter;//网格布局适配器
    private RotateAnimation refreshingAnimation;//下拉箭头提示转圈画面
    private View headerView;//网格布局扩展
    private View headerReporterView;//网格布局扩展
    private RingRefreshViews refreshview;//自定义的刷新控件
    private MyListView authList;//流程列表控件
    private ImageView noMessage;//列表为空时的提示图
    private RingHeader ringHeader;//刷新控件扩展类
    private ImageView reporterIsReader;//是否已读小红点
    private TextView type;//类型
    private TextView time;//时间
    private RelativeLayout rl;
    private Intent intent;
    private String companyId;//公司id
    private String staffId;//用户id
    private String name;//员工姓名
    private String cardNumber;//身份证号
    private int auth;

    /**
     * data holds every approval from the last request. load is the list given to the list adapter
     * and holds only the part revealed so far; onRefresh empties both.
     */
    private  ArrayList<ApprovalList> data=new ArrayList<>();
    private  ArrayList<ToolBean> toolBeen=new ArrayList<>();
    private  ArrayList<PendingHeader> pendingHeaders=new ArrayList<>();
    private  ArrayList<ReporterList> reporterList=new ArrayList<>();
    private  ArrayList<ApprovalList> load=new ArrayList<>();
    /**
     * size is the exclusive end index of the next ten-item window that addData copies from data
     * into load; onRefresh resets it to 10.
     */
    private int size=10;
    @Override
    protected void initView() {
        addView(R.layout.fragment_pending);
        SharedPreferences pr = context.getSharedPreferences("TABCOUNT", Context.MODE_PRIVATE);
        // Keys missing from EmployeeData fall back to empty strings, and those are sent unchanged
        // as request parameters; SettingsFragment clears this same file on logout.
        SharedPreferences preferences = context.getSharedPreferences("EmployeeData", Context.MODE_PRIVATE);
        auth=pr.getInt("auth",0);
        companyId=preferences.getString("company_id","");
        staffId=preferences.getString("staff_id","");
        name=preferences.getString("name","");
        // cardNumber defaults to "0" rather than empty. It is sent as the card_num extra when
        // ApplyActivity is opened from the grid.
        cardNumber=preferences.getString("id","0");

        //旋转动画刷新
        refreshingAnimation = (RotateAnimation)
                AnimationUtils.loadAnimation(context, R.anim.rotating);
        LinearInterpolator lir = new LinearInterpolator();   //匀速旋转
        refreshingAnimation.setInterpolator(lir);

        //下拉图标
        refreshview = (RingRefreshViews) findViewById(R.id.refreshview);
        refreshview.setCanRefresh(true);
        refreshview.setCanLoad(true);
        ringHeader = new RingHeader(context);
        refreshview.addHeader(ringHeader);

        //控件绑定
        authList= (MyListView) findViewById(R.id.auth_list);
        noMessage= (ImageView) findViewById(R.id.no_message);
        headerView=View.inflate(context, R.layout.pending_header, null);
        headerReporterView=View.inflate(context, R.layout.pending_header_reporter, null);
        tv1= (MyGridView) headerView.findViewById(R.id.tv1);
        ll= (LinearLayout) headerView.findViewById(R.id.ll);
        // The summary widgets are bound before the header is attached, so getReporterList and the
        // rl click listener can use them later.
        setHeaderView(headerReporterView);
        // The two headers take list positions 0 and 1, which is why the list item click handler
        // subtracts 2.
        authList.addHeaderView(headerView);
        authList.addHeaderView(headerReporterView);

        //新打开时的网格布局为空，隐藏动态效果
        ll.setVisibility(View.GONE);

        //流程列表的适配器，传入数据源，绑定控件
        ad=new PendingListAdapter(context,load,name);
        authList.setAdapter(ad);
    }

    /**
     * 日报布局id绑定
     */
    private void setHeaderView(View headerReporterView) {
        reporterIsReader= (ImageView) headerReporterView.findViewById(R.id.points);
        type= (TextView) headerReporterView.findViewById(R.id.item_resignation_type2);
        time= (TextView) headerReporterView.findViewById(R.id.item_resignation_time2);
        rl= (RelativeLayout) headerReporterView.findViewById(R.id.rl1);
    }

    @Override
    protected void initData() {


    }

    /**
     * 获取日报列表
     */
    private void getReporterList(){
        /**
         * 日报列表网络请求
         */
        HashMap<String,String>map=new HashMap<>();
        // Unlike the other two requests, this one sends only staff_id.
        map.put("staff_id",staffId);
        queue.add(new JsonObjectPostRequest(context, Interfaces.REPORTERRECIECED, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code")==200) {
                    for (int i = 0; i < jsonObject.optJSONArray("data").length(); i++) {
                        // Entries are appended; reporterList is emptied only in onRefresh, before
                        // the request chain that leads here starts.
                        reporterList.add(new ReporterList().getReporterList(jsonObject.optJSONArray("data").optJSONObject(i)));
                    }
                    if (reporterList.size()==0){
                        type.setText("暂无");
                        reporterIsReader.setVisibility(View.GONE);
                        time.setText("");
                    }else {
                        // Counts the reports whose is_read is 0. For example, is_read values 1, 0, 1
                        // give unreadCount = 1 and the red dot shows.
                        int unreadCount=0;
                        for (int i=0;i<reporterList.size();i++){
                            if (reporterList.get(i).getIs_read()==0){
                                unreadCount++;
                            }
                        }
                        if (unreadCount>0){
                            reporterIsReader.setVisibility(View.VISIBLE);
                        }else {
                            reporterIsReader.setVisibility(View.GONE);
                        }
                        // Only the first entry is summarised: type 1 reads as a daily report, 2 as
                        // weekly, and any other value as monthly.
                        if (reporterList.get(0).getType()==1) {
                            type.setText(reporterList.get(0).getStaff_name() + "提交了日报");
                        }else if (reporterList.get(0).getType()==2){
                            type.setText(reporterList.get(0).getStaff_name() + "提交了周报");
                        }else {
                            type.setText(reporterList.get(0).getStaff_name() + "提交了月报");
                        }
                        // addtime is parsed as a decimal long before formatting; Long.valueOf
                        // throws NumberFormatException for any other text.
                        time.setText(TimeTransform.transFormDay(Long.valueOf(reporterList.get(0).getAddtime())));
                    }
                }else{
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        },map,false));
    }

    /**
     * 获取工具权限列表，再加载审批列表
     */
    private void getAuditIndex(){
        /**
         * 首页上部权限列表接口
         */
        HashMap<String,String>map=new HashMap<>();
        map.put("company_id",companyId);
        map.put("staff_id",staffId);
        queue.add(new JsonObjectPostRequest(context, Interfaces.AUDITINDEX, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code")==200) {
                    // The permission list is nested under data.tool, one level deeper than the
                    // arrays in the other two responses.
                    JSONArray array = jsonObject.optJSONObject("data").optJSONArray("tool");
                    for (int i = 0; i < array.length(); i++) {
                        toolBeen.add(new ToolBean().getToolBeanData(array.optJSONObject(i)));
                    }
                    // On every successful call the approval entry, id 0, comes first. Tool types
                    // 4, 5 and 6 then add the daily (id 1), weekly (id 2) and monthly (id 3)
                    // entries in the order the tools arrive, and a repeated type adds a repeated
                    // entry. For example, tools of types 6 and 4 give ids 0, 3, 1.
                    pendingHeaders.add(new PendingHeader(0, "发审批"));
                    for (int i = 0; i < toolBeen.size(); i++) {
                        if (toolBeen.get(i).getType() == 4) {
                            pendingHeaders.add(new PendingHeader(1, "写日报"));
                        }
                        if (toolBeen.get(i).getType() == 5) {
                            pendingHeaders.add(new PendingHeader(2, "写周报"));
                        }
                        if (toolBeen.get(i).getType() == 6) {
                            pendingHeaders.add(new PendingHeader(3, "写月报"));
                        }
                    }
                    // The approval request starts only after the grid entries are built, because
                    // its success branch builds the grid adapter from pendingHeaders.
                    getApprovalList(companyId,staffId);
                }else{
                    // stopRefresh(false) ends the pull state as failed here, since no later
                    // request in the chain will run.
                    refreshview.stopRefresh(false);
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                refreshview.stopRefresh(false);
            }
        },map,false));
    }

    /**
     * 获取审批列表
     */
    private void getApprovalList(String companyId, String staffId) {
        HashMap<String,String> map=new HashMap<>();
        map.put("staff_id",staffId);
        map.put("company_id",companyId);
        queue.add(new JsonObjectPostRequest(context, Interfaces.EXAMINATIONAPPROVALLIST, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code")==200) {
                    // The refresh is marked successful before parsing. The first window is then
                    // revealed using the current size, which is 10 after a refresh.
                    refreshview.stopRefresh(true);
                    ll.setVisibility(View.GONE);
                    for (int i = 0; i < jsonObject.optJSONArray("data").length(); i++) {
                        data.add(new ApprovalList().getApprovalList(jsonObject.optJSONArray("data").optJSONObject(i)));
                    }
                    addData(size);
                    refreshview.stopLoadMore(true);
                    // The report request runs only after the approvals load. The grid adapter is
                    // rebuilt here, so the grid is filled only when this request succeeds.
                    getReporterList();
                    adapter = new PendingHeaderAdapter(pendingHeaders,context);
                    tv1.setAdapter(adapter);
                }else{
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                refreshview.stopRefresh(false);
            }
        },map,false));
    }

    @Override
    public void onResume() {
        super.onResume();
        // getAuditIndex is reached only through onRefresh, so reloading on each return to this
        // fragment depends on the refresh view starting a refresh here.
        refreshview.setAutoRefresh(true);
    }

    /**
     * 加载数据，每次追加10条
     */
    private void addData(int sizes) {
        // Copies one window of data into load. Fewer than ten items are copied whole; otherwise
        // the window runs from sizes-10 to sizes, cut short at the end of data. For 25 items,
        // sizes 10 copies indices 0 to 9. Then sizes 20 copies 10 to 24, because only 5 items lie
        // beyond 20.
        if (data.size()<10){
            for (int i=0;i<data.size();i++){
                load.add(data.get(i));
            }
        }else{
            if (data.size()-sizes<10){
                for (int i=sizes-10;i<data.size();i++){
                    load.add(data.get(i));
                }
            } else{
                for (int i=sizes-10;i<sizes;i++){
                    load.add(data.get(i));
                }
            }
        }
        ad.notifyDataSetChanged();
        // size moves on by ten after every call. onLoadMore compares load.size() with data.size()
        // to detect the end; in the 25-item case load reaches 25 and loading stops.
        size=size+10;

    }

    @Override
    protected void setClick() {

        /**
         * 刷新上拉加载
         */
        refreshview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Every list is emptied and size is reset before the chain starts, so results
                // never add onto the previous ones. Notifying the adapter first clears the visible
                // rows while the requests run.
                data.clear();
                toolBeen.clear();
                pendingHeaders.clear();
                reporterList.clear();
                load.clear();
                ad.notifyDataSetChanged();
                size=10;
                getAuditIndex();
            }

            @Override
            public void onLoadMore() {
                // Once load holds every item of data, only the
                // load-more indicator is stopped.
                if (load.size()>=data.size()){
                    showToast("已经加载到底部");
                    refreshview.stopLoadMore(true);
                }else{
                    addData(size);
                    refreshview.stopLoadMore(true);
                }
            }
        });

        rl.setOnClickListener(new  View.OnClickListener(){
            @Override
            public void onClick(View view) {
                intent=new Intent(context, ReceivedReporterListActivity.class);
                // The whole received-report list is passed as a serializable extra under the key
                // json.
                intent.putExtra("json", reporterList);
                startActivity(intent);
            }
        });

        /**
         * 点击事件
         */
        authList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //前两项为头布局
                if (i-2<0 || i-2>=data.size()){
                    return;
                }
                intent=new Intent(context, NewAuthDetailsActivity.class);
                intent.putExtra("id",data.get(i-2).getId());
                intent.putExtra("type",data.get(i-2).getType());
                startActivity(intent);
            }
        });

        tv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position is checked against pendingHeaders, but the case is chosen by the
                // entry's id rather than its position. Each shortcut therefore keeps its target
                // whichever tools are present.
                if (i>=pendingHeaders.size()){
                    return;
                }
                switch (pendingHeaders.get(i).getId()){
                    case 0:
                        intent=new Intent(context, ApplyActivity.class);
                        intent.putExtra("card_num",cardNumber);
                        intent.putExtra("name",name);
                        intent.putExtra("staffId",staffId+"");
                        intent.putExtra("companyId",companyId);
                        startActivity(intent);
                        break;
                    // Ids 1 to 3 open the same report editor. The type extra 1, 2 or 3 matches the
                    // daily, weekly and monthly labels used in getReporterList.
                    case 1:
                        intent=new Intent(context, ApplyReporterActivity.class);
                        intent.putExtra("staffId",staffId);
                        intent.putExtra("companyId",companyId);
                        intent.putExtra("type",1);
                        intent.putExtra("name",name);
                        startActivity(intent);
                        break;
                    case 2:
                        intent=new Intent(context, ApplyReporterActivity.class);
                        intent.putExtra("staffId",staffId);
                        intent.putExtra("companyId",companyId);
                        intent.putExtra("type",2);
                        intent.putExtra("name",name);
                        startActivity(intent);
                        break;
                    case 3:
                        intent=new Intent(context, ApplyReporterActivity.class);
                        intent.putExtra("staffId",staffId);
                        intent.putExtra("companyId",companyId);
                        intent.putExtra("type",3);
                        intent.putExtra("name",name);
                        startActivity(intent);
                        break;
                }
            }
        });

        refreshview.setOnHeaderListener(new OnHeaderListener() {
            @Override
            public void onRefreshReady(int scrollY, int refreshHeight, int headerHeight) {

            }

            @Override
            public void onRefreshBefore(int scrollY, int refreshHeight, int headerHeight) {
                // Pull distance as a percentage of the refresh height, capped at 90. For example,
                // scrollY -150 with refreshHeight 300 gives 50, and -300 gives 100, which is shown
                // as 90.
                int  progress = (int) (Math.abs(scrollY)/ ((float) refreshHeight) * 100);
                ringHeader.ring_refresh_status.setText("下拉刷新");
                ringHeader.progress_bar.setProgress(progress>90?90:progress);
                ringHeader.progress_bar.setIsShowIcon(true);
            }

            @Override
            public void onRefreshing(int scrollY, int refreshHeight, int headerHeight) {
                ringHeader.ring_refresh_status.setText("正在刷新");
                // This starts the header's own animation, not the refreshingAnimation field set up
                // in initView.
                ringHeader.progress_bar.startAnimation(ringHeader.refreshingAnimation);
            }

            @Override
            public void onRefreshAfter(int scrollY, int refreshHeight, int headerHeight) {
                ringHeader.ring_refresh_status.setText("松开刷新");
                ringHeader.progress_bar.setIsShowIcon(false);

            }

            @Override
            public void onRefreshComplete(int scrollY, int refreshHeight, int headerHeight, boolean isRefreshSuccess) {
                ringHeader.ring_refresh_status.setText(isRefreshSuccess?"刷新完成":"刷新失败");
                ringHeader.progress_bar.clearAnimation();
                ll.setVisibility(View.GONE);
            }

            @Override
            public void onRefreshCancel(int scrollY, int refreshHeight, int headerHeight) {
                // A cancel with a pull shallower than 200 units, such as scrollY -150, shows the
                // hint layout ll. A deeper pull hides it, shows the cancel text and stops the
                // ring.
                if(scrollY>-200){
                    ll.setVisibility(View.VISIBLE);
                } else{
                    ll.setVisibility(View.GONE);
                    ringHeader.ring_refresh_status.setText("刷新取消");
                    ringHeader.progress_bar.clearAnimation();
                }
            }
        });
    }
}
