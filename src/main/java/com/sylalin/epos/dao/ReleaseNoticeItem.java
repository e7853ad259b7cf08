package com.sylalin.epos.dao;

/**
 * The platform's latest service release notice (platform/api/Tenant/GetRecentReleaseRecord),
 * shown on the login screen until the release window ends.
 */
public class ReleaseNoticeItem {
    /** yyyy-MM-dd */
    private String releaseDate;

    /** HH:mm */
    private String beginTime;

    /** HH:mm */
    private String endTime;

    public ReleaseNoticeItem() {
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
