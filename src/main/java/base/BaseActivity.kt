package base

import androidx.appcompat.app.AppCompatActivity

/** The common parent of the app's plain (non-binding) screens. */
open class BaseActivity : AppCompatActivity()
