package com.telrenia.android.localnews.ui.splash

import app.splash.BaseSplashActivity

/**
 * Splash 页面
 */
class SplashTransitionActivity : BaseSplashActivity()
