/*
 * Stand-in for the Facebook SDK's feature manager (com.facebook.internal.FeatureManager), which is not served here.
 * Only the feature map and enum the app reads.
 */
package com.facebook.internal

object FeatureManager {

    /** Class-name prefixes of each feature. */
    @JvmField
    val b: MutableMap<Feature, Array<String>> = HashMap()

    enum class Feature {
        Unknown,
        AAM,
        CodelessEvents,
        CloudBridge,
        ErrorReport,
        AnrReport,
        PrivacyProtection,
        SuggestedEvents,
        RestrictiveDataFiltering,
        IntelligentIntegrity,
        EventDeactivation,
        OnDeviceEventProcessing,
        IapLogging,
        Monitoring,
    }
}
