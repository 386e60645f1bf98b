/*
 * Shows a pending-approvals list with pull-to-refresh and paged load-more. Above the list sit a
 * grid of shortcut tools and a row summarising the latest received report. A refresh clears every
 * list and then runs a chain of three requests. getAuditIndex builds pendingHeaders, then
 * getApprovalList fills data and appends the first page to load, then getReporterList fills the
 * summary row and the grid adapter is rebuilt. data keeps every fetched approval, while load keeps
 * only the rows handed to the list adapter. size marks where the next page ends.
 */
package com.pririno.fragment;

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
import com.pririno.activity.NewReportActivity;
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
 * Fields are shared between the view setup, the Volley callbacks and the click handlers, so each
 * refresh must reset them together in onRefresh.
 */
public class NewPendingFragment extends BaseFragment {
    private MyGridView tv1;
    private RingHeader ringHeader;
    private RingRefreshViews refreshview;
    private RotateAnimation refreshingAnimation;
    private PendingListAdapter ad;
    private MyListView authList;
    /**
     * Holds every approval parsed from the last successful fetch; the list shows only the prefix
     * of it copied into load.
     */
    private ArrayList<ApprovalList> data = new ArrayList<>();
    private ArrayList<ToolBean> toolBeen = new ArrayList<>();
    private int auth;
    private String cardNumber, companyId, staffId, name;
    private ArrayList<PendingHeader> pendingHeaders = new ArrayList<>();
    /**
     * A single Intent field reused by every click handler; each handler replaces it before
     * starting an activity.
     */
    private Intent intent;
    private PendingHeaderAdapter adapter;
    private View headerReporterView;
    private View headerView;
    private LinearLayout ll;
    private TextView type, time;
    private RelativeLayout rl;
    private ArrayList<ReporterList> reporterList = new ArrayList<>();
    private ImageView noMessage, reporterIsReader;
    /**
     * The adapter is built on this list, so rows are added to it in place and followed by
     * notifyDataSetChanged rather than replacing the list.
     */
    private ArrayList<ApprovalList> load = new ArrayList<>();
    /**
     * Exclusive end index of the page that the next addData call appends; it starts at 10, grows
     * by 10 per call and is reset to 10 on refresh.
     */
    private int size = 10;

    @Override
    protected void initView() {
        addView(R.layout.fragment_pending);
        // TABCOUNT supplies auth, while EmployeeData supplies the identity values sent with every
        // request and passed to the launched screens.
        SharedPreferences preferences = context.getSharedPreferences("TABCOUNT", context.MODE_PRIVATE);
        SharedPreferences sharedPreferences = context.getSharedPreferences("EmployeeData", context.MODE_PRIVATE);
        auth = preferences.getInt("auth", 0);
        companyId = sharedPreferences.getString("company_id", "");
        staffId = sharedPreferences.getString("staff_id", "");
        name = sharedPreferences.getString("name", "");
        // cardNumber defaults to "0", unlike the other values, which default to an empty string.
        cardNumber = sharedPreferences.getString("id", "0");
        refreshingAnimation = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.rotating);
        LinearInterpolator lir = new LinearInterpolator();
        refreshingAnimation.setInterpolator(lir);
        refreshview = (RingRefreshViews) findViewById(R.id.refreshview);
        refreshview.setCanRefresh(true);//true可用刷新，false不可用
        refreshview.setCanLoad(true);//true可用加载，false不可用加载
        ringHeader = new RingHeader(context);
        refreshview.addHeader(ringHeader);
        authList = (MyListView) findViewById(R.id.auth_list);
        noMessage = (ImageView) findViewById(R.id.no_message);
        // Both headers are inflated without a parent and added to the list in this order, so list
        // positions 0 and 1 are headers and data rows start at position 2.
        headerView = View.inflate(context, R.layout.pending_header, null);
        headerReporterView = View.inflate(context, R.layout.pending_header_reporter, null);
        tv1 = (MyGridView) headerView.findViewById(R.id.tv1);
        ll = (LinearLayout) headerView.findViewById(R.id.ll);
        // Binds the rl, type, time and reporterIsReader fields that the report callback and the rl
        // click handler use later.
        setHeaderView(headerReporterView);
        authList.addHeaderView(headerView);
        authList.addHeaderView(headerReporterView);
        // ll stays hidden until onRefreshCancel shows it after a short pull.
        ll.setVisibility(View.GONE);

