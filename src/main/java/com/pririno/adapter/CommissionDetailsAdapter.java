/*
 * Backs a list of editable commission rows, each showing a project name and an amount from a
 * CommissionDetails item, a date field that opens a year-month-day wheel picker, and an amount
 * field limited to two decimal places. Amount edits are not written back into the list. Each edit
 * goes, with the row position, to the DownClick callback given to the constructor, so the caller
 * decides how to store it. A picked date only changes the text of that row's own view.
 */
package com.pririno.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.pririno.R;
import com.pririno.bean.CommissionDetails;
import com.pririno.utils.NotEmojiEditText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CommissionDetailsAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<CommissionDetails> data;
    private TimePickerView selTimeStart;

    /**
     * Receives every amount edit through afterTextChanged, with the row position and the whole
     * current text, so it must be set before rows are shown.
     */
    DownClick downClick;

    public CommissionDetailsAdapter(Context context, ArrayList<CommissionDetails> data, DownClick downClick) {
        this.context = context;
        this.data = data;
        this.downClick = downClick;
    }

    public interface DownClick{
        public void downClick(int position, String s);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GoodsDetailsViewHolder holder = new GoodsDetailsViewHolder();
        convertView = LayoutInflater.from(context).inflate(R.layout.item_commission_details, parent, false);
        holder.title = (TextView) convertView.findViewById(R.id.title);
        holder.reimburseType = (TextView) convertView.findViewById(R.id.reimburse_type);
        convertView.setTag(holder);

        final NotEmojiEditText goodsName = (NotEmojiEditText) convertView.findViewById(R.id.goods_name);
        final NotEmojiEditText goodsCounts = (NotEmojiEditText) convertView.findViewById(R.id.goods_count);
        holder.title.setText("提成明细");
        goodsName.setText(data.get(position).getProject_name());
        goodsCounts.setText(data.get(position).getProject_money());

        holder.reimburseType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleDateFormat dateFormat;
                dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                dateFormat.setTimeZone(TimeZone.getTimeZone("CST"));
                Calendar calendarStart = Calendar.getInstance();
                // The picker opens on the current date taken from calendarStart. On confirm,
                // getTimeDay formats the chosen date and the result is written into this row's
                // reimburseType view.
                new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        holder.reimburseType.setText(getTimeDay(date));
                    }
                })
                        .setDividerType(WheelView.DividerType.FILL)
                        .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                        .setContentSize(20)
                        .setLabel("年", "月", "", "", "", "")
                        .setDate(calendarStart)
                        .setTitleBgColor(Color.WHITE)
                        .setLineSpacingMultiplier(1.2f)
                        .isCyclic(true)
                        .setTitleSize(16)
                        .setTitleText("请选择")
                        .build()
                        .show();
            }
        });

        // This watcher is added after the setText calls above, so the initial amount does not
        // reach the callback; only later edits do.
        goodsCounts.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //在这里输出值
                downClick.downClick(position,s.toString());
            }
        });


        goodsCounts.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        goodsCounts.setFilters(new InputFilter[]{//添加保留两位小数的代码
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start,
                                               int end, Spanned dest, int dstart, int dend) {
                        // A lone dot typed into an empty field becomes "0.", so the value never
                        // starts with a dot.
                        if (source.equals(".") && dest.toString().length() == 0) {
                            return "0.";
                        }
                        // Once dest holds a dot with two digits after it, any insertion after the
                        // dot is rejected. For example, "12.34" gives ".34", which has length 3.
                        if (dest.toString().contains(".")) {
                            int index = dest.toString().indexOf(".");

                            // The check dstart > index blocks only insertions after the dot. With
                            // "12.34", a digit typed at position 0 is still accepted and gives
                            // "912.34".
                            if (dest.toString().substring(index).length() == 3 && dstart > index) {
                                return "";
                            }
                        }
                        // Returning null keeps the typed text as it is, while returning an empty
                        // string drops it.
                        return null;
                    }

                }
        });

        return convertView;
    }

    /**
     * Formats the picked date as yyyy-MM-dd. This formatter has no zone set, so it uses the
     * device's default time zone.
     */
    private String getTimeDay(Date date) {
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        final String ymd = simpleDateFormat.format(date);
        return ymd;
    }

    /**
     * Holds only title and reimburseType; getView looks up the name and amount fields directly.
     */
    public static final class GoodsDetailsViewHolder {
        TextView title, reimburseType;
    }


}
