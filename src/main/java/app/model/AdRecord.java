/*
 * Mutable holder for one ad's scene name, source name, request ID and expiry time.
 */
package app.model;

public final class AdRecord {
    public String sceneName;
    public long expireTime;
    public String adSourceName;
    public String requestId;
}
