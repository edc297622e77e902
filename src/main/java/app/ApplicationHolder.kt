package app

import android.app.Application

/** The Application, kept by FxLifecycleProvider when the provider starts. */
object ApplicationHolder {
    lateinit var application: Application
}
