package strategy;

import com.jalvator.ads.ad.data.OptAdInfoInner;

import java.util.List;

/** The loaders' log line for a list of ads (AdSourceHelper.toLogString). */
public final class AdListFormatter {
    private AdListFormatter() {
    }

    public static String format(List<OptAdInfoInner> ads) {
        return AdSourceHelper.toLogString(ads);
    }
}
