/*
 * Feeds a list of approval requests into an Android list view, one row per ApprovalList entry,
 * read from the list by position. getView reuses recycled rows through a cached holder and then
 * fills each row in three passes. First the request type picks the heading and which of three
 * detail lines are shown and what they say. Next the applicant name and apply time fill the title
 * and date. Last the audit fields pick the status text and its colour. The list given to the
 * constructor is kept by reference, so getCount, getItem and getView all read its current
 * contents.
 */
package com.pririno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.bean.ApprovalList;
import com.pririno.utils.TimeTransform;

import java.util.ArrayList;

public class ApplyListAdapter extends BaseAdapter {
    /**
     * Used both to inflate row layouts and to look up the status colour resources in getView, so
     * it has to outlive the adapter's use.
     */
    private Context context;
    /**
     * Stored as the same reference the caller passed, not a copy, so items the caller adds or
     * removes show up here once the list view redraws; it must not be null because getCount calls
     * size() on it directly.
     */
    private ArrayList<ApprovalList> data;

    public ApplyListAdapter(Context context, ArrayList<ApprovalList> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * The row count is the size of the backing list, so an empty list gives zero rows and getView
     * is never called.
     */
    @Override
    public int getCount() {
        return data.size();
    }

    /**
     * Returns the raw ApprovalList at that index; an index outside 0 to size minus one throws from
     * ArrayList.get.
     */
    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    /**
     * The id is just the position, so ids are not stable: after an insert or removal the same
     * request gets a different id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Holds the cached child views for this row, either freshly looked up or taken back from a
        // recycled row's tag.
        PendingApprovalViewHolder holder;
        // A null view means the list has no recycled row to offer, so a new one is inflated and
        // its children are looked up once; recycled rows skip every findViewById call.
        if (view == null) {
            holder = new PendingApprovalViewHolder();
            // Passing the parent with attachToRoot false lets the inflated root get layout params
            // from the parent without being added to it, since the list view adds the row itself.
            view = LayoutInflater.from(context).inflate(R.layout.item_pending_approval, viewGroup, false);
            holder.pendingTitle = (TextView) view.findViewById(R.id.pending_title);
            holder.pendingType = (TextView) view.findViewById(R.id.pending_type);
            holder.pendingDate = (TextView) view.findViewById(R.id.pending_date);
            holder.pendingMore = (ImageView) view.findViewById(R.id.pending_more);
            holder.pendingLl = (TextView) view.findViewById(R.id.pending_ll);
            holder.pendingLl2 = (TextView) view.findViewById(R.id.pending_ll2);
            holder.pendingLl3 = (TextView) view.findViewById(R.id.pending_ll3);
            holder.pendingStatus = (TextView) view.findViewById(R.id.pending_status);
            // The holder is stored on the row so the else branch can fetch it when this view comes
            // back for reuse.
            view.setTag(holder);
        } else {
            // The cast relies on every recycled view having been built by the branch above, which
            // always tags it with a holder.
            holder = (PendingApprovalViewHolder) view.getTag();
        }
//延伸字段
        switch (data.get(position).getType()) {
            case 1://辞职
                holder.pendingType.setText(data.get(position).getStaff_name() + "辞职申请");
                holder.pendingLl.setVisibility(View.VISIBLE);
                holder.pendingLl2.setVisibility(View.VISIBLE);
                holder.pendingLl3.setVisibility(View.GONE);
                holder.pendingLl.setText("辞职原因：" + data.get(position).getResign_reason());
                holder.pendingLl2.setText("辞职时间：" + data.get(position).getResign_time());
                break;
            case 2://补卡
                holder.pendingType.setText(data.get(position).getStaff_name() + "补卡申请");
                holder.pendingLl.setVisibility(View.VISIBLE);
                holder.pendingLl2.setVisibility(View.VISIBLE);
                holder.pendingLl3.setVisibility(View.GONE);
                holder.pendingLl.setText("补卡日期：" + data.get(position).getRefill_date());
                // A refill type of 1 shows the clock-in label; any other value, including 0, shows
                // the clock-out label.
                if (data.get(position).getRefill_type() == 1) {
                    holder.pendingLl2.setText("上班打卡");
                } else {
                    holder.pendingLl2.setText("下班打卡");
                }
                break;
            case 3://加班
                holder.pendingType.setText(data.get(position).getStaff_name() + "加班申请");
                holder.pendingLl.setVisibility(View.VISIBLE);
                holder.pendingLl2.setVisibility(View.VISIBLE);
                holder.pendingLl3.setVisibility(View.VISIBLE);
                // The overtime staff names are written only when the list is non-null and non-empty.
                // Otherwise the line shows the label alone.
                if (data.get(position).getOvertime_staffs() != null && data.get(position).getOvertime_staffs().size() > 0) {
                    // With more than one name only the first is shown, followed by the total
                    // count. For example, staffs A, B and C give "加班人：A等3人", while a single staff
                    // A gives "加班人：A".
                    if (data.get(position).getOvertime_staffs().size() > 1) {
                        holder.pendingLl.setText("加班人：" + data.get(position).getOvertime_staffs().get(0) + "等" + data.get(position).getOvertime_staffs().size() + "人");
                    } else {
                        holder.pendingLl.setText("加班人：" + data.get(position).getOvertime_staffs().get(0));
                    }
                } else {
                    holder.pendingLl.setText("加班人：");
                }
                // Date and time are joined with one space, for example a date of 2020-01-02 and a
                // time of 09:00 give "开始时间：2020-01-02 09:00".
                holder.pendingLl2.setText("开始时间：" + data.get(position).getOvertime_start_date() + " " + data.get(position).getOvertime_start());
                holder.pendingLl3.setText("结束时间：" + data.get(position).getOvertime_start_date() + " " + data.get(position).getOvertime_end());
                break;
            case 4://请假
                holder.pendingType.setText(data.get(position).getStaff_name() + "请假申请");
                holder.pendingLl.setVisibility(View.VISIBLE);
                holder.pendingLl2.setVisibility(View.VISIBLE);
                holder.pendingLl3.setVisibility(View.VISIBLE);
                // Leave types 1 to 8 each map to a fixed label on the first detail line; the
                // second and third lines then show the start and end as date plus time.
                switch (data.get(position).getLeave_type()) {
                    case 1:
                        holder.pendingLl.setText("请假类型：病假");
                        break;
                    case 2:
                        holder.pendingLl.setText("请假类型：事假");
                        break;
                    case 3:
                        holder.pendingLl.setText("请假类型：产假");
                        break;
                    case 4:
                        holder.pendingLl.setText("请假类型：婚假");
                        break;
                    case 5:
                        holder.pendingLl.setText("请假类型：丧假");
                        break;
                    case 6:
                        holder.pendingLl.setText("请假类型：工伤假");
                        break;
                    case 7:
                        holder.pendingLl.setText("请假类型：年假");
                        break;
                    case 8:
                        holder.pendingLl.setText("请假类型：调休");
                        break;
                }
                holder.pendingLl2.setText("开始时间：" + data.get(position).getLeave_start_date() + " " + data.get(position).getLeave_start_time());
                holder.pendingLl3.setText("结束时间：" + data.get(position).getLeave_end_date() + " " + data.get(position).getLeave_end_time());
                break;
            case 5://外勤
                holder.pendingType.setText(data.get(position).getStaff_name() + "外勤申请");
                // Field work has no first detail line, so it is hidden and only the start and end
                // lines are shown.
                holder.pendingLl.setVisibility(View.GONE);
                holder.pendingLl2.setVisibility(View.VISIBLE);
                holder.pendingLl3.setVisibility(View.VISIBLE);
                // A next-day flag of 1 puts "次日" before the time so the start reads as the
                // following day; any other value shows the time alone. The end time below uses its
                // own flag in the same way.
                if (data.get(position).getOutwork_start_next_day() == 1) {
                    holder.pendingLl2.setText("开始时间： 次日" + data.get(position).getOutwork_start());
                } else {
                    holder.pendingLl2.setText("开始时间：" + data.get(position).getOutwork_start());
                }
                if (data.get(position).getOutwork_end_next_day() == 1) {
                    holder.pendingLl3.setText("结束时间：次日" + data.get(position).getOutwork_end());
                } else {
                    holder.pendingLl3.setText("结束时间：" + data.get(position).getOutwork_end());
                }
                break;
            case 6://出差
                holder.pendingType.setText(data.get(position).getStaff_name() + "出差申请");
                // A business trip likewise hides the first line and shows start and end, each
                // built from a separate date and time field.
                holder.pendingLl.setVisibility(View.GONE);
                holder.pendingLl2.setVisibility(View.VISIBLE);
                holder.pendingLl3.setVisibility(View.VISIBLE);
                holder.pendingLl2.setText("开始时间：" + data.get(position).getBusiness_trip_start_date()  + " " + data.get(position).getBusiness_trip_start_time());
                holder.pendingLl3.setText("结束时间：" + data.get(position).getBusiness_trip_end_date() + " " + data.get(position).getBusiness_trip_end_time());
                break;
            case 7://支付
                holder.pendingType.setText(data.get(position).getStaff_name() + "支付申请");
                holder.pendingLl.setVisibility(View.VISIBLE);
                holder.pendingLl2.setVisibility(View.VISIBLE);
                holder.pendingLl3.setVisibility(View.GONE);
                holder.pendingLl.setText("支付事由：" + data.get(position).getPay_reason());
                // The amount is concatenated as whatever the getter returns, with no formatting or
                // currency symbol added here.
                holder.pendingLl2.setText("支付金额：" + data.get(position).getPay_money());
                break;
            case 8://物品领用
                holder.pendingType.setText(data.get(position).getStaff_name() + "物品领用申请");
                holder.pendingLl.setVisibility(View.VISIBLE);
                holder.pendingLl2.setVisibility(View.VISIBLE);
                holder.pendingLl3.setVisibility(View.GONE);
                holder.pendingLl.setText("领用说明：" + data.get(position).getGoods_apply_reason());
                holder.pendingLl2.setText("领用日期：" + data.get(position).getGoods_apply_date());
                break;
            case 9://用章
                holder.pendingType.setText(data.get(position).getStaff_name() + "用章申请");
                holder.pendingLl.setVisibility(View.VISIBLE);
                holder.pendingLl2.setVisibility(View.VISIBLE);
                holder.pendingLl3.setVisibility(View.GONE);
                holder.pendingLl.setText("用章事由：" + data.get(position).getSeal_reason());
                holder.pendingLl2.setText("印章类型：" + data.get(position).getSeal_type());
                break;
            case 10://报销
                holder.pendingType.setText(data.get(position).getStaff_name() + "报销申请");
                holder.pendingLl.setVisibility(View.VISIBLE);
                // Reimbursement shows only the total, so the second and third lines are both
                // hidden.
                holder.pendingLl2.setVisibility(View.GONE);
                holder.pendingLl3.setVisibility(View.GONE);
                holder.pendingLl.setText("报销金额：" + data.get(position).getReimburse_total());
                break;
            case 11://招聘
                holder.pendingType.setText(data.get(position).getStaff_name() + "招聘申请");
                holder.pendingLl.setVisibility(View.VISIBLE);
                holder.pendingLl2.setVisibility(View.VISIBLE);
                holder.pendingLl3.setVisibility(View.GONE);
                holder.pendingLl.setText("招聘人数：" + data.get(position).getRecruit_number());
                holder.pendingLl2.setText("到岗日期：" + data.get(position).getRecruit_induction_time());
                break;
            case 12://采购
                holder.pendingType.setText(data.get(position).getStaff_name() + "采购申请");
                holder.pendingLl.setVisibility(View.VISIBLE);
                holder.pendingLl2.setVisibility(View.VISIBLE);
                holder.pendingLl3.setVisibility(View.GONE);
                holder.pendingLl.setText("采购说明：" + data.get(position).getBuy_instruction());
                holder.pendingLl2.setText("采购日期：" + data.get(position).getDelivery_date());
                break;
            case 13://预支
                holder.pendingType.setText(data.get(position).getStaff_name() + "预支申请");
                holder.pendingLl.setVisibility(View.VISIBLE);
                holder.pendingLl2.setVisibility(View.VISIBLE);
                holder.pendingLl3.setVisibility(View.GONE);
                holder.pendingLl.setText("预支说明：" + data.get(position).getAdvance_instruction());
                holder.pendingLl2.setText("预支时间：" + data.get(position).getAdvance_date());
                break;
            case 14://提成
                holder.pendingType.setText(data.get(position).getStaff_name() + "提成申请");
                holder.pendingLl.setVisibility(View.VISIBLE);
                // Commission, like reimbursement, shows a single line with the total.
                holder.pendingLl2.setVisibility(View.GONE);
                holder.pendingLl3.setVisibility(View.GONE);
                holder.pendingLl.setText("提成金额：" + data.get(position).getDeduct_total());
                break;
            case 15://自愿调岗
                holder.pendingType.setText(data.get(position).getStaff_name() + "自愿调岗申请");
                holder.pendingLl.setVisibility(View.VISIBLE);
                holder.pendingLl2.setVisibility(View.VISIBLE);
                holder.pendingLl3.setVisibility(View.GONE);
                holder.pendingLl.setText("原岗位：" + data.get(position).getSelf_transfer_ori_position_name());
                // An empty new position name shows "无" in place of a blank after the label; any
                // other value is shown as given.
                if (data.get(position).getSelf_transfer_position_name().equals("")) {
                    holder.pendingLl2.setText("新岗位：无");
                } else {
                    holder.pendingLl2.setText("新岗位：" + data.get(position).getSelf_transfer_position_name());
                }
                break;
        }
        // TimeTransform.transFormDay turns getApplytime() into the shown date.
        holder.pendingDate.setText(TimeTransform.transFormDay(data.get(position).getApplytime()));
        // The round title shows at most the last two characters of the staff name. For example,
        // "ABCD" has length 4, so substring(2, 4) gives "CD"; a name of two characters or fewer is
        // shown whole.
        if (data.get(position).getStaff_name().length() > 2) {
            String name = data.get(position).getStaff_name();
            holder.pendingTitle.setText(name.substring(name.length() - 2, name.length()));
        } else {
            holder.pendingTitle.setText(data.get(position).getStaff_name());
        }
        // The view level is how many approval steps the request has, from 1 to 5. Each case walks
        // the steps in order. A step whose result is 0 shows that step's approver name plus "审批中"
        // in the new_color_ed colour. A result of 2 at any step shows "审批拒绝" in new_color_f27. A
        // result of 1 moves on to the next step, and 1 at the last step shows "审批通过" in
        // new_color_16.
        switch (data.get(position).getAudit_view_level()) {
            case 1:
                // Level 1 uses if and else rather than a switch, so any first result other than 1
                // or 2 counts as still in progress and shows the first approver's name.
                if (data.get(position).getAudit_first() == 2) {
                    holder.pendingStatus.setText("审批拒绝");
                    holder.pendingStatus.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                } else {
                    if (data.get(position).getAudit_first() == 1) {
                        holder.pendingStatus.setText("审批通过");
                        holder.pendingStatus.setTextColor(context.getResources().getColor(R.color.new_color_16));
                    } else {
                        holder.pendingStatus.setText(data.get(position).getAudit_first_name() + "审批中");
                        holder.pendingStatus.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                    }
                }
                break;
            case 2:
                // Two steps: the second step's result is read only after the first step has
                // approved with 1.
                switch (data.get(position).getAudit_first()) {
                    case 0:
                        holder.pendingStatus.setText(data.get(position).getAudit_first_name() + "审批中");
                        holder.pendingStatus.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                        break;
                    case 1:
                        switch (data.get(position).getAudit_second()) {
                            case 0:
                                holder.pendingStatus.setText(data.get(position).getAudit_second_name() + "审批中");
                                holder.pendingStatus.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                break;
                            case 1:
                                holder.pendingStatus.setText("审批通过");
                                holder.pendingStatus.setTextColor(context.getResources().getColor(R.color.new_color_16));
                                break;
                            case 2:
                                holder.pendingStatus.setText("审批拒绝");
                                holder.pendingStatus.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                                break;
                        }
                        break;
                    case 2:
                        holder.pendingStatus.setText("审批拒绝");
                        holder.pendingStatus.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                        break;
                }
                break;
            case 3:
                // Three steps. For example, first 1, second 1 and third 0 fall through to the
                // innermost switch and show the third approver's name plus "审批中".
                switch (data.get(position).getAudit_first()) {
                    case 0:
                        holder.pendingStatus.setText(data.get(position).getAudit_first_name() + "审批中");
                        holder.pendingStatus.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                        break;
                    case 1:
                        switch (data.get(position).getAudit_second()) {
                            case 0:
                                holder.pendingStatus.setText(data.get(position).getAudit_second_name() + "审批中");
                                holder.pendingStatus.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                break;
                            case 1:
                                switch (data.get(position).getAudit_third()) {
                                    case 0:
                                        holder.pendingStatus.setText(data.get(position).getAudit_third_name() + "审批中");
                                        holder.pendingStatus.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                        break;
                                    case 1:
                                        holder.pendingStatus.setText("审批通过");
                                        holder.pendingStatus.setTextColor(context.getResources().getColor(R.color.new_color_16));
                                        break;
                                    case 2:
                                        holder.pendingStatus.setText("审批拒绝");
                                        holder.pendingStatus.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                                        break;
                                }
                                break;
                            case 2:
                                holder.pendingStatus.setText("审批拒绝");
                                holder.pendingStatus.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                                break;
                        }
                        break;
                    case 2:
                        holder.pendingStatus.setText("审批拒绝");
                        holder.pendingStatus.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                        break;
                }
                break;
            case 4:
                // Four steps, nested one level deeper than the three-step case; a 2 at any step
                // stops the walk with the rejected status.
                switch (data.get(position).getAudit_first()) {
                    case 0:
                        holder.pendingStatus.setText(data.get(position).getAudit_first_name() + "审批中");
                        holder.pendingStatus.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                        break;
                    case 1:
                        switch (data.get(position).getAudit_second()) {
                            case 0:
                                holder.pendingStatus.setText(data.get(position).getAudit_second_name() + "审批中");
                                holder.pendingStatus.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                break;
                            case 1:
                                switch (data.get(position).getAudit_third()) {
                                    case 0:
                                        holder.pendingStatus.setText(data.get(position).getAudit_third_name() + "审批中");
                                        holder.pendingStatus.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                        break;
                                    case 1:
                                        switch (data.get(position).getAudit_fourth()) {
                                            case 0:
                                                holder.pendingStatus.setText(data.get(position).getAudit_fourth_name() + "审批中");
                                                holder.pendingStatus.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                                break;
                                            case 1:
                                                holder.pendingStatus.setText("审批通过");
                                                holder.pendingStatus.setTextColor(context.getResources().getColor(R.color.new_color_16));
                                                break;
                                            case 2:
                                                holder.pendingStatus.setText("审批拒绝");
                                                holder.pendingStatus.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                                                break;
                                        }
                                        break;
                                    case 2:
                                        holder.pendingStatus.setText("审批拒绝");
                                        holder.pendingStatus.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                                        break;
                                }
                                break;
                            case 2:
                                holder.pendingStatus.setText("审批拒绝");
                                holder.pendingStatus.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                                break;
                        }
                        break;
                    case 2:
                        holder.pendingStatus.setText("审批拒绝");
                        holder.pendingStatus.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                        break;
                }
                break;
            case 5:
                // Five steps. Approval needs a 1 from every step in turn, from first to fifth; the
                // first step that is 0 or 2 decides the status instead.
                switch (data.get(position).getAudit_first()) {
                    case 0:
                        holder.pendingStatus.setText(data.get(position).getAudit_first_name() + "审批中");
                        holder.pendingStatus.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                        break;
                    case 1:
                        switch (data.get(position).getAudit_second()) {
                            case 0:
                                holder.pendingStatus.setText(data.get(position).getAudit_second_name() + "审批中");
                                holder.pendingStatus.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                break;
                            case 1:
                                switch (data.get(position).getAudit_third()) {
                                    case 0:
                                        holder.pendingStatus.setText(data.get(position).getAudit_third_name() + "审批中");
                                        holder.pendingStatus.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                        break;
                                    case 1:
                                        switch (data.get(position).getAudit_fourth()) {
                                            case 0:
                                                holder.pendingStatus.setText(data.get(position).getAudit_fourth_name() + "审批中");
                                                holder.pendingStatus.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                                break;
                                            case 1:
                                                switch (data.get(position).getAudit_fifth()) {
                                                    case 0:
                                                        holder.pendingStatus.setText(data.get(position).getAudit_fifth_name() + "审批中");
                                                        holder.pendingStatus.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                                                        break;
                                                    case 1:
                                                        holder.pendingStatus.setText("审批通过");
                                                        holder.pendingStatus.setTextColor(context.getResources().getColor(R.color.new_color_16));
                                                        break;
                                                    case 2:
                                                        holder.pendingStatus.setText("审批拒绝");
                                                        holder.pendingStatus.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                                                        break;
                                                }
                                                break;
                                            case 2:
                                                holder.pendingStatus.setText("审批拒绝");
                                                holder.pendingStatus.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                                                break;
                                        }
                                        break;
                                    case 2:
                                        holder.pendingStatus.setText("审批拒绝");
                                        holder.pendingStatus.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                                        break;
                                }
                                break;
                            case 2:
                                holder.pendingStatus.setText("审批拒绝");
                                holder.pendingStatus.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                                break;
                        }
                        break;
                    case 2:
                        holder.pendingStatus.setText("审批拒绝");
                        holder.pendingStatus.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                        break;
                }
                break;
        }
        // The more icon from the layout is hidden on every row this adapter builds.
        holder.pendingMore.setVisibility(View.GONE);

        return view;
    }

    /**
     * Declared static so holders keep no reference to an adapter instance; the fields are
     * package-private and are set and read directly in getView.
     */
    public static final class PendingApprovalViewHolder {
        /**
         * pendingLl, pendingLl2 and pendingLl3 are the three detail lines whose visibility and
         * text depend on the request type; pendingTitle shows the shortened staff name and
         * pendingStatus the audit result.
         */
        TextView pendingTitle, pendingType, pendingDate, pendingLl, pendingLl2, pendingLl3, pendingStatus;
        ImageView pendingMore;
    }
}
