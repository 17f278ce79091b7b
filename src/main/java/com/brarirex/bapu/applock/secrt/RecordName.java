/*
 * A plain holder of three strings (a logo, an app name and a link) with one getter and one setter
 * each and no checks; every field starts as null.
 */
package com.brarirex.bapu.applock.secrt;

/**
 * One app of the more-apps catalog.
 */
public class RecordName {

    private String logo;
    private String appName;
    private String link;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
