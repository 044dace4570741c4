/*
 * Holds the update record that Gson fills from update.json. Fields are set only by reflection, and
 * each one stays null when its key is absent.
 */
package com.norbera.idol.model;

/**
 * 版本更新信息
 */
public class UpdateInfo {
    private String version;
    private String description;
    private String url;

    public String getVersion() {
        return version;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }
}
