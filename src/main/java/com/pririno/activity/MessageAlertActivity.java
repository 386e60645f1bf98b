/*
 * Lists the user's new-message reminder switches. It reads the staff id from EmployeeData and the
 * attendance count that MainActivity saved in TABCOUNT, then posts to the push settings endpoint.
 * From the reply it builds one MessageAlert row per reminder, adding the two attendance rows only
 * when attendance is above 0. MessageAlertAdapter receives the staff id for its own requests, and
 * its queue is stopped before the screen is destroyed.
 */
package com.pririno.activity;

import android.content.SharedPreferences;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.adapter.MessageAlertAdapter;
import com.pririno.base.BaseActivity;
import com.pririno.bean.MessageAlert;
import com.pririno.bean.Push;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 消息提醒
 */
public class MessageAlertActivity extends BaseActivity {

    private ListView messageAlertList;

    /**
     * 数据集合
     */
    private ArrayList<MessageAlert> data = new ArrayList<>();

    private MessageAlertAdapter adapter;
    private String staffId;

    /**
     * 新消息提醒名字
     */
    private String[] name = {"审批进度提醒", "文件签署及审核提醒", "通知公告", "上下班打卡提醒", "昨日打卡异常提醒", "每日汇报提醒"};

    private Push push;
    private int attendance;

    @Override
    protected void initView() {
        addView(R.layout.activity_message_alert);
        setTitle("新消息提醒");

        SharedPreferences staffInfo = context.getSharedPreferences("EmployeeData", MODE_PRIVATE);
        staffId = staffInfo.getString("staff_id", "");

        SharedPreferences tabCount = getSharedPreferences("TABCOUNT", MODE_PRIVATE);
        // Stays 0 until MainActivity has saved a tab reply, and then the attendance rows are left
        // out.
        attendance = tabCount.getInt("attendance", 0);

        messageAlertList = (ListView) findViewById(R.id.message_alert_list);
    }

    @Override
    protected void initData() {
        getPushData(staffId);
    }

    @Override
    protected void setClick() {

    }

    /**
     * 获取推送数据
     *
     * @param staff_id 用户id
     */

    private void getPushData(final String staff_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", staff_id);
        queue.add(new JsonObjectPostRequest(context, Interfaces.GETPUSHDATA, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {
                if (json.optInt("code") == 200) {
                    // Push parses the data object into one value per reminder type.
                    push = new Push().getPushData(json.optJSONObject("data"));
                    // Each row carries a label, the current setting and a key. Attendance 0 gives
                    // four rows, using names 0, 1, 2 and 5, while a positive count gives all six.
                    data.add(new MessageAlert(name[0], push.getApproval(), "approval"));
                    data.add(new MessageAlert(name[1], push.getAudit(), "audit"));
                    data.add(new MessageAlert(name[2], push.getNotice(), "notice"));
                    if (attendance > 0) {
                        data.add(new MessageAlert(name[3], push.getSign(), "sign"));
                        data.add(new MessageAlert(name[4], push.getSign_abnormal(), "sign_abnormal"));
                    }
                    data.add(new MessageAlert(name[5], push.getReport(), "report"));
                    // The adapter is created only after a successful reply, so it stays null if
                    // the request fails.
                    adapter = new MessageAlertAdapter(data, context, staff_id);
                    messageAlertList.setAdapter(adapter);
                } else {
                    showToast(json.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the list stays empty, and the only feedback is this toast.
                showToast("获取推送设置失败，请检查网络后重试");
            }
        }, map, false));
    }

    @Override
    protected void onDestroy() {
        // Guards against the case where no reply ever created the adapter.
        if (adapter != null) {
            adapter.stopQueue();
        }
        super.onDestroy();
    }
}
