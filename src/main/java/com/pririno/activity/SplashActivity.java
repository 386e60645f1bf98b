/*
 * Startup screen that waits one second on a background thread and then routes the user. On the
 * first run it records the run, requests camera and storage permissions, and opens GuideActivity
 * whatever the answer. Later runs open login unless the SWITCHTYPE type is 1 and a step other than
 * "123" is stored. In that case staff details are fetched when a staff id exists; otherwise the
 * stored step and status choose between EmployeeWelcomeActivity and MainActivity.
 */
package com.pririno.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.view.KeyEvent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.base.BaseActivity;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;
import com.pririno.utils.MPermissionUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class SplashActivity extends BaseActivity {
	private boolean isForeground = false;
	public static final String KEY_TITLE = "title";
    /**
     * "123" is the STEPS default and means no step was saved; only step has an initializer here.
     */
    private String id,staffId,companyId,step= "123";
    private String name,status,finalStep,company_name;
    private int type=0;
	public static final String KEY_MESSAGE = "message";
	public static final String MESSAGE_RECEIVED_ACTION = "com.shark.jpushdemo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_EXTRAS = "extras";
	/**
	 * Set in setData and cleared in onDestroy only while it still points to this activity, so a
	 * newer instance is kept.
	 */
	public static SplashActivity instance;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_splash);
		initData();
		setData();
	}

	private void setData() {
		instance = this;


		// EmployeeData supplies the identity passed to the welcome screen; STEPS supplies step and
		// status, defaulting to "123" and "0".
		SharedPreferences sp5 = getSharedPreferences("EmployeeData", MODE_PRIVATE);
		SharedPreferences sp6 = getSharedPreferences("STEPS", MODE_PRIVATE);
		step = sp6.getString("steps","123");
		status = sp6.getString("status","0");
		company_name = sp5.getString("company_name", "");
		name = sp5.getString("name","");
		id = sp5.getString("id","");
		staffId = sp5.getString("staff_id","");
		companyId = sp5.getString("company_id","");
		finalStep = step;
		new Thread() {
			@Override
			public void run() {
				//判断程序是否第一次运行，若是第一次运行则跳转到引导界面，否则跳转到主界面
				SharedPreferences sp = getSharedPreferences("share", MODE_PRIVATE);
				boolean isFirstRun = sp.getBoolean("isFirstRun", true);
				SharedPreferences.Editor editor = sp.edit();

				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (isFirstRun) {
					//如果是第一次运行，则设置一下这次运行的标记
					editor.putBoolean("isFirstRun", false);
					editor.commit();
					MPermissionUtils.requestPermissionsResult(SplashActivity.this, 1, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
					    @Override
					    public void onPermissionGranted() {
					        Intent intent = new Intent();
										intent.setClass(SplashActivity.this, GuideActivity.class);
										startActivity(intent);
					    }

					    @Override
					    public void onPermissionDenied() {
					    Intent intent = new Intent();
										intent.setClass(SplashActivity.this, GuideActivity.class);
										startActivity(intent);
					    }
					});
				} else {

					// type is loaded from SWITCHTYPE in onResume. Example with no staff id: step
					// "3" and status "0" give 3 ≤ 4 and 0 ≠ 1, so the welcome screen opens; step
					// "5" or status "1" opens MainActivity.
					if (type==1) {
						if (!finalStep.equals("123")) {
							if (!staffId.equals("")) {
								getStaffInfo();
							} else {
								if (Integer.valueOf(finalStep)<=4&&Integer.valueOf(status)!=1) {
									startActivity(new Intent(SplashActivity.this, EmployeeWelcomeActivity.class)
											.putExtra("company_name", company_name)
											.putExtra("employee_name", name)
											.putExtra("id", id)
											.putExtra("step",finalStep));
								} else {
									startActivity(new Intent(SplashActivity.this, MainActivity.class));
								}
							}
						} else {
							startActivity(new Intent(SplashActivity.this, NewLoginActivity.class));
						}
					}else {
						  startActivity(new Intent(SplashActivity.this, NewLoginActivity.class));
					}
				}
			}
		}.start();
	}

	private void loadAppInfo() {

		try {
			StringBuilder sb = new StringBuilder();

			PackageInfo packageInfo = getPackageManager().getPackageInfo(
					getPackageName(), PackageManager.GET_CONFIGURATIONS);

			int vCode = packageInfo.versionCode;
			String vName = packageInfo.versionName;

			sb.append("appid: ").append("YOUR_APP_ID").append(" ")
					.append("channel: ").append("DEBUG").append(" ")
					.append("version: ").append(vName).append(".").append(vCode);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setClick() {

	}

	@Override
	public void onResume() {
		super.onResume();
		SharedPreferences sp = getSharedPreferences("SWITCHTYPE", MODE_PRIVATE);
		type = sp.getInt("type", 0);
	}
	/**
	 * On code 200 it takes step and status from data.staff, stores them in EmployeeDatas, writes
	 * the step read earlier back to STEPS, and routes with the same rule as setData. Any other
	 * code resets SWITCHTYPE type to 0, so the next start goes straight to login. A network error
	 * also opens login and dismisses the shared progress dialog.
	 */
	private void getStaffInfo() {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("company_id",companyId);
		param.put("staff_id",staffId);
		queue.add(new JsonObjectPostRequest(context, Interfaces.GETSTAFFINFO,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						if(response.optInt("code")==200) {

							finalStep = response.optJSONObject("data").optJSONObject("staff").optString("step");
							status = response.optJSONObject("data").optJSONObject("staff").optString("status");
							SharedPreferences sp = getSharedPreferences("STEPS", MODE_PRIVATE);
							SharedPreferences.Editor editor = sp.edit();
							editor.putString("steps",step);
							editor.commit();
							SharedPreferences sp1 = context.getSharedPreferences("EmployeeDatas", MODE_PRIVATE);
							SharedPreferences.Editor editor1 = sp1.edit();
							editor1.putString("statuss",status);
							editor1.putString("steps",finalStep);
							editor1.commit();
							if (Integer.valueOf(finalStep)<=4&&Integer.valueOf(status)!=1) {
								startActivity(new Intent(SplashActivity.this, EmployeeWelcomeActivity.class)
										.putExtra("company_name",company_name)
										.putExtra("employee_name",name)
										.putExtra("id",id)
										.putExtra("step",finalStep));
								}else{
								startActivity(new Intent(SplashActivity.this,MainActivity.class));
							}

						}else{
							SharedPreferences sp= context.getSharedPreferences("SWITCHTYPE", MODE_PRIVATE);
							SharedPreferences.Editor editor = sp.edit();
							editor.putInt("type", 0);
							editor.commit();
							jumpTo(NewLoginActivity.class);


						}


					}
				}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				showToast("网络异常");
				jumpTo(NewLoginActivity.class);
				if (JsonObjectPostRequest.progressDialog != null && JsonObjectPostRequest.progressDialog.isShowing()) {
					JsonObjectPostRequest.progressDialog.dismiss();
				}
			}
		}, param, false));
	}

	@Override
	protected void onPause() {
		isForeground = false;
		super.onPause();
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Results are handed to MPermissionUtils, the helper that made the request in setData.
		MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//按返回键退出程序
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Ends the whole process on back, not only this screen.
			System.exit(0);
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}

	}
}
