// Stand-in for the ad mediation SDK's CloudSmithV2Bean: the second version of a placement tier's
// record (see CloudSmithBean), kept under its own key.
package com.jalvator.ads.admanager.wf;

public class CloudSmithV2Bean extends CloudSmithBean {
}
