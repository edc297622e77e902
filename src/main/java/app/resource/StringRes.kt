package app.resource

import com.telrenia.android.localnews.R

// The string ids of the app's resources.
typealias StringRes = R.string
