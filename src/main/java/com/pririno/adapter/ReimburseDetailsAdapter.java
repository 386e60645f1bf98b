/*
 * Backs a list of editable reimbursement-detail rows. getView inflates each row, puts the item's
 * amount into a numeric field, and wires two bottom-anchored wheel dialogs: one for the voucher
 * kind (the type array) and one for the expense category (the types array). The chosen option is
 * written into the row's label. Every change to the amount is passed, with the row position, to
 * the DownClick callback the owner supplies, and that callback is how typed amounts leave the
 * adapter. An input filter keeps at most two digits after the decimal point.
 */
package com.pririno.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.bean.ReimbursementDetails;
import com.pririno.utils.NotEmojiEditText;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.util.ArrayList;

public class ReimburseDetailsAdapter extends BaseAdapter {
    private Context context;
    /**
     * Receives amount edits from afterTextChanged together with the row position, so it must be
     * non-null before any row is shown and edited.
     */
    DownClick downClick;
    /**
     * Options for the voucher dialog, in the order the wheel lists them; the wheel index picked is
     * used directly as an index into this order.
     */
    private String[] type = { "发票", "收据", "无" };
    /**
     * Options for the category dialog, in the order the wheel lists them.
     */
    private String[] types = { "差旅费", "交通费", "招待费", "日常办公用品", "其他"};
    /**
     * Read directly by getCount and getView, so the caller's later changes to this list appear
     * after notifyDataSetChanged.
     */
    private ArrayList<ReimbursementDetails> data;
    int counts = 0;

    public ReimburseDetailsAdapter(Context context, ArrayList<ReimbursementDetails> data, DownClick downClick) {
        this.context = context;
        this.data = data;
        this.downClick = downClick;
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
        // The position doubles as the id, so an id follows its slot and not its item if the list
        // is reordered.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A new holder and a new row are built on every call and the recycled view argument is not
        // used; the holder is still tagged onto the row.
        final GoodsDetailsViewHolder holder = new GoodsDetailsViewHolder();
        View v = LayoutInflater.from(context).inflate(R.layout.item_reimburse_details, viewGroup, false);
        holder.reimburseType = (TextView) v.findViewById(R.id.reimburse_type);
        holder.reimburseTypes = (TextView) v.findViewById(R.id.reimburse_types);
        holder.title = (TextView) v.findViewById(R.id.title);
        v.setTag(holder);
        // The amount field is held in a final local rather than in the holder, because the watcher
        // and filter set up below are attached to it directly.
        final NotEmojiEditText goodsCounts = (NotEmojiEditText) v.findViewById(R.id.goods_count);
        holder.title.setText("报销明细");
        // The stored amount is set before the TextWatcher and the filter are attached, so filling
        // the row neither calls downClick nor passes the text through the two-decimal filter.
        goodsCounts.setText(data.get(i).getReimburse_money());
        holder.reimburseType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds a new Dialog from rate_layout, and setting the window gravity to
                // BOTTOM anchors it at the foot of the screen.
                final Dialog dialog = new Dialog(context, R.style.dialog_style);
                dialog.setContentView(R.layout.rate_layout);
                Window dialogWindow = dialog.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setAttributes(lp);
                final LoopView loopView = (LoopView) dialog.findViewById(R.id.loopView);
                final TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
                final TextView submit = (TextView) dialog.findViewById(R.id.submit);
                final TextView tv = (TextView) dialog.findViewById(R.id.tv);
                final ArrayList<String> list = new ArrayList<>();
                tv.setText("请选择凭证类型");
                list.clear();
                for (int n = 0; n < type.length; n++) {
                    list.add(type[n]);
                }
                // setNotLoop stops the wheel from wrapping, so the three options appear once, top
                // to bottom.
                loopView.setNotLoop();
                // A one-element array lets the anonymous listener store the picked index. It
                // starts at 0, so submitting without scrolling picks type[0].
                final int[] s = new int[1];
                loopView.setListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index) {
                        s[0] = index;
                    }
                });
                loopView.setItems(list);

                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The pick goes only into the row's label; the ReimbursementDetails item
                        // in data is not changed by this handler.
                        holder.reimburseType.setText(list.get(s[0]));
                        dialog.dismiss();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        holder.reimburseTypes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same dialog flow as the voucher picker, but fed from types and writing into
                // reimburseTypes.
                final Dialog dialog = new Dialog(context, R.style.dialog_style);
                dialog.setContentView(R.layout.rate_layout);
                Window dialogWindow = dialog.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setAttributes(lp);
                final LoopView loopView = (LoopView) dialog.findViewById(R.id.loopView);
                final TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
                final TextView submit = (TextView) dialog.findViewById(R.id.submit);
                final TextView tv = (TextView) dialog.findViewById(R.id.tv);
                final ArrayList<String> list = new ArrayList<>();
                tv.setText("请选择报销类别");
                list.clear();
                for (int n = 0; n < types.length; n++) {
                    list.add(types[n]);
                }
                loopView.setNotLoop();
                // Starts at 0, so an untouched wheel submits types[0].
                final int[] s = new int[1];
                loopView.setListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index) {
                        s[0] = index;
                    }
                });
                loopView.setItems(list);

                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        holder.reimburseTypes.setText(list.get(s[0]));
                        dialog.dismiss();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        goodsCounts.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after each accepted change, including deletions and the "0." rewrite, and
                // passes the whole current text along with the position i captured when this row
                // was built.
                downClick.downClick(i, s.toString());
            }
        });

        // Asks for a numeric keyboard that allows a decimal point; only the filter below limits
        // the number of decimal places.
        goodsCounts.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // At most two decimal places; a leading "." becomes "0."
        goodsCounts.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Example: typing "." into an empty field inserts "0.", so the field never starts
                // with a bare dot.
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                } else if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    String s = dest.toString().substring(index);
                    // Once two digits follow the dot, further insertions after the dot are
                    // dropped, while digits before the dot can still be typed. For example, "12.34"
                    // gives ".34" of length 3. Deletions still pass, because returning "" only
                    // removes dest[dstart, dend).
                    if (s.length() == 3 && dstart > index) {
                        return "";
                    }
                }
                // Returning null accepts the typed text unchanged. Text without a dot, and
                // insertions before the dot, always reach this line.
                return null;
            }
        }});
        return v;
    }

    /**
     * Implemented by the owner to collect amounts. money is the raw field text, so it can be empty
     * or end with a dot, as in "12.".
     */
    public interface DownClick {
        void downClick(int i, String money);
    }

    /**
     * Caches the row's three labels; the amount field is not part of it.
     */
    public static final class GoodsDetailsViewHolder {
        TextView reimburseType;
        TextView reimburseTypes;
        TextView title;
    }
}
