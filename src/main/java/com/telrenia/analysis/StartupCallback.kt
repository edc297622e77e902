package com.telrenia.analysis

import ads.id.AdIdManager
import events.RegisterEvent

/**
 * What the splash does once the device ids are read on the first interactive boot, chosen by kind.
 * Kind 0 sends the first-launch "register" record (RegisterEvent). GUESS: no body is in the tree;
 * the register record is the one first-launch event the analytics holds.
 */
class StartupCallback(private val manager: AnalysisManager, private val kind: Int) : AdIdManager.IdCallback2 {
    override fun onIds(ids: AdIdManager.IdPair) {
        when (kind) {
            0 -> manager.dispatchEvent(RegisterEvent())
        }
    }
}
