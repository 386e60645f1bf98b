/*
 * Collects the details for a resignation request and hands them to the signing screen. The
 * launching Intent supplies the name, ID number, company and staff ids and an html string. The
 * user picks a reason from a bottom dialog and a leaving date from a year-month-day wheel.
 * Submitting sends all of these to ResignationSignActivirt. The picker's callback and every click
 * handler write to or read from the views found in initView, so those views must be assigned
 * before the picker or the listeners are used.
 */
package com.pririno.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.pririno.R;
import com.pririno.base.BaseActivity;
import com.pririno.base.BaseApplication;
import com.pririno.utils.StringUtil;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class ResignationApplyActivity extends BaseActivity implements View.OnClickListener {
    private TextView resignation_name,resignation_id,resignation_reason,
    resignation_time,back;
    private Button generation_resignation;
    /**
     * Points at the live screen; onDestroy clears it only while it still refers to this object, so
     * an older screen's teardown cannot wipe a newer one.
     */
    public static ResignationApplyActivity instance;
    private String name,card_num;
    private TimePickerView resignationTime;
    /**
     * html is not read here; it is passed through unchanged from the launching Intent to the
     * signing screen.
     */
    private String doc_id,staff_id,company_id,html;

    @Override
    protected void initView() {
        addView(R.layout.activity_resignation_apply);
        BaseApplication.getInstance().addActivity(this);
        Intent intent = getIntent();
        instance = this;
        company_id = intent.getStringExtra("company_id");
        name = intent.getStringExtra("name");
        card_num = intent.getStringExtra("card_num");
        staff_id = intent.getStringExtra("staff_id");
        html = intent.getStringExtra("html");
        back = findViewById(R.id.back);
        resignation_name = findViewById(R.id.name);
        resignation_id = findViewById(R.id.card_id);
        resignation_reason = findViewById(R.id.reason);
        // Starts with the same text as the dialog's first option, so an untouched form still sends
        // a reason.
        resignation_reason.setText("个人原因，非因公司原因");
        resignation_name.setText(name);
        resignation_id.setText(card_num);
        resignation_time = findViewById(R.id.time);
        generation_resignation = findViewById(R.id.generation_resignation);
    }

    @Override
    protected void initData() {
        // Builds the picker once per screen; the R.id.time click only shows it, so it must exist
        // before the first tap.
        initResignationtime();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void setClick() {
        resignation_reason.setOnClickListener(this);
        resignation_time.setOnClickListener(this);
        generation_resignation.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Lets BaseActivity see the click before this screen's own switch runs.
        super.onClick(v);
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.time:
                resignationTime.show();
                break;
            case R.id.reason:
                // A new dialog is built on every tap, so its selected index starts again at 0 and
                // earlier dialogs' choices are not kept.
                ResignationReasonDialog dialog = new ResignationReasonDialog(context);
                dialog.show();
                break;
            case R.id.generation_resignation://生成离职申请书并签字
                // The date is the only checked field: the text stays empty until onTimeSelect
                // fills it, so submission is blocked until a date is picked.
                if (StringUtil.isEmpty(resignation_time.getText().toString())){
                    showToast("请选择预定离职时间");
                }else {
                    Intent intent = new Intent(context, ResignationSignActivirt.class);
                    intent.putExtra("doc_id",doc_id);
                    intent.putExtra("html",html);
                    intent.putExtra("company_id",company_id);
                    intent.putExtra("staff_id",staff_id);
                    // Sends the date text as displayed, in yyyy-MM-dd form, and the reason exactly
                    // as currently shown.
                    intent.putExtra("time",resignation_time.getText().toString());
                    intent.putExtra("card_num",card_num);
                    intent.putExtra("name",name);
                    intent.putExtra("reason",resignation_reason.getText().toString());
                    startActivity(intent);
                }

                break;
        }
    }

    /**
     * 初始化离职日期选择控件
     */
    private void initResignationtime(){
        // Today's date is formatted in China Standard Time and then split back into year, month and
        // day. The month part is reduced by 1 because Calendar months start at 0, so "03" becomes
        // Calendar month 2.
        long time = System.currentTimeMillis();
        Date data = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        String time1 = format.format(data);
        Calendar startData = Calendar.getInstance();
        startData.set(Integer.parseInt(time1.split("-")[0]),Integer.parseInt(time1.split("-")[1]) - 1,
                Integer.parseInt(time1.split("-")[2]));
        // Picking a date writes it into resignation_time through getTime. The wheels open on
        // today's date from startData, are labelled year, month and day, and wrap around because
        // isCyclic is true.
        resignationTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                resignation_time.setText(getTime(date));
            }
        }).setDividerType(WheelView.DividerType.FILL)
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setContentSize(20)
                .setLabel("年","月","日","","","")
                .setDate(startData)
                .setTitleBgColor(Color.WHITE)
                .setLineSpacingMultiplier(1.2f)
                .isCyclic(true)
                .setTitleSize(16)
                .setTitleText("请选择离职日期")
                .build();
    }


    private String getTime(Date date){
        // Uses the device's default time zone, whereas the picker's starting date was computed in
        // Asia/Shanghai.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return  format.format(date);
    }

    /**
     * 自定义离职原因选择框
     */
    class ResignationReasonDialog extends Dialog {

        /**
         * The whole dialog is built in the constructor. It holds a non-looping wheel with two
         * reasons. Cancel only closes it, and Submit copies the chosen reason into
         * resignation_reason before closing.
         */
        public ResignationReasonDialog(@NonNull Context context) {
            super(context, R.style.dialog_style);
            setContentView(R.layout.rate_layout);
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.BOTTOM);
            //设置Dialog从窗体底部弹出
            dialogWindow.setAttributes(lp);
            LoopView loopView = findViewById(R.id.loopView);
            TextView cancel = findViewById(R.id.cancel);
            TextView submit = findViewById(R.id.submit);
            TextView tv = findViewById(R.id.tv);
            final ArrayList<String> list = new ArrayList<>();
            tv.setText("请选择辞职原因");
            list.clear();
            list.add("个人原因，非因公司原因");
            list.add("其他原因");
            loopView.setNotLoop();
            // A one-element array lets the anonymous listener update the index. It starts at 0, so
            // pressing Submit without scrolling picks the first reason.
            final int[] selectedIndex = new int[1];
            loopView.setListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                selectedIndex[0] = index;
                }
            });
            loopView.setItems(list);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Indexes 0 and 1 differ only in the background drawable they set. Any other
                    // index changes nothing, and the dialog simply closes.
                    if(selectedIndex[0] == 0){
                        resignation_reason.setBackgroundDrawable(ResignationApplyActivity.this.getResources().getDrawable(R.drawable.big_kuang));
                        resignation_reason.setGravity(Gravity.CENTER);
                        resignation_reason.setText(list.get(selectedIndex[0]));
                    }
                    if(selectedIndex[0] == 1){
                        resignation_reason.setBackgroundDrawable(ResignationApplyActivity.this.getResources().getDrawable(R.drawable.kuang));
                        resignation_reason.setGravity(Gravity.CENTER);
                        resignation_reason.setText(list.get(selectedIndex[0]));
                    }
                    dismiss();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }
}
