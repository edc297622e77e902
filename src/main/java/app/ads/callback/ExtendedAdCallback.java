/*
 * Adds a release method to the full set of ad event callbacks.
 */
package app.ads.callback;

public interface ExtendedAdCallback extends ActualAdCallback {
    void release();
}
