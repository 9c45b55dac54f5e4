/*
 * Caches the profile of the signed-in user in a single instance created when the class loads; the
 * private constructor means getInstance is the only way to reach it. Setters fill it, getters
 * expose only some of the fields, and clearAll wipes it in place. Every caller shares the one
 * object, so a clear is seen at once through any reference to it.
 */
package com.belnevo.winerystar.api.bean.cache;

/**
 * 当前登录用户信息缓存（单例）。clearAll 在原实例上清空，MyApplication.mUserInfo 持有的是同一个实例
 */
public class UserInfo {

    /**
     * Built eagerly during class initialization, which the JVM runs once, so every getInstance
     * call returns this same object.
     */
    private static final UserInfo INSTANCE = new UserInfo();

    private String companyId;
    private String email;
    private String id;
    private int isEnable;
    private String loginName;
    private String name;
    private String password;
    private String phone;
    private String roleId;
    private String workNo;
    private long operTime;
    private String operUser;
    private int sex;
    private String wineryId;
    private String headUrl;
    /**
     * Counters of new notices, informs and tasks; each reads 0 until it is set and again after
     * clearAll.
     */
    private int noticeNewCount;
    private int informNewCount;
    private int taskNewCount;
    private String customerPhone;
    private String roleName;

    /**
     * Private, so no second instance can be made from outside; this class never creates another.
     */
    private UserInfo() {
    }

    public static UserInfo getInstance() {
        return INSTANCE;
    }

    /**
     * 退出登录或登录失效时清空
     */
    public void clearAll() {
        // Object fields go back to null and the int and long fields go back to 0, which matches a
        // freshly built instance; for example, a taskNewCount of 5 reads 0 after this call.
        companyId = null;
        email = null;
        id = null;
        isEnable = 0;
        loginName = null;
        name = null;
        password = null;
        phone = null;
        roleId = null;
        workNo = null;
        operTime = 0;
        operUser = null;
        sex = 0;
        wineryId = null;
        headUrl = null;
        noticeNewCount = 0;
        informNewCount = 0;
        taskNewCount = 0;
        customerPhone = null;
        roleName = null;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setWorkNo(String workNo) {
        this.workNo = workNo;
    }

    public void setOperTime(long operTime) {
        this.operTime = operTime;
    }

    public void setOperUser(String operUser) {
        this.operUser = operUser;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getWineryId() {
        return wineryId;
    }

    public void setWineryId(String wineryId) {
        this.wineryId = wineryId;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public int getNoticeNewCount() {
        return noticeNewCount;
    }

    public void setNoticeNewCount(int noticeNewCount) {
        this.noticeNewCount = noticeNewCount;
    }

    public int getInformNewCount() {
        return informNewCount;
    }

    public void setInformNewCount(int informNewCount) {
        this.informNewCount = informNewCount;
    }

    public int getTaskNewCount() {
        return taskNewCount;
    }

    public void setTaskNewCount(int taskNewCount) {
        this.taskNewCount = taskNewCount;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
