/*
 * Sends a Volley POST whose form parameters come from a string map and parses the UTF-8 response
 * body into a JSONObject for the listener. The four-argument constructor can show a modal progress
 * dialog; the HashMap constructor turns each value into a string with String.valueOf and never
 * shows one. Whichever way the request ends, the dialog is hidden: in parseNetworkResponse, after
 * deliverResponse calls the listener, in deliverError, or on cancel. dismissDialog does nothing
 * when no dialog was shown.
 */
package com.pririno.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.pririno.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 以post方法传递请求参数、返回JSONObject的请求
 */

public class JsonObjectPostRequest extends Request<JSONObject> {
	/**
	 * 数据返回的监听事件
	 */
	private Response.Listener<JSONObject> listener;
	private long exitTime;
	private Map<String, String> map;
    private Map<String, Object> maps;
	/**
	 * Static, so it holds the dialog most recently shown by any instance, while dialog keeps this
	 * request's own dialog and is the one dismissed.
	 */
	public  static Dialog progressDialog;
	private Dialog dialog;
	private  Context context;

	/**
	 * 创建新对象，用于定义数据返回的监听事件处理方式
	 * 
	 * @param url 请求服务器地址
	 * @param listener 监听事件，处理请求结果。
	 * @param errorListener 结果监听错误信息
	 * @param map 用于提交post请求时需要的参数
	 * @param loding 是否显示旋转框
	 */
	public JsonObjectPostRequest(Context context,String url, Response.Listener<JSONObject> listener,
								 Response.ErrorListener errorListener,
								 Map<String, String> map, boolean loding) {

		super(Request.Method.POST, url, errorListener);

		// The timeout is 30000 ms with one retry, and the multiplier of 1.0 lets the retry wait up
		// to 60000 ms (30000 + 30000 × 1.0).
		this.setRetryPolicy(new DefaultRetryPolicy(30000, 1,
				1.0f));
		this.listener = listener;
		this.map = map;
		this.context = context;
		showDialog(loding);


	}

    public JsonObjectPostRequest(Context context,String url, Response.Listener<JSONObject> listener,
                                 Response.ErrorListener errorListener,
                                 HashMap<String, Object> map) {

        super(Request.Method.POST, url, errorListener);

        this.setRetryPolicy(new DefaultRetryPolicy(30000, 1,
                1.0f));
        this.listener = listener;
        this.maps = map;
        // A null map leaves map null, so getParams returns null and Volley sends no body. A null
        // value becomes the text "null".
        if (map != null) {
            this.map = new HashMap<String, String>();
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                this.map.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        this.context = context;

    }

	/**
	 * 添加旋转框
	 * @param loding
	 */
	private void showDialog(boolean loding) {
		if (loding) {
			progressDialog = new Dialog(context, R.style.dialog_style);
			dialog = progressDialog;
			progressDialog.setContentView(R.layout.pbar);
			progressDialog.show();

			progressDialog.setCancelable(false);
			// setCancelable(false) already stops the back key from cancelling the dialog; this
			// listener also consumes the key so nothing else acts on it.
			progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				// keyCode就是你所按按键的键值常量
				// 该方法返回false表示监控但不拦截
				// 返回true，表示拦截掉
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						return true;
					} else {
						return false;
					}
				}
			});
		}
	}


	/**
	 * 隐藏旋转框
	 */
	private void dismissDialog() {
		// dialog stays null unless loding was true, and it may already have been
		// dismissed.
		if (dialog !=null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		 	// The same map is given straight to Volley, which form-encodes it as the POST body.
		 	return map;
		}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		try {
			try {
				// Turns the map text into a query-like string for logging, for example {a=1, b=2}
				// becomes "a=1& b=2", added straight after the URL with no "?".
				Log.e("请求--->",getUrl()+String.valueOf(getPostParams()).replace("{","").replace(",","&").replace("}","").trim());
			} catch (AuthFailureError e) {
				e.printStackTrace();
			}
			// The body is always decoded as UTF-8, whatever charset the response headers give.
			String jsonString = new String(response.data, "UTF-8");
				Log.e("返回---->",jsonString);
			dismissDialog();
				return Response.success(new JSONObject(jsonString),
				HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			dismissDialog();
				return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(JSONObject response) {
		// The listener runs before the dialog is hidden.
		listener.onResponse(response);
		dismissDialog();
	}

	@Override
	public void deliverError(VolleyError error) {
		// A network or HTTP error never reaches parseNetworkResponse, so the dialog is hidden here.
		dismissDialog();
		super.deliverError(error);
	}

	/**
	 * 取消请求并隐藏旋转框
	 */
	@Override
	public void cancel() {
		super.cancel();
		dismissDialog();
	}

}
