/*
 * Feeds a ListView of CertificateSupplement entries, each row showing its title, an icon and a
 * date line that both depend on the entry's status. getView inflates item_infromation_correction
 * only when no recycled row is offered and keeps its views in an InformationCorrectionViewHolder
 * stored as the view's tag.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CertificateAdapter extends BaseAdapter {
    private ArrayList<CertificateSupplement> data;
    private Context context;

    public CertificateAdapter(ArrayList<CertificateSupplement> data, Context context) {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InformationCorrectionViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new InformationCorrectionViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_infromation_correction, parent, false);
            viewHolder.iv = (ImageView) convertView.findViewById(R.id.iv);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (InformationCorrectionViewHolder) convertView.getTag();
        }
        viewHolder.title.setText(data.get(position).getTitle());
        // The formatter uses the device's default time zone, so the same timestamp can show a
        // different day in different zones.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // addtime is a string of Unix seconds; Long.valueOf throws NumberFormatException if it is
        // not numeric, and multiplying by 1000 gives milliseconds, e.g. 1500 becomes 1500000.
        long time = Long.valueOf(data.get(position).getAddtime());
        // 再将Unix时间戳转换成Date，因为Date(long date)函数的参数为毫秒，所以，我们将Unix时间戳乘以1000，然后传给Date(long date)函数
        Date d = new Date(time * 1000);
        // 以年-月-日的形式表示时间
        String s = formatter.format(d);
        // Status 0 shows the edit icon with a submission-time label, and any other number shows
        // the photo icon with an approval-time label; both labels use the same addtime.
        if (Integer.valueOf(data.get(position).getStatus()) == 0) {
            viewHolder.iv.setImageResource(R.drawable.new_edit_logo);
            viewHolder.time.setText("提交时间：" + s);
        } else {
            viewHolder.iv.setImageResource(R.drawable.new_photo_logo);
            viewHolder.time.setText("审批时间：" + s);
        }

        return convertView;
    }


    /**
     * Caches the row's icon and two TextViews so that recycled rows skip the lookups.
     */
    public static final class InformationCorrectionViewHolder {
        ImageView iv;
        TextView time;
        TextView title;
    }
}
