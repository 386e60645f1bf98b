/*
 * Loads one department's staff from the ADDRESSBOOK endpoint and lists them. initView reads the
 * company and department ids from the intent and binds the adapter to the shared data list.
 * initData then posts both ids. On code 200 each entry of the response array is parsed into an
 * AddressBook and copied field by field into a SortMailList row. The list and the empty-message
 * text swap visibility depending on whether any rows came back. Any other code shows the server's
 * msg, and a network error shows a toast and closes the request's shared progress dialog.
 */
package com.pririno.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.adapter.AddressBookAdapter;
import com.pririno.base.BaseActivity;
import com.pririno.base.BaseApplication;
import com.pririno.bean.AddressBook;
import com.pririno.bean.SortMailList;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 部门通讯录：extras "company_id" 和 "department_id"，列出该部门的员工。
 * Tapping a row opens AddressBookDetailsActivity (done by AddressBookAdapter).
 */
public class AddressBookActivity extends BaseActivity {

    private ListView addressBookList;
    private TextView noMessage;
    private AddressBookAdapter adapter;
    /**
     * Backing list handed to the adapter in initView; getAddressBook clears and refills this same
     * instance, then passes it to updateListView.
     */
    private ArrayList<SortMailList> data = new ArrayList<>();
    private String companyId;
    private String departmentId;

    @Override
    protected void initView() {
        addView(R.layout.activity_address_book_list);
        BaseApplication.getInstance().addActivity(this);
        setTitle("通讯录");
        Intent intent = getIntent();
        // getStringExtra returns null when an extra is absent, and that null then goes into the
        // request map as is.
        companyId = intent.getStringExtra("company_id");
        departmentId = intent.getStringExtra("department_id");
        addressBookList = (ListView) findViewById(R.id.address_book_list);
        noMessage = (TextView) findViewById(R.id.address_book_no_message);
        adapter = new AddressBookAdapter(data, context);
        addressBookList.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        getAddressBook();
    }

    @Override
    protected void setClick() {

    }

    private void getAddressBook() {
        HashMap<String, String> map = new HashMap<>();
        map.put("company_id", companyId);
        map.put("department_id", departmentId);
        queue.add(new JsonObjectPostRequest(context, Interfaces.ADDRESSBOOK, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    // Cleared only on a 200 reply, so a reply with another code keeps the rows
                    // already shown.
                    data.clear();
                    JSONArray js = jsonObject.optJSONArray("data");
                    // A missing or non-array "data" leaves the list empty, which brings up the
                    // no-message text below.
                    if (js != null) {
                        for (int i = 0; i < js.length(); i++) {
                            AddressBook addressBook = new AddressBook().getAddressBook(js.optJSONObject(i));
                            SortMailList mail = new SortMailList();
                            mail.setName(addressBook.getName());
                            mail.setStaff_id(addressBook.getStaff_id());
                            mail.setCard_number(addressBook.getCard_number());
                            mail.setStep(addressBook.getStep());
                            mail.setStaff_type(addressBook.getStaff_type());
                            mail.setStaff_esentative(addressBook.getStaff_esentative());
                            mail.setEffective_mobile(addressBook.getEffective_mobile());
                            mail.setDepartment_name(addressBook.getDepartment_name());
                            data.add(mail);
                        }
                    }
                    adapter.updateListView(data);
                    if (data.size() > 0) {
                        addressBookList.setVisibility(View.VISIBLE);
                        noMessage.setVisibility(View.GONE);
                    } else {
                        addressBookList.setVisibility(View.GONE);
                        noMessage.setVisibility(View.VISIBLE);
                    }
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("网络异常");
                // The dialog is a static field of JsonObjectPostRequest, so after a failure it is
                // closed here, and only if it exists and is showing.
                if (JsonObjectPostRequest.progressDialog != null && JsonObjectPostRequest.progressDialog.isShowing()) {
                    JsonObjectPostRequest.progressDialog.dismiss();
                }
            }
        }, map, true));
    }
}
