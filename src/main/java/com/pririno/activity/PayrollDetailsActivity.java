/*
 * Shows one payroll slip as 31 labelled rows and lets some rows open a breakdown screen. initView
 * reads the staff id, slip id, month, name and department from the launching intent. It binds each
 * included row view to a title and content TextView pair and labels them from titleName by index.
 * getPayrollDetails posts staff_id and id to the payroll-details endpoint; on code 200 it parses
 * the data object into data, shows the real salary and calls setData, which fills each content row
 * at its matching index and computes two subtotals from parsed strings. Once data is loaded,
 * tapping certain rows opens SalaryDetailsActivity for the slip's pay period with a type code that
 * depends on the row.
 */
package com.pririno.activity;

import android.content.Intent;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.base.BaseActivity;
import com.pririno.bean.PayrollDetails;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;

import java.util.HashMap;

import org.json.JSONObject;

public class PayrollDetailsActivity extends BaseActivity {

    /**
     * Holds the launching intent at first; onClick later reuses the field for outgoing intents,
     * which is harmless because every extra is read in initView.
     */
    private Intent intent;
    /**
     * Month text from the launching screen; each hyphen becomes 年 and 月 is appended, so a value
     * like "A-B" titles the screen "A年B月".
     */
    private String month;
    private String staffId;
    /**
     * Slip id, sent to the server under the key "id".
     */
    private String ids;
    //存放所有需要添加的视图的id组
    private int[] id = new int[]{R.id.include, R.id.include1, R.id.include2, R.id.include3, R.id.include4,
            R.id.include5, R.id.include6, R.id.include7, R.id.include8, R.id.include9, R.id.include10,
            R.id.include11, R.id.include12, R.id.include13, R.id.include14, R.id.include15, R.id.include16,
            R.id.include17, R.id.include18, R.id.include19, R.id.include20, R.id.include21, R.id.include22,
            R.id.include23, R.id.include24, R.id.include25, R.id.include26, R.id.include27, R.id.include28,
            R.id.include29, R.id.include30};
    //存放所有视图的容器
    private View[] vie = new View[31];
    //存放所有标题的容器
    private TextView[] title = new TextView[31];
    //存放所有内容的容器
    private TextView[] content = new TextView[31];
    /**
     * Salary view outside the 31 rows; it shows the same real_salary value that setData puts in
     * row 30.
     */
    private TextView realSalary;
    //存放标题id的数组
    private int[] titleId = new int[]{R.id.payroll_title_add, R.id.payroll_title_add, R.id.payroll_title_add,
            R.id.payroll_title_add, R.id.payroll_title_add, R.id.payroll_title_add,
            R.id.payroll_title_add, R.id.payroll_title_add, R.id.payroll_title_add,
            R.id.payroll_title_add, R.id.payroll_title_add, R.id.payroll_title_add,
            R.id.payroll_title_add, R.id.payroll_title_add, R.id.payroll_title_add,
            R.id.payroll_title_add, R.id.payroll_title_add, R.id.payroll_title_add,
            R.id.payroll_title_add, R.id.payroll_title_add, R.id.payroll_title_add,
            R.id.payroll_title_add, R.id.payroll_title_add, R.id.payroll_title_add,
            R.id.payroll_title_add, R.id.payroll_title_add, R.id.payroll_title_add,
            R.id.payroll_title_add, R.id.payroll_title_add, R.id.payroll_title_add,
            R.id.payroll_title_add};
    //存放内容id的数组
    private int[] contentId = new int[]{R.id.payroll_content_add, R.id.payroll_content_add, R.id.payroll_content_add,
            R.id.payroll_content_add, R.id.payroll_content_add, R.id.payroll_content_add,
            R.id.payroll_content_add, R.id.payroll_content_add, R.id.payroll_content_add,
            R.id.payroll_content_add, R.id.payroll_content_add, R.id.payroll_content_add,
            R.id.payroll_content_add, R.id.payroll_content_add, R.id.payroll_content_add,
            R.id.payroll_content_add, R.id.payroll_content_add, R.id.payroll_content_add,
            R.id.payroll_content_add, R.id.payroll_content_add, R.id.payroll_content_add,
            R.id.payroll_content_add, R.id.payroll_content_add, R.id.payroll_content_add,
            R.id.payroll_content_add, R.id.payroll_content_add, R.id.payroll_content_add,
            R.id.payroll_content_add, R.id.payroll_content_add, R.id.payroll_content_add,
            R.id.payroll_content_add};
    //存放要显示的标题的数组
    private String[] titleName = new String[]{"姓名", "部门", "计薪周期(+)", "基本工资(+)", "岗位工资(+)", "绩效工资(+)",
            "加班工资(+)", "出差补助(+)", "餐费补助(+)", "交通补贴(+)", "话费补贴(+)", "全勤奖(+)", "提成(+)",
            "防暑降温费(+)", "工资扣减", "迟到(-)", "早退(-)", "旷工(-)", "请假(-)", "缺卡(-)", "小计", "应发合计",
            "社会保险", "养老(-)", "医疗(-)", "失业(-)", "公积金(-)", "小计", "应税收入", "个人所得税(-)", "实发工资"};
    /**
     * Null until a code-200 response is parsed; onClick checks it because every extra it sends
     * comes from this object.
     */
    private PayrollDetails data;
    private String departmentName;
    /**
     * Scratch reference, reassigned to each TextView paint that setData bolds.
     */
    private TextPaint p;
    private String name;

