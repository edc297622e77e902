// Stand-in for Bigo Ads Ad, the base of the loaded ads. The stand-in loaders never create one.
package sg.bigo.ads.api;

public interface Ad {
    AdBid getBid();

    void setAdInteractionListener(AdInteractionListener listener);

    void destroy();
}
