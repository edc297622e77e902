/*
 * A Runnable that carries a window index and a position and, when run, calls target.b on whatever
 * thread executes it.
 */
package video;

import com.maticoo.sdk.video.exo.video.w_2;

public final class VideoSeekTask implements Runnable {
    public final w_2 target;
    public final int windowIndex;
    public final long positionUs;

    public VideoSeekTask(int windowIndex, long positionUs, w_2 target) {
        this.target = target;
        this.windowIndex = windowIndex;
        this.positionUs = positionUs;
    }

    @Override
    public final void run() {
        // The index is passed before the position, the reverse of VideoPositionTask's call to a.
        this.target.b(this.windowIndex, this.positionUs);
    }

}
