/*
 * Models one payroll statement and fills it from a JSON object through getPayrollDetailsData,
 * which reads each field under a key identical to the field's name. All forty-six values are
 * stored as strings, whether they are amounts, flags or times. As a result this class does no
 * calculation: totals such as should_salary, taxable_salary, tax and real_salary arrive ready-made
 * and are never checked against the component amounts. The getters return exactly what the parser
 * or a setter stored.
 */
package com.pririno.bean;

import org.json.JSONObject;

//工资详情

public class PayrollDetails {

    /**
     * Start and end of the statement period, kept as text with no format check.
     */
    private String salary_start;//开始
    private String salary_end;//结束
    /**
     * The record, staff and company ids are all strings, so a numeric id in the JSON arrives in
     * text form; for example, 15 becomes "15".
     */
    private String id;
    private String staff_id;//职员ID
    private String company_id;//公司ID
    /**
     * The month and day arrive as separate values and are not combined or validated here.
     */
    private String salary_month;
    private String salary_day;
    /**
     * The pay components start here. Each holds the text form of its JSON value, so 3000.5 in the
     * payload is stored as "3000.5", and a missing key leaves "".
     */
    private String base;//基本
    private String position;//岗位
    private String seniority;//工龄
    private String achievement;//绩效
    private String overtime;//加班
    private String leave;//剩余假期
    private String meal_allowances;//餐补
    /**
     * Each *_info field sits next to its amount field (meal, traffic, endowment, medical,
     * unemployment and house fund) and is read independently. An amount can therefore arrive
     * without its info text, or the info without its amount.
     */
    private String meal_allowances_info;
    private String traffic_allowances;//交通补贴
    private String traffic_allowances_info;
    private String phone_allowances;//话补
    private String business_trip_allowances;//出差补贴
    private String high_temperature_allowances;//高温补助
    private String full_attendance;//全勤
    private String deduct;//扣款
    /**
     * The attendance deductions are separate strings, and nothing here adds them into deduct.
     */
    private String late;//迟到
    private String early;//早退
    private String absenteeism;//旷工
    private String sick_leave;//病假
    private String absence_leave;//事假
    private String misscard;
    private String welfare;
    /**
     * Gross pay is copied from the payload. Changing a component through a setter does not update
     * it, or taxable_salary, tax or real_salary.
     */
    private String should_salary;
    private String endowment;//养老
    private String endowment_info;
    private String medical;//医保
    private String medical_info;
    private String unemployment;//失业保险
    private String unemployment_info;
    private String house_fund;//公积金
    private String house_fund_info;
    private String taxable_salary;
    private String tax;//税
    private String real_salary;//实际工资
    private String calculate_time;
    /**
     * The flags are kept as strings. is_read is read here with optString, while PayrollList reads
     * the same key with optInt. A value of 1 therefore appears here as "1" and there as the int 1.
     */
    private String is_confirm;//是否确认
    private String is_send;
    private String send_time;
    private String is_read;

