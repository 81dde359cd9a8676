/*
 * Groups three lists, two of whose element types, DateMaps and NameMaps, are declared here as
 * inner classes holding two values each. Each setter keeps the list reference it is given without
 * copying, and the getter returns that same list, so changes made through either side are seen by
 * the other. All three lists start as null.
 */
package com.evtanix.app.redplate.model;

import java.util.List;

public class YanBaoGeGu {

    private List<DateMaps> dateMaps;
    private List<NameMaps> nameMaps;
    private List<InfoReRatinginfoBeanList> infoReRatinginfoBeanList;

    public void setDateMaps(List<DateMaps> dateMaps) {
        this.dateMaps = dateMaps;
    }

    public List<DateMaps> getDateMaps() {
        return dateMaps;
    }

    public void setNameMaps(List<NameMaps> nameMaps) {
        this.nameMaps = nameMaps;
    }

    public List<NameMaps> getNameMaps() {
        return nameMaps;
    }

    public void setInfoReRatinginfoBeanList(List<InfoReRatinginfoBeanList> infoReRatinginfoBeanList) {
        this.infoReRatinginfoBeanList = infoReRatinginfoBeanList;
    }

    public List<InfoReRatinginfoBeanList> getInfoReRatinginfoBeanList() {
        return infoReRatinginfoBeanList;
    }

    /**
     * DateMaps is a non-static inner class, so each instance is bound to an enclosing YanBaoGeGu
     * and has to be created through one, as in outer.new DateMaps().
     */
    public class DateMaps {

        /**
         * BMS and date are plain strings starting as null, with no format check.
         */
        private String BMS;
        private String date;

        public void setDate(String date) {
            this.date = date;
        }

        public String getDate() {
            return date;
        }

        public void setBMS(String BMS) {
            this.BMS = BMS;
        }

        public String getBMS() {
            return BMS;
        }
    }

    /**
     * NameMaps is also a non-static inner class, so it too needs an enclosing YanBaoGeGu instance
     * to be created.
     */
    public class NameMaps {

        /**
         * number defaults to 0 and rate to null; rate is text, so no numeric check applies to it.
         */
        private int number;
        private String rate;

        public void setNumber(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public String getRate() {
            return rate;
        }
    }
}
