/*
 * Wraps two lists, each with its own setter and getter. Both start as null, and each setter keeps
 * the caller's list reference rather than a copy, so later edits to that list show through the
 * getters.
 */
package com.evtanix.app.redplate.model;

import java.util.List;

public class YiDong {

    private List<SequenceChangeDetails> sequenceChangeDetails;
    private List<SequenceChangeSurveys> sequenceChangeSurveys;

    public void setSequenceChangeSurveys(List<SequenceChangeSurveys> sequenceChangeSurveys) {
        this.sequenceChangeSurveys = sequenceChangeSurveys;
    }

    public List<SequenceChangeSurveys> getSequenceChangeSurveys() {
        return sequenceChangeSurveys;
    }

    public void setSequenceChangeDetails(List<SequenceChangeDetails> sequenceChangeDetails) {
        this.sequenceChangeDetails = sequenceChangeDetails;
    }

    public List<SequenceChangeDetails> getSequenceChangeDetails() {
        return sequenceChangeDetails;
    }

}
