/*
 * Shows an incoming push as a banner activity pinned to the top of the screen at full width and
 * content height, with a title, a text and an image loaded through Glide. The intent extras
 * imgUrl, title and content fill the views. A swipe-back layout sized to the screen width gets a
 * PushSwipeBackListener built from the activity, the layout and the intent. Closing plays a
 * slide-out animation.
 */
package com.telrenia.android.localnews.fcm

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.telrenia.android.localnews.widget.SwipeBackLayout
import com.telrenia.android.localnews.R
import com.bumptech.glide.Glide as GlideApp
import listener.PushSwipeBackListener
import util.ScreenUtils

class FcmPushActivity : AppCompatActivity() {

    override fun finish() {
        super.finish()
        // An enter animation of 0 leaves the screen underneath unanimated while this one slides
        // out.
        overridePendingTransition(0, R.anim.translate_out_activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView, because window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val windowLayoutParams = window.attributes
        windowLayoutParams.gravity = Gravity.TOP
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window.attributes = windowLayoutParams
        // FLAG_NOT_TOUCH_MODAL lets touches outside the banner reach the windows behind it.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)

        setContentView(R.layout.activity_fcm_push)

        intent?.let {
            val pushImgUrl = it.getStringExtra("imgUrl")
            val title = it.getStringExtra("title")
            val content = it.getStringExtra("content")

            findViewById<TextView>(R.id.tv_title).text = title
            findViewById<TextView>(R.id.tv_content).text = content
            GlideApp.with(this)
                .load(pushImgUrl)
                .placeholder(R.drawable.small_news_loading)
                .error(R.drawable.small_news_loading)
                .into(findViewById<ImageView>(R.id.iv_news))

            findViewById<SwipeBackLayout>(R.id.root_swipe_back_layout).apply {
                layoutParams.width = ScreenUtils.getScreenWidth()
                setSwipeBackListener(PushSwipeBackListener(this@FcmPushActivity, this, it))
            }
        }
    }
}
