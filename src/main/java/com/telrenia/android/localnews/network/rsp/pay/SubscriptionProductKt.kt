/*
 * Fixed product id strings for a weekly product and a yearly product.
 */
@file:JvmName("SubscriptionProductKt")

package com.telrenia.android.localnews.network.rsp.pay

const val WEEK_COMMON_ID = "premium.1week_en_001"

const val YEAR_TRIAL_ID = "premium.1year_en_001"
