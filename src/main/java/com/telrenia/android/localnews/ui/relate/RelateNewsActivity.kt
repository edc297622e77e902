/*
 * Hosts a RelateNewsFragment in a dialog-style activity that is opened with a news id as an intent
 * extra; the fragment later reads that id back from this activity's intent. initViews reuses a
 * fragment already registered under the class-name tag, and otherwise adds a new one with a "from"
 * = "relate" argument. The toolbar shows the related-news title and hides its right menu.
 */
package com.telrenia.android.localnews.ui.relate

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.ui.binding.ActivityRelateNewsBinding
import com.telrenia.android.localnews.R
import app.news.view.BaseDialogActivity

class RelateNewsActivity : BaseDialogActivity<ActivityRelateNewsBinding>() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    class Launcher {
        companion object {
            fun start(
                context: Context,
                newsId: Long
            ) {
                val intent = Intent(context, RelateNewsActivity::class.java)
                // This key must match the getLongExtra key in RelateNewsFragment, or the fragment
                // falls back to id 0.
                intent.putExtra("intent_ext_news_id", newsId)
                context.startActivity(intent)
            }
        }
    }

    override fun initData() {
        setToolbarTitle(getString(R.string.App_Related_news))
        toolbarBinding.actionRightMainMenu.visibility = View.GONE
    }

    override fun createBinding(parent: ViewGroup?): ActivityRelateNewsBinding {
        return ActivityRelateNewsBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        try {
            // The tag is the class's toString() (e.g. "class com.telrenia...RelateNewsFragment"),
            // the same string passed to add() below, so a fragment added earlier is found here.
            val tag = RelateNewsFragment::class.java.toString()
            val fragment = supportFragmentManager.findFragmentByTag(tag)
            if (fragment != null) {
                supportFragmentManager.beginTransaction().apply {
                    // Puts the existing instance back into the container instead of creating a
                    // second fragment.
                    replace(R.id.fragment_container_view, fragment, null)
                    commitAllowingStateLoss()
                }
            } else {
                RelateNewsFragment().apply fragment@{
                    arguments = Bundle().apply {
                        putString(
                            "from",
                            "relate"
                        )
                    }
                    supportFragmentManager.beginTransaction().apply {
                        add(R.id.fragment_container_view, this@fragment,
                            RelateNewsFragment::class.java.toString())
                        commitAllowingStateLoss()
                    }
                }
            }
        }catch (e: Exception) {
            // Failed transactions are only printed, so the container stays empty and nothing is
            // rethrown.
            e.printStackTrace()
        }
    }
}
