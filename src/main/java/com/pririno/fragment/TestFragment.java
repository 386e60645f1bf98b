/*
 * Shows one report, with its comment list below a header view, and lets the user add a comment
 * from a full-screen popup. initView reads the report id from the fragment arguments and the
 * user's name and ids from the "EmployeeData" preferences. initData posts the report id and staff
 * id to the details endpoint. A code-200 reply refills the shared comment list, parses the report
 * into reporterList, binds a new adapter and fills the header through setData. The button opens
 * the popup, and submitting it posts the comment; on success a locally built entry is appended to
 * the same list.
 */
package com.pririno.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.activity.ReporterDetailsActivity;
import com.pririno.adapter.ReporterDetailsAdapter;
import com.pririno.base.BaseFragment;
import com.pririno.bean.ReporterDetails;
import com.pririno.bean.ReporterList;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;
import com.pririno.utils.NotEmojiEditText;
import com.pririno.utils.StringUtil;
import com.pririno.utils.TimeTransform;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class TestFragment extends BaseFragment {

	/**
	 * Created only when a details load succeeds; the comment callback calls notifyDataSetChanged
	 * on it.
	 */
	private ReporterDetailsAdapter ad;
	private View headerView;
	private TextView headerName, headerContent, headerDate, headerFinishType, headerFinishContent, headerNotFinishContent, headerPlanType, headerPlanContent, people, back;
	public static ReporterDetailsActivity instance = null;
	private ReporterList reporterList;

	/**
	 * Report id taken from the "id" argument and sent as report_id in the details request.
	 */
	private String deportId;

	private ListView reporterDetailsList;

	private Intent intent;
	/**
	 * The adapter is given this same list object, so clearing it on reload and appending to it
	 * after a comment both show through the adapter.
	 */
	private ArrayList<ReporterDetails> data = new ArrayList<ReporterDetails>();

	private Button button;
	/**
	 * User name, company id and staff id from "EmployeeData", each falling back to "0" when the
	 * key is absent.
	 */
	private String name;
	private String staffId,companyId;
	/**
	 * Only the most recently opened popup; the comment success callback dismisses whichever popup
	 * this holds.
	 */
	private PopupWindow window;
	private RelativeLayout rl; 
	public TestFragment() {

	}

	@Override
	protected void initView() {
		addView(R.layout.activity_reporter_details2);
		rl = (RelativeLayout) findViewById(R.id.rl);
		// Kept hidden, though showPopUpWindowAssist still passes it to showAtLocation as the
		// popup's parent.
		rl.setVisibility(View.GONE);
		// Requires an arguments Bundle; without an "id" entry deportId stays null and is sent as
		// such.
		deportId = getArguments().getString("id");
		SharedPreferences preferences=context.getSharedPreferences("EmployeeData",Context.MODE_PRIVATE);
		name=preferences.getString("name","0");
		companyId=preferences.getString("company_id","0");
		staffId=preferences.getString("staff_id","0");
		reporterDetailsList = (ListView) findViewById(R.id.reporter_details_list);
		button = (Button) findViewById(R.id.button);
		headerView = View.inflate(context, R.layout.reporter_details_header, null);
		initHeaderView(headerView);
		// Added before any adapter is set (that happens in the response callback), because older
		// platform versions reject header views added after setAdapter.
		reporterDetailsList.addHeaderView(headerView);
		back = (TextView) findViewById(R.id.back);
	}

	private void initHeaderView(View headerView) {
		headerName = (TextView) headerView.findViewById(R.id.header_name);
		headerContent = (TextView) headerView.findViewById(R.id.header_content);
		headerDate = (TextView) headerView.findViewById(R.id.header_date);
		headerFinishType = (TextView) headerView.findViewById(R.id.header_finish_type);
		headerFinishContent = (TextView) headerView.findViewById(R.id.header_finish_content);
		headerNotFinishContent = (TextView) headerView.findViewById(R.id.no_finish_content);
		headerPlanType = (TextView) headerView.findViewById(R.id.header_plan_type);
		headerPlanContent = (TextView) headerView.findViewById(R.id.header_plan_content);
		people = (TextView) headerView.findViewById(R.id.people);
	}

	private void setData() {
		// Longer names are shortened to their last two characters
		if (reporterList.getStaff_name().length() > 2) {
			String name = reporterList.getStaff_name();
			// For example, a four-character name keeps its third and fourth characters.
			headerName.setText(name.substring(name.length() - 2, name.length()));
		} else {
			headerName.setText(reporterList.getStaff_name());
		}
		// Type 1 labels the report daily, 2 weekly, and every other value monthly, switching both
		// the title and the finished/plan captions.
		if (reporterList.getType() == 1) {
			headerContent.setText(reporterList.getStaff_name() + "的日报");
			headerFinishType.setText("今日完成:");
			headerPlanType.setText("明日计划:");
		} else if (reporterList.getType() == 2) {
			headerContent.setText(reporterList.getStaff_name() + "的周报");
			headerFinishType.setText("本周完成:");
			headerPlanType.setText("下周计划:");
		} else {
			headerContent.setText(reporterList.getStaff_name() + "的月报");
			headerFinishType.setText("本月完成:");
			headerPlanType.setText("下月计划:");
		}
		headerFinishContent.setText(reporterList.getFinish());
		headerNotFinishContent.setText(reporterList.getNot_finish());
		headerPlanContent.setText(reporterList.getPlan());
		// The add time arrives as a string and is parsed to a long; a non-numeric value throws
		// NumberFormatException here.
		headerDate.setText(TimeTransform.transFormMin(Long.valueOf(reporterList.getAddtime())));
		String recipients = "";
		// Each name is followed by "、", so the last character is dropped below: names A and B give
		// "A、B、", then "A、B".
		for (int i = 0; i < reporterList.getViews().size(); i++) {
			recipients += reporterList.getViews().get(i).getStaff_name()+"、";
		}
		String recipientNames = recipients.substring(0, recipients.length() - 1);
		people.setText("汇报给："+recipientNames);
	}

	@Override
	protected void initData() {
		getReporterDetails();
	}

	private void getReporterDetails() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("report_id", deportId);
		map.put("staff_id",staffId);
		queue.add(new JsonObjectPostRequest(context, Interfaces.REPORTERDETAILS, new Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				if (jsonObject.optInt("code") == 200) {
					// Cleared first so a repeated load replaces the comments instead of appending
					// duplicates.
					data.clear();
					for (int i = 0; i < jsonObject.optJSONObject("data").optJSONArray("comments").length(); i++) {
						data.add(new ReporterDetails().getReporterDetails(jsonObject.optJSONObject("data").optJSONArray("comments").optJSONObject(i)));
					}
					// Must be assigned before setData runs, and addComments reads it for the
					// report and author ids.
					reporterList = new ReporterList().getReporterList(jsonObject.optJSONObject("data").optJSONObject("report"));
					ad = new ReporterDetailsAdapter(data,context);
					reporterDetailsList.setAdapter(ad);
					setData();
				} else {
					showToast(jsonObject.optString("msg"));
				}
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				showToast("获取日报详情失败");
			}
		}, map, false));
	}

	@Override
	protected void setClick() {
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				showPopUpWindowAssist();
			}
		});
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				getActivity().finish();
			}
		});
	}

	private void showPopUpWindowAssist() {
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.reporter_commission, null);
		window = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		// This call replaces the mode set on the line above, so adjust-resize is what applies.
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// A non-null background lets outside touches dismiss the popup on older platform versions.
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setOutsideTouchable(true);
		window.setFocusable(true);
		RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rl);
		final NotEmojiEditText reason = (NotEmojiEditText) view.findViewById(R.id.disagree_reason);
		reason.setFocusable(true);
		LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.tv);
		((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		Button submit = (Button) view.findViewById(R.id.confirm_disagree);
		reason.setHint("请输入已完成内容");
		// A touch reaching the popup's root view closes the popup and the keyboard; returning
		// false leaves the event to the view's normal handling.
		view.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (window != null) {
					window.dismiss();
				}
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(reason.getWindowToken(), 0);
				return false;
			}
		});
		submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the blank check trims; the text sent to the server keeps its surrounding
				// whitespace.
				if (StringUtil.isEmpty(reason.getText().toString().trim())) {
					showToast("请输入评论内容");
				} else {
					// The popup stays open here and is dismissed only when the comment request
					// reports code 200.
					addComments(reason.getText().toString());
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(reason.getWindowToken(), 0);
				}

			}
		});
		// Full-screen popup placed at the top-left corner of the window.
		window.showAtLocation(findViewById(R.id.rl), Gravity.TOP, 0, 0);
	}

	/**
	 * Needs reporterList from a successful details load for the report and author ids; until then
	 * it only shows a toast.
	 */
	private void addComments(final String comment) {
		if (reporterList == null) {
			showToast("日报详情未加载，请稍后再试");
			return;
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("report_id", reporterList.getReport_id());
		map.put("report_staff_id", reporterList.getStaff_id());
		map.put("staff_id", staffId);
		map.put("staff_name", name);
		map.put("comment", comment);
		queue.add(new JsonObjectPostRequest(context, Interfaces.ADDCOMMENT, new Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				if (jsonObject.optInt("code") == 200) {
					// Builds the new comment locally instead of reloading the details, with the
					// time in whole seconds since the epoch.
					ReporterDetails details = new ReporterDetails();
					details.setName(name);
					details.setContent(comment);
					details.setTime(System.currentTimeMillis()/ 1000L);
					data.add(details);
					ad.notifyDataSetChanged();
					window.dismiss();
				} else {
					showToast(jsonObject.optString("msg"));
				}
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				showToast("评论失败，请检查网络");
			}
		}, map, false));
	}

}
