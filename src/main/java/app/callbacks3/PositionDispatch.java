package app.callbacks3;

import com.telrenia.android.localnews.ui.home.ko.CardNewsFragment;

/**
 * Kind 0 is CardNewsFragment's delayed scroll. Left out of the merged class: kind 1 and the default
 * branch, ExoPlayer's and Maticoo's audio position lambdas (library code no app code builds, over
 * types that exist nowhere here); any other kind now does nothing.
 */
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
            default:
                return;
        }
    }
}
