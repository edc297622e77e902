/*
 * Builds a pair of linked objects chosen by type: type 1 pairs a new AdRequester with an
 * AdCallbacks wrapping it and 3, and any other type pairs a new AdReporter with an AdCallbacks
 * wrapping it and 0.
 */
package ads2;

import adrequest.AdRequester;

public final class ServiceHolder {

    public final Object first;
    public final Object second;

    public ServiceHolder(int type) {
        switch (type) {
            case 1:
                AdRequester requester = new AdRequester();
                this.first = requester;
                this.second = new AdCallbacks(requester, 3);
                break;
            default:
                AdReporter reporter = new AdReporter();
                this.first = reporter;
                this.second = new AdCallbacks(reporter, 0);
                break;
        }
    }
}
