package com.evtanix.app.redplate.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A time header of the live-room chat: the messages (RecordData) sent at datetime are its sub
 * items and are listed below it. Headers are row type 0 at level 0.
 */
public class ChatGroupRecord extends AbstractExpandableItem<RecordData> implements MultiItemEntity {

    private String datetime;

    public ChatGroupRecord(String datetime) {
        this.datetime = datetime;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
