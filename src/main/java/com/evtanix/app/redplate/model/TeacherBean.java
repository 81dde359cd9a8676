/*
 * Stores sixteen values, all as String, through setter and getter pairs laid out alphabetically
 * rather than in field order. No field is parsed, validated or derived from another, and each
 * starts as null until its setter runs.
 */
package com.evtanix.app.redplate.model;

public class TeacherBean {

    /**
     * advisor_id, id_no and uuid are three independent identifiers; nothing here generates one or
     * copies it from another.
     */
    private String advisor_id;
    private String id_no;
    private String organization;
    private String uuid;
    private String user_type;
    /**
     * enable is a String, not a boolean, so a test on it must compare text and handle null;
     * nothing here maps it to true or false.
     */
    private String enable;
    private String position;
    /**
     * private_count, combinatory_count, point_count and fans_count are text, so summing or sorting
     * them means parsing first, and Integer.parseInt throws NumberFormatException for a null or
     * non-numeric value.
     */
    private String private_count;
    private String combinatory_count;
    /**
     * The three rate fields are stored separately; neither maximum is computed from income_rate or
     * from the other, so updating one leaves the other two as they were.
     */
    private String max_private_income_rate;
    private String max_combinatory_income_rate;
    private String income_rate;
    /**
     * avatar and name are plain strings with no default, so a freshly created instance returns
     * null from both getters.
     */
    private String avatar;
    private String point_count;
    private String name;
    private String fans_count;

    public void setAdvisor_id(String advisor_id) {
        this.advisor_id = advisor_id;
    }

    public String getAdvisor_id() {
        return advisor_id;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setCombinatory_count(String combinatory_count) {
        this.combinatory_count = combinatory_count;
    }

    public String getCombinatory_count() {
        return combinatory_count;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public String getEnable() {
        return enable;
    }

    public void setFans_count(String fans_count) {
        this.fans_count = fans_count;
    }

    public String getFans_count() {
        return fans_count;
    }

    public void setId_no(String id_no) {
        this.id_no = id_no;
    }

    public String getId_no() {
        return id_no;
    }

    public void setIncome_rate(String income_rate) {
        this.income_rate = income_rate;
    }

    public String getIncome_rate() {
        return income_rate;
    }

    public void setMax_combinatory_income_rate(String max_combinatory_income_rate) {
        this.max_combinatory_income_rate = max_combinatory_income_rate;
    }

    public String getMax_combinatory_income_rate() {
        return max_combinatory_income_rate;
    }

    public void setMax_private_income_rate(String max_private_income_rate) {
        this.max_private_income_rate = max_private_income_rate;
    }

    public String getMax_private_income_rate() {
        return max_private_income_rate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getOrganization() {
        return organization;
    }

    public void setPoint_count(String point_count) {
        this.point_count = point_count;
    }

    public String getPoint_count() {
        return point_count;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPosition() {
        return position;
    }

    public void setPrivate_count(String private_count) {
        this.private_count = private_count;
    }

    public String getPrivate_count() {
        return private_count;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }
}
