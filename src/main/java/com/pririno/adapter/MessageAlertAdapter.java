/*
 * Lists alert categories for one staff member, each with a switch that turns that category's push
 * alert on or off. getView sets the switch from the item's alert value while no listener is
 * attached. It then attaches a listener that writes the new value into the item and posts it
 * through postData on the adapter's own Volley queue. The owning screen calls stopQueue when it is
 * done, so the queue stops dispatching.
 */
package com.pririno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.pririno.R;
import com.pririno.bean.MessageAlert;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class MessageAlertAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<MessageAlert> data;
    private String staffId;
    /**
     * Created once per adapter in the constructor; every toggle's request goes through it until
     * stopQueue is called.
     */
    private RequestQueue queue;

    public MessageAlertAdapter(ArrayList<MessageAlert> data, Context context, String staffId) {
        this.data = data;
        this.context = context;
        this.staffId = staffId;
        queue = Volley.newRequestQueue(context);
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
        MessageAlertViewHolder messageAlertViewHolder;
        if (convertView == null) {
            messageAlertViewHolder = new MessageAlertViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message_alert, parent, false);
            messageAlertViewHolder.name = (TextView) convertView.findViewById(R.id.name);
            messageAlertViewHolder.ischeck = (Switch) convertView.findViewById(R.id.switch_alert);

            convertView.setTag(messageAlertViewHolder);
        } else {
            messageAlertViewHolder = (MessageAlertViewHolder) convertView.getTag();
        }
        messageAlertViewHolder.name.setText(data.get(position).getName());
        // a recycled view still carries the listener of its previous row
        messageAlertViewHolder.ischeck.setOnCheckedChangeListener(null);
        // 2: off, anything else: on
        if (data.get(position).getAlert() == 2) {
            messageAlertViewHolder.ischeck.setChecked(false);
        } else {
            messageAlertViewHolder.ischeck.setChecked(true);
        }
        // position is final, so the listener always posts for the row it was bound to. The item is
        // updated before the request is sent, so the list keeps the new state whatever the server
        // answers.
        messageAlertViewHolder.ischeck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChooseOn) {
                if (isChooseOn) {
                    data.get(position).setAlert(1);
                    postData(staffId, 1, position);
                } else {
                    data.get(position).setAlert(2);
                    postData(staffId, 2, position);
                }
            }
        });
        return convertView;
    }

    public static final class MessageAlertViewHolder {
        TextView name;
        Switch ischeck;
    }

    private void postData(String staffId, int alert, int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", staffId);
        // The body holds staff_id plus one key named by the item's type. Its value is "1" for on
        // or "2" for off, so turning a switch off sends that type mapped to "2".
        map.put(data.get(position).getType(), alert + "");
        JsonObjectPostRequest jsonObjectPostRequest = new JsonObjectPostRequest(context,
                Interfaces.SWITCHPUSH,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // A code other than 200 shows a short toast. The item keeps the value
                        // already written, and the error listener below does nothing, so a network
                        // failure also leaves it changed.
                        if (jsonObject.optInt("code") != 200) {
                            Toast.makeText(context, "msg", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                }, map, false);
        queue.add(jsonObjectPostRequest);
    }

    /** Stops the adapter's request queue; its screen calls this when it is destroyed. */
    public void stopQueue() {
        queue.stop();
    }
}
