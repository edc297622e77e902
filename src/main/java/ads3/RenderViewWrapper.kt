/*
 * Adapts an IRenderView to Releasable, so releasing the wrapper destroys the view.
 */
package ads3

import com.jalvator.ads.optAdApi.renderview.IRenderView

class RenderViewWrapper(private val renderView: IRenderView) : Releasable {
    override fun destroy() {
        renderView.destroy()
    }
}
