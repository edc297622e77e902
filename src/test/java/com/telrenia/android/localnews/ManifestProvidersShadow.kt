package com.telrenia.android.localnews

import android.app.Application
import android.content.ContentProvider
import android.content.pm.PackageManager
import androidx.startup.AppInitializer
import androidx.work.impl.WorkManagerImpl
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowContentResolver

/**
 * The host's step that Robolectric 4.18 leaves out: Android creates the manifest's content
 * providers as it starts the app's process, before Application.onCreate runs on
 * (robolectric#8461; AndroidTestEnvironment.installContentProviders is never switched on). Named in
 * robolectric.properties for every test, this shadow creates them when the application's onCreate
 * reaches Application.onCreate, so the manifest's androidx.startup InitializationProvider
 * initializes WorkManager as on a device. Each test's application stands for a new process: the
 * last one's WorkManager and startup registry are dropped first (its threads may still finish
 * their work).
 */
@Implements(Application::class)
class ManifestProvidersShadow : ShadowApplication() {

    @RealObject
    private lateinit var application: Application

    @Implementation
    protected fun onCreate() {
        endLastProcess()
        val flags = PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA
        val providers = application.packageManager.getPackageInfo(application.packageName, flags).providers
        for (info in providers.orEmpty()) {
            val provider = Class.forName(info.name).getDeclaredConstructor().newInstance() as ContentProvider
            provider.attachInfo(application, info)
            info.authority.split(';').forEach { ShadowContentResolver.registerProviderInternal(it, provider) }
        }
    }

    private fun endLastProcess() {
        WorkManagerImpl.setDelegate(null)
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    }
}
