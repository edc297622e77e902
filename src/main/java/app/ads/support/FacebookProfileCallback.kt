/*
 * Implements two callbacks: an ObjectConstructor whose construct supplies an empty LinkedTreeMap,
 * and a result interface whose a turns a JSON user object into a Profile handed to PostViewModel
 * while b logs failures. The companion also saves an AdmobFillRateInstance under a key built from
 * a string.
 */
package app.ads.support

import android.app.UiModeManager
import android.net.Uri
import android.util.Log
import com.facebook.FacebookException
import com.facebook.Profile
import com.facebook.internal.l0_2
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.internal.ObjectConstructor
import com.jalvator.ads.admob.AdmobFillRateInstance
import org.json.JSONObject
import profiles.PostViewModel
import app.storage.KeyValueStore

class FacebookProfileCallback : ObjectConstructor<Any>, l0_2.a_2 {
    
    companion object {
        @JvmField
        var uiModeManager: UiModeManager? = null

        @JvmField
        var firstValue: String = ""

        @JvmField
        var secondValue: String = ""

        @JvmField
        var thirdValue: String = ""

        @JvmField
        var fourthValue: String = ""
        
        /**
         * The key is key_admob_fill_rate_pre_ followed by s; a null s is written as null in the
         * key.
         */
        @JvmStatic
        fun saveAdmobFillRate(s: String?, instance: AdmobFillRateInstance) {
            KeyValueStore.putObject(instance, "key_admob_fill_rate_pre_$s")
        }
    }

    /**
     * Does nothing on null input; otherwise builds the Profile from the id, name parts and links
     * and passes it with true to myTime.
     */
    override fun a(userInfo: JSONObject?) {
        if (userInfo == null) {
            return
        }
        val id: String? = userInfo.optString("id")
        if (id == null) {
            return
        }
        val link: String? = userInfo.optString("link")
        // The null fallback leaves the picture Uri null when profile_picture is absent.
        val picture: String? = userInfo.optString("profile_picture", null)
        val profile = Profile(
            id,
            userInfo.optString("first_name"),
            userInfo.optString("middle_name"),
            userInfo.optString("last_name"),
            userInfo.optString("name"),
            if (link != null) Uri.parse(link) else null,
            if (picture != null) Uri.parse(picture) else null
        )
        PostViewModel.provider.getInstance().myTime(profile, true)
    }

    override fun b(facebookException: FacebookException?) {
        Log.e("Profile", "Got unexpected exception: $facebookException")
    }

    /**
     * Returns a new map on each call, so no two callers share one.
     */
    override fun construct(): Any = LinkedTreeMap<Any, Any>()
}
