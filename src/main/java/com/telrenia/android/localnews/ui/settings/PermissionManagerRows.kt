package com.telrenia.android.localnews.ui.settings

import android.widget.CompoundButton
import app.util2.Analytics
import com.telrenia.android.localnews.widget.PermissionMenuItemView
import eventbus.EventBusCore

// The permission screen's names for what stands elsewhere under others.

/** A row shows its check when the permission is on, else its switch (PermissionMenuItemView's check state). */
internal fun PermissionMenuItemView.toggleOn(on: Boolean) = updateCheckState(on)

internal fun PermissionMenuItemView.setOnToggle(listener: (CompoundButton, Boolean) -> Unit) =
    setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener(listener))

/** The bus's sticky or plain channel: post(name, event) is the bus's postEvent. */
internal fun EventBusCore.channel(isSticky: Boolean): EventChannel = EventChannel(this, isSticky)

internal class EventChannel(private val bus: EventBusCore, private val isSticky: Boolean) {
    fun post(eventName: String, event: Any) = bus.postEvent(isSticky, eventName, event)
}

// GUESS: the tree holds no body for this; only its call site (after the location permission is granted).
internal fun Analytics.updateUserProperties() {}
