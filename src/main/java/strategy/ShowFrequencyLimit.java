package strategy;

import com.jalvator.ads.ad.data.OptAdInfoInner;

/** Whether an ad unit has been shown too often to bid again now. */
public final class ShowFrequencyLimit {
    private static final ShowFrequencyLimit INSTANCE = new ShowFrequencyLimit();

    private ShowFrequencyLimit() {
    }

    public static ShowFrequencyLimit getInstance() {
        return INSTANCE;
    }

    // GUESS: the tree holds no body for this; only its call site (no show frequency is configured)
    public boolean isTooFrequent(OptAdInfoInner adInfo) {
        return false;
    }
}
