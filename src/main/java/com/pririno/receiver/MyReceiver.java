/*
 * Handles JPush broadcasts: it logs registration ids, custom messages, rich-push callbacks and
 * connection changes, and starts an activity when a notification is tapped. onReceive first calls
 * printBundle to log the extras, and that call also resets the static pushData and fills it from
 * the notification's extra JSON. The opened-notification branch then reads pushData, parses its
 * "type" object into a JPushBean and picks the target screen from its type number. Because
 * pushData is written by printBundle, it must run before that branch reads the field.
 */
package com.pririno.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.pririno.activity.MainActivity;
import com.pririno.activity.NewAuthDetailsActivity;
import com.pririno.activity.NewReportActivity;
import com.pririno.activity.SystemNoticeActivity;
import com.pririno.base.BaseApplication;
import com.pririno.bean.JPushBean;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 * 继承BroadcastReceiver，重写onReceive。
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";
	/**
	 * Static. printBundle clears it and writes it for each broadcast, and the
	 * opened-notification branch reads it.
	 */
	private static String pushData = "";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// This logging call is what refreshes pushData for the current broadcast, so the
		// opened-notification branch depends on it.
		Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
			processCustomMessage(context, bundle);
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			// The returned string is discarded; the call only rebuilds pushData from the same
			// bundle.
			printBundle(bundle);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户点击打开了通知");

			Intent i = new Intent();
			// Needed because the activity is started from a receiver context, not from an
			// activity.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// pushData is empty when the extra was missing, empty or not valid JSON; that case
			// opens MainActivity.
			if (!TextUtils.isEmpty(pushData)) {
				try {
					// The extra's "type" field is itself a JSON object, and it is what gets turned
					// into the bean.
					JSONObject	jsonObject = new JSONObject(pushData).optJSONObject("type");
					JPushBean jPushBean = new JPushBean().getJPushBean(jsonObject);
					// Open detail or report screens are finished so the new one does not stack on
					// a stale copy.
					if (NewAuthDetailsActivity.instance != null)
						NewAuthDetailsActivity.instance.finish();
					if (NewReportActivity.instance != null)
						NewReportActivity.instance.finish();
					// Types 1 to 15 open NewAuthDetailsActivity with the approval id and type, 16
					// opens NewReportActivity, 41 and 42 open SystemNoticeActivity, and anything
					// else exits through BaseApplication and opens MainActivity.
					switch (jPushBean.getType())
					{
						case 1:
							i.setClass(context,NewAuthDetailsActivity.class);
							i.putExtra("id",jPushBean.getApproval_id());
							i.putExtra("type",jPushBean.getType());
							break;
						case 2:
							i.setClass(context,NewAuthDetailsActivity.class);
							i.putExtra("id",jPushBean.getApproval_id());
							i.putExtra("type",jPushBean.getType());
							break;
						case 3:
							i.setClass(context,NewAuthDetailsActivity.class);
							i.putExtra("id",jPushBean.getApproval_id());
							i.putExtra("type",jPushBean.getType());
							break;
						case 4:
							i.setClass(context,NewAuthDetailsActivity.class);
							i.putExtra("id",jPushBean.getApproval_id());
							i.putExtra("type",jPushBean.getType());
							break;
						case 5:
							i.setClass(context,NewAuthDetailsActivity.class);
							i.putExtra("id",jPushBean.getApproval_id());
							i.putExtra("type",jPushBean.getType());
							break;
						case 6:
							i.setClass(context,NewAuthDetailsActivity.class);
							i.putExtra("id",jPushBean.getApproval_id());
							i.putExtra("type",jPushBean.getType());
							break;
						case 7:
							i.setClass(context,NewAuthDetailsActivity.class);
							i.putExtra("id",jPushBean.getApproval_id());
							i.putExtra("type",jPushBean.getType());
							break;
						case 8:
							i.setClass(context,NewAuthDetailsActivity.class);
							i.putExtra("id",jPushBean.getApproval_id());
							i.putExtra("type",jPushBean.getType());
							break;
						case 9:
							i.setClass(context,NewAuthDetailsActivity.class);
							i.putExtra("id",jPushBean.getApproval_id());
							i.putExtra("type",jPushBean.getType());
							break;
						case 10:
							i.setClass(context,NewAuthDetailsActivity.class);
							i.putExtra("id",jPushBean.getApproval_id());
							i.putExtra("type",jPushBean.getType());
							break;
						case 11:
							i.setClass(context,NewAuthDetailsActivity.class);
							i.putExtra("id",jPushBean.getApproval_id());
							i.putExtra("type",jPushBean.getType());
							break;
						case 12:
							i.setClass(context,NewAuthDetailsActivity.class);
							i.putExtra("id",jPushBean.getApproval_id());
							i.putExtra("type",jPushBean.getType());
							break;
						case 13:
							i.setClass(context,NewAuthDetailsActivity.class);
							i.putExtra("id",jPushBean.getApproval_id());
							i.putExtra("type",jPushBean.getType());
							break;
						case 14:
							i.setClass(context,NewAuthDetailsActivity.class);
							i.putExtra("id",jPushBean.getApproval_id());
							i.putExtra("type",jPushBean.getType());
							break;
						case 15:
							i.setClass(context,NewAuthDetailsActivity.class);
							i.putExtra("id",jPushBean.getApproval_id());
							i.putExtra("type",jPushBean.getType());
							break;
						case 16:
							// The type extra is the fixed value 2 here, not the push's own type.
							i.setClass(context,NewReportActivity.class);
							i.putExtra("type",2);
							break;
						case 41:
							// No extras are passed for system notices.
							i.setClass(context,SystemNoticeActivity.class);
							break;
						case 42:
							i.setClass(context,SystemNoticeActivity.class);
							break;
						default:
							BaseApplication.getInstance().exit();
							i.setClass(context,MainActivity.class);
							break;

					}
					JPushInterface.clearAllNotifications(context);
				} catch (JSONException e) {
					e.printStackTrace();
					BaseApplication.getInstance().exit();
					i.setClass(context,MainActivity.class);
					JPushInterface.clearAllNotifications(context);
				}
			} else {
				i.setClass(context,MainActivity.class);
				JPushInterface.clearAllNotifications(context);
			}

			// Each path above has set a target class before this single start.
			context.startActivity(i);
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			// Reads false when the extra is absent.
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
		} else {
			Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		// Reset so a broadcast without a usable extra leaves pushData empty instead of carrying
		// the previous push's data.
		pushData = "";
		for (String key : bundle.keySet()) {
			// Notification id and connection state are stored as int and boolean, so they are read
			// with the matching getters.
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
				// An empty extra is skipped, leaving pushData empty.
				if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
					Log.i(TAG, "This message has no Extra data");
					continue;
				}

				try {
					JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
					Log.e("json:", json.toString());
					// Stored re-serialized; each top-level key is then logged, e.g. {"type":{...}}
					// adds one line for "type".
					pushData = json.toString();
					Iterator<String> it = json.keys();

					while (it.hasNext()) {
						String myKey = it.next().toString();
						sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					Log.e(TAG, "Get message extra JSON error!");
				}

			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	/**
	 * The body is empty, so custom messages get only the log line in onReceive.
	 */
	private void processCustomMessage(Context context, Bundle bundle) {
	}
}
