/*
 * Stores the process's Application in ApplicationHolder.application when the provider is created.
 * This is the only real work here. Every data method is a stub that returns null or 0.
 */
package com.telrenia.android.localnews.widget.bravilin.impl.lifecycle

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import app.ApplicationHolder

public class FxLifecycleProvider : ContentProvider() {
	override fun onCreate(): Boolean {
		// With no attached context, onCreate still reports success but leaves the holder unset.
		val context = context ?: return true
		// Throws ClassCastException if the context is not an Application.
		ApplicationHolder.application = context as Application
		return true
	}

	override fun query(uri: Uri, projection: Array<String?>?, selection: String?, selectionArgs: Array<String?>?, sortOrder: String?): Cursor? {
		return null
	}

	override fun getType(uri: Uri): String? {
		return null
	}

	override fun insert(uri: Uri, values: ContentValues?): Uri? {
		return null
	}

	override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String?>?): Int {
		return 0
	}

	override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String?>?): Int {
		return 0
	}
}
