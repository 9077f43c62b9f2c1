package com.lannevel.union.sdk.banner;

/**
 * The data of one draw ad. videoDuration and validTime are in ms.
 */
public class DrawAdInfo {
    public String adId;
    public String title;
    public String cpm;
    public String wfSort;
    public String sourceName;
    public String defaultAppName;
    public String iconUrl;
    public int proType;
    /**
     * 15000 here is 15.0 to getVideoDuration, which gives seconds.
     */
    public double videoDuration;
    /**
     * 0, the default, leaves the ad valid.
     */
    public long validTime;
    /**
     * The ad's info as its server gave it, carried by error reports.
     */
    public String adInfo;
    /**
     * The ad's data, handed to the download handler.
     */
    public String adData;
}
