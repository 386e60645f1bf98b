/*
 * Renders a step-by-step approval or assistance trail from AuthDetails records. The constructor's
 * type picks the wording: 1 means approval, anything else means assistance. Each row shows a
 * two-character name badge and the full name. It also shows a status label whose text, colour and
 * extra time/reason fields depend on the record's own type (0 to 4). A second pass then re-decides
 * the label's visibility from the list size and the row position, mostly hiding a step's label
 * unless the step before it has type 1 (agreed). The divider under the last row is always hidden.
 */
package com.pririno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.bean.AuthDetails;
import com.pririno.utils.TimeTransform;

import java.util.ArrayList;

public class AuthDetailsAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<AuthDetails> data;

    /**
     * Fixed for the adapter's life and checked in both the per-record switch and the visibility
     * pass below.
     */
    private int type; //1 为审批，其他为协助

    public AuthDetailsAdapter(Context context, ArrayList<AuthDetails> data, int type) {
        this.context = context;
        this.data = data;
        this.type = type;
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
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        AuthDetailsViewHolder viewHolder;
        // First use inflates the row and caches six views in the tag; recycled rows reuse them.
        if (view == null) {
            viewHolder = new AuthDetailsViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_auth_details, viewGroup, false);
            viewHolder.authnameHeading = (TextView) view.findViewById(R.id.item_auth_heading);
            viewHolder.authName = (TextView) view.findViewById(R.id.item_auth_name);
            viewHolder.authType = (TextView) view.findViewById(R.id.item_auth_type);
            viewHolder.authTime = (TextView) view.findViewById(R.id.item_auth_time);
            viewHolder.authReason = (TextView) view.findViewById(R.id.item_auth_reason);
            viewHolder.authLine = (TextView) view.findViewById(R.id.item_atth_line);
            view.setTag(viewHolder);
        } else {
            viewHolder = (AuthDetailsViewHolder) view.getTag();
        }

        String name = data.get(i).getName();
        // Same badge rule as the other adapters: names longer than two characters keep their last
        // two, e.g. "ABC" gives "BC".
        if (name.length() > 2) {
            viewHolder.authnameHeading.setText(name.substring(name.length() - 2, name.length()));
        } else {
            viewHolder.authnameHeading.setText(data.get(i).getName());
        }

        viewHolder.authName.setText(data.get(i).getName());
        // Reset on every bind because case 4 and the visibility pass may hide the label, and the
        // row view may be recycled.
        viewHolder.authType.setVisibility(View.VISIBLE);
        switch (data.get(i).getType()) { //0:审批中, 1:同意, 2:拒绝, 3:发起申请
            case 0:
                // Pending step: the wording follows the adapter mode (审批中 or 协助中), and time and
                // reason are hidden.
                if (type == 1) {
                    viewHolder.authType.setText("审批中");
                } else {
                    viewHolder.authType.setText("协助中");
                }

                viewHolder.authType.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                viewHolder.authReason.setVisibility(View.GONE);
                viewHolder.authTime.setVisibility(View.GONE);
                break;
            case 1:
                viewHolder.authType.setText("同意");
                // The 同意 set just above is overwritten in both branches. Approval mode keeps 同意
                // with no reason. Assistance mode shows 协助完成 together with the record's reason.
                if (type == 1) {
                    viewHolder.authType.setText("同意");
                    viewHolder.authReason.setVisibility(View.GONE);
                } else {
                    viewHolder.authType.setText("协助完成");
                    viewHolder.authReason.setVisibility(View.VISIBLE);
                    viewHolder.authReason.setText(data.get(i).getReason());
                }
                viewHolder.authType.setTextColor(context.getResources().getColor(R.color.new_color_16));
                viewHolder.authTime.setVisibility(View.VISIBLE);
                // The step time is formatted by TimeTransform.transFormmm for agreed, rejected and
                // initiating steps.
                viewHolder.authTime.setText(TimeTransform.transFormmm(data.get(i).getTime()));
                break;
            case 2:
                // A rejection always shows its reason and time, whatever the adapter mode.
                viewHolder.authType.setText("拒绝");
                viewHolder.authType.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                viewHolder.authReason.setVisibility(View.VISIBLE);
                viewHolder.authReason.setText(data.get(i).getReason());
                viewHolder.authTime.setVisibility(View.VISIBLE);
                viewHolder.authTime.setText(TimeTransform.transFormmm(data.get(i).getTime()));
                break;
            case 3:
                viewHolder.authType.setText("发起申请");
                viewHolder.authType.setTextColor(context.getResources().getColor(R.color.new_color_a3));
                viewHolder.authReason.setVisibility(View.GONE);
                viewHolder.authTime.setVisibility(View.VISIBLE);
                viewHolder.authTime.setText(TimeTransform.transFormmm(data.get(i).getTime()));
                break;
            case 4:
                // Type 4 shows only the reason text, with no status label and no time.
                viewHolder.authType.setVisibility(View.GONE);
                viewHolder.authReason.setVisibility(View.VISIBLE);
                viewHolder.authReason.setText(data.get(i).getReason());
                viewHolder.authTime.setVisibility(View.GONE);
                break;
        }

        // Approval mode only adjusts lists of 3 to 6 rows; other sizes keep the visibility set by
        // the switch above. In 4 to 6 row lists, rows 0 and 1 always show the label, and row k
        // from 2 up shows it only when row k-1 has type 1. For example, types [3,1,1,0] show all
        // labels, while [3,1,0,0] hide row 3's label.
        if (type == 1) {
            // For three rows, only row 2 can be hidden, and only when it is itself pending (type
            // 0) while row 1 is not agreed.
            if (data.size() == 3) {
                if (i == 2 && data.get(2).getType() == 0 && data.get(1).getType() != 1) {
                    viewHolder.authType.setVisibility(View.GONE);
                } else {
                    viewHolder.authType.setVisibility(View.VISIBLE);
                }
            } else if (data.size() == 4) {
                switch (i) {
                    case 0:
                        viewHolder.authType.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        viewHolder.authType.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        if (i == 2 && data.get(1).getType() != 1) {
                            viewHolder.authType.setVisibility(View.GONE);
                        } else {
                            viewHolder.authType.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 3:
                        if (i == 3 && data.get(2).getType() != 1) {
                            viewHolder.authType.setVisibility(View.GONE);
                        } else {
                            viewHolder.authType.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            } else if (data.size() == 5) {
                switch (i) {
                    case 0:
                        viewHolder.authType.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        viewHolder.authType.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        if (i == 2 && data.get(1).getType() != 1) {
                            viewHolder.authType.setVisibility(View.GONE);
                        } else {
                            viewHolder.authType.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 3:
                        if (i == 3 && data.get(2).getType() != 1) {
                            viewHolder.authType.setVisibility(View.GONE);
                        } else {
                            viewHolder.authType.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 4:
                        if (i == 4 && data.get(3).getType() != 1) {
                            viewHolder.authType.setVisibility(View.GONE);
                        } else {
                            viewHolder.authType.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            } else if (data.size() == 6) {
                switch (i) {
                    case 0:
                        viewHolder.authType.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        viewHolder.authType.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        if (i == 2 && data.get(1).getType() != 1) {
                            viewHolder.authType.setVisibility(View.GONE);
                        } else {
                            viewHolder.authType.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 3:
                        if (i == 3 && data.get(2).getType() != 1) {
                            viewHolder.authType.setVisibility(View.GONE);
                        } else {
                            viewHolder.authType.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 4:
                        if (i == 4 && data.get(3).getType() != 1) {
                            viewHolder.authType.setVisibility(View.GONE);
                        } else {
                            viewHolder.authType.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 5:
                        if (i == 5 && data.get(4).getType() != 1) {
                            viewHolder.authType.setVisibility(View.GONE);
                        } else {
                            viewHolder.authType.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        } else {
            // Assistance mode handles 1 to 3 rows with the same predecessor rule. Row 0 always
            // shows, and row k shows only if row k-1 has type 1; e.g. two rows of types [0,0] hide
            // row 1's label.
            switch (data.size()) {
                case 1:
                    viewHolder.authType.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    if (i == 0) {
                        viewHolder.authType.setVisibility(View.VISIBLE);
                    } else {
                        if (data.get(0).getType() != 1 && i == 1) {
                            viewHolder.authType.setVisibility(View.GONE);
                        } else {
                            viewHolder.authType.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 3:
                    switch (i) {
                        case 0:
                            viewHolder.authType.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            if (data.get(0).getType() != 1 && i == 1) {
                                viewHolder.authType.setVisibility(View.GONE);
                            } else {
                                viewHolder.authType.setVisibility(View.VISIBLE);
                            }
                            break;
                        case 2:
                            if (i == 2 && data.get(1).getType() != 1) {
                                viewHolder.authType.setVisibility(View.GONE);
                            } else {
                                viewHolder.authType.setVisibility(View.VISIBLE);
                            }
                            break;
                    }
                    break;
            }
        }


        // The divider is hidden only on the final row so the trail ends without a trailing line;
        // every other row turns it back on in case the view was recycled from a last row.
        if (i == data.size() - 1) {
            viewHolder.authLine.setVisibility(View.GONE);
        } else {
            viewHolder.authLine.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Holder cached in each row's tag; authLine is a TextView used as the divider between steps.
     */
    public static final class AuthDetailsViewHolder {
        TextView authnameHeading;
        TextView authName;
        TextView authType;
        TextView authTime;
        TextView authReason;
        TextView authLine;
    }
}
