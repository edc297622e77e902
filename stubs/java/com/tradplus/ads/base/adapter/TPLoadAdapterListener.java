// Stand-in for TradPlus TPLoadAdapterListener: how a custom adapter reports its load.
package com.tradplus.ads.base.adapter;

import com.tradplus.ads.base.common.TPError;

public interface TPLoadAdapterListener {
    void loadAdapterLoaded(Object ad);

    void loadAdapterLoadFailed(TPError error);
}
