/*
 * Holds the two values read from the config node; the fields have no setters, so a
 * reflection-based mapper fills them after the empty constructor runs.
 */
package com.pribelio.kruso.lib.firebase;

/** The remote config node "config": the newest version code and the push server's address. */
public class ConfigB {

    private long versionCode;
    private String pushUrl;

    public ConfigB() {
    }

    public long getVersionCode() {
        return versionCode;
    }

    public String getPushUrl() {
        return pushUrl;
    }
}
