/*
 * Supplies j_2.a_2 parameter bundles from the held app call, share content and flag. Each request
 * is handed to the matching params factory, and no result is stored in this class.
 */
package sharing

import android.os.Bundle
import com.facebook.internal.a_2
import com.facebook.internal.j_2
import com.facebook.share.model.ShareContent
import sharing.params.ShareLinkParams
import sharing.params.ShareOpenGraphParams

class SharePramsProviderSecond(
    private val appCall: a_2,
    private val content: ShareContent<*, *>,
    private val shouldFailOnDataError: Boolean
) : j_2.a_2 {

    override fun a():Bundle {
        // Both methods pass identical arguments and differ only in the factory they call.
        return ShareLinkParams.create(appCall.a(), content, shouldFailOnDataError)
    }

    override fun getParameters(): Bundle {
        return ShareOpenGraphParams.create(appCall.a(), content, shouldFailOnDataError)
    }
}
