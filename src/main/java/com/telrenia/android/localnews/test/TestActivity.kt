package com.telrenia.android.localnews.test

import android.os.Bundle
import android.os.PersistableBundle
import androidx.fragment.app.FragmentActivity
import app.resource.LayoutRes

class TestActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        // This overload also receives a PersistableBundle, and the layout is set only here.
        super.onCreate(savedInstanceState, persistentState)
        setContentView(LayoutRes.activity_test)
    }
}
