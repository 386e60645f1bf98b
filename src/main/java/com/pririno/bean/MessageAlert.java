/*
 * All three values come from the constructor, and the setters let the switch state be flipped in
 * place without rebuilding the row.
 */
package com.pririno.bean;

/**
 * 消息提醒设置的一行：显示名称、开关状态（2 关，其他为开）和设置项的键
 * （approval、audit、notice、sign、sign_abnormal、report，即 set_push 的参数名）。
 */
public class MessageAlert {
    private String name;
    /**
     * Every value except 2 counts as on, so both 0 and 1 show as enabled.
     */
    private int alert;
    private String type;

    public MessageAlert(String name, int alert, String type) {
        this.name = name;
        this.alert = alert;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAlert() {
        return alert;
    }

    public void setAlert(int alert) {
        this.alert = alert;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
