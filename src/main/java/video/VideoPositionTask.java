/*
 * A Runnable that carries a window index and a position and, when run, calls target.a on whatever
 * thread executes it.
 */
package video;

import com.maticoo.sdk.video.exo.video.w_2;

public final class VideoPositionTask implements Runnable {
    public final w_2 target;
    public final long positionUs;
    public final int windowIndex;

    public VideoPositionTask(int windowIndex, long positionUs, w_2 target) {
        this.target = target;
        this.positionUs = positionUs;
        this.windowIndex = windowIndex;
    }

    @Override
    public final void run() {
        // The position is passed before the index; VideoSeekTask calls b with the index first.
        target.a(positionUs, windowIndex);
    }

}
