/*
 * Bundles the result of a sign-in as a token, a nested User and a list of RoleList entries. The
 * nested classes are plain holders with getters and setters, and nothing here checks or links the
 * parts, so any of them may be null if never set.
 */
package com.evtanix.app.redplate.model;

import java.util.List;

/**
 * The data of a successful sign-in, registration or phone binding: the token, the user and the
 * user's roles.
 */
public class LoginUser {

    /**
     * Session token stored as given; null until setUserLoginToken is called.
     */
    private String userLoginToken;
    private User user;
    /**
     * Held by reference, not copied, so a caller changing the list after setRoleList also changes
     * what getRoleList returns.
     */
    private List<RoleList> roleList;

    public String getUserLoginToken() {
        return userLoginToken;
    }

    public void setUserLoginToken(String userLoginToken) {
        this.userLoginToken = userLoginToken;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public List<RoleList> getRoleList() {
        return roleList;
    }

    public void setRoleList(List<RoleList> roleList) {
        this.roleList = roleList;
    }

    /**
     * mobile may be masked for display; completeMobile is the full number. An empty mobile means
     * the account has no phone bound yet.
     */
    public static class User {
        /**
         * Primitive int, so an unset user reads as id 0 rather than null.
         */
        private int userId;
        private String avatar;
        private String nickname;
        private String mobile;
        /**
         * Full number kept beside the possibly masked mobile; the two are separate fields and
         * nothing here keeps them in step.
         */
        private String completeMobile;
        private String customerCode;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getCompleteMobile() {
            return completeMobile;
        }

        public void setCompleteMobile(String completeMobile) {
            this.completeMobile = completeMobile;
        }

        public String getCustomerCode() {
            return customerCode;
        }

        public void setCustomerCode(String customerCode) {
            this.customerCode = customerCode;
        }
    }

    /**
     * One role, reduced to its name; the outer roleList may hold several.
     */
    public static class RoleList {
        private String roleName;

        public String getRoleName() {
            return roleName;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }
    }
}
