/*
 * Shows a contract fetched as HTML for the staff member stored in the EmployeeData preferences,
 * lets them sign it on HandWriteActivity, and uploads the signature image. initView reads the ids
 * and type and sets up the WebView, initData fetches the contract, and onActivityResult puts an
 * img tag for the new signature file into the HTML and swaps the sign button for the submit
 * button. signCount is the shared counter that names the files /sdcard/sign_nameN.png, and it is
 * kept through the AddEm preferences. A successful upload returns result code 600, deletes the
 * signature files and finishes.
 */
package com.pririno.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.base.BaseActivity;
import com.pririno.base.BaseApplication;
import com.pririno.utils.Bitmap2StrByBase64;
import com.pririno.utils.ButtonUtils;
import com.pririno.utils.ImageUtils;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;
import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.listener.OnPageChangeListener;
import com.lzy.okhttputils.OkHttpUtils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class LarorContractActivity extends BaseActivity implements OnPageChangeListener{

	/**
	 * Read from EmployeeData in initView and sent with both requests; type also picks the heading
	 * and must parse as an integer.
	 */
	private String staff_id,company_id,type,name;
	private ImageView back;
	private WebView labor_contract_webView;
	private Button labor_contract_sign,labor_contract_submit,labor_contract_back;
	/**
	 * Holds the contract HTML text from data.contract, not an address; onActivityResult rewrites
	 * it and reloads it into the WebView.
	 */
	private String url;
	private PDFView pdf_webview;
	private TextView text,title;
	private ScrollView sll;
	private RelativeLayout rlls;
	/**
	 * File index for /sdcard/sign_nameN.png and the step extra for the signing screen; starts at
	 * 10 and is overwritten in onResume by any non-zero value saved under aaa.
	 */
	private int signCount=10;
	private String pdf_url;
	
	
	@Override
	protected void initView() {
		addView(R.layout.activity_laror_contract);
		setTitle("劳动合同");
		BaseApplication.getInstance().addActivity(this);
		SharedPreferences preferences = getSharedPreferences("EmployeeData", MODE_PRIVATE);
		staff_id = preferences.getString("staff_id", "");
		company_id = preferences.getString("company_id", "");
		type = preferences.getString("type", "");
		name = preferences.getString("name", "");
		back=(ImageView) findViewById(R.id.back);
		labor_contract_webView=(WebView) findViewById(R.id.labor_contract_webview);
		labor_contract_sign=(Button) findViewById(R.id.labor_contract_sign);
		labor_contract_submit=(Button) findViewById(R.id.labor_contract_submit);
		pdf_webview=(PDFView) findViewById(R.id.pdf_webview);
		sll=(ScrollView) findViewById(R.id.sll);
		text=(TextView) findViewById(R.id.text);
		rlls=(RelativeLayout) findViewById(R.id.rlls);
		labor_contract_back=(Button) findViewById(R.id.labor_contract_back);
		title=(TextView) findViewById(R.id.title);
		
		// Integer.valueOf throws on a non-numeric type, including the empty default; values 1 to 4
		// pick the heading and any other value leaves it as set above.
		if (Integer.valueOf(type).intValue()==1) {
			title.setText("劳动合同");
		}
		if (Integer.valueOf(type).intValue()==2) {
			title.setText("在校生实习协议");
		}
		if (Integer.valueOf(type).intValue()==3) {
			title.setText("劳务合同");
		}
		if (Integer.valueOf(type).intValue()==4) {
			title.setText("劳务派遣");
		}
		// These settings let the contract HTML run scripts, fit the screen width and be
		// pinch-zoomed without on-screen zoom buttons.
		labor_contract_webView.getSettings().setJavaScriptEnabled(true);
		labor_contract_webView.getSettings().setSupportZoom(true);
		labor_contract_webView.getSettings().setBuiltInZoomControls(true); //设置显示缩放按钮
		labor_contract_webView.getSettings().setDisplayZoomControls(false);
		labor_contract_webView.getSettings().setUseWideViewPort(true);
		labor_contract_webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN );
		labor_contract_webView.getSettings().setLoadWithOverviewMode(true);
		
	}
	@Override
	protected void initData() {
		getData();
	}
	
	private void getData() {
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("staff_id", staff_id);
		params.put("company_id", company_id);
		params.put("type", type);
		JsonObjectPostRequest jor=new JsonObjectPostRequest(context, Interfaces.GETLABORCONTRACT, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {
				
				if (jsonObject.optInt("code")==200) {
					labor_contract_webView.getSettings().setJavaScriptEnabled(true);
					// data.contract is HTML text, loaded with a null base URL as text/html in
					// UTF-8, so it is rendered directly rather than fetched.
					url=jsonObject.optJSONObject("data").optString("contract");
					labor_contract_webView.getSettings()
					.setPluginState(WebSettings.PluginState.ON);

		labor_contract_webView.setWebChromeClient(new WebChromeClient());
					labor_contract_webView.loadDataWithBaseURL(null,url,"text/html","utf-8",null);
				}else {
					showToast(jsonObject.optString("msg"));
				}
				
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				showToast("网络异常");
				// progressDialog is a static field on JsonObjectPostRequest, so the failed
				// request's dialog is closed here.
				if (JsonObjectPostRequest.progressDialog != null && JsonObjectPostRequest.progressDialog.isShowing()) {
					JsonObjectPostRequest.progressDialog.dismiss();
				}
			}
		}, params, false);
		queue.add(jor);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		SharedPreferences per=getSharedPreferences("AddEm", MODE_PRIVATE);
		// Android delivers onActivityResult before onResume, so after a signing result with
		// signCount 10, which saved 11 and left signCount at 12, this sets signCount back to 11.
		// Zero, the default when nothing is saved, keeps the current value.
		if(per.getInt("aaa", 0)!=0){
			signCount=per.getInt("aaa",0);
		}
	}

	@Override
	protected void setClick() {
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		labor_contract_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (ButtonUtils.isFastDoubleClick(R.id.labor_contract_submit)) {
					return;
				}
				try {
					// After a signing result with signCount=10, signCount has become 12, so this
					// reads sign_name11.png, which is the value saved under "aaa".
					int s=signCount-1;
					File myCaptureFile = new File("/sdcard/sign_name"+s+".png");
					// With signCount restored to 11 by onResume, the file read is sign_name10.png,
					// the same number the img tag in the HTML points at.
					Uri uri=Uri.fromFile(myCaptureFile);
					if (uri!=null) {
						Bitmap bitmap = ImageUtils.decodeUriAsBitmap(context, uri);
						// A null bitmap means the file could not be decoded; the user is sent back
						// to signing by showing the sign button and hiding submit.
						if (bitmap!=null) {
						
						String photo = Bitmap2StrByBase64.Bitmap2StrByBase64(bitmap);
						postPhoto(photo);
						
					}else {
						showToast("签名失败，请重新签名");
						labor_contract_sign.setVisibility(View.VISIBLE);
						labor_contract_submit.setVisibility(View.GONE);
					}
					}else {
						showToast("上传失败，请重新签名");
						labor_contract_sign.setVisibility(View.VISIBLE);
						labor_contract_submit.setVisibility(View.GONE);
					}
					
				} catch (Exception e) {
					// Any exception is only printed; no message is shown and the buttons stay as
					// they are.
					e.printStackTrace();
				}
				
				
			}
		});
		
		labor_contract_sign.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Passes type 3 and the current signCount as step; request code 1 is not checked
				// when the result comes back.
				startActivityForResult(new Intent(context,HandWriteActivity.class).putExtra("type", 3).putExtra("step", signCount), 1);
				
			}
		});
		labor_contract_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		
	}
	
	//上传图片
		private void postPhoto(String photo) {
			HashMap<String, String> params=new HashMap<String, String>();
			params.put("type", type);
			params.put("staff_id", staff_id);
			params.put("company_id", company_id);
			// step is always sent as "3", whatever the value of signCount.
			params.put("step", "3");
			// sign carries the signature as the string made by Bitmap2StrByBase64, and staff_name
			// the name read from EmployeeData.
			params.put("sign", photo);
			params.put("staff_name", name);
			JsonObjectPostRequest jor=new JsonObjectPostRequest(context, Interfaces.POSTPHOTO, new Response.Listener<JSONObject>() {

				@Override
				public void onResponse(JSONObject jsonObject) {
					if (jsonObject.optInt("code")==200) {
						labor_contract_back.setVisibility(View.GONE);
						// Result code 600 is returned to the caller when this screen finishes
						// below.
						setResult(600);
						// Deletes sign_name0 through sign_name(signCount-1), for example 0 to 11
						// when signCount=12.
						for (int j = 0; j < signCount; j++) {
							File myCaptureFile = new File("/sdcard/sign_name"+j+".png");
							if (myCaptureFile.exists()) {
								myCaptureFile.delete();
							}
						}
						finish();
					}else{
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
			}, params, true);
			queue.add(jor);
		}
		
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Only result code 400 is handled; other results leave the page, buttons and counter
			// unchanged.
			if (resultCode==400) {
				labor_contract_sign.setVisibility(View.GONE);
				labor_contract_submit.setVisibility(View.VISIBLE);
				if (Integer.valueOf(type).intValue()==1) {
					// String.replace swaps every <!--#sign#--> marker for an absolutely positioned
					// img pointing at sign_name plus the current signCount, e.g. sign_name10.png
					// for 10; types outside 1 to 4 leave the HTML unchanged.
					url=url.replace("<!--#sign#-->", "<img style=\"position: absolute;top:20px;left:650px;\"width=220px;height=180px; src=\"file:///sdcard/sign_name"+signCount+".png\" alt=\"\">");
				}
				if (Integer.valueOf(type).intValue()==2) {
					url=url.replace("<!--#sign#-->", "<img style=\"position: absolute;top:20px;left:650px;\"width=220px;height=180px; src=\"file:///sdcard/sign_name"+signCount+".png\" alt=\"\">");
				}
				if (Integer.valueOf(type).intValue()==3) {
					url=url.replace("<!--#sign#-->", "<img style=\"position: absolute;top:20px;left:650px;\"width=220px;height=180px; src=\"file:///sdcard/sign_name"+signCount+".png\" alt=\"\">");
				}
				if (Integer.valueOf(type).intValue()==4) {
					url=url.replace("<!--#sign#-->", "<img style=\"position: absolute;top:20px;left:650px;\"width=220px;height=180px; src=\"file:///sdcard/sign_name"+signCount+".png\" alt=\"\">");
				}
				// signCount advances by two. The middle value is saved so it survives the
				// activity being recreated, for example 10 saves 11 and leaves signCount at 12.
				signCount++;
				int s=signCount;
				signCount++;
				SharedPreferences per=getSharedPreferences("AddEm", MODE_PRIVATE);
				SharedPreferences.Editor edi=per.edit();
				edi.putInt("aaa", s);
				// commit writes synchronously, so the saved value is in place before onResume
				// reads it.
				edi.commit();
				// Reloads the edited HTML so the signature image appears in the contract.
				labor_contract_webView.loadDataWithBaseURL(null,url,"text/html","utf-8",null);
			}
		}
	
		@Override
		public void onPageChanged(int page, int pageCount) {
			// Shows the PDF page position as page/pageCount, e.g. 2/5.
			text.setText(page+"/"+pageCount);
		}
		
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels OkHttpUtils requests tagged with this activity.
		OkHttpUtils.getInstance().cancelTag(this);
	}
		
}
