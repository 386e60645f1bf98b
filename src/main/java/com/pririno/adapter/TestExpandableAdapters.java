/*
 * Drives a two-level list in which groups are named and children are SelectPeople, and each row
 * has a checkbox. The selection is kept in static fields shared by every instance. isSelected maps
 * a group position to one flag per child, parentIsCheck maps a group position to a one-element
 * flag, and data holds the chosen staff ids. A group checkbox sets or clears all of its children
 * and adds or removes their ids. A child checkbox adds or removes one id. Each change calls
 * notifyDataSetChanged so the visible rows rebind from this state. Constructing an adapter
 * replaces all three static fields.
 */
package com.pririno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.bean.SelectPeople;
import com.pririno.bean.Staff;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 多级列表适配器
 */
public class TestExpandableAdapters extends BaseExpandableListAdapter {
    /**
     * Key is the group position and the value has one flag per child, indexed by child position.
     * Arrays are created on the first child bind or replaced whole when a group is toggled.
     */
    public static HashMap<Integer, boolean[]> isSelected;
    /**
     * A one-element array per group, so the listener can change element 0 in place.
     */
    public static HashMap<Integer, boolean[]> parentIsCheck;
    /**
     * Chosen staff ids. A child check can add a duplicate, and a group check removes duplicates
     * and empty ids.
     */
    public static ArrayList<String> data;
    /**
     * Scratch list used only while a group check removes duplicates from data.
     */
    ArrayList<String> newData = new ArrayList<>();
    private ArrayList<String> parents;
    private HashMap<String, ArrayList<SelectPeople>> child;
    private Context context;
    private ArrayList<Staff> alterSamples;

    public TestExpandableAdapters(ArrayList<String> parent, HashMap<String, ArrayList<SelectPeople>> child, Context context, ArrayList<Staff> alterSamples) {
        this.parents = parent;
        this.child = child;
        this.context = context;
        this.alterSamples = alterSamples;
        // The static state is replaced here, so selections held by an earlier adapter are dropped.
        data = new ArrayList<>();
        isSelected = new HashMap<>();
        parentIsCheck = new HashMap<>();
        // Seeds the selection with the ids of alterSamples and skips empty ids; getChildView later
        // shows matching children as checked.
        for (int i = 0; i < alterSamples.size(); i++) {
            if (!alterSamples.get(i).getStaff_id().equals("")) {
                data.add(alterSamples.get(i).getStaff_id());
            }
        }
    }

