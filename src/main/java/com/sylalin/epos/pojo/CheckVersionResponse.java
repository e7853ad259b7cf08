package com.sylalin.epos.pojo;

/**
 * Answer of platform/api/clientsystem/versionnew, parsed with Gson.
 */
public class CheckVersionResponse {
    /** Newest version, e.g. "2.0.44". */
    public String version;
    /** Release notes shown under the version. */
    public String message;
    /** Download address of the installer. */
    public String url;
    /** Size of the installer in bytes, for the download progress. */
    public long fileLength;
    /** A version still in store review is offered only to the review tenants. */
    public boolean inReview;
}
