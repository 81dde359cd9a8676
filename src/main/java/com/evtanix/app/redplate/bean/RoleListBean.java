/*
 * Holds a parsed user/userRoleList reply: an int code and a list of role entries. The class does
 * not check the code; the caller compares it with 200.
 */
package com.evtanix.app.redplate.bean;

import java.util.List;

/**
 * The reply of user/userRoleList: code 200 is success, data the user's roles.
 */
public class RoleListBean {

    private int code;
    private List<Data> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * One role, carrying only its name. The list is null if the reply has no data.
     */
    public static class Data {
        private String roleName;

        public String getRoleName() {
            return roleName;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }
    }
}
