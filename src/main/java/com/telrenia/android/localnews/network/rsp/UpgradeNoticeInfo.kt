package com.telrenia.android.localnews.network.rsp

/**
 * The answer of sys/checkUpgradeNotice; its callers read only the envelope's code.
 */
class UpgradeNoticeInfo
