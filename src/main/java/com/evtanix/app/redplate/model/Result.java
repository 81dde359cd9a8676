/*
 * Holds a status string, an enable_points value and a session value.
 */
package com.evtanix.app.redplate.model;

public class Result {

    /**
     * status is public and has no accessors, so it is read and written directly, unlike the two
     * private fields.
     */
    public String status;

    private String enable_points;
    private String session;

    public String getEnable_points() {
        return enable_points;
    }

    public void setEnable_points(String enable_points) {
        this.enable_points = enable_points;
    }

    public void setSession(String session) {
        this.session = session;
    }
    public String getSession() {
        return session;
    }

}
