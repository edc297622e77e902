package g

import androidx.appcompat.app.AppCompatDelegate

/** Scrambled name of AppCompatDelegate's default night mode: u reads it, s() sets it. */
object f_2 {
    @JvmStatic
    val u: Int
        get() = AppCompatDelegate.getDefaultNightMode()

    @JvmStatic
    fun s(mode: Int) = AppCompatDelegate.setDefaultNightMode(mode)
}
