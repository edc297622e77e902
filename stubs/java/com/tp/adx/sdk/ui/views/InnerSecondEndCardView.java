// Stand-in for the TradPlus ADX SDK's InnerSecondEndCardView (the card after a video ad), which is not
// served here.
package com.tp.adx.sdk.ui.views;

public class InnerSecondEndCardView {
}