        // The adapter receives load, not data, so only paged rows are displayed.
        ad = new PendingListAdapter(context, load, name);
        authList.setAdapter(ad);
    }

    @Override
    protected void initData() {
    }


    /**
     * Looks up the summary views inside the given report header and stores them in fields.
     */
    private void setHeaderView(View headerReporterView) {
        reporterIsReader = (ImageView) headerReporterView.findViewById(R.id.points);
        type = (TextView) headerReporterView.findViewById(R.id.item_resignation_type2);
        time = (TextView) headerReporterView.findViewById(R.id.item_resignation_time2);
        rl = (RelativeLayout) headerReporterView.findViewById(R.id.rl1);
    }

    //获取收到的汇报列表
    private void getReporterList() {
        // The received-report list needs only the staff id.
        final HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", staffId);
        queue.add(new JsonObjectPostRequest(context, Interfaces.REPORTRECEIVEDLIST, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Only code 200 updates the row; other codes show the server message. The error
                // listener is empty, so a network failure leaves the row as it was.
                if (jsonObject.optInt("code") == 200) {
                    // Results are appended, not replaced; onRefresh clears reporterList before the
                    // chain runs, so one refresh yields one copy.
                    for (int i = 0; i < jsonObject.optJSONArray("data").length(); i++) {
                        reporterList.add(new ReporterList().getReporterList(jsonObject.optJSONArray("data").optJSONObject(i)));
                    }
                    // An empty list shows placeholder text, hides the unread dot and blanks the
                    // time.
                    if (reporterList.size() == 0) {
                        type.setText("暂无");
                        reporterIsReader.setVisibility(View.GONE);
                        time.setText("");
                    } else {
                        // Counts entries with is_read equal to 0; any unread entry makes the dot
                        // visible.
                        int unreadCount = 0;
                        for (int i = 0; i < reporterList.size(); i++) {
                            if (reporterList.get(i).getIs_read() == 0) {
                                unreadCount++;
                            }
                        }
                        if (unreadCount > 0) {
                            reporterIsReader.setVisibility(View.VISIBLE);
                        } else {
                            reporterIsReader.setVisibility(View.GONE);
                        }
                        // Only the first entry is summarised. Type 1 and 2 get their own labels,
                        // and any other value, for example 3 or 0, falls to the last label.
                        if (reporterList.get(0).getType() == 1) {
                            type.setText(reporterList.get(0).getStaff_name() + "提交了日报");
                        } else if (reporterList.get(0).getType() == 2) {
                            type.setText(reporterList.get(0).getStaff_name() + "提交了周报");
                        } else {
                            type.setText(reporterList.get(0).getStaff_name() + "提交了月报");
                        }
                        // addtime is parsed with Long.valueOf, so a non-numeric string throws
                        // NumberFormatException inside the callback.
                        time.setText(TimeTransform.transFormDay(Long.valueOf(reporterList.get(0).getAddtime())));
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

    //获取审批首页的工具列表
    private void getAuditIndex() {
        // First request of the refresh chain; the approval and report requests run only after this
        // one succeeds.
        final HashMap<String, String> map = new HashMap<>();
        map.put("company_id", companyId);
        map.put("staff_id", staffId);
        queue.add(new JsonObjectPostRequest(context, Interfaces.AUDITINDEX, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    // Tools are read from the tool array nested in the data object.
                    JSONArray array = jsonObject.optJSONObject("data").optJSONArray("tool");
                    for (int i = 0; i < array.length(); i++) {
                        toolBeen.add(new ToolBean().getToolBeanData(array.optJSONObject(i)));
                    }
                    // The approval shortcut with id 0 always comes first. Tool types 4, 5 and 6
                    // append ids 1, 2 and 3 in the order the tools arrive, so tools of types 5
                    // then 4 give ids 0, 2, 1. A repeated type adds a repeated entry.
                    pendingHeaders.add(new PendingHeader(0, "发审批"));
                    for (int i = 0; i < toolBeen.size(); i++) {
                        if (toolBeen.get(i).getType() == 4) {
                            //写日报
                            pendingHeaders.add(new PendingHeader(1, "写日报"));
                        }
                        if (toolBeen.get(i).getType() == 5) {
                            //写周报
                            pendingHeaders.add(new PendingHeader(2, "写周报"));
                        }
                        if (toolBeen.get(i).getType() == 6) {
                            //写月报
                            pendingHeaders.add(new PendingHeader(3, "写月报"));
                        }
                    }
                    getApprovalList(companyId, staffId);
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network failure ends the pull-to-refresh with the failed state.
                refreshview.stopRefresh(false);
            }
        }, map, false));
    }

    //获取待审批列表
    private void getApprovalList(String companyId, String staffId) {
        // Pending approvals are fetched for this staff member within the company.
        final HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", staffId);
        map.put("company_id", companyId);
        queue.add(new JsonObjectPostRequest(context, Interfaces.EXAMINATIONAPPROVALLISTNEW, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    // The refresh indicator is stopped as successful before parsing, and ll is
                    // hidden again.
                    refreshview.stopRefresh(true);
                    ll.setVisibility(View.GONE);
                    for (int i = 0; i < jsonObject.optJSONArray("data").length(); i++) {
                        data.add(new ApprovalList().getApprovalList(jsonObject.optJSONArray("data").optJSONObject(i)));
                    }
                    // After a refresh size is 10, so this appends the first page of at most 10
                    // rows.
                    addData(size);
                    refreshview.stopLoadMore(true);
                    // The report summary is requested only after approvals load. The grid adapter
                    // is rebuilt from pendingHeaders on every successful refresh.
                    getReporterList();
                    adapter = new PendingHeaderAdapter(pendingHeaders, context);
                    tv1.setAdapter(adapter);

                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                refreshview.stopRefresh(false);
            }
        }, map, false));
    }

    @Override
    public void onResume() {
        // Asking the refresh view to refresh automatically on every resume means the data chain
        // restarts whenever the fragment returns to the foreground.
        super.onResume();
        //onResume()执行后自动刷新
        refreshview.setAutoRefresh(true);
    }

    //每次最多向显示列表追加10条
    private void addData(int sizes) {
        // Fewer than 10 items in total are appended in one pass. Otherwise the slice from sizes-10
        // runs to the end when under 10 remain, else it stops at sizes. With 25 items, the first
        // call (sizes 10) adds 0 to 9. The second (sizes 20) sees 25-20=5 and adds 10 to 24.
        if (data.size() < 10) {
            for (int i = 0; i < data.size(); i++) {
                load.add(data.get(i));
            }
        } else if (data.size() - sizes < 10) {
            for (int i = sizes - 10; i < data.size(); i++) {
                load.add(data.get(i));
            }
        } else {
            for (int i = sizes - 10; i < sizes; i++) {
                load.add(data.get(i));
            }
        }
        ad.notifyDataSetChanged();
        // size grows by 10 even when the last page was shorter; onLoadMore stops further calls
        // once load has caught up with data.
        size += 10;
    }

    @Override
    protected void setClick() {
        // The refresh clears every list before refetching, because each request appends to its
        // list rather than replacing it.
        refreshview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                /*刷新数据的操作*/
                data.clear();
                toolBeen.clear();
                pendingHeaders.clear();
                reporterList.clear();
                load.clear();
                // Notifying after clearing load empties the visible list while the new requests
                // run.
                ad.notifyDataSetChanged();
                size = 10;
                getAuditIndex();
            }

            @Override
            public void onLoadMore() {
                // When load holds as many items as data, every item is already in load. For example,
                // 20 items are all shown once load holds 20.
                if (load.size() >= data.size()) {
                    /*没有数据了停止加载更多*/
                    showToast("已经加载到底部");
                    // The load-more footer is stopped as successful even when nothing was added.
                    refreshview.stopLoadMore(true);
                } else {
                    /*可以加载更多的操作*/
                    addData(size);
                    refreshview.stopLoadMore(true);
                }
            }
        });
        // Tapping the report row opens the report screen for the current staff member and passes
        // type 2.
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(context, NewReportActivity.class);
                intent.putExtra("companyId", companyId);
                intent.putExtra("staffId", staffId);
                intent.putExtra("staffName", name);
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });
        authList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //列表前有两个头部视图
                if (i < 2) {
                    return;
                }
                intent = new Intent(context, NewAuthDetailsActivity.class);
                // Subtracting the two headers maps the list position to a data index. load is
                // always a prefix of data in the same order, so the index matches the tapped row;
                // position 2 opens data item 0.
                intent.putExtra("id", data.get(i - 2).getId());
                intent.putExtra("type", data.get(i - 2).getType());
                startActivity(intent);
            }
        });
        tv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The switch uses each entry's id, not the grid position, because positions shift
                // with the tools returned. With headers 0, 2, 1, position 1 opens the weekly case.
                switch (pendingHeaders.get(i).getId()) {
                    case 0:
                        //发审批
                        intent = new Intent(context, ApplyActivity.class);
                        // Only the approval screen receives the card number, which defaults to "0"
                        // when none is stored.
                        intent.putExtra("card_num", cardNumber);
                        intent.putExtra("name", name);
                        intent.putExtra("staffId", staffId + "");
                        intent.putExtra("companyId", companyId);
                        startActivity(intent);
                        break;
                    case 1:
                        //写日报
                        intent = new Intent(context, ApplyReporterActivity.class);
                        intent.putExtra("staffId", staffId);
                        intent.putExtra("companyId", companyId);
                        intent.putExtra("type", 1);
                        intent.putExtra("name", name);
                        startActivity(intent);
                        break;
                    case 2:
                        //写周报
                        intent = new Intent(context, ApplyReporterActivity.class);
                        intent.putExtra("staffId", staffId);
                        intent.putExtra("companyId", companyId);
                        intent.putExtra("type", 2);
                        intent.putExtra("name", name);
                        startActivity(intent);
                        break;
                    case 3:
                        //写月报
                        intent = new Intent(context, ApplyReporterActivity.class);
                        intent.putExtra("staffId", staffId);
                        intent.putExtra("companyId", companyId);
                        intent.putExtra("type", 3);
                        intent.putExtra("name", name);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });
        refreshview.setOnHeaderListener(new OnHeaderListener() {
            @Override
            public void onRefreshReady(int currentY, int headerHeight, int refreshHeight) {

            }

            @Override
            public void onRefreshBefore(int currentY, int headerHeight, int refreshHeight) {
                // The pull distance becomes a percentage of the header height, capped at 90.
                // currentY -150 with headerHeight 200 gives 75, while -190 gives 95, shown as 90.
                int current = (int) ((Math.abs(currentY) / (1f * headerHeight)) * 100);
                ringHeader.ring_refresh_status.setText("下拉刷新");
                ringHeader.progress_bar.setProgress(current > 90 ? 90 : current);
                ringHeader.progress_bar.setIsShowIcon(true);
            }

            @Override
            public void onRefreshAfter(int currentY, int headerHeight, int refreshHeight) {
                ringHeader.ring_refresh_status.setText("松开刷新");
                ringHeader.progress_bar.setIsShowIcon(false);
            }

            @Override
            public void onRefreshing(int currentY, int headerHeight, int refreshHeight) {
                ringHeader.ring_refresh_status.setText("正在刷新");
                // The rotation comes from ringHeader's own animation, not from the
                // refreshingAnimation field loaded in initView.
                ringHeader.progress_bar.startAnimation(ringHeader.refreshingAnimation);
            }

            @Override
            public void onRefreshComplete(int currentY, int headerHeight, int refreshHeight, boolean isSuccess) {
                ringHeader.ring_refresh_status.setText(isSuccess ? "刷新完成" : "刷新失败");
                ringHeader.progress_bar.clearAnimation();
                // Any completed refresh, successful or failed, hides ll.
                ll.setVisibility(View.GONE);
            }

            @Override
            public void onRefreshCancel(int currentY, int headerHeight, int refreshHeight) {
                // currentY above -200 counts as a short pull, for example -120, and shows ll. A
                // longer pull such as -250 hides ll, shows the cancelled text and stops the ring
                // animation.
                if (currentY > -200) {
                    ll.setVisibility(View.VISIBLE);
                } else {
                    ll.setVisibility(View.GONE);
                    ringHeader.ring_refresh_status.setText("刷新取消");
                    ringHeader.progress_bar.clearAnimation();
                }
            }
        });
    }
}
