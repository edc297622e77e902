package app.callbacks3;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.telrenia.android.localnews.ui.home.ko.CardNewsFragment;

public final class PositionDispatch implements Runnable {
    public final int kind;
    public final Object target;
    public final long position;

    public PositionDispatch(Object target, long position, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void run() {
        // position is passed on unchanged. Each branch casts target, so a target that doesn't
        // match the kind throws ClassCastException.
        switch (this.kind) {
            case 0:
                ((CardNewsFragment) this.target).scrollToNews(this.position);
                return;
            case 1:
                AudioRendererEventListener.EventDispatcher.a((AudioRendererEventListener.EventDispatcher) this.target, this.position);
                return;
            // Any kind other than 0 or 1 lands here.
            default:
                ((com.maticoo.sdk.video.exo.audio.w_2) this.target).a(this.position);
                return;
        }
    }
}
