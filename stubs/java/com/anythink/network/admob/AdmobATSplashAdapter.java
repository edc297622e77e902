// Stand-in for TopOn's AdMob splash adapter: only its unit group info is read.
package com.anythink.network.admob;

import com.anythink.core.common.h.bt_2;

public class AdmobATSplashAdapter {
    public bt_2 getUnitGroupInfo() { return null; }
}
