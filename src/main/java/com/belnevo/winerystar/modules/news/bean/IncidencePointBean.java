/*
 * Item of the pest and disease list. The server fills id, name and hasChild.
 */
package com.belnevo.winerystar.modules.news.bean;

/**
 * 病虫害数据库条目 {id, name, hasChild}；check 只在客户端记录是否选中
 */
public class IncidencePointBean {
    private String id; // id
    private String name; // 名称
    /**
     * Only the value 1 means the entry has sub-entries; any other value means it has none.
     */
    private int hasChild; // 1:有下级
    /**
     * Starts false for every parsed item and is changed only by the client while the user picks
     * entries.
     */
    private boolean check; // 是否选中

    public IncidencePointBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getHasChild() {
        return hasChild;
    }

    public void setHasChild(int hasChild) {
        this.hasChild = hasChild;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
