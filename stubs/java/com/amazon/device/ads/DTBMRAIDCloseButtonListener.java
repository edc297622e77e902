// Stand-in for Amazon Publisher Services DTBMRAIDCloseButtonListener: told when an MRAID ad switches to its own
// close button.
package com.amazon.device.ads;

public interface DTBMRAIDCloseButtonListener {
    void useCustomButtonUpdated();
}
