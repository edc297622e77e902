package com.google.android.exoplayer2.drm;

import android.content.Context;

import app.analytics.ReportManager;

/**
 * The scheduled analytics flush: sends the queued records once batchSize of them are waiting (any
 * number when batchSize is negative).
 */
public final class ReportFlushTask implements Runnable {

    private final int batchSize;

    private final ReportManager manager;

    private final Context context;

    private final int kind;

    public ReportFlushTask(int batchSize, ReportManager manager, Context context, int kind) {
        this.batchSize = batchSize;
        this.manager = manager;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        manager.reportIfFull(context, batchSize);
    }
}
