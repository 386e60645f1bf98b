/*
 * Shows a read-only-looking list of goods lines, one item_goods_details row per GoodsDetails
 * entry, filling a numbered heading, the goods name and the count into the row's NotEmojiEditText
 * fields. Only the heading is kept in the holder; the edit fields are looked up fresh on each
 * call.
 */
package com.pririno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.bean.GoodsDetails;
import com.pririno.utils.NotEmojiEditText;

import java.util.ArrayList;

public class GoodsDetailsAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<GoodsDetails> data;

    public GoodsDetailsAdapter(Context context, ArrayList<GoodsDetails> data) {
        this.context = context;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new holder and layout are created on every call and convertView is ignored, so each
        // row is inflated again and findViewById runs each time.
        GoodsDetailsViewHolder holder = new GoodsDetailsViewHolder();
        View v = LayoutInflater.from(context).inflate(R.layout.item_goods_details, parent, false);
        holder.title = v.findViewById(R.id.title);
        v.setTag(holder);
        NotEmojiEditText notEmojiEditText = v.findViewById(R.id.goods_name);
        NotEmojiEditText goods_count = v.findViewById(R.id.goods_count);
        NotEmojiEditText goods_unit = v.findViewById(R.id.goods_unit);
        // Headings number rows from 1, so position 0 shows "物品明细1".
        holder.title.setText("物品明细" + (position + 1));
        notEmojiEditText.setText(data.get(position).getGoodsName());
        goods_count.setText(data.get(position).getGoodsCounts());
        // The unit field is blanked rather than filled from the entry.
        goods_unit.setText("");
        return v;
    }

    public final static class GoodsDetailsViewHolder {
        TextView title;
    }
}
