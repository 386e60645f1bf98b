/*
 * Renders each CertificateSupplement as a row with a photo icon, the certificate's title and an
 * upload prompt. Only the title comes from the data, so rows differ solely by which certificate
 * they name. The adapter keeps the caller's list reference, and getItem returns the entry at a
 * position for a click handler to use.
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
import com.pririno.bean.CertificateSupplement;

import java.util.ArrayList;

/**
 * Certificates the company still needs from the staff member (the "needs" list). A tap lets the
 * user take or pick a photo for that document; the activity handles it.
 */
public class CertificateSupplementAdapter extends BaseAdapter {

    private ArrayList<CertificateSupplement> data;
    private Context context;

    public CertificateSupplementAdapter(ArrayList<CertificateSupplement> data, Context context) {
        this.data = data;
        this.context = context;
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

    /**
     * Inflates item_certificate_supplement only when there is no view to recycle, and caches the
     * icon and both text views in a holder stored as the view's tag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CertificateSupplementViewHolder holder;
        if (convertView == null) {
            holder = new CertificateSupplementViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_certificate_supplement, parent, false);
            holder.iv = (ImageView) convertView.findViewById(R.id.iv);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.hint = (TextView) convertView.findViewById(R.id.hint);
            convertView.setTag(holder);
        } else {
            holder = (CertificateSupplementViewHolder) convertView.getTag();
        }
        holder.iv.setImageResource(R.drawable.new_photo_logo);
        holder.title.setText(data.get(position).getTitle());
        // The hint does not depend on the item: every row shows the same pending-upload text
        // whichever certificate it lists.
        holder.hint.setText("待上传，点击拍照或选择照片");
        return convertView;
    }

    public static final class CertificateSupplementViewHolder {
        ImageView iv;
        TextView title;
        TextView hint;
    }
}
