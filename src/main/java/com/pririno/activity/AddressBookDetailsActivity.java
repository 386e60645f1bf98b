/*
 * Shows a contact's name, department and phone number, all passed in as intent extras, and lets
 * the user call that number. initView reads the extras and finds the views, initData copies the
 * three strings into them, and setClick routes the call button to onClick. onClick opens the
 * dialer with a tel: URI, or shows a toast when no number was passed.
 */
package com.pririno.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.base.BaseActivity;
import com.pririno.base.BaseApplication;
import com.pririno.utils.StringUtil;

/**
 * 通讯录详情：extras "name"、"department_name"、"employee_tel"，可拨打电话
 */
public class AddressBookDetailsActivity extends BaseActivity {

    private TextView nameText;
    private TextView departmentText;
    private TextView telText;
    private Button call;
    private String name;
    private String departmentName;
    private String employeeTel;

    @Override
    protected void initView() {
        addView(R.layout.activity_address_book_info);
        BaseApplication.getInstance().addActivity(this);
        setTitle("联系人详情");
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        departmentName = intent.getStringExtra("department_name");
        employeeTel = intent.getStringExtra("employee_tel");
        nameText = (TextView) findViewById(R.id.address_book_info_name);
        departmentText = (TextView) findViewById(R.id.address_book_info_department);
        telText = (TextView) findViewById(R.id.address_book_info_tel);
        call = (Button) findViewById(R.id.address_book_info_call);
    }

    @Override
    protected void initData() {
        nameText.setText(name);
        departmentText.setText(departmentName);
        telText.setText(employeeTel);
    }

    @Override
    protected void setClick() {
        call.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.address_book_info_call:
                // StringUtil.isEmpty decides the no-number case, so a missing extra ends in the
                // toast rather than an empty tel: URI.
                if (StringUtil.isEmpty(employeeTel)) {
                    showToast("暂无电话号码");
                } else {
                    // 打开拨号界面，由用户确认拨打
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + employeeTel));
                    startActivity(intent);
                }
                break;
        }
    }
}
