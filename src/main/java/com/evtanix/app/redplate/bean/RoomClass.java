/*
 * Holds one entry of RoomBean's classes list. The id is an int; class_name, weak, start_time and
 * end_time are Strings stored exactly as set. No times are parsed or checked for order.
 */
package com.evtanix.app.redplate.bean;

public class RoomClass {

    private int id;

    private String class_name;

    /**
     * Kept as a String and named weak as it stands.
     */
    private String weak;

    private String start_time;

    private String end_time;

    public void setId(int id){
        this.id = id;
    }
    public int getId(){
        return this.id;
    }
    public void setClass_name(String class_name){
        this.class_name = class_name;
    }
    public String getClass_name(){
        return this.class_name;
    }
    public void setWeak(String weak){
        this.weak = weak;
    }
    public String getWeak(){
        return this.weak;
    }
    public void setStart_time(String start_time){
        this.start_time = start_time;
    }
    public String getStart_time(){
        return this.start_time;
    }
    public void setEnd_time(String end_time){
        this.end_time = end_time;
    }
    public String getEnd_time(){
        return this.end_time;
    }

}
