/*
 * Groups static persistence helpers for ad-pricing data with a font-metadata reader, a type check
 * and permission lookups. The companion reads and writes CloudSmithBean, CloudSmithV2Bean and eCPM
 * values in KeyValueStore under string keys, so each save method must build the same key as its
 * matching read method for a value to round-trip. The two instance methods form a pair:
 * hasPermission reports whether one of several special permissions is granted, and
 * getPermissionSettingsIntent returns the screen where the user can grant it, falling back to the
 * app's settings page. The buffer method walks a big-endian table directory, then switches to
 * little-endian to set up a MetadataTable.
 */
package app.ads.support

import android.app.Activity
import android.app.AppOpsManager
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.VpnService
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import app.bootstrap.AppFlags
import app.bridge.HashCombiner
import app.news.db.AdMetrics
import builtins.StringRes
import cache.InstanceCache
import com.jalvator.ads.admanager.wf.CloudSmithBean
import com.jalvator.ads.admanager.wf.CloudSmithV2Bean
import descriptors.ClassDescriptor
import descriptors.DeclaredClassifier
import descriptors.NewsNavigator
import events.AdSourceHelper
import metadata.MetadataTable
import naming.ClassNames
import notifications.ElectionCartogramClickListener
import permissions.ListKt
import permissions.PermissionCheck
import reflect.types.KotlinType
import resolve.DescriptorUtils
import app.storage.KeyValueStore
import typeutil.TypeBounds
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer

/**
 * Implements AdMetrics only through the two overridden permission methods; every other member sits
 * in the companion and needs no instance.
 */
