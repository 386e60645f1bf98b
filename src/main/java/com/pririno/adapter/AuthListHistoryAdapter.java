/*
 * Feeds a list view with approval-request rows built from ApprovalList records, one row per
 * record. getView reuses or inflates a row and fills four labels: a two-character name badge, a
 * title made of the applicant name plus a request-kind label chosen by getType, the formatted
 * apply time, and a status label. Before the status is chosen, each call parses the row's CC list
 * from JSON into the shared ccPerson field. setCcPerson then reads that field, so the parse must
 * run first. The status walks an approval chain up to three steps deep.
 */
package com.pririno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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

public class AuthListHistoryAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The adapter keeps the caller's list reference, so its count and rows follow whatever that
	 * list holds when the view refreshes.
	 */
	private ArrayList<ApprovalList> data;
	/**
	 * Read only in setCcPerson: when it equals 3, the CC check is skipped and every fully approved
	 * row shows the approved label.
	 */
	private int type;
	/**
	 * Compared with equals against each CC entry's staff id to decide whether the current user was
	 * copied.
	 */
	private String staffId;
	private Gson gson;
	/**
	 * Scratch list rebuilt in every getView call for the row being bound. It carries state from
	 * the parse step to setCcPerson, so it reflects only the most recently bound row.
	 */
	private ArrayList<CCPerson> ccPerson = new ArrayList<>();
	public AuthListHistoryAdapter(Context context,
			ArrayList<ApprovalList> data, int type, String staffId) {
		this.context = context;
		this.data = data;
		this.type = type;
		this.staffId = staffId;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder caches the four TextViews in the row's tag, so findViewById runs only when a
		// row is freshly inflated.
		ResignationListViewHolder holder = null;
		if (null == convertView) {
			holder = new ResignationListViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_resignation_list, parent, false);
			holder.name = (TextView) convertView.findViewById(R.id.item_resignation_name);
			holder.title = (TextView) convertView.findViewById(R.id.item_resignation_title);
			holder.type = (TextView) convertView.findViewById(R.id.item_resignation_type);
			holder.time = (TextView) convertView.findViewById(R.id.item_resignation_time);
			convertView.setTag(holder);
		} else {
			holder = (ResignationListViewHolder) convertView.getTag();
		}
		// Names longer than two characters are cut to their last two, e.g. "ABCD" shows "CD";
		// shorter names are shown whole.
		if (data.get(position).getStaff_name().length() > 2) {
			String name = data.get(position).getStaff_name();
			holder.name.setText(name.substring(name.length() - 2, name.length()));
		}else{
			holder.name.setText(data.get(position).getStaff_name());
		}
		holder.time.setText(TimeTransform.transFormDay(data.get(position).getApplytime()));//显示时间
		// Kinds 1 to 15 each append a fixed request label after the applicant name and 的; any
		// other kind leaves the title text of the reused row untouched.
		switch (data.get(position).getType()) {
		case 1:
			holder.title.setText(data.get(position).getStaff_name() + "的"
					+ "辞职申请");
			break;
		case 2:
			holder.title.setText(data.get(position).getStaff_name() + "的" + "补卡申请");
			break;
		case 3:
			holder.title.setText(data.get(position).getStaff_name() + "的" + "加班申请");
			break;
		case 4:
			holder.title.setText(data.get(position).getStaff_name() + "的" + "请假申请");
			break;
		case 5:
			holder.title.setText(data.get(position).getStaff_name() + "的" + "外勤申请");
			break;
		case 6:
			holder.title.setText(data.get(position).getStaff_name() + "的" + "出差申请");
			break;
		case 7:
			holder.title.setText(data.get(position).getStaff_name() + "的" + "支付申请");
			break;
		case 8:
			holder.title.setText(data.get(position).getStaff_name() + "的" + "物品领用申请");
			break;
		case 9:
			holder.title.setText(data.get(position).getStaff_name() + "的" + "用印申请");
			break;
		case 10:
			holder.title.setText(data.get(position).getStaff_name() + "的" + "报销申请");
			break;
		case 11:
			holder.title.setText(data.get(position).getStaff_name() + "的" + "招聘申请");
			break;
		case 12:
			holder.title.setText(data.get(position).getStaff_name() + "的" + "采购申请");
			break;
		case 13:
			holder.title.setText(data.get(position).getStaff_name() + "的" + "预支申请");
			break;
		case 14:
			holder.title.setText(data.get(position).getStaff_name() + "的" + "提成申请");
			break;
		case 15:
			holder.title.setText(data.get(position).getStaff_name() + "的" + "自愿调岗申请");
			break;
		default:
			break;
		}
		// the CC list belongs to this item only
		ccPerson.clear();
		// An empty string means no CC list. Text that is not a JSON array, or an element that
		// fails to map to CCPerson, throws inside the try and is caught, leaving only the entries
		// added before the failure.
		if (!"".equals(data.get(position).getCc_person())) {
			gson = new Gson();
			String strByJson = data.get(position).getCc_person();
			// The empty-string check above lets null through, so null is filtered here before
			// parsing.
			if (strByJson != null) {
				JsonParser parser = new JsonParser();
				try {
					//将json字符串转换成为jsonArray
					JsonArray jsonArray = parser.parse(strByJson)
							.getAsJsonArray();
					//遍历json数组转换成字符串的部分
					for (JsonElement ccPersonJson : jsonArray) {
						//转换成需要的类型
						CCPerson person = gson.fromJson(ccPersonJson, CCPerson.class);
						ccPerson.add(person);
					}
				} catch (Exception e) {
				}

			}

		}

		// The audit view level is the number of approval steps (1 to 3), and each step's value
		// reads as 0 pending, 1 approved, 2 rejected. The first step that is not approved decides
		// the label: a rejection shows 审批拒绝, and a pending step shows that approver's name plus
		// 审批中. Only when every step is 1 does setCcPerson pick the final label. Unknown levels or
		// step values leave the label as it was.
		switch (data.get(position).getAudit_view_level()) {
		// With a single step, any first value other than 1 or 2 counts as pending, whereas the
		// deeper levels treat only 0 as pending.
		case 1:
			if (data.get(position).getAudit_first() == 2) {
				holder.type.setText("审批拒绝");
				holder.type.setTextColor(context.getResources().getColor(
						R.color.new_color_f27));
			} else if (data.get(position).getAudit_first() == 1) {
				setCcPerson(holder);
			} else {
				holder.type.setText(data.get(position).getAudit_first_name()+"审批中");
				holder.type.setTextColor(context.getResources().getColor(
						R.color.new_color_ed));
			}
			break;
		case 2:
			switch (data.get(position).getAudit_first()) {
			case 0:
				holder.type.setText(data.get(position).getAudit_first_name()+"审批中");
				holder.type.setTextColor(context.getResources().getColor(
						R.color.new_color_ed));
				break;
			case 1:
				switch (data.get(position).getAudit_second()) {
				case 0:
					holder.type.setText(data.get(position).getAudit_second_name()+"审批中");
					holder.type.setTextColor(context.getResources().getColor(
							R.color.new_color_ed));
					break;
				case 1:
					setCcPerson(holder);
					break;
				case 2:
					holder.type.setText("审批拒绝");
					holder.type.setTextColor(context.getResources().getColor(
							R.color.new_color_f27));
					break;

				default:
					break;
				}
				break;
			case 2:
				holder.type.setText("审批拒绝");
				holder.type.setTextColor(context.getResources().getColor(
						R.color.new_color_f27));
				break;
			default:
				break;
			}
			break;
		// Example: first=1, second=1, third=0 shows the third approver's name with 审批中, while
		// first=1, second=2 stops at the rejection label.
		case 3:
			switch (data.get(position).getAudit_first()) {
			case 0:
				holder.type.setText(data.get(position).getAudit_first_name()+"审批中");
				holder.type.setTextColor(context.getResources().getColor(
						R.color.new_color_ed));
				break;
			case 1:
				switch (data.get(position).getAudit_second()) {
				case 0:
					holder.type.setText(data.get(position).getAudit_second_name()+"审批中");
					holder.type.setTextColor(context.getResources().getColor(
							R.color.new_color_ed));
					break;
				case 1:
					switch (data.get(position).getAudit_third()) {
					case 0:
						holder.type.setText(data.get(position).getAudit_third_name()+"审批中");
						holder.type.setTextColor(context.getResources().getColor(
								R.color.new_color_ed));
						break;
					case 1:
						setCcPerson(holder);
						break;
					case 2:
						holder.type.setText("审批拒绝");
						holder.type.setTextColor(context.getResources().getColor(
								R.color.new_color_f27));
						break;

					default:
						break;
					}
					break;
				case 2:
					holder.type.setText("审批拒绝");
					holder.type.setTextColor(context.getResources().getColor(
							R.color.new_color_f27));
					break;

				default:
					break;
				}
				break;
			case 2:
				holder.type.setText("审批拒绝");
				holder.type.setTextColor(context.getResources().getColor(
						R.color.new_color_f27));
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}

		return convertView;
	}

	/**
	 * Labels a fully approved row. If type is not 3 and the row has CC entries, the loop rewrites
	 * the label at each entry. Once an entry matches staffId the flag stays true, so the final
	 * write is 抄送给我 whenever any entry matches, and 审批通过 otherwise. With no entries, or with type
	 * 3, it shows 审批通过.
	 */
	private void setCcPerson(ResignationListViewHolder holder) {
		if (this.type != 3 && ccPerson.size() > 0) {
			boolean isMyCCPerson = false;
			for (int i = 0; i < ccPerson.size(); i++) {
				if (ccPerson.get(i).getStaff_id().equals(staffId)) {
					isMyCCPerson = true;
				}
				if (isMyCCPerson) {
					holder.type.setTextColor(context.getResources()
							.getColor(R.color.new_color_ed));
					holder.type.setText("抄送给我");
				} else {
					holder.type.setText("审批通过");
					holder.type.setTextColor(context.getResources().getColor(
							R.color.new_color_16));
				}
			}
		} else {
			holder.type.setText("审批通过");
			holder.type.setTextColor(context.getResources().getColor(
					R.color.new_color_16));
		}
	}

	/**
	 * Builds an assist-progress label on the same three-step pattern as the approval chain: 协助中
	 * with the helper's name for a pending step, and 协助完成 once the steps are done.
	 */
	private void setAssist(int position, ResignationListViewHolder holder) {
		if (data.get(position).getAssist_view_level() > 0) {
			// An is_finish value of 1 overrides the per-step values and shows 协助完成 at once.
			if (data.get(position).getIs_finish() == 1) {
				holder.type.setText("协助完成");
				holder.type.setTextColor(context.getResources().getColor(
						R.color.new_color_16));
			} else {
				// Unlike the approval chain, no step value here means rejection. Values other than
				// 0 and 1 leave the label unchanged, and level 1 treats anything but 1 as still in
				// progress.
				switch (data.get(position).getAssist_view_level()) {
				case 1:
					if (data.get(position).getAssist_first() == 1) {
						holder.type.setText("协助完成");
						holder.type.setTextColor(context.getResources()
								.getColor(R.color.new_color_16));
					} else {
						holder.type.setText(data.get(position).getAssist_first_name()+"协助中");
						holder.type.setTextColor(context.getResources().getColor(
								R.color.new_color_ed));
					}
					break;
				case 2:
					switch (data.get(position).getAssist_first()) {
					case 0:
						holder.type.setText(data.get(position).getAssist_first_name()+"协助中");
						holder.type.setTextColor(context.getResources().getColor(
								R.color.new_color_ed));
						break;
					case 1:
						switch (data.get(position).getAssist_second()) {
						case 0:
							holder.type.setText(data.get(position).getAssist_second_name()+"协助中");
							holder.type.setTextColor(context.getResources()
									.getColor(R.color.new_color_ed));
							break;
						case 1:
							holder.type.setText("协助完成");
							holder.type.setTextColor(context.getResources()
									.getColor(R.color.new_color_16));
							break;

						default:
							break;
						}
						break;

					default:
						break;
					}
					break;
				case 3:
					switch (data.get(position).getAssist_first()) {
					case 0:
						holder.type.setText(data.get(position).getAssist_first_name()+"协助中");
						holder.type.setTextColor(context.getResources().getColor(
								R.color.new_color_ed));
						break;
					case 1:
						switch (data.get(position).getAssist_second()) {
						case 0:
							holder.type.setText(data.get(position).getAssist_second_name()+"协助中");
							holder.type.setTextColor(context.getResources()
									.getColor(R.color.new_color_ed));
							break;
						case 1:
							switch (data.get(position).getAssist_third()) {
							case 0:
								holder.type.setText(data.get(position).getAssist_third_name()+"协助中");
								holder.type.setTextColor(context.getResources()
										.getColor(R.color.new_color_ed));
								break;
							case 1:
								holder.type.setText("协助完成");
								holder.type.setTextColor(context.getResources()
										.getColor(R.color.new_color_16));
								break;

							default:
								break;
							}
							break;
						default:
							break;
						}
						break;

					default:
						break;
					}
					break;
				default:
					break;
				}
			}
		} else {
			// A row with no assist steps (level 0 or below) shows the approved label instead.
			holder.type.setText("审批通过");
			holder.type.setTextColor(context.getResources().getColor(
					R.color.new_color_16));
		}

	}

	/**
	 * Stored as each row's tag; its fields are set once at inflation and reused on every later
	 * bind of that row.
	 */
	public final static class ResignationListViewHolder {
		TextView name;
		TextView title;
		TextView type;
		TextView time;
	}
}