    /**
     * Reads every field with optString, which gives "" for a missing key or a JSON null and the
     * toString form for numbers and booleans. So the method never throws because data is absent.
     * Each setter writes a different field, so the order of the calls has no effect. Calling it
     * again on the same object overwrites all forty-six fields, and any key the new JSON lacks is
     * blanked to "". It returns this, so it can be chained onto a new instance.
     */
    public PayrollDetails getPayrollDetailsData(JSONObject jsonObject){

       // The keys must match the JSON's names exactly. A key spelled differently silently yields
       // "" rather than an error.
       setSalary_start(jsonObject.optString("salary_start"));
       setSalary_end(jsonObject.optString("salary_end"));
       setId(jsonObject.optString("id"));
       setStaff_id(jsonObject.optString("staff_id"));//职员ID
       setCompany_id(jsonObject.optString("company_id"));//公司ID
       setSalary_month(jsonObject.optString("salary_month"));
       setSalary_day(jsonObject.optString("salary_day"));
       setBase(jsonObject.optString("base"));//基本
       setPosition(jsonObject.optString("position"));//岗位
       setSeniority(jsonObject.optString("seniority"));//工龄
       setAchievement(jsonObject.optString("achievement"));//绩效
       setOvertime(jsonObject.optString("overtime"));//加班
       setLeave(jsonObject.optString("leave"));//剩余假期
       setMeal_allowances(jsonObject.optString("meal_allowances"));//餐补
       setMeal_allowances_info(jsonObject.optString("meal_allowances_info"));
       setTraffic_allowances(jsonObject.optString("traffic_allowances"));//交通补贴
       setTraffic_allowances_info(jsonObject.optString("traffic_allowances_info"));
       setPhone_allowances(jsonObject.optString("phone_allowances"));//话补
       setBusiness_trip_allowances(jsonObject.optString("business_trip_allowances"));//出差补贴
       setHigh_temperature_allowances(jsonObject.optString("high_temperature_allowances"));//高温补助
       setFull_attendance(jsonObject.optString("full_attendance"));//全勤
       setDeduct(jsonObject.optString("deduct"));//扣款
       setLate(jsonObject.optString("late"));//迟到
       setEarly(jsonObject.optString("early"));//早退
       setAbsenteeism(jsonObject.optString("absenteeism"));//旷工
       setSick_leave(jsonObject.optString("sick_leave"));//病假
       setAbsence_leave(jsonObject.optString("absence_leave"));//事假
       setMisscard(jsonObject.optString("misscard"));
       setWelfare(jsonObject.optString("welfare"));
       // Copied as given, not computed from the components above.
       setShould_salary(jsonObject.optString("should_salary"));
       setEndowment(jsonObject.optString("endowment"));//养老
       setEndowment_info(jsonObject.optString("endowment_info"));
       setMedical(jsonObject.optString("medical"));//医保
       setMedical_info(jsonObject.optString("medical_info"));
       setUnemployment(jsonObject.optString("unemployment"));//失业保险
       setUnemployment_info(jsonObject.optString("unemployment_info"));
       setHouse_fund(jsonObject.optString("house_fund"));//公积金
       setHouse_fund_info(jsonObject.optString("house_fund_info"));
       // taxable_salary, tax and real_salary are independent values from the payload. The class
       // keeps no relation between them, such as net pay being gross pay minus deductions.
       setTaxable_salary(jsonObject.optString("taxable_salary"));
       setTax(jsonObject.optString("tax"));//税
       // Example: with "real_salary": 5234.67 the stored value is "5234.67". With the key absent
       // it is "" rather than null, so a caller testing for missing pay must test for the empty
       // string.
       setReal_salary(jsonObject.optString("real_salary"));//实际工资
       setCalculate_time(jsonObject.optString("calculate_time"));
       setIs_confirm(jsonObject.optString("is_confirm"));//是否确认
       setIs_send(jsonObject.optString("is_send"));
       setSend_time(jsonObject.optString("send_time"));
       setIs_read(jsonObject.optString("is_read"));

       return this;
    }

    /**
     * Returns null only if neither the parser nor the setter has run. After getPayrollDetailsData
     * it is at least "".
     */
    public String getSalary_start() {
        return salary_start;
    }

    public void setSalary_start(String salary_start) {
        this.salary_start = salary_start;
    }

    public String getSalary_end() {
        return salary_end;
    }