    @Override
    protected void initView() {
        addView(R.layout.activity_payroll_details);
        intent = getIntent();
        staffId = intent.getStringExtra("staffId");
        ids = intent.getStringExtra("id");
        month = intent.getStringExtra("month");
        name = intent.getStringExtra("name");
        departmentName = intent.getStringExtra("departmentName");
        // The month must be non-null here, because replace is called on it directly.
        String dates=month.replace("-","年");
        setTitle(dates + "月");
        realSalary = (TextView) findViewById(R.id.real_salary);
        // Runs once for each of the 31 row ids, so vie, title, content, titleId, contentId and
        // titleName all need at least that many entries. Index i ties them together, so adding or
        // moving a row means editing every array at the same position. All rows share the child
        // ids payroll_title_add and payroll_content_add, and searching from vie[i] picks the
        // children inside that row only.
        for (int i = 0; i < id.length; i++) {
            vie[i] = (View) findViewById(id[i]);
            // The activity listens on every row, and onClick dispatches on the row's view id.
            vie[i].setOnClickListener(this);
            title[i] = (TextView) vie[i].findViewById(titleId[i]);
            content[i] = (TextView) vie[i].findViewById(contentId[i]);
            title[i].setText(titleName[i]);
        }
        // Name and department come from the intent, not the response, so these two rows show
        // before the request returns.
        content[0].setText(name);
        content[1].setText(departmentName);
    }

    @Override
    protected void initData() {
        getPayrollDetails();
    }

