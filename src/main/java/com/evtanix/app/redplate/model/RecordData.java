/*
 * Represents one message record shown through the BaseRecyclerViewAdapterHelper multi-item
 * adapter, with group and sender data, the message text and its type, a status, creation and
 * deletion times, and an assistant flag. Apart from getItemType, each member is a plain setter or
 * getter with no logic.
 */
package com.evtanix.app.redplate.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class RecordData implements MultiItemEntity {


    /**
     * createtime is an int while deletetime is a String, so the two times use different
     * representations and cannot be compared without conversion.
     */
    private int createtime;


    private int sender_identity;


    private int id;


    private int group_id;


    private int sender_id;


    private String message_type;


    private String message;


    private int status;


    private String deletetime;


    private String nickname;


    private String avatar;


    private String sender;

    /**
     * user_is_assistants is an int, not a boolean; the class does not restrict it to 0 or 1.
     */
    private int user_is_assistants;

    /**
     * The multi-item adapter uses this value to pick a layout; because it is the constant 1, a
     * record with any sender_identity or message_type gets the layout registered for type 1.
     */
    @Override
    public int getItemType() {
        return 1;
    }



    public void setId(int id) {
        this.id = id;
    }
    public int getId() {
        return id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }
    public int getGroup_id() {
        return group_id;
    }

    public void setSender_id(int sender_id) {
        this.sender_id = sender_id;
    }
    public int getSender_id() {
        return sender_id;
    }

    public void setSender_identity(int sender_identity) {
        this.sender_identity = sender_identity;
    }
    public int getSender_identity() {
        return sender_identity;
    }

    public void setMessage_type(String message_type) {
        this.message_type = message_type;
    }
    public String getMessage_type() {
        return message_type;
    }

    public void setMessage(String message) {
        this.message = message;
    }
    public String getMessage() {
        return message;
    }

    public void setStatus(int status) {
        this.status = status;
    }
    public int getStatus() {
        return status;
    }

    public void setCreatetime(int createtime) {
        this.createtime = createtime;
    }
    public int getCreatetime() {
        return createtime;
    }

    public void setDeletetime(String deletetime) {
        this.deletetime = deletetime;
    }
    public String getDeletetime() {
        return deletetime;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    public String getAvatar() {
        return avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    public String getNickname() {
        return nickname;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }
    public String getSender() {
        return sender;
    }

    public void setUser_is_assistants(int user_is_assistants) {
        this.user_is_assistants = user_is_assistants;
    }
    public int getUser_is_assistants() {
        return user_is_assistants;
    }
}
