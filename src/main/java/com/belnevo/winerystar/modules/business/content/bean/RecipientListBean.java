/*
 * Data holder for one grouped header of a recipient list: it carries the role's name and id, two
 * UI flags for whether the header was clicked and whether its checkbox is ticked, and the users
 * that belong to that role.
 */
package com.belnevo.winerystar.modules.business.content.bean;

import java.util.List;

/**
 * ListView的head头部
 */
public class RecipientListBean {

    /**
     * Both flags start false and only change through their setters, so a new header is neither
     * clicked nor checked.
     */
    private boolean headClick = false;//是否点击head头部
    private boolean headCheck = false;//head头部复选框选中

    private String roleName;//role名称
    private String roleId;
    private List<RecipientInfoBean> userList;//且保存对应role_id相同的数据

    public boolean isHeadClick() {
        return headClick;
    }

    public void setHeadClick(boolean headClick) {
        this.headClick = headClick;
    }

    public boolean isHeadCheck() {
        return headCheck;
    }

    public void setHeadCheck(boolean headCheck) {
        this.headCheck = headCheck;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public List<RecipientInfoBean> getUserList() {
        return userList;
    }

    /**
     * The list is stored as given, and the getter returns that same reference.
     */
    public void setUserList(List<RecipientInfoBean> userList) {
        this.userList = userList;
    }
}
