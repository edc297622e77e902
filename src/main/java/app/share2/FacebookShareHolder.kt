/*
 * Holds one shared e_2 instance, created when the object is first accessed.
 */
package app.share2

import com.facebook.internal.e_2

object FacebookShareHolder {

    val helper = e_2()
}
