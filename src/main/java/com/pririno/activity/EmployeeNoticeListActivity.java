/*
 * Shows an employee's notices in a ListView with a search header, pull-to-refresh and
 * bottom-of-list paging, and opens a detail screen for a tapped notice. Each onResume builds an
 * adapter over the shared data list and, 500 ms later, calls onRefresh, which resets the state and
 * requests page 1. getData appends a page of results, while SearchData replaces the list with
 * search hits and sets type to 1, which blocks paging until the next refresh. Tapping an item also
 * posts a read report for it. The page, type and data fields are shared by the scroll, search and
 * network callbacks.
 */
package com.pririno.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.adapter.EmployeeNoticeListAdapter;
import com.pririno.base.BaseActivity;
import com.pririno.base.BaseApplication;
import com.pririno.bean.EmployeeNoticeList;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;
import com.pririno.utils.StringUtil;
import com.pririno.view.RefreshView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Des：员工通知列表
 */
public class EmployeeNoticeListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private ListView lv;
    private ImageView back;
    private RefreshView refreshLayout;

    /**
     * Backs the adapter; list position p maps to data.get(p - 1) because the search header
     * occupies position 0.
     */
    private ArrayList<EmployeeNoticeList> data = new ArrayList<>();
    private EmployeeNoticeListAdapter ad;
    private String staff_id;
    private String company_id;
    /**
     * Header row that holds the search box, the search icon iv and the submit button.
     */
    private View HeadView;
    private TextView submit;
    private ImageView iv;
    /**
     * Bottom-of-list paging runs only while this is 0; onRefresh sets it back to 0.
     */
    private int type = 0;//0-首次加载或正常加载，1-搜索

    /**
     * Last page requested. An empty page steps it back down, so the next bottom scroll asks for
     * the same number again.
     */
    private int page = 1;
    private TextView empty_content;

    @Override
    protected void initView() {
        addView(R.layout.activity_notice_list);
        setTitle("通知列表");
        Intent intent = getIntent();
        BaseApplication.getInstance().addActivity(this);
        staff_id = intent.getStringExtra("staff_id");
        company_id = intent.getStringExtra("company_id");

        back = (ImageView) findViewById(R.id.back);
        refreshLayout = (RefreshView) findViewById(R.id.refresh);
        lv = (ListView) findViewById(R.id.notice_list_lv);
        //头部自定义搜索界面
        HeadView = View.inflate(context, R.layout.lv_header, null);

        empty_content = (TextView) findViewById(R.id.empty_content);

        editText = (EditText) HeadView.findViewById(R.id.edittext);
        iv = (ImageView) HeadView.findViewById(R.id.iv);
        submit = (TextView) HeadView.findViewById(R.id.submit);

        // Adding the header shifts every data row down by one list position, which the item click
        // handler undoes.
        lv.addHeaderView(HeadView);
        //获取输入焦点
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //弹出键盘
                if (hasFocus) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });

    }


    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new adapter is built over the same data list on every resume, and the delayed call
        // below reloads from page 1 each time the screen returns.
        ad = new EmployeeNoticeListAdapter(data, context);
        lv.setAdapter(ad);
        //进页面首次加载获取数据
        new Handler().postDelayed(new Runnable() {
            public void run() {
                refreshLayout.setRefreshing(true);
                onRefresh();
            }
        }, 500);
    }


    @Override
    protected void setClick() {
        refreshLayout.setOnRefreshListener(this);

        //listview  滚动状态下
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //当listview滑动到top时，才开启刷新
                refreshLayout.setEnabled(firstVisibleItem == 0);
            }
        });


        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position - 1 turns the list position into a data index. Items whose doc type is
                // not 58 open RulesDetailsActivity with type 4. Type 58 items open
                // NoticeDetailsActivity with type 3 and also pass staff_id.
                if (data.get(position - 1).getDoc_type() != 58) {
                    Intent intent = new Intent(context, RulesDetailsActivity.class);
                    // The title 旷工/不辞而别 is passed as just 旷工; every other title is passed
                    // unchanged.
                    if ("旷工/不辞而别".equals(data.get(position - 1).getReturn_title())) {
                        intent.putExtra("name", "旷工");
                    } else {
                        intent.putExtra("name", data.get(position - 1).getReturn_title());
                    }
                    intent.putExtra("url", data.get(position - 1).getDoc_url());
                    intent.putExtra("company_id", company_id);
                    intent.putExtra("doc_id", data.get(position - 1).getDoc_id());
                    intent.putExtra("type", 4);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, NoticeDetailsActivity.class);
                    intent.putExtra("name", data.get(position - 1).getReturn_title());
                    intent.putExtra("url", data.get(position - 1).getDoc_url());
                    intent.putExtra("company_id", company_id);
                    intent.putExtra("doc_id", data.get(position - 1).getDoc_id());
                    intent.putExtra("staff_id", staff_id);
                    intent.putExtra("type", 3);
                    startActivity(intent);
                }
                // The read report is sent in both branches, after the detail screen has been
                // started.
                ReadPdf(data.get(position - 1).getDoc_id(), data.get(position - 1).getNotice_id());
            }
        });

        // On touch down or move, the keyboard is hidden from the list's window. Returning false
        // leaves the list free to scroll and deliver item clicks.
        lv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        InputMethodManager inputMethodManager1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager1.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                        //隐藏软键盘
                        inputMethodManager1.hideSoftInputFromWindow(v.getWindowToken(), 0);

                        break;
                    case MotionEvent.ACTION_MOVE:
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                        //隐藏软键盘
                        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        break;
                }
                return false;
            }
        });

        // While the box holds text, submit replaces the search icon; emptying the box swaps them
        // back.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    submit.setVisibility(View.VISIBLE);
                    iv.setVisibility(View.GONE);
                } else {
                    iv.setVisibility(View.VISIBLE);
                    submit.setVisibility(View.GONE);

                }
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input shows a prompt instead of searching. type is set
                // to 1 before the request, so paging stops while the search is in flight.
                if (StringUtil.isEmpty(editText.getText().toString().trim())) {
                    showToast("请输入内容");
                } else {
                    type = 1;
                    SearchData(editText.getText().toString().trim());
                }
            }
        });


        // Requests the next page only in list mode (type 0), when the last item is visible and
        // scrolling has stopped. getCount includes the header, so with 20 rows getCount is 21 and
        // paging fires once position 20 is the last visible one.
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 滚动到底自动加载数据
                if (type == 0 && view.getLastVisiblePosition() == view.getCount() - 1
                        && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    //加载数据
                    page++;

                    getData(page);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //当listview滑动到top时，才开启刷新
                refreshLayout.setEnabled(firstVisibleItem == 0);
            }
        });


    }

    /**
     * Reports that a notice was opened. The success response is ignored; a failure shows a toast
     * and closes the shared progress dialog if it is showing.
     */
    private void ReadPdf(String doc_id, String notice_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("doc_id", doc_id);
        map.put("notice_id", notice_id);
        queue.add(new JsonObjectPostRequest(context, Interfaces.READNOTICE, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("网络异常");
                if (JsonObjectPostRequest.progressDialog != null && JsonObjectPostRequest.progressDialog.isShowing()) {
                    JsonObjectPostRequest.progressDialog.dismiss();
                }
            }
        }, map, true));
    }

    /**
     * Requests one page of notices for staff_id and appends the results to data. It never clears
     * the list, so onRefresh clears it before asking for page 1.
     */
    private void getData(int pages) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", pages + "");
        map.put("staff_id", staff_id);
        queue.add(new JsonObjectPostRequest(context, Interfaces.EMPLOYEENOTICE, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Only code 200 counts as success; any other code stops the spinner and shows the
                // server's msg text.
                if (jsonObject.optInt("code") == 200) {
                    refreshLayout.setRefreshing(false);
                    if (jsonObject.optJSONArray("data").length() > 0) {
                        for (int i = 0; i < jsonObject.optJSONArray("data").length(); i++) {
                            data.add(new EmployeeNoticeList().getEmployeeNoticeList(jsonObject.optJSONArray("data").optJSONObject(i)));
                        }
                        ad.notifyDataSetChanged();
                    } else {
                        // An empty page means the end was reached, so page is stepped back. For
                        // example, an empty page 4 leaves page at 3, and the next bottom scroll
                        // retries 4. An empty first page drops page to 0 without a toast, and
                        // onRefresh later resets it to 1.
                        if (page > 1) {
                            showToast("已经加载到底部");
                        }
                        page--;
                    }
                    // Whenever data is still empty after this response, the empty-content view is
                    // shown in place of the list.
                    if (data.size() > 0) {
                        empty_content.setVisibility(View.GONE);
                        lv.setVisibility(View.VISIBLE);
                    } else {
                        lv.setVisibility(View.GONE);
                        empty_content.setVisibility(View.VISIBLE);
                    }

                } else {
                    refreshLayout.setRefreshing(false);
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                refreshLayout.setRefreshing(false);
                showToast("网络异常");
                if (JsonObjectPostRequest.progressDialog != null && JsonObjectPostRequest.progressDialog.isShowing()) {
                    JsonObjectPostRequest.progressDialog.dismiss();
                }
            }
        }, map, true));
    }

    /**
     * Searches notices by word for staff_id. A non-empty result replaces data; an empty result
     * leaves the current rows shown and only shows a toast.
     */
    private void SearchData(String trim) {
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", staff_id);
        map.put("word", trim);
        queue.add(new JsonObjectPostRequest(context, Interfaces.EMPLOYEENOTICESEARCH, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    // Search mode blocks bottom paging through type 1. Pull-to-refresh is switched
                    // off here, but the scroll listener turns it back on whenever the list is at
                    // its top.
                    type = 1;
                    refreshLayout.setEnabled(false);
                    if (jsonObject.optJSONArray("data").length() > 0) {
                        data.clear();
                        for (int i = 0; i < jsonObject.optJSONArray("data").length(); i++) {
                            data.add(new EmployeeNoticeList().getEmployeeNoticeList(jsonObject.optJSONArray("data").optJSONObject(i)));
                        }

                        ad.notifyDataSetChanged();

                    } else {
                        showToast("暂无搜索结果");
                    }

                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("网络异常");
                if (JsonObjectPostRequest.progressDialog != null && JsonObjectPostRequest.progressDialog.isShowing()) {
                    JsonObjectPostRequest.progressDialog.dismiss();
                }
            }
        }, map, true));

    }

    @Override
    public void onRefresh() {
        // Returns to list mode: page 1, type 0, an empty list and an empty search box. Setting the
        // text to null also triggers afterTextChanged, which brings back the search icon. Clearing
        // and notifying before getData empties the list at once, so page 1 is not appended after
        // stale rows.
        refreshLayout.setEnabled(true);
        page = 1;
        type = 0;
        data.clear();
        editText.setText(null);
        refreshLayout.setRefreshing(true);
        ad.notifyDataSetChanged();
        getData(page);
    }

}
