package ads.tradplus;


import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.telrenia.android.localnews.model.PostContent;
import com.telrenia.android.localnews.model.PostContentImage;
import com.telrenia.android.localnews.ui.vip.ProductFragment;
import com.telrenia.android.localnews.widget.CoverImageView;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.admanager.log.ThrowableLogHelper;
import com.tradplus.ads.base.bean.TPAdInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;


import ads.admanager.InterstitialAdWrapper;
import ads.admanager.InterstitialLoadCallback;
import app.visibility.AppContextHolder;
import coroutine.CoroutineLauncher;
import app.lang.Iterables;
import app.newsfeed.holder.NewsItemViewHolder;
import app.ui.binding.ProductViewBinding;
import localnews.vip.product.ProductInitAction;

/**
 * Runs one of several deferred actions chosen by kind. run() casts target and payload to the types
 * that kind expects, so pairing a kind with other objects throws ClassCastException.
 * Left out, as nothing builds them: kinds 1 to 9, ad-network and library internals copied into
 * this class (Amazon's async util, ExoPlayer's ad media source and video events, Firebase remote
 * config's update registration, Vungle's platform and image loader, the Maticoo player's scrambled
 * `o0`/`w_2`), reached through members and types the served libraries lack.
 */
public final class AdDispatchRunnable implements Runnable {

    public final int kind;
    public final Object target, payload;

    public AdDispatchRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Kinds 0, 10 and 11 have their own case. Any other value, negatives included, reaches
        // the default branch, which expects a NewsItemViewHolder and a PostContent.
        switch (this.kind) {
            case 0: {
                // Kind 0 is posted by TradplusBannerListener.onAdLoaded. It passes the id mapped
                // from the serving network to the owning banner platform.
                TradplusBannerListener listener = (TradplusBannerListener) this.target;
                // adInfo must be non-null here, since reading adNetworkId on null throws.
                TPAdInfo adInfo = (TPAdInfo) this.payload;
                listener.owner.onRealPlatformIdResolved(ActivityFollowedMediaBinding.toPlatformId(adInfo.adNetworkId));
                return;
            }
            case 10: {
                ProductFragment fragment = (ProductFragment) this.target;
                ProductViewBinding binding = (ProductViewBinding) this.payload;

                CoroutineLauncher.launch(androidx.lifecycle.v_2.a(fragment), null,
                        null, new ProductInitAction(binding, null), 3);

                return;

            }
            case 11: {
                InterstitialAdWrapper adWrapper = (InterstitialAdWrapper) this.target;
                String adId = (String) this.payload;
                // The load is wrapped so that an exception thrown while starting it is reported to
                // the wrapper as load failure -2006 instead of escaping run().
                try {
                    AdLog.d("third", "[A4G] [插页] 开始加载，adId：" + adId);
                    AdManagerInterstitialAd.load(AppContextHolder.instance().context(), adId,
                            new AdManagerAdRequest.Builder().build(), new InterstitialLoadCallback(adWrapper, adId));
                } catch (Exception e) {
                    StringBuilder builder = new StringBuilder("[A4G] [插页] 加载失败，adId：");
                    builder.append(adId);
                    builder.append(" code：-2006 message：");
                    builder.append(ThrowableLogHelper.exception(e));
                    AdLog.d("third", builder.toString());
                    // The sub-code is 0 because the failure came from an exception, not from an
                    // SDK error code.
                    adWrapper.notifyLoadFailed(-2006, 0,
                            "load interstitial exception, platformId = 4error : " + ThrowableLogHelper.exception(e));
                }
                return;

            }

            default: {
                NewsItemViewHolder holder = (NewsItemViewHolder) this.target;
                PostContent postContent = (PostContent) this.payload;
                CoverImageView coverImageView = holder.binding.coverImage;
                Iterable images = (Iterable) postContent.getImgList();
                // collectionSizeOrDefault with 10 only sets the initial capacity; the list still
                // grows past it.
                Collection server = new ArrayList(Iterables.collectionSizeOrDefault(images, 10));
                Iterator it = images.iterator();
                while (it.hasNext()) {
                    PostContentImage image = (PostContentImage) it.next();

                    // Big URLs and thumbnails are gathered in two passes over the same list, so
                    // server.get(i) and local.get(i) describe the same image. Keep both passes in
                    // the same order.
                    server.add(image.getBigUrl());
                }
                Iterable images2 = (Iterable) postContent.getImgList();
                Collection local = new ArrayList(Iterables.collectionSizeOrDefault(images2, 10));
                Iterator it2 = images2.iterator();
                while (it2.hasNext()) {
                    PostContentImage image = (PostContentImage) it2.next();

                    local.add(image.getThumbUrl());
                }
                // An empty image list yields two empty lists here.
                CoverImageView.setImagesDefault(coverImageView, (List<String>) server, (List<String>) local, 4, 8);
                return;

            }
        }
    }
}
