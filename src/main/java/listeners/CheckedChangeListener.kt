package listeners

import android.widget.CompoundButton

/** Hands each checked change of the switch on to the listener it wraps. */
class CheckedChangeListener(
    private val listener: CompoundButton.OnCheckedChangeListener
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        listener.onCheckedChanged(buttonView, isChecked)
    }
}
