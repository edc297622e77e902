// Stand-in for the Open Measurement SDK's DeviceCategory (bundled in an ad network's SDK), which
// is not served here.
package omidtypes;

public enum DeviceCategory {
    CTV, MOBILE, OTHER, UNKNOWN
}
