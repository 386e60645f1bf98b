/*
 * Lists the name of every recipient in a NewReporterList received as the serializable extra data,
 * one row per entry in its views list. The inner adapter reads the activity's data field directly,
 * so the extra must already be read when setAdapter runs at the end of initView.
 */
package com.pririno.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.base.BaseActivity;
import com.pririno.bean.NewReporterList;

public class ReportPersonActivity extends BaseActivity {
    private ListView listView;
    private NewReporterList data;

    @Override
    protected void initView() {
        addView(R.layout.activity_report_person);
        setTitle("查看所有接收人");
        listView = (ListView) findViewById(R.id.list);
        data = (NewReporterList) getIntent().getSerializableExtra("data");
        ReportPersonAdapter adapter = new ReportPersonAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setClick() {

    }

    class ReportPersonAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return data.getViews().size();
        }

        @Override
        public Object getItem(int i) {
            return data.getViews().get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as its id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A row is inflated only when no recycled view is offered; otherwise the holder stored
            // in the view's tag is reused, and only the name text is rewritten.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.itme_report_person, viewGroup, false);
                holder.textView = (TextView) view.findViewById(R.id.name);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.textView.setText(data.getViews().get(i).getStaff_name());
            return view;
        }

        public final class ViewHolder {
            TextView textView;
        }
    }
}
