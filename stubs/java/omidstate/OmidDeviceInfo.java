// Stand-in for the Open Measurement SDK's device info (bundled in an ad network's SDK), which is
// not served here: the category a TV counts as.
package omidstate;

import omidtypes.DeviceCategory;

public final class OmidDeviceInfo {
    public static DeviceCategory tvDeviceCategory = DeviceCategory.CTV;

    private OmidDeviceInfo() {
    }
}
