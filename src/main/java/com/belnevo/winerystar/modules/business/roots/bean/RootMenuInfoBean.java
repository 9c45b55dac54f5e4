/*
 * One selectable trace entry: a server id and the display text in data. The check flag starts
 * false and records the user's tick on the client.
 */
package com.belnevo.winerystar.modules.business.roots.bean;

/**
 * 溯源条目 {id, data}；check 只在客户端记录是否勾选
 */
public class RootMenuInfoBean {
    private String id; // 条目id
    private String data; // 条目名称
    private boolean check; // 是否选中

    public RootMenuInfoBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
