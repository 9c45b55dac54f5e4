/*
 * Carries the profile of the user described in the reply, inside data, next to msg and status. The
 * profile mixes String ids for company, role, winery and the user, contact text, int flags and
 * counters, and a long operTime, all stored as given. Counters and flags are primitives, so an
 * unset one reads 0, while the Strings stay null until set.
 */
package com.belnevo.winerystar.api.bean.response.user;

/**
 * 用户信息 api/v1/user/info：data 为当前登录用户
 */
public class UserInfoResult {

    private String msg;
    private int status;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * companyId, id, roleId and wineryId are Strings, so they must be compared with equals
         * rather than ==, and any leading zeros in them are kept.
         */
        private String companyId;
        private String email;
        private String id;
        /**
         * isEnable is an int, not a boolean; no mapping of its values is defined here, so callers
         * compare it against the numbers they expect, and an unset field reads 0.
         */
        private int isEnable;
        /**
         * loginName and name are separate fields; one is not filled from the other.
         */
        private String loginName;
        private String name;
        private String password;
        /**
         * phone is a String, so formatting characters and leading zeros are kept as stored.
         */
        private String phone;
        private String roleId;
        private String workNo;
        /**
         * operTime is a long and reads 0 when unset; operUser below is a separate String with no
         * link to it.
         */
        private long operTime;
        private String operUser;
        /**
         * sex is an int code with no range check; any int is stored.
         */
        private int sex;
        private String wineryId;
        /**
         * headUrl is plain text; it is not parsed or fetched here.
         */
        private String headUrl;
        /**
         * noticeNewCount, informNewCount and taskNewCount are three separate ints; a combined
         * figure must be summed by the caller, so 2, 0 and 5 give 7.
         */
        private int noticeNewCount;
        private int informNewCount;
        private int taskNewCount;
        /**
         * customerPhone is separate from phone and holds its own value.
         */
        private String customerPhone;
        /**
         * roleName sits apart from roleId and is not looked up from it; the two match only if
         * whatever sets them keeps them in step.
         */
        private String roleName;

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getIsEnable() {
            return isEnable;
        }

        public void setIsEnable(int isEnable) {
            this.isEnable = isEnable;
        }

        public String getLoginName() {
            return loginName;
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

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getRoleId() {
            return roleId;
        }

        public void setRoleId(String roleId) {
            this.roleId = roleId;
        }

        public String getWorkNo() {
            return workNo;
        }

        public void setWorkNo(String workNo) {
            this.workNo = workNo;
        }

        public long getOperTime() {
            return operTime;
        }

        public void setOperTime(long operTime) {
            this.operTime = operTime;
        }

        public String getOperUser() {
            return operUser;
        }

        public void setOperUser(String operUser) {
            this.operUser = operUser;
        }

        public int getSex() {
            return sex;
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
}
