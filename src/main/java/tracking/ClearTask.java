/*
 * Clears the AdDataHolder's last sent payload in the background, so the next VisibleTask compares
 * its payload against null.
 */
package tracking;

import addata.AdDataHolder;

public final class ClearTask extends BaseAsyncTask {

    public ClearTask(Callback2 cb) {
        super(cb);
    }

    @Override
    public final String doInBackground(Object... args) {
        ((AdDataHolder) callback).lastPayload = null;

        return null;
    }
}
