// Stand-in for the TradPlus ADX SDK's end-card step (short name s_2): a task on the end card; no end card
// is ever shown here, so it does nothing.
package com.tp.adx.sdk.ui.views;

public class s_2 implements Runnable {
    private final InnerSecondEndCardView view;

    public s_2(InnerSecondEndCardView view) {
        this.view = view;
    }

    @Override
    public void run() {
    }
}