    /**
     * Returns the live map, so callers see and share the same flags the adapter uses.
     */
    public static HashMap<Integer, boolean[]> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer, boolean[]> isSelected) {
        TestExpandableAdapters.isSelected = isSelected;
    }

    @Override
    public int getGroupCount() {
        return parents.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Children are found by the group's name, so every name in parents needs an entry in
        // child.
        return child.get(parents.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return parents.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return child.get(parents.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {

        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in each group and hasStableIds is false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {

        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expandablelistview_reporter_group, parent, false);
            holder.textView = (TextView) convertView.findViewById(R.id.text);
            holder.box = (CheckBox) convertView.findViewById(R.id.checkbox);
            holder.jiantou = (ImageView) convertView.findViewById(R.id.jiantou);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        try {
            // The old listener is removed first, so restoring the checked state on a recycled row
            // does not run the listener of the group it showed before.
            holder.box.setOnCheckedChangeListener(null);
            // The first bind of a group stores an unchecked flag for it.
            if (parentIsCheck.containsKey(groupPosition)) {
                boolean[] groupChecked = parentIsCheck.get(groupPosition);
                holder.box.setChecked(groupChecked[0]);   //恢复已保存的选择状态
            } else {
                boolean[] groupChecked = new boolean[1];
                parentIsCheck.put(groupPosition, groupChecked);  //这里将boolean添加到HsshMap对象中保存
                holder.box.setChecked(false);
            }
            holder.box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    // Checking a group marks every child, appends every child id and then cleans
                    // up data.
                    if (isChecked) {
                        boolean[] groupChecked = parentIsCheck.get(groupPosition);
                        groupChecked[0] = isChecked;
                        parentIsCheck.put(groupPosition, groupChecked);
                        boolean[] childChecked = new boolean[child.get(parents.get(groupPosition)).size()];
                        for (int i = 0; i < childChecked.length; i++) {
                            childChecked[i] = true;
                        }
                        isSelected.put(groupPosition, childChecked);
                        if (child.get(parents.get(groupPosition)).size() > 0) {
                            for (int i = 0; i < child.get(parents.get(groupPosition)).size(); i++) {
                                data.add(child.get(parents.get(groupPosition)).get(i).getStaff_id());
                            }
                        }
                        // Removes duplicates while keeping first-seen order, then drops empty ids.
                        // For example, [a, b, a, c] becomes [a, b, c].
                        Iterator<String> it = data.iterator();
                        newData.clear();
                        while (it.hasNext()) {
                            String s = it.next();
                            if (!newData.contains(s)) {
                                newData.add(s);
                            }
                        }
                        data.clear();
                        for (int i = 0; i < newData.size(); i++) {
                            if (!newData.get(i).equals("")) {
                                data.add(newData.get(i));
                            }
                        }
                    } else {
                        // Unchecking a group clears its child flags and removes its children's ids
                        // from data.
                        boolean[] groupChecked = parentIsCheck.get(groupPosition);
                        groupChecked[0] = isChecked;
                        parentIsCheck.put(groupPosition, groupChecked);
                        boolean[] childChecked = new boolean[child.get(parents.get(groupPosition)).size()];
                        for (int i = 0; i < childChecked.length; i++) {
                            childChecked[i] = false;
                        }
                        isSelected.put(groupPosition, childChecked);
                        // Removes entries while walking by index: after each removal i and len
                        // step back, so the entry that moved into slot i is checked next. For
                        // example, data [a, b, c] with children {a, b} gives [b, c], then [c], and
                        // every copy of a child id is removed.
                        if (data.size() > 0) {
                            int len = data.size();
                            for (int i = 0; i < len; i++) {
                                for (int j = 0; j < child.get(parents.get(groupPosition)).size(); j++) {
                                    if (data.get(i).equals(child.get(parents.get(groupPosition)).get(j).getStaff_id())) {
                                        data.remove(i);
                                        len--;
                                        i--;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // Rebinding makes the child rows of this group show the new flags.
                    notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
        }
        // The la drawable is used when the group is expanded, and shou when it is collapsed.
        if (isExpanded) {
            holder.jiantou.setImageDrawable(context.getResources().getDrawable(R.drawable.la));
        } else {
            holder.jiantou.setImageDrawable(context.getResources().getDrawable(R.drawable.shou));
        }
        // The label is the group name followed by its child count, e.g. "Sales(3)".
        holder.textView.setText(parents.get(groupPosition) + "(" + child.get(parents.get(groupPosition)).size() + ")");
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ExpandableListViewHolder holder;
        if (convertView == null) {
            holder = new ExpandableListViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expandablelistview_reporter_child, parent, false);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.check);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.main = (RelativeLayout) convertView.findViewById(R.id.main);
            convertView.setTag(holder);
        } else {
            holder = (ExpandableListViewHolder) convertView.getTag();
        }
        holder.checkBox.setOnCheckedChangeListener(null);//先移除监听，避免恢复状态时触发回调
        holder.checkBox.setText(child.get(parents.get(groupPosition)).get(childPosition).getName());
        // An absent group gets an all-false array sized to its children before the flag is read.
        if (isSelected.containsKey(groupPosition)) {
            boolean[] childChecked = isSelected.get(groupPosition);
            holder.checkBox.setChecked(childChecked[childPosition]);   //恢复已保存的选择状态
        } else {
            boolean[] childChecked = new boolean[getChildrenCount(groupPosition)];
            isSelected.put(groupPosition, childChecked);  //这里将boolean添加到HsshMap对象中保存
            holder.checkBox.setChecked(false);
        }
        // Any child whose id is in data is forced checked and its flag is set, which is how ids
        // seeded in the constructor or added by a group check appear as checked.
        if (data.size() > 0 && data != null) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).equals(child.get(parents.get(groupPosition)).get(childPosition).getStaff_id())) {
                    boolean[] childChecked = isSelected.get(groupPosition);
                    childChecked[childPosition] = true;
                    isSelected.put(groupPosition, childChecked);
                    holder.checkBox.setChecked(childChecked[childPosition]);
                }
            }
        }
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The id is appended without a duplicate check, so data may briefly hold it twice.
                if (isChecked) {
                    boolean[] childChecked = isSelected.get(groupPosition);
                    childChecked[childPosition] = isChecked;
                    isSelected.put(groupPosition, childChecked);
                    data.add(child.get(parents.get(groupPosition)).get(childPosition).getStaff_id());
                    notifyDataSetChanged();
                } else {
                    boolean[] childChecked = isSelected.get(groupPosition);
                    childChecked[childPosition] = isChecked;
                    isSelected.put(groupPosition, childChecked);
                    // p ends at the last matching index and that entry is removed; the loop below
                    // then removes any remaining copies, so unchecking clears every occurrence.
                    int p = -1;
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).equals(child.get(parents.get(groupPosition)).get(childPosition).getStaff_id())) {
                            p = i;
                        }
                    }
                    if (p >= 0) {
                        data.remove(p);
                    }
                    if (data.size() > 0) {
                        for (int i = 0, len = data.size(); i < len; i++) {
                            if (data.get(i).equals(child.get(parents.get(groupPosition)).get(childPosition).getStaff_id())) {
                                data.remove(i);
                                len--;
                                i--;
                            }
                        }
                    }
                    notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows report as not selectable; selection changes only through the checkbox
        // listeners in this class.
        return false;
    }

    /**
     * Caches the label, checkbox and arrow of a group row for reuse.
     */
    public static final class GroupViewHolder {
        TextView textView;
        CheckBox box;
        ImageView jiantou;
    }

    /**
     * Caches the checkbox, name and container of a child row for reuse.
     */
    public static final class ExpandableListViewHolder {
        public TextView name;
        public CheckBox checkBox;
        RelativeLayout main;
    }
}
