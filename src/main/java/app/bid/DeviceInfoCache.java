/*
 * Device values cached for s2s requests, read and written only while holding the lock on DEFAULT.
 */
package app.bid;

public final class DeviceInfoCache {

    public static final DeviceInfoCache DEFAULT = new DeviceInfoCache();

    public String bundleId;
    public String carrierName;
    public String mccmnc;
    public int screenWidth;
    public int screenHeight;
}