    public void setSalary_end(String salary_end) {
        this.salary_end = salary_end;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStaff_id() {
        return staff_id;
    }

    public void setStaff_id(String staff_id) {
        this.staff_id = staff_id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getSalary_month() {
        return salary_month;
    }

    public void setSalary_month(String salary_month) {
        this.salary_month = salary_month;
    }

    public String getSalary_day() {
        return salary_day;
    }

    public void setSalary_day(String salary_day) {
        this.salary_day = salary_day;
    }

    public String getBase() {
        return base;
    }

    public void setBase(String base) {
        this.base = base;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getSeniority() {
        return seniority;
    }

    public void setSeniority(String seniority) {
        this.seniority = seniority;
    }

    public String getAchievement() {
        return achievement;
    }

    public void setAchievement(String achievement) {
        this.achievement = achievement;
    }

    public String getOvertime() {
        return overtime;
    }

    public void setOvertime(String overtime) {
        this.overtime = overtime;
    }

    public String getLeave() {
        return leave;
    }

    public void setLeave(String leave) {
        this.leave = leave;
    }

    public String getMeal_allowances() {
        return meal_allowances;
    }

    public void setMeal_allowances(String meal_allowances) {
        this.meal_allowances = meal_allowances;
    }

    public String getMeal_allowances_info() {
        return meal_allowances_info;
    }

    public void setMeal_allowances_info(String meal_allowances_info) {
        this.meal_allowances_info = meal_allowances_info;
    }

    public String getTraffic_allowances() {
        return traffic_allowances;
    }

    public void setTraffic_allowances(String traffic_allowances) {
        this.traffic_allowances = traffic_allowances;
    }

    public String getTraffic_allowances_info() {
        return traffic_allowances_info;
    }

    public void setTraffic_allowances_info(String traffic_allowances_info) {
        this.traffic_allowances_info = traffic_allowances_info;
    }

    public String getPhone_allowances() {
        return phone_allowances;
    }

    public void setPhone_allowances(String phone_allowances) {
        this.phone_allowances = phone_allowances;
    }

    public String getBusiness_trip_allowances() {
        return business_trip_allowances;
    }

    public void setBusiness_trip_allowances(String business_trip_allowances) {
        this.business_trip_allowances = business_trip_allowances;
    }

    public String getHigh_temperature_allowances() {
        return high_temperature_allowances;
    }

    public void setHigh_temperature_allowances(String high_temperature_allowances) {
        this.high_temperature_allowances = high_temperature_allowances;
    }

    public String getFull_attendance() {
        return full_attendance;
    }

    public void setFull_attendance(String full_attendance) {
        this.full_attendance = full_attendance;
    }

    public String getDeduct() {
        return deduct;
    }

    public void setDeduct(String deduct) {
        this.deduct = deduct;
    }

    public String getLate() {
        return late;
    }

    public void setLate(String late) {
        this.late = late;
    }

    public String getEarly() {
        return early;
    }

    public void setEarly(String early) {
        this.early = early;
    }

    public String getAbsenteeism() {
        return absenteeism;
    }

    public void setAbsenteeism(String absenteeism) {
        this.absenteeism = absenteeism;
    }

    public String getSick_leave() {
        return sick_leave;
    }

    public void setSick_leave(String sick_leave) {
        this.sick_leave = sick_leave;
    }

    public String getAbsence_leave() {
        return absence_leave;
    }

    public void setAbsence_leave(String absence_leave) {
        this.absence_leave = absence_leave;
    }

    public String getMisscard() {
        return misscard;
    }

    public void setMisscard(String misscard) {
        this.misscard = misscard;
    }

    public String getWelfare() {
        return welfare;
    }

    public void setWelfare(String welfare) {
        this.welfare = welfare;
    }

    public String getShould_salary() {
        return should_salary;
    }

    public void setShould_salary(String should_salary) {
        this.should_salary = should_salary;
    }

    public String getEndowment() {
        return endowment;
    }

    public void setEndowment(String endowment) {
        this.endowment = endowment;
    }

    public String getEndowment_info() {
        return endowment_info;
    }

    public void setEndowment_info(String endowment_info) {
        this.endowment_info = endowment_info;
    }

    public String getMedical() {
        return medical;
    }

    public void setMedical(String medical) {
        this.medical = medical;
    }

    public String getMedical_info() {
        return medical_info;
    }

    public void setMedical_info(String medical_info) {
        this.medical_info = medical_info;
    }

    public String getUnemployment() {
        return unemployment;
    }

    public void setUnemployment(String unemployment) {
        this.unemployment = unemployment;
    }

    public String getUnemployment_info() {
        return unemployment_info;
    }

    public void setUnemployment_info(String unemployment_info) {
        this.unemployment_info = unemployment_info;
    }

    public String getHouse_fund() {
        return house_fund;
    }

    public void setHouse_fund(String house_fund) {
        this.house_fund = house_fund;
    }

    public String getHouse_fund_info() {
        return house_fund_info;
    }

    public void setHouse_fund_info(String house_fund_info) {
        this.house_fund_info = house_fund_info;
    }

    public String getTaxable_salary() {
        return taxable_salary;
    }

    public void setTaxable_salary(String taxable_salary) {
        this.taxable_salary = taxable_salary;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getReal_salary() {
        return real_salary;
    }

    public void setReal_salary(String real_salary) {
        this.real_salary = real_salary;
    }

    public String getCalculate_time() {
        return calculate_time;
    }

    public void setCalculate_time(String calculate_time) {
        this.calculate_time = calculate_time;
    }

    public String getIs_confirm() {
        return is_confirm;
    }

    public void setIs_confirm(String is_confirm) {
        this.is_confirm = is_confirm;
    }

    public String getIs_send() {
        return is_send;
    }

    public void setIs_send(String is_send) {
        this.is_send = is_send;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    /**
     * Returns the string form of the read state. A caller must parse it before any numeric
     * comparison, because it is not an int as it is in PayrollList.
     */
    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }
}
