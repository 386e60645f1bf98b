/*
 * Describes an approval template read from JSON: ids, a name, an int type, an int view level,
 * three view strings, a time, the carbon-copy people and an ordered list of view entries.
 * getNewApprovalInfo sets the scalar fields first, then turns each element of the "cc_person"
 * array into a CCPersons and each element of the "view" array into a View, using their own parse
 * methods. CCPersons is an inner class whose instances belong to an enclosing NewApprovalInfo, and
 * the goods and leave forms hold lists of that type. View is static and can also be built directly
 * with its two-argument constructor.
 */
package com.pririno.bean;

import java.util.ArrayList;

import org.json.JSONObject;

public class NewApprovalInfo {

    private String approval_id;
    private String approval_name;
    private String company_id;
    /**
     * type and view_level are read with optInt, which gives 0 for a missing key and parses numeric
     * text such as "2" into 2.
     */
    private int type;
    private int view_level;
    private String view_first;
    private String view_second;
    private String view_third;
    private String time;
    private ArrayList<CCPersons> ccPersonses;
    private ArrayList<View> view;

    /**
     * json must hold both the "cc_person" and "view" arrays; optJSONArray returns null for an
     * absent key, so the length() call would throw after the scalar fields are set.
     */
    public NewApprovalInfo getNewApprovalInfo(JSONObject json){
        setApproval_id(json.optString("approval_id"));
        setApproval_name(json.optString("approval_name"));
        setCompany_id(json.optString("company_id"));
        setType(json.optInt("type"));
        setView_level(json.optInt("view_level"));
        setView_first(json.optString("view_first"));
        setView_second(json.optString("view_second"));
        setView_third(json.optString("view_third"));
        setTime(json.optString("time"));

        // Built fresh on each call, so parsing again replaces the lists instead of appending to
        // them.
        ArrayList<CCPersons> ccPersonses=new ArrayList<>();
        for(int i=0;i<json.optJSONArray("cc_person").length();i++){
            CCPersons cc=new CCPersons();
            cc.getCCPersons(json.optJSONArray("cc_person").optJSONObject(i));
            ccPersonses.add(cc);
        }
        setCcPersonses(ccPersonses);

        ArrayList<View> views=new ArrayList<>();
        // Elements keep array order: for a "view" array of two objects, index 0 of the list is the
        // first object in the JSON.
        for(int i=0;i<json.optJSONArray("view").length();i++){
            View view=new View();
            view.getViewData(json.optJSONArray("view").optJSONObject(i));
            views.add(view);
        }
        setView(views);
        return this;
    }

    public ArrayList<View> getView() {
        return view;
    }

    public void setView(ArrayList<View> view) {
        this.view = view;
    }

    public ArrayList<CCPersons> getCcPersonses() {
        return ccPersonses;
    }

    public void setCcPersonses(ArrayList<CCPersons> ccPersonses) {
        this.ccPersonses = ccPersonses;
    }

    public String getApproval_id() {
        return approval_id;
    }

    public void setApproval_id(String approval_id) {
        this.approval_id = approval_id;
    }

    public String getApproval_name() {
        return approval_name;
    }

    public void setApproval_name(String approval_name) {
        this.approval_name = approval_name;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getView_level() {
        return view_level;
    }

    public void setView_level(int view_level) {
        this.view_level = view_level;
    }

    public String getView_first() {
        return view_first;
    }

    public void setView_first(String view_first) {
        this.view_first = view_first;
    }

    public String getView_second() {
        return view_second;
    }

    public void setView_second(String view_second) {
        this.view_second = view_second;
    }

    public String getView_third() {
        return view_third;
    }

    public void setView_third(String view_third) {
        this.view_third = view_third;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Not static, so new CCPersons() needs a NewApprovalInfo instance, as inside
     * getNewApprovalInfo; from outside it is written as outerInstance.new CCPersons().
     */
    public class CCPersons{

        private String staff_id;
        private String staff_name;

        public CCPersons getCCPersons(JSONObject json){
            setStaff_id(json.optString("staff_id"));
            setStaff_name(json.optString("staff_name"));
            return this;
        }
        public String getStaff_id() {
            return staff_id;
        }

        public void setStaff_id(String staff_id) {
            this.staff_id = staff_id;
        }

        public String getStaff_name() {
            return staff_name;
        }

        public void setStaff_name(String staff_name) {
            this.staff_name = staff_name;
        }
    }

    /**
     * Static, so a View can be made without an approval object, either empty and then filled by
     * getViewData, or directly with an id and a name, in which case day stays 0.
     */
    public static class View{

        public View(String staff_id, String staff_name) {
            this.staff_id = staff_id;
            this.staff_name = staff_name;
        }
        public View(){

        }
        private String staff_id;
        private String staff_name;
        private int day;

        /**
         * Reads staff_id, staff_name and day, with a missing day giving 0, and returns this so the
         * call can follow construction in one expression.
         */
        public View getViewData(JSONObject json){
            setStaff_id(json.optString("staff_id"));
            setStaff_name(json.optString("staff_name"));
            setDay(json.optInt("day"));
            return this;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public String getStaff_id() {
            return staff_id;
        }

        public void setStaff_id(String staff_id) {
            this.staff_id = staff_id;
        }

        public String getStaff_name() {
            return staff_name;
        }

        public void setStaff_name(String staff_name) {
            this.staff_name = staff_name;
        }
    }
}
