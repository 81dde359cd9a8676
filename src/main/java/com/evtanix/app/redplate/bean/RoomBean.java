/*
 * A mutable record for one room, with plain getter and setter pairs and no logic. It carries
 * teacher fields, room fields, up to four video URL fields and a list of RoomClass entries. The
 * camelCase teacher fields sit beside snake_case ones, and each accessor name follows its field as
 * written. Timestamps and status are kept as Strings, and is_pay and is_have_stock_poll are ints
 * rather than booleans, so nothing here parses or validates them. Unset fields stay null or zero.
 */
package com.evtanix.app.redplate.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class RoomBean  {
    /**
     * id and room_id are separate fields, and nothing here ties one to the other.
     */
    private int id;

    private String teacher_name;

    /**
     * teacherCode, teacherAvatar and teacherDiscription are camelCase, unlike teacher_name, so
     * their accessor names differ in style too.
     */
    private String teacherCode;

    private String teacherAvatar;

    private String teacherDiscription;

    public void setId(int id){
        this.id = id;
    }
    public int getId(){
        return this.id;
    }
    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getTeacherCode() {
        return teacherCode;
    }

    public void setTeacherCode(String teacherCode) {
        this.teacherCode = teacherCode;
    }

    public String getTeacherAvatar() {
        return teacherAvatar;
    }

    public void setTeacherAvatar(String teacherAvatar) {
        this.teacherAvatar = teacherAvatar;
    }

    public String getTeacherDiscription() {
        return teacherDiscription;
    }

    public void setTeacherDiscription(String teacherDiscription) {
        this.teacherDiscription = teacherDiscription;
    }

    /**
     * The remaining fields are declared after the teacher accessors; declaration order has no
     * effect on how they are stored or read.
     */
    private String room_name;

    private int room_id;

    private String introduce;

    private int teacher_id;

    private int kefu_group_id;

    private String image;

    private String video_image;

    private int banner_class_id;

    /**
     * The four video URLs are separate fields, not a list, so a fifth would need a new field and
     * accessor pair.
     */
    private String video_url1;

    private String video_url2;

    private String video_url3;

    private String video_url4;

    /**
     * status, weigh and the three time fields are kept as Strings exactly as set, with no parsing.
     */
    private String status;

    private String weigh;

    private String createtime;

    private String updatetime;

    private String deletetime;

    /**
     * Both flags below are ints, so any meaning of their values lies with the code that reads
     * them.
     */
    private int is_pay;

    private int is_have_stock_poll;

    /**
     * fastjson maps the JSON key "class" onto this field, because class is a Java reserved word
     * and cannot be a field name. The field is public and also has getClasses and setClasses.
     */
    @JSONField(name = "class")
    public List<RoomClass> classes;

    public void setRoom_name(String room_name){
        this.room_name = room_name;
    }
    public String getRoom_name(){
        return this.room_name;
    }
    public void setRoom_id(int room_id){
        this.room_id = room_id;
    }
    public int getRoom_id(){
        return this.room_id;
    }
    public void setIntroduce(String introduce){
        this.introduce = introduce;
    }
    public String getIntroduce(){
        return this.introduce;
    }
    public void setTeacher_id(int teacher_id){
        this.teacher_id = teacher_id;
    }
    public int getTeacher_id(){
        return this.teacher_id;
    }
    public void setKefu_group_id(int kefu_group_id){
        this.kefu_group_id = kefu_group_id;
    }
    public int getKefu_group_id(){
        return this.kefu_group_id;
    }
    public void setImage(String image){
        this.image = image;
    }
    public String getImage(){
        return this.image;
    }
    public void setVideo_image(String video_image){
        this.video_image = video_image;
    }
    public String getVideo_image(){
        return this.video_image;
    }
    public void setBanner_class_id(int banner_class_id){
        this.banner_class_id = banner_class_id;
    }
    public int getBanner_class_id(){
        return this.banner_class_id;
    }
    public void setVideo_url1(String video_url1){
        this.video_url1 = video_url1;
    }
    public String getVideo_url1(){
        return this.video_url1;
    }
    public void setVideo_url2(String video_url2){
        this.video_url2 = video_url2;
    }
    public String getVideo_url2(){
        return this.video_url2;
    }
    public void setVideo_url3(String video_url3){
        this.video_url3 = video_url3;
    }
    public String getVideo_url3(){
        return this.video_url3;
    }
    public void setVideo_url4(String video_url4){
        this.video_url4 = video_url4;
    }
    public String getVideo_url4(){
        return this.video_url4;
    }
    public void setStatus(String status){
        this.status = status;
    }
    public String getStatus(){
        return this.status;
    }
    public void setWeigh(String weigh){
        this.weigh = weigh;
    }
    public String getWeigh(){
        return this.weigh;
    }
    public void setCreatetime(String createtime){
        this.createtime = createtime;
    }
    public String getCreatetime(){
        return this.createtime;
    }
    public void setUpdatetime(String updatetime){
        this.updatetime = updatetime;
    }
    public String getUpdatetime(){
        return this.updatetime;
    }
    public void setDeletetime(String deletetime){
        this.deletetime = deletetime;
    }
    public String getDeletetime(){
        return this.deletetime;
    }
    /**
     * Returns the stored list itself, which is null until it is set or parsed.
     */
    public List<RoomClass> getClasses(){
        return classes;
    }
    public void setClasses(List<RoomClass> classes){
        this.classes = classes;
    }

    public void setIs_pay(int is_pay) {
        this.is_pay = is_pay;
    }

    public int getIs_pay() {
        return is_pay;
    }

    public int getIs_have_stock_poll() {
        return is_have_stock_poll;
    }

    public void setIs_have_stock_poll(int is_have_stock_poll) {
        this.is_have_stock_poll = is_have_stock_poll;
    }
}
