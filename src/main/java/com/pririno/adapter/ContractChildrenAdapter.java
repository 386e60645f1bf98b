/*
 * Lists the contract documents of one group, chosen by parentType, and opens the matching screen
 * when a row is tapped. Group 0 shows a send time, and a tap opens SignedContractActivity with the
 * document fields and the employee data. Groups 1 to 4 show a sign time and mark unfinished items
 * as under review. In those groups a tap opens RulesDetailsActivity only for finished items and
 * shows a toast otherwise. Employee values are read from the "EmployeeData" preferences into
 * fields on each getView call, and the click listeners read those fields back when a row is
 * tapped.
 */
package com.pririno.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pririno.R;
import com.pririno.activity.RulesDetailsActivity;
import com.pririno.activity.SignedContractActivity;
import com.pririno.bean.TestBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 首页待办，待审核
 */

class ContractChildrenAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<TestBean.ContractContentBean> data;
    /**
     * Fixed at construction. It picks the icon, which time is shown and what a tap does; a value
     * outside 0 to 4 gives rows that ignore taps.
     */
    private int parentType;
    /**
     * Shared by the listeners of all rows. Each tap in group 0 or 1 replaces it with a new Intent
     * before starting it.
     */
    private Intent intent;

    public ContractChildrenAdapter(Context context, int parentType, ArrayList<TestBean.ContractContentBean> data) {
        this.context = context;
        this.parentType = parentType;
        this.data = data;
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

        ContractChildrenViewHolder holder;

        // A new row is inflated and its five views looked up only when convertView is null. A
        // recycled row returns its holder from the tag.
        if (convertView == null) {
            holder = new ContractChildrenViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_contract_children, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.status = (TextView) convertView.findViewById(R.id.status);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv);
            holder.rl = (RelativeLayout) convertView.findViewById(R.id.rl);
            convertView.setTag(holder);
        } else {
            holder = (ContractChildrenViewHolder) convertView.getTag();
        }

        holder.title.setText(data.get(position).getTitle());
        // Group 0 uses the edit icon and the send time; every other group uses the PDF icon and
        // the sign time.
        if (parentType == 0) {
            holder.imageView.setImageResource(R.drawable.new_edit_logo);
            SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
            // The send time is a string of seconds since the epoch, and multiplying by 1000 gives
            // the milliseconds Date expects, so "1500" becomes 1500000. Long.valueOf throws
            // NumberFormatException on an empty or non-numeric string.
            long sendSeconds = Long.valueOf(data.get(position).getSendtime());
            String times = sdr.format(new Date(sendSeconds * 1000L));
            holder.time.setText("接收时间：" + times);
        } else {
            holder.imageView.setImageResource(R.drawable.new_pdf_logo);
            SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
            long signSeconds = Long.valueOf(data.get(position).getSigntime());
            String times = sdr.format(new Date(signSeconds * 1000L));
            holder.time.setText("签署时间：" + times);

            // A finished value of 0 means the document is still under review, so the status label
            // is shown; any other value hides it.
            if (data.get(position).getFinished() == 0) {
                holder.status.setVisibility(View.VISIBLE);
                holder.status.setText("审核中");
            } else {
                holder.status.setVisibility(View.GONE);
            }
        }

        // Reloaded on every getView call, with missing keys read as empty strings. The listeners
        // read these fields at tap time, so a tap sees the values from the latest getView call.
        SharedPreferences pref = context.getSharedPreferences("EmployeeData",
                Context.MODE_PRIVATE);
        company_id = pref.getString("company_id", "");
        staff_id = pref.getString("staff_id", "");
        names = pref.getString("name", "");
        type = pref.getString("type", "");


        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // position is captured per row, but data.get(position) is evaluated at tap time,
                // so a tap uses whatever item is at that index at that moment.
                switch (parentType) {
                    case 0:
                        // Sends the document's HTML, seal, type and ids to the signing screen,
                        // together with the employee's company id, staff id, name and type.
                        intent = new Intent(context, SignedContractActivity.class);
                        intent.putExtra("company_id", company_id);
                        intent.putExtra("staff_id", staff_id);
                        intent.putExtra("html", data.get(position).getHtml_doc());
                        intent.putExtra("official_seal", data.get(position).getOfficial_seal());
                        intent.putExtra("doc_type", data.get(position).getDoc_type());
                        intent.putExtra("doc_id", data.get(position).getDoc_id());
                        intent.putExtra("task_id", data.get(position).getTask_id());
                        intent.putExtra("name", names);
                        intent.putExtra("type", type);
                        context.startActivity(intent);
                        break;
                    case 1:
                        // Only finished documents open. The viewer receives the title, document
                        // URL, company id and doc id, with type fixed at 3.
                        if (data.get(position).getFinished() == 1) {
                            intent = new Intent(context, RulesDetailsActivity.class);
                            intent.putExtra("name", data.get(position).getTitle());
                            intent.putExtra("url", data.get(position).getDoc_url());
                            intent.putExtra("company_id", company_id);
                            intent.putExtra("doc_id", data.get(position).getDoc_id());
                            intent.putExtra("type", 3);
                            context.startActivity(intent);
                        } else {
                            Toast.makeText(context, "正在审核中，请等待审核完成", Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case 2:
                        if (data.get(position).getFinished() == 1) {
                            // Groups 2 to 4 behave like group 1 but build a local Intent instead
                            // of replacing the shared field.
                            Intent intent = new Intent(context, RulesDetailsActivity.class);
                            intent.putExtra("name", data.get(position).getTitle());
                            intent.putExtra("url", data.get(position).getDoc_url());
                            intent.putExtra("company_id", company_id);
                            intent.putExtra("doc_id", data.get(position).getDoc_id());
                            intent.putExtra("type", 3);
                            context.startActivity(intent);
                        } else {
                            Toast.makeText(context, "正在审核中，请等待审核完成", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 3:
                        if (data.get(position).getFinished() == 1) {
                            Intent intent = new Intent(context, RulesDetailsActivity.class);
                            intent.putExtra("name", data.get(position).getTitle());
                            intent.putExtra("url", data.get(position).getDoc_url());
                            intent.putExtra("company_id", company_id);
                            intent.putExtra("doc_id", data.get(position).getDoc_id());
                            intent.putExtra("type", 3);
                            context.startActivity(intent);
                        } else {
                            Toast.makeText(context, "正在审核中，请等待审核完成", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 4:
                        if (data.get(position).getFinished() == 1) {
                            Intent intent = new Intent(context, RulesDetailsActivity.class);
                            intent.putExtra("name", data.get(position).getTitle());
                            intent.putExtra("url", data.get(position).getDoc_url());
                            intent.putExtra("company_id", company_id);
                            intent.putExtra("doc_id", data.get(position).getDoc_id());
                            intent.putExtra("type", 3);
                            context.startActivity(intent);
                        } else {
                            Toast.makeText(context, "正在审核中，请等待审核完成", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        });

        return convertView;
    }

    /**
     * Employee values refreshed from preferences in getView and read by the row click listeners.
     */
    private String company_id;
    private String staff_id;
    private String names;
    private String type;

    private String sendTime;

    /**
     * Caches one row's three text views, icon and tappable container so a recycled row skips the
     * view lookups.
     */
    public static final class ContractChildrenViewHolder {
        TextView title, time, status;
        ImageView imageView;
        RelativeLayout rl;
    }
}
