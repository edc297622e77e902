// Stand-in for the Open Measurement SDK's DeviceCategory (bundled in an ad network's SDK, its second copy), which
// is not served here.
package altomidtypes;

public enum AltDeviceCategory {
    CTV, MOBILE, OTHER, UNKNOWN
}