open class AdHelper : AdMetrics {
	companion object {
		/** Whether the device has a connected network (net.NetworkUtils under the name callers use). */
		@JvmStatic
		fun isNetworkAvailable(context: Context): Boolean = net.NetworkUtils.isNetworkAvailable(context)

		@JvmField
		var instanceCache: InstanceCache? = null
		@JvmField
		var retryCountA = 10
		@JvmField
		var retryCountB = 10
		@JvmField
		var retryCountC = 10
		@JvmField
		var retryCountD = 10
		@JvmField
		var uiModeManager: UiModeManager? = null
        
        /**
         * Turns each event into its own Bundle holding just its type under event_type and its
         * timestamp under event_timestamp, keeping input order; an empty list yields an empty
         * list.
         */
        @JvmStatic
        fun savePosterViewIps(arrayList: ArrayList<AdSourceHelper>): ArrayList<Bundle> {
            val bundles = ArrayList<Bundle>()
            for (event in arrayList) {
                val bundle = Bundle()
                bundle.putInt("event_type", event.getEventType())
                bundle.putLong("event_timestamp", event.getEventTimestamp())
                bundles.add(bundle)
            }
            return bundles
        }

        /**
         * Throws IllegalArgumentException with str as its message when obj is null and returns
         * normally otherwise; the object itself is not returned.
         */
        @JvmStatic
        fun requireNonNull(obj: Any?, str: String?) {
            if (obj == null) {
                throw IllegalArgumentException(str)
            }
        }

        /**
         * Logs str with the exception's stack trace at error level under the fixed tag OMIDLIB.
         */
        @JvmStatic
        fun logError(str: String?, exc: Exception?) {
            if (AppFlags.defaultFlag) {
                TextUtils.isEmpty(str)
            }
            Log.e("OMIDLIB", str, exc)
        }

        /**
         * Reads the bean saveCloudSmithBean stored; the key embeds all three arguments, e.g. id
         * a7, parent 2, child 5 gives key_could_smith_instance_id_a7_2_5, and a null argument is
         * spelled null in the key, so the save and read calls must pass the same three values.
         */
        @JvmStatic
        fun createCache(id: String?, parent: Int?, child: Int?): CloudSmithBean? {
            return KeyValueStore.getObject(CloudSmithBean::class.java, "key_could_smith_instance_id_${id}_${parent}_${child}") as CloudSmithBean?
        }

        /** createCache under the name the floor cache reads it by. */
        @JvmStatic
        fun getCloudSmithBean(id: String?, parent: Int?, child: Int?): CloudSmithBean? = createCache(id, parent, child)

        /** getEcpm under the name the floor cache reads it by. */
        @JvmStatic
        fun getInstanceEcpm(instanceId: Long): Double = getEcpm(instanceId)

        /** setEcpm under the name the floor cache writes it by. */
        @JvmStatic
        fun saveInstanceEcpm(instanceId: Long, ecpm: Double) = setEcpm(instanceId, ecpm)

        /**
         * Same lookup as createCache but for CloudSmithV2Bean under the separate
         * key_could_smith_v2_instance_id prefix, which keeps V1 and V2 beans for one triple in
         * distinct entries.
         */
        @JvmStatic
        fun createCloudSmithV2Bean(id: String?, parent: Int?, child: Int?): CloudSmithV2Bean? {
            return KeyValueStore.getObject(CloudSmithV2Bean::class.java, "key_could_smith_v2_instance_id_${id}_${parent}_${child}") as CloudSmithV2Bean?
        }

        /**
         * Reads what setEcpm stored under key_instance_ecpm_pre_ plus the id (42 gives
         * key_instance_ecpm_pre_42); any exception from the store, including from getInstance,
         * yields 0.0, so 0.0 also stands for a failed read.
         */
        @JvmStatic
        fun getEcpm(instanceId: Long): Double {
            val key: String = "key_instance_ecpm_pre_" + instanceId
            return try {
                KeyValueStore.getInstance().getDouble(key)
            } catch (e: Exception) {
                0.0
            }
        }

        /**
         * Reports connectivity: true when context is null, otherwise true only if an active
         * network exists and is both connected and available, and false when there is no active
         * network.
         */
        @JvmStatic
        fun isLandscape(context: Context?): Boolean = if (context == null) true else (context.getSystemService("connectivity") as ConnectivityManager).getActiveNetworkInfo()?.run { isConnected && isAvailable } ?: false

        /**
         * Finds a metadata block inside a mapped table-directory file and returns a MetadataTable
         * pointing at its root; it works on a duplicate, so the caller's buffer keeps its own
         * position and order while the bytes are shared, and it throws IOException when the header
         * or the lookup fails.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun buffer(mappedByteBuffer: MappedByteBuffer): MetadataTable {
            val duplicate = mappedByteBuffer.duplicate()
            duplicate.order(ByteOrder.BIG_ENDIAN)
            // Skips the 4-byte field in front of the 16-bit table count.
            duplicate.position(duplicate.position() + 4)
            
            // Masking with 65535 reads the count as unsigned; a count above 100 is rejected before
            // any record is read.
            val tableCount = duplicate.getShort().toInt() and 65535
            if (tableCount > 100) throw IOException("Cannot read metadata.")
            // Skips the 6 bytes after the count, leaving the position on the first 16-byte
            // directory record.
            duplicate.position(duplicate.position() + 6)
            
            // Look up the offset of the "meta" table in the font's table directory
            var metaOffset: Long = -1L
            var i = 0
            while (i < tableCount) {
                // Each record is read as tag, 4 skipped bytes, 32-bit offset and 4 skipped bytes,
                // so the position moves exactly 16 bytes per record, matched or not.
                val tag = duplicate.getInt()
                duplicate.position(duplicate.position() + 4)
                // The mask keeps offsets at or above 2^31 positive once widened to Long.
                val offset = duplicate.getInt().toLong() and 4294967295L
                duplicate.position(duplicate.position() + 4)
                if (1835365473 == tag) {
                    metaOffset = offset
                    break
                }
                i++
            }
            
            if (metaOffset != -1L) {
                // Adding the gap between the current position and metaOffset lands on metaOffset
                // as an absolute position; e.g. after 10 records the position is 12 + 160 = 172,
                // and an offset of 400 gives a skip of 228.
                val skip = (metaOffset - duplicate.position()).toInt()
                duplicate.position(duplicate.position() + skip)
                // Skips 12 bytes of table header to reach the unsigned 32-bit entry count.
                duplicate.position(duplicate.position() + 12)
                val entryCount = duplicate.getInt().toLong() and 4294967295L
                var entry = 0
                while (entry < entryCount) {
                    // Each entry is 12 bytes: tag, data offset relative to the table start, and a
                    // third value read only to advance.
                    val tag = duplicate.getInt()
                    val dataOffset = duplicate.getInt().toLong() and 4294967295L
                    duplicate.getInt()
                    // Either tag value selects the entry; the first match wins and later entries
                    // are not read.
                    if (1164798569 == tag || 1701669481 == tag) {
                        // Entry offsets are table-relative, so the absolute start is metaOffset +
                        // dataOffset, e.g. 400 + 40 = 440.
                        duplicate.position((dataOffset + metaOffset).toInt())
                        val metadataTable = MetadataTable()
                        // From here the data is little-endian; the order change stays on the
                        // duplicate that metadataTable keeps as its buffer.
                        duplicate.order(ByteOrder.LITTLE_ENDIAN)
                        // The root is reached through a relative offset stored at the block start:
                        // if the int at 440 is 8, the root sits at 448.
                        val rootPosition = duplicate.position() + duplicate.getInt(duplicate.position())
                        metadataTable.buffer = duplicate
                        metadataTable.position = rootPosition
                        // The int at the root is subtracted, not added: a value of 6 at 448 puts
                        // vtableStart at 442, whose 16-bit value becomes vtableSize.
                        val vtableStart = rootPosition - duplicate.getInt(rootPosition)
                        metadataTable.vtableStart = vtableStart
                        metadataTable.vtableSize = (metadataTable.buffer as ByteBuffer).getShort(vtableStart)
                        return metadataTable
                    }
                    entry++
                }
            }
            // Reached when no directory tag matches or the table holds no matching entry.
            throw IOException("Cannot read metadata.")
        }

        /**
         * True when the classifier is a local class whose ClassNames name differs from
         * StringRes.expectedName, or when DescriptorUtils.isLocalType holds; otherwise, for a
         * NewsNavigator classifier, the test repeats on the type from TypeBounds.boundOf until a
         * classifier is neither. A type with no declaration descriptor returns false, since null
         * is not a NewsNavigator.
         */
        @JvmStatic
        fun belongsTo(kotlinType: KotlinType): Boolean {
            val classifier: DeclaredClassifier? = kotlinType.getConstructor().getDeclarationDescriptor()
            if (classifier != null) {
                if (DescriptorUtils.isLocal(classifier) && DescriptorUtils.isClass(classifier) && ClassNames.nameOf(classifier as ClassDescriptor) != StringRes.expectedName) {
                    return true
                }
                if (DescriptorUtils.isLocalType(kotlinType)) {
                    return true
                }
            }
            val classifierOfType: DeclaredClassifier? = kotlinType.getConstructor().getDeclarationDescriptor()
            if (classifierOfType !is NewsNavigator || !belongsTo(TypeBounds.boundOf(classifierOfType))) {
                return false
            }
            return true
        }

        /**
         * Writes under the key createCache reads, so createCache with identical id, parent and
         * child returns this bean; any differing argument writes a separate entry.
         */
        @JvmStatic
        fun saveCloudSmithBean(id: String?, parent: Int?, child: Int?, bean: CloudSmithBean?) {
            KeyValueStore.putObject(bean, "key_could_smith_instance_id_${id}_${parent}_${child}")
        }

        /**
         * Counterpart of createCloudSmithV2Bean, sharing its v2 key format.
         */
        @JvmStatic
        fun saveCloudSmithV2Bean(id: String?, parent: Int?, child: Int?, bean: CloudSmithV2Bean?) {
            KeyValueStore.putObject(bean, "key_could_smith_v2_instance_id_${id}_${parent}_${child}")
        }

        /**
         * Stores under the key getEcpm reads; putDouble takes the value before the key, and any
         * exception is swallowed, so a failed write gives no signal.
         */
        @JvmStatic
        fun setEcpm(instanceId: Long, ecpm: Double) {
            val key: String = "key_instance_ecpm_pre_" + instanceId
            try {
                KeyValueStore.getInstance().putDouble(ecpm, key)
            } catch (e: Exception) {
            }
        }

        /**
         * Stores the last floor eCPM under a key HashCombiner builds from a fixed prefix and str,
         * so a reader must combine the same prefix and str; write failures are swallowed.
         */
        @JvmStatic
        fun saveAdmobFloorEcpm(ecpm: Double, str: String?) {
            val key: String = HashCombiner.combine("key_last_admob_floor_ecpm_pre", str)
            try {
                KeyValueStore.getInstance().putDouble(ecpm, key)
            } catch (e: Exception) {
            }
        }

        /**
         * Same pattern as saveAdmobFloorEcpm with its own high prefix.
         */
        @JvmStatic
        fun saveAdmobHighEcpm(ecpm: Double, str: String?) {
            val key: String = HashCombiner.combine("key_last_admob_high_ecpm_pre", str)
            try {
                KeyValueStore.getInstance().putDouble(ecpm, key)
            } catch (e: Exception) {
            }
        }

        /**
         * Same pattern with the medium prefix.
         */
        @JvmStatic
        fun saveAdmobMediumEcpm(ecpm: Double, str: String?) {
            val key: String = HashCombiner.combine("key_last_admob_medium_ecpm_pre", str)
            try {
                KeyValueStore.getInstance().putDouble(ecpm, key)
            } catch (e: Exception) {
            }
        }
	}

