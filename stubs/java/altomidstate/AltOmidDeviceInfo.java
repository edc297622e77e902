// Stand-in for the Open Measurement SDK's device info (bundled in an ad network's SDK, its second copy), which is
// not served here: the category a TV counts as.
package altomidstate;

import altomidtypes.AltDeviceCategory;

public final class AltOmidDeviceInfo {
    public static AltDeviceCategory tvDeviceCategory = AltDeviceCategory.CTV;

    private AltOmidDeviceInfo() {
    }
}