    /**
     * Needs staffId and ids to be set by initView first; the response is handled on the listener
     * below.
     */
    private void getPayrollDetails() {
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", staffId);
        map.put("id", ids);
        queue.add(new JsonObjectPostRequest(context, Interfaces.PAYROLLDETAILS, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // optInt gives 0 when "code" is missing, so such a response takes the toast
                // branch.
                if (jsonObject.optInt("code") == 200) {
                    // data must be assigned before setData runs, because setData reads every value
                    // from it.
                    data = new PayrollDetails().getPayrollDetailsData(jsonObject.optJSONObject("data"));
                    realSalary.setText(data.getReal_salary());
                    setData();
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, map, false));
    }

    /**
     * Each index matches titleName, for example content[15] sits under "迟到(-)". Rows 14 and 22 are
     * section headings, so their content is set to empty text.
     */
    private void setData() {
        // The pay period is shown as start 至 end, using the raw server strings.
        content[2].setText(data.getSalary_start() + "至" + data.getSalary_end());
        content[3].setText(data.getBase());
        content[4].setText(data.getPosition());
        content[5].setText(data.getAchievement());
        content[6].setText(data.getOvertime());
        content[7].setText(data.getBusiness_trip_allowances());
        content[8].setText(data.getMeal_allowances());
        content[9].setText(data.getTraffic_allowances());
        content[10].setText(data.getPhone_allowances());
        content[11].setText(data.getFull_attendance());
        content[12].setText(data.getDeduct());
        content[13].setText(data.getHigh_temperature_allowances());
        content[14].setText("");
        content[15].setText(data.getLate());
        content[16].setText(data.getEarly());
        content[17].setText(data.getAbsenteeism());
        content[18].setText(data.getLeave());
        content[19].setText(data.getMisscard());
        // Each attendance deduction string is parsed with Double.valueOf. A null makes it throw
        // NullPointerException and non-numeric text makes it throw NumberFormatException, and
        // either one stops the rest of setData. For example, "10", "0", "200", "50" and "5" sum to
        // 265.0, shown as "265.0" because the double is joined with an empty string.
        double attendanceDeductions = Double.valueOf(data.getLate()) + Double.valueOf(data.getEarly())
                + Double.valueOf(data.getAbsenteeism()) + Double.valueOf(data.getLeave())
                + Double.valueOf(data.getMisscard());
        content[20].setText(attendanceDeductions + "");
        // The subtotal row 20 and the total-due row 21 are emphasised by turning on fake bold in
        // the paint of both their title and content.
        p = title[20].getPaint();
        p.setFakeBoldText(true);
        p = title[21].getPaint();
        p.setFakeBoldText(true);
        p = content[20].getPaint();
        p.setFakeBoldText(true);
        p = content[21].getPaint();
        p.setFakeBoldText(true);
        // The total due is the server's value, not a sum computed on this screen.
        content[21].setText(data.getShould_salary());
        content[22].setText("");
        content[23].setText(data.getEndowment());
        content[24].setText(data.getMedical());
        content[25].setText(data.getUnemployment());
        content[26].setText(data.getHouse_fund());
        // Bolds the insurance subtotal row 27, using the same paint trick as rows 20 and 21.
        p = title[27].getPaint();
        p.setFakeBoldText(true);
        p = content[27].getPaint();
        p.setFakeBoldText(true);
        // Adds pension, medical, unemployment and housing fund the same way and with the same
        // parsing risks. For example, "800", "200", "20" and "600" give "1620.0".
        double insuranceDeductions = Double.valueOf(data.getEndowment()) + Double.valueOf(data.getMedical())
                + Double.valueOf(data.getUnemployment()) + Double.valueOf(data.getHouse_fund());
        content[27].setText(insuranceDeductions + "");
        // The taxable income row 28 is also bolded.
        p = title[28].getPaint();
        p.setFakeBoldText(true);
        p = content[28].getPaint();
        p.setFakeBoldText(true);
        // Taxable income, tax and net pay are shown as the server sends them, with no
        // recomputation here.
        content[28].setText(data.getTaxable_salary());
        content[29].setText(data.getTax());
        content[30].setText(data.getReal_salary());
    }

    @Override
    protected void setClick() {

    }

    @Override
    public void onClick(View v) {
        // The base class handling runs first. The null check then ignores taps that come before
        // the slip has loaded.
        super.onClick(v);
        if (data == null) {
            return;
        }
        // Only the rows include6, include7 and include15 to include19 open a breakdown, and every
        // other row does nothing. The type codes do not follow row order: include17 (旷工) sends 6
        // and include18 (请假) sends 5.
        switch (v.getId()) {
            case R.id.include6:
                // Each case sends the same staff id and pay-period bounds and differs only in the
                // type extra.
                intent = new Intent(context, SalaryDetailsActivity.class);
                intent.putExtra("staffId", staffId);
                intent.putExtra("salaryStart", data.getSalary_start());
                intent.putExtra("salaryEnd", data.getSalary_end());
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.include7:
                intent = new Intent(context, SalaryDetailsActivity.class);
                intent.putExtra("staffId", staffId);
                intent.putExtra("salaryStart", data.getSalary_start());
                intent.putExtra("salaryEnd", data.getSalary_end());
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.include15:
                intent = new Intent(context, SalaryDetailsActivity.class);
                intent.putExtra("staffId", staffId);
                intent.putExtra("salaryStart", data.getSalary_start());
                intent.putExtra("salaryEnd", data.getSalary_end());
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
            case R.id.include16:
                intent = new Intent(context, SalaryDetailsActivity.class);
                intent.putExtra("staffId", staffId);
                intent.putExtra("salaryStart", data.getSalary_start());
                intent.putExtra("salaryEnd", data.getSalary_end());
                intent.putExtra("type", 4);
                startActivity(intent);
                break;
            case R.id.include17:
                intent = new Intent(context, SalaryDetailsActivity.class);
                intent.putExtra("staffId", staffId);
                intent.putExtra("salaryStart", data.getSalary_start());
                intent.putExtra("salaryEnd", data.getSalary_end());
                intent.putExtra("type", 6);
                startActivity(intent);
                break;
            case R.id.include18:
                intent = new Intent(context, SalaryDetailsActivity.class);
                intent.putExtra("staffId", staffId);
                intent.putExtra("salaryStart", data.getSalary_start());
                intent.putExtra("salaryEnd", data.getSalary_end());
                intent.putExtra("type", 5);
                startActivity(intent);
                break;
            case R.id.include19:
                intent = new Intent(context, SalaryDetailsActivity.class);
                intent.putExtra("staffId", staffId);
                intent.putExtra("salaryStart", data.getSalary_start());
                intent.putExtra("salaryEnd", data.getSalary_end());
                intent.putExtra("type", 7);
                startActivity(intent);
                break;
        }
    }
}