    /**
     * Maps each special permission to the system screen that grants it and checks
     * ListKt.canResolve before returning it, so the caller gets ListKt.appSettingsIntent instead
     * of an intent no activity handles; unmatched permission strings also get the app settings
     * intent.
     */
    override fun getPermissionSettingsIntent(activity: Activity, str: String): Intent {
        if (ListKt.matches(str, "android.permission.NOTIFICATION_SERVICE")) {
            val intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
            // The package extra makes the notification screen open for this app.
            intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName())
            if (!ListKt.canResolve(activity, intent)) {
                return ListKt.appSettingsIntent(activity)
            }
            return intent
        }
        if (ListKt.matches(str, "android.permission.PACKAGE_USAGE_STATS")) {
            val intent2 = Intent("android.settings.USAGE_ACCESS_SETTINGS")
            // The package Uri is attached only when PermissionCheck.isUsageUriSupported returns
            // true.
            if (PermissionCheck.isUsageUriSupported()) {
                intent2.setData(ListKt.packageUri(activity))
            }
            if (!ListKt.canResolve(activity, intent2)) {
                return ListKt.appSettingsIntent(activity)
            }
            return intent2
        }
        if (ListKt.matches(str, "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE")) {
            val intent3 = Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
            if (!ListKt.canResolve(activity, intent3)) {
                return ListKt.appSettingsIntent(activity)
            }
            return intent3
        }
        if (ListKt.matches(str, "android.permission.BIND_VPN_SERVICE")) {
            // VpnService.prepare returns null once consent has been given, so an app already
            // holding the VPN grant is sent to app settings instead of the consent dialog.
            val intent4 = VpnService.prepare(activity)
            if (intent4 == null || !ListKt.canResolve(activity, intent4)) {
                return ListKt.appSettingsIntent(activity)
            }
            return intent4
        }
        // POST_NOTIFICATIONS gets the notification screen only when
        // PermissionCheck.isPostNotificationsRuntime is false; otherwise it falls through to app
        // settings.
        if (!PermissionCheck.isPostNotificationsRuntime() && ListKt.matches(str, "android.permission.POST_NOTIFICATIONS")) {
            val intent5 = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
            intent5.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName())
            if (!ListKt.canResolve(activity, intent5)) {
                return ListKt.appSettingsIntent(activity)
            }
            return intent5
        }
        return ListKt.appSettingsIntent(activity)
    }

    /**
     * Checks the same permissions as getPermissionSettingsIntent in the same order; a string
     * matching none of them returns true, as does POST_NOTIFICATIONS when
     * PermissionCheck.isPostNotificationsRuntime is true.
     */
    override fun hasPermission(context: Context, str: String): Boolean {
        return if (ListKt.matches(str, "android.permission.NOTIFICATION_SERVICE")) {
            // The answer comes from ElectionCartogramClickListener.Compat.areEnabled on the
            // manager of a new listener built for this context.
            ElectionCartogramClickListener.Compat.areEnabled(ElectionCartogramClickListener(context).manager)
        } else if (ListKt.matches(str, "android.permission.PACKAGE_USAGE_STATS")) {
            val appOpsManager = context.getSystemService("appops") as AppOpsManager
            // Uses unsafeCheckOpNoThrow when PermissionCheck.isUsageUriSupported is true and
            // checkOpNoThrow otherwise, both for this app's uid and package.
            val checkOpNoThrow = if (PermissionCheck.isUsageUriSupported()) {
                appOpsManager.unsafeCheckOpNoThrow("android:get_usage_stats", context.getApplicationInfo().uid, context.getPackageName())
            } else {
                appOpsManager.checkOpNoThrow("android:get_usage_stats", context.getApplicationInfo().uid, context.getPackageName())
            }
            // 0 is AppOpsManager.MODE_ALLOWED; default, ignored and errored modes all count as not
            // granted.
            checkOpNoThrow == 0
        } else if (ListKt.matches(str, "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE")) {
            // Granted when this package's name is among the enabled listener packages reported for
            // the context.
            ElectionCartogramClickListener.enabledListenerPackages(context).contains(context.getPackageName())
        } else if (ListKt.matches(str, "android.permission.BIND_VPN_SERVICE")) {
            // Granted when prepare returns null, meaning no consent dialog is needed.
            VpnService.prepare(context) == null
        } else if (PermissionCheck.isPostNotificationsRuntime() || !ListKt.matches(str, "android.permission.POST_NOTIFICATIONS")) {
            true
        } else {
            ElectionCartogramClickListener.Compat.areEnabled(ElectionCartogramClickListener(context).manager)
        }
    }
}
