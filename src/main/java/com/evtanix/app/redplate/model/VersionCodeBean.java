package com.evtanix.app.redplate.model;

/**
 * The newest release: its version code, download link and notes. mustUpdate is the text "true"
 * when the update is forced.
 */
public class VersionCodeBean {

    private int version;
    private String downloadLink;
    private String introduce;
    private String mustUpdate;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public void setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getMustUpdate() {
        return mustUpdate;
    }

    public void setMustUpdate(String mustUpdate) {
        this.mustUpdate = mustUpdate;
    }
}
