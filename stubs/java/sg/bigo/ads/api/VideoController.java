// Stand-in for Bigo Ads VideoController.
package sg.bigo.ads.api;

public interface VideoController {
    void mute(boolean mute);
}
