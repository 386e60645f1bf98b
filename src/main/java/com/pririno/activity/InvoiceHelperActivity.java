/*
 * Loads a company's invoice (tax) details for the company_id extra and shows them in six text
 * views. initView reads the extra and binds the views, then initData calls getData, which posts
 * company_id. On code 200 the data object is parsed into an InvoiceHelper and its fields are
 * copied into the views; otherwise the server's msg is shown.
 */
package com.pririno.activity;

import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.base.BaseActivity;
import com.pririno.base.BaseApplication;
import com.pririno.bean.InvoiceHelper;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;

import java.util.HashMap;

import org.json.JSONObject;

public class InvoiceHelperActivity extends BaseActivity {
    private String company_id;
    /**
     * Null until the first successful response, and replaced by each one.
     */
    private InvoiceHelper data;
    private TextView company_name;
    private TextView company_tax_number;
    private TextView company_address;
    private TextView company_mobile;
    private TextView company_bank;
    private TextView company_bank_number;

    @Override
    protected void initView() {
        addView(R.layout.activity_invoice_helper);
        setTitle("发票信息");
        BaseApplication.getInstance().addActivity(this);
        company_id = getIntent().getStringExtra("company_id");
        company_name = (TextView) findViewById(R.id.company_name);
        company_tax_number = (TextView) findViewById(R.id.company_tax_number);
        company_address = (TextView) findViewById(R.id.company_address);
        company_mobile = (TextView) findViewById(R.id.company_mobile);
        company_bank = (TextView) findViewById(R.id.company_bank);
        company_bank_number = (TextView) findViewById(R.id.company_bank_number);
    }

    @Override
    protected void initData() {
        // Data loads only through initData; this activity does not reload on resume.
        getData();
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("company_id", company_id);
        queue.add(new JsonObjectPostRequest(context, Interfaces.GETTAXINFO, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    // Field mapping: the tax header fills company_name, and the phone fills
                    // company_mobile; the other four fields go to views of matching name.
                    data = new InvoiceHelper().getInvoiceHelper(jsonObject.optJSONObject("data"));
                    company_name.setText(data.getCompany_tax_header());
                    company_tax_number.setText(data.getCompany_tax_number());
                    company_address.setText(data.getCompany_address());
                    company_mobile.setText(data.getCompany_phone());
                    company_bank.setText(data.getCompany_bank());
                    company_bank_number.setText(data.getCompany_card_number());
                } else {
                    // On failure the views keep whatever the layout shows.
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network errors show a notice and close the shared progress dialog if it is
                // showing; the views stay unchanged.
                showToast("网络异常");
                if (JsonObjectPostRequest.progressDialog != null && JsonObjectPostRequest.progressDialog.isShowing()) {
                    JsonObjectPostRequest.progressDialog.dismiss();
                }
            }
        }, map, true));
    }

    /**
     * No clickable views, so there is nothing to register.
     */
    @Override
    protected void setClick() {

    }
}
