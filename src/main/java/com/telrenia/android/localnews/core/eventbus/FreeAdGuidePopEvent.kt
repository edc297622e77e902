/*
 * An empty class with no fields, so only its type carries meaning.
 */
package com.telrenia.android.localnews.core.eventbus

class FreeAdGuidePopEvent
