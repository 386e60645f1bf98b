/*
 * Binds a list of approval requests to rows in an Android list view. Each row shows the applicant,
 * a detail area that depends on the request kind, the apply date and an approval status. getView
 * reuses recycled rows through a cached view holder. For each row it fills the kind-specific
 * lines, then parses the row's cc_person JSON into the shared ccPerson list, and only then calls
 * setType. setType walks the approval stages to choose the status label, and setCcPerson reads
 * that list, so the order of these steps inside getView matters. The adapter's type flag decides
 * whether the "more" icon shows, and tapping the icon reports the row position through the
 * setClick callback.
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
import com.pririno.bean.CCPerson;
import com.pririno.utils.TimeTransform;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;

/**
 * A BaseAdapter backed directly by the caller's list: getCount and getItem read the list each time
 * they are called, so changes to it show once the list view is refreshed.
 */
public class PendingApprovalAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The caller's list itself, stored as passed, and the single source for every row's content.
	 */
	private ArrayList<ApprovalList> data;
	/**
	 * Only compared against zero in getView: a positive value shows the "more" icon, while zero or
	 * a negative value hides it.
	 */
	private int type;
	/**
	 * Receives the row position when the "more" icon is tapped; it is used without a null check.
	 */
	private setClick click;
	/**
	 * Scratch list shared by all rows. getView clears and refills it for the row being bound right
	 * before setType runs, so setCcPerson always sees the carbon-copy people of that row only.
	 */
	private ArrayList<CCPerson> ccPerson = new ArrayList<>();
	/**
	 * Created anew each time a row has a non-empty cc_person string; it stays null until then.
	 */
	private Gson gson;
	/**
	 * The viewer's staff id; setCcPerson matches it against each carbon-copy person to decide
	 * between "copied to me" and "approved".
	 */
	private String staffId;

	/**
	 * Only stores the references it is given; ccPerson starts empty and gson starts null.
	 */
	public PendingApprovalAdapter(Context context, ArrayList<ApprovalList> data, setClick click, int type, String staffId) {
		this.context = context;
		this.data = data;
		this.click = click;
		this.type = type;
		this.staffId = staffId;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int i) {
		return data.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Items have no id of their own, so the position serves as the id.
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		PendingApprovalViewHolder holder;
		// A new row view is inflated and its child views are looked up only when the list view has
		// no recycled view to offer. Recycled views carry their holder in the tag, which avoids
		// calling findViewById again on every bind.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_pending_approval, null);
			holder = new PendingApprovalViewHolder();
			holder.pendingTitle = view.findViewById(R.id.pending_title);
			holder.pendingType = view.findViewById(R.id.pending_type);
			holder.pendingDate = view.findViewById(R.id.pending_date);
			holder.pendingMore = view.findViewById(R.id.pending_more);
			holder.pendingLl = view.findViewById(R.id.pending_ll);
			holder.pendingLl2 = view.findViewById(R.id.pending_ll2);
			holder.pendingLl3 = view.findViewById(R.id.pending_ll3);
			holder.pendingStatus = view.findViewById(R.id.pending_status);
			view.setTag(holder);
		} else {
			holder = (PendingApprovalViewHolder) view.getTag();
		}
		// The listener is replaced on every bind, so a recycled row reports the position it
		// currently shows, not the position it was first created for.
		holder.pendingMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				click.clickMore(position);
			}
		});

		// Switches on the request kind (1 to 15, named by the Chinese comments). Each case sets
		// the visibility of all three detail lines, because a recycled row may still hold another
		// kind's layout. A kind outside 1 to 15 matches no case, so the row keeps the type text
		// and detail lines it showed last.
		switch (data.get(position).getType()) {
			//辞职申请
			case 1:
				holder.pendingType.setText(data.get(position).getStaff_name() + "辞职申请");
				holder.pendingLl.setVisibility(View.VISIBLE);
				holder.pendingLl2.setVisibility(View.VISIBLE);
				holder.pendingLl3.setVisibility(View.GONE);
				holder.pendingLl.setText("辞职原因：" + data.get(position).getResign_reason());
				holder.pendingLl2.setText("辞职时间：" + data.get(position).getResign_time());
				break;
			//补卡申请
			case 2:
				holder.pendingType.setText(data.get(position).getStaff_name() + "补卡申请");
				holder.pendingLl.setVisibility(View.VISIBLE);
				holder.pendingLl2.setVisibility(View.VISIBLE);
				holder.pendingLl3.setVisibility(View.GONE);
				holder.pendingLl.setText("补卡日期：" + data.get(position).getRefill_date());
				// A refill_type of 1 shows clock-in; every other value shows clock-out.
				if (data.get(position).getRefill_type() == 1) {
					holder.pendingLl2.setText("上班打卡");
				} else {
					holder.pendingLl2.setText("下班打卡");
				}
				break;
			//加班申请
			case 3:
				holder.pendingType.setText(data.get(position).getStaff_name() + "加班申请");
				holder.pendingLl.setVisibility(View.VISIBLE);
				holder.pendingLl2.setVisibility(View.VISIBLE);
				holder.pendingLl3.setVisibility(View.VISIBLE);
				// With several overtime staff, the line shows the first name plus the count; for
				// example, three entries show the first name followed by "等3人". With exactly one
				// entry, only that name is shown.
				if (data.get(position).getOvertime_staffs().size() > 1) {
					holder.pendingLl.setText("加班人：" + data.get(position).getOvertime_staffs().get(0) + "等" + data.get(position).getOvertime_staffs().size() + "人");
				} else {
					holder.pendingLl.setText("加班人：" + data.get(position).getOvertime_staffs().get(0));
				}
				holder.pendingLl2.setText("开始时间：" + data.get(position).getOvertime_start_date() + " " + data.get(position).getOvertime_start());
				holder.pendingLl3.setText("结束时间：" + data.get(position).getOvertime_end_date() + " " + data.get(position).getOvertime_end());
				break;
			//请假申请
			case 4:
				holder.pendingType.setText(data.get(position).getStaff_name() + "请假申请");
				holder.pendingLl.setVisibility(View.VISIBLE);
				holder.pendingLl2.setVisibility(View.VISIBLE);
				holder.pendingLl3.setVisibility(View.VISIBLE);
				// Leave kinds 1 to 8 each map to a fixed label. Any other value sets no text, so
				// the first line keeps its previous content.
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
			//外勤申请
			case 5:
				holder.pendingType.setText(data.get(position).getStaff_name() + "外勤申请");
				// Field-work requests carry only start and end times, so the first detail line is
				// hidden and the other two are used.
				holder.pendingLl.setVisibility(View.GONE);
				holder.pendingLl2.setVisibility(View.VISIBLE);
				holder.pendingLl3.setVisibility(View.VISIBLE);
				holder.pendingLl2.setText("开始时间：" + data.get(position).getOutwork_start());
				holder.pendingLl3.setText("结束时间：" + data.get(position).getOutwork_end());
				break;
			//出差申请
			case 6:
				holder.pendingType.setText(data.get(position).getStaff_name() + "出差申请");
				holder.pendingLl.setVisibility(View.GONE);
				holder.pendingLl2.setVisibility(View.VISIBLE);
				holder.pendingLl3.setVisibility(View.VISIBLE);
				holder.pendingLl2.setText("开始时间：" + data.get(position).getBusiness_trip_start_date() + " " + data.get(position).getBusiness_trip_start_time());
				holder.pendingLl3.setText("结束时间：" + data.get(position).getBusiness_trip_end_date() + " " + data.get(position).getBusiness_trip_end_time());
				break;
			//支付申请
			case 7:
				holder.pendingType.setText(data.get(position).getStaff_name() + "支付申请");
				holder.pendingLl.setVisibility(View.VISIBLE);
				holder.pendingLl2.setVisibility(View.VISIBLE);
				holder.pendingLl3.setVisibility(View.GONE);
				holder.pendingLl.setText("支付事由：" + data.get(position).getPay_reason());
				holder.pendingLl2.setText("支付金额：" + data.get(position).getPay_money());
				break;
			//物品领用申请
			case 8:
				holder.pendingType.setText(data.get(position).getStaff_name() + "物品领用申请");
				holder.pendingLl.setVisibility(View.VISIBLE);
				holder.pendingLl2.setVisibility(View.VISIBLE);
				holder.pendingLl3.setVisibility(View.GONE);
				holder.pendingLl.setText("领用说明：" + data.get(position).getGoods_apply_reason());
				holder.pendingLl2.setText("领用日期：" + data.get(position).getGoods_apply_date());
				break;
			//用章申请
			case 9:
				holder.pendingType.setText(data.get(position).getStaff_name() + "用章申请");
				holder.pendingLl.setVisibility(View.VISIBLE);
				holder.pendingLl2.setVisibility(View.VISIBLE);
				holder.pendingLl3.setVisibility(View.GONE);
				holder.pendingLl.setText("用章事由：" + data.get(position).getSeal_reason());
				holder.pendingLl2.setText("印章类型：" + data.get(position).getSeal_type());
				break;
			//报销申请
			case 10:
				holder.pendingType.setText(data.get(position).getStaff_name() + "报销申请");
				// Reimbursement requests show only the total, so the second and third lines are
				// hidden.
				holder.pendingLl.setVisibility(View.VISIBLE);
				holder.pendingLl2.setVisibility(View.GONE);
				holder.pendingLl3.setVisibility(View.GONE);
				holder.pendingLl.setText("报销金额：" + data.get(position).getReimburse_total());
				break;
			//招聘申请
			case 11:
				holder.pendingType.setText(data.get(position).getStaff_name() + "招聘申请");
				holder.pendingLl.setVisibility(View.VISIBLE);
				holder.pendingLl2.setVisibility(View.VISIBLE);
				holder.pendingLl3.setVisibility(View.GONE);
				holder.pendingLl.setText("招聘人数：" + data.get(position).getRecruit_number());
				holder.pendingLl2.setText("到岗日期：" + data.get(position).getRecruit_induction_time());
				break;
			//采购申请
			case 12:
				holder.pendingType.setText(data.get(position).getStaff_name() + "采购申请");
				holder.pendingLl.setVisibility(View.VISIBLE);
				holder.pendingLl2.setVisibility(View.VISIBLE);
				holder.pendingLl3.setVisibility(View.GONE);
				holder.pendingLl.setText("采购说明：" + data.get(position).getBuy_instruction());
				holder.pendingLl2.setText("采购日期：" + data.get(position).getDelivery_date());
				break;
			//预支申请
			case 13:
				holder.pendingType.setText(data.get(position).getStaff_name() + "预支申请");
				holder.pendingLl.setVisibility(View.VISIBLE);
				holder.pendingLl2.setVisibility(View.VISIBLE);
				holder.pendingLl3.setVisibility(View.GONE);
				holder.pendingLl.setText("预支说明：" + data.get(position).getAdvance_instruction());
				holder.pendingLl2.setText("预支时间：" + data.get(position).getAdvance_date());
				break;
			//提成申请
			case 14:
				holder.pendingType.setText(data.get(position).getStaff_name() + "提成申请");
				holder.pendingLl.setVisibility(View.VISIBLE);
				holder.pendingLl2.setVisibility(View.GONE);
				holder.pendingLl3.setVisibility(View.GONE);
				holder.pendingLl.setText("提成金额：" + data.get(position).getDeduct_total());
				break;
			//自愿调岗申请
			case 15:
				holder.pendingType.setText(data.get(position).getStaff_name() + "自愿调岗申请");
				holder.pendingLl.setVisibility(View.VISIBLE);
				holder.pendingLl2.setVisibility(View.VISIBLE);
				holder.pendingLl3.setVisibility(View.GONE);
				holder.pendingLl.setText("原岗位：" + data.get(position).getSelf_transfer_ori_position_name());
				// An empty new-position name is shown as "无" instead of leaving the value blank
				// after the label.
				if (data.get(position).getSelf_transfer_position_name().equals("")) {
					holder.pendingLl2.setText("新岗位：无");
				}else {
					holder.pendingLl2.setText("新岗位：" + data.get(position).getSelf_transfer_position_name());
				}
				break;
		}
		//日期
		holder.pendingDate.setText(TimeTransform.transFormDay(data.get(position).getApplytime()));

		// Names longer than two characters are cut to their last two for the avatar title; for
		// example, a four-character name keeps characters 2 and 3 (substring(2, 4)). Names of two
		// characters or fewer are shown whole.
		if (data.get(position).getStaff_name().length() > 2) {
			String name = data.get(position).getStaff_name();
			holder.pendingTitle.setText(name.substring(name.length() - 2, name.length()));
		} else {
			holder.pendingTitle.setText(data.get(position).getStaff_name());
		}

		// Clearing first keeps the carbon-copy people of a previously bound row from reaching this
		// row's status.
		ccPerson.clear();
		// An empty string skips parsing. A null value passes this check but is stopped by the null
		// test below.
		if (!"".equals(data.get(position).getCc_person())) {
			gson = new Gson();
			String strByJson = data.get(position).getCc_person();
			if (strByJson != null) {
				JsonParser parser = new JsonParser();  //创建JSON解析器
				try {
					// Input that is not a JSON array, or that is malformed, throws, and the catch
					// ignores the error. Any people added before the failure stay in ccPerson, and
					// a failure at the start leaves the list empty, which setCcPerson treats as
					// having no carbon copy.
					JsonArray array = parser.parse(strByJson).getAsJsonArray();
					for (JsonElement user : array) {
						//使用GSON，直接转成Bean对象
						CCPerson userBean = gson.fromJson(user, CCPerson.class);
						ccPerson.add(userBean);
					}
				} catch (Exception e) {
				}
			}
		}

		// This must stay after the parsing above, because the approved branch of setType reads
		// ccPerson through setCcPerson.
		setType(position, holder);

		if (type > 0) {
			holder.pendingMore.setVisibility(View.VISIBLE);
		} else {
			holder.pendingMore.setVisibility(View.GONE);
		}

		return view;
	}

	/**
	 * Picks the status label from audit_view_level, which is the number of approval stages (1 to
	 * 5). It walks the stages in order: a stage status of 0 shows that stage's approver name plus
	 * "审批中", 2 shows "审批拒绝" in the f27 color, and 1 moves on to the next stage. Status 1 on the
	 * last stage hands off to setCcPerson. For example, with level 3, first = 1 and second = 0,
	 * the label is the second approver's name plus "审批中". A level outside 1 to 5 changes nothing,
	 * so the label keeps its previous text.
	 */
	private void setType(int position, PendingApprovalViewHolder holder) {
		switch (data.get(position).getAudit_view_level()) {
			// The single-stage case uses if/else rather than a switch. Here any first status other
			// than 1 or 2 shows "in review", while the nested switches of the other levels ignore
			// values outside 0, 1 and 2.
			case 1:
				if (data.get(position).getAudit_first() == 2) {
					holder.pendingStatus.setText("审批拒绝");
					holder.pendingStatus.setTextColor(context.getResources().getColor(R.color.new_color_f27));
				} else if (data.get(position).getAudit_first() == 1) {
					setCcPerson(holder);
				} else {
					holder.pendingStatus.setText(data.get(position).getAudit_first_name() + "审批中");
					holder.pendingStatus.setTextColor(context.getResources().getColor(R.color.new_color_ed));
				}
				break;
			// From here on, each additional level adds one more nested switch on the next stage's
			// status, following the same pattern of 0 for in review, 1 to go on and 2 for
			// rejected.
			case 2:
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
								setCcPerson(holder);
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
										setCcPerson(holder);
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
												setCcPerson(holder);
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
														setCcPerson(holder);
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
	}

	/**
	 * Called only once every stage has approved. If any carbon-copy person's staff_id equals
	 * staffId, the label is "抄送给我" in the ed color. Otherwise, including when the list is empty,
	 * the label is "审批通过" in the 16 color.
	 */
	private void setCcPerson(PendingApprovalViewHolder holder) {
		// This local variable shadows the adapter's type field; it only records whether a match
		// was found and leaves the field unchanged.
		int type = 0;
		if (ccPerson.size() > 0) {
			// The loop scans the whole list even after a match, and duplicate entries do not
			// change the result.
			for (int i = 0; i < ccPerson.size(); i++) {
				if (ccPerson.get(i).getStaff_id().equals(staffId)) {
					type = 1;
				}
			}
			if (type == 1) {
				holder.pendingStatus.setTextColor(context.getResources().getColor(R.color.new_color_ed));
				holder.pendingStatus.setText("抄送给我");
			} else {
				holder.pendingStatus.setText("审批通过");
				holder.pendingStatus.setTextColor(context.getResources().getColor(R.color.new_color_16));
			}
		} else {
			holder.pendingStatus.setText("审批通过");
			holder.pendingStatus.setTextColor(context.getResources().getColor(R.color.new_color_16));
		}
	}

	/**
	 * Holds the child views found once when a row is inflated, stored in the row's tag for reuse.
	 */
	public static final class PendingApprovalViewHolder {
		TextView pendingLl, pendingLl2, pendingLl3, pendingDate, pendingStatus, pendingTitle, pendingType;
		ImageView pendingMore;
	}

	/**
	 * Implemented by the host; clickMore receives the adapter position of the row whose "more"
	 * icon was tapped.
	 */
	public interface setClick {
		void clickMore(int position);
	}

}
