package com.telrenia.android.localnews.network.rsp

/**
 * The answer of sys/checkUpgradeNotice: the notice of what the installed version changed
 * (UpgradedDialogFragment shows it when its app_version is the installed one).
 */
class UpgradeNoticeInfo(val info: UpgradeNotice? = null)
