// Stand-in for the ad mediation SDK's extra platform info of one waterfall instance (named
// placement.AdExtraPlatformInfo by the app's code): the virtual platform id that a loader gives each
// AdMob unit in mix mode, so that each unit is counted apart.
package placement;

public class AdExtraPlatformInfo {
    public int virtualPlatformId;
}
