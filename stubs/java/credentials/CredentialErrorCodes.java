// Stand-in for the Credential Manager play-services provider's retryable status codes (androidx.credentials is not
// in the build's libraries): a failed call with one of these Play services status codes was interrupted and may be tried again.
package credentials;

import com.google.android.gms.common.api.CommonStatusCodes;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class CredentialErrorCodes {
    public static final Set<Integer> retryableStatusCodes = Collections.unmodifiableSet(new HashSet<>(
            java.util.Arrays.asList(CommonStatusCodes.NETWORK_ERROR, CommonStatusCodes.INTERNAL_ERROR)));

    private CredentialErrorCodes() {
    }
}
