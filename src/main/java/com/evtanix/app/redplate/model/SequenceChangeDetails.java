/*
 * Groups a change time and title with a list of SequenceChangeSurveys entries; the list is stored
 * by reference as given and is null until set.
 */
package com.evtanix.app.redplate.model;

import java.util.List;

/**
 * 功能: 异动资金的Details
 */
public class SequenceChangeDetails {

    /**
     * This changeTime is separate from each entry's own changeTime, and nothing keeps them in
     * step.
     */
    private String changeTime;
    private String title;
    private List<SequenceChangeSurveys> sequenceChangeSurveys;

    public void setChangeTime(String changeTime) {
        this.changeTime = changeTime;
    }
    public String getChangeTime() {
        return changeTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public String getTitle() {
        return title;
    }

    public void setSequenceChangeSurveys(List<SequenceChangeSurveys> sequenceChangeSurveys) {
        this.sequenceChangeSurveys = sequenceChangeSurveys;
    }
    public List<SequenceChangeSurveys> getSequenceChangeSurveys() {
        return sequenceChangeSurveys;
    }

}
