/*
 * Runs one of two web view jobs, chosen by kind. Kind 0 builds a NewsWebView for a news content
 * fragment on the given context, configures it, hands it to the fragment and matches it to the
 * activity's dark mode. Any other kind runs a script in a web page binding's view. The string
 * result goes to JsResultCallback, which handles it in the fragment's lifecycle scope on the IO
 * dispatcher.
 */
package app.newsdetail;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.webkit.WebSettings;

import com.telrenia.android.localnews.model.News;
import com.telrenia.android.localnews.ui.news.detail.NewsContentFragment;
import com.telrenia.android.localnews.ui.news.detail.NewsContentWebFragment;
import com.telrenia.android.localnews.widget.webview.video.NewsWebView;

import java.util.Objects;

import androidx.fragment.app.FragmentActivity;

import app.ui.binding.WebPageBinding;
import app.resource.ColorResources;
import app.util2.KtExtKt;

public final class WebViewTask implements Runnable {
   public final int kind;
   public final Object target;
   public final Object arg;
   public final Object owner;

   public WebViewTask(Object target, Object arg, Object owner, int kind) {
      this.kind = kind;
      this.target = target;
      this.arg = arg;
      this.owner = owner;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0:
            {
               // Kind 0 expects target, arg and owner to be the fragment, the context and the
               // News, in that order.
               NewsContentFragment fragment = (NewsContentFragment) this.target;
               Context context = (Context) this.arg;
               News news = (News) this.owner;
               // Any Exception ends this case quietly. setWebView runs midway, so a failure after
               // it leaves the fragment holding a partly set-up view, and one before it leaves
               // none.
               try {
                  NewsWebView view = new NewsWebView(context);
                  WebSettings settings = view.getSettings();
                  // Media may autoplay without a tap, and geolocation and database storage are
                  // turned off.
                  settings.setMediaPlaybackRequiresUserGesture(false);
                  settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
                  // Layer type 2 is View.LAYER_TYPE_HARDWARE.
                  view.setLayerType(2, null);
                  settings.setGeolocationEnabled(false);
                  settings.setDatabaseEnabled(false);
                  fragment.setWebView(view);
                  view.setBackgroundColor(ContextCompat.getColor(context, ColorResources.black));
                  // Dark mode is applied only while the fragment is added and still has an
                  // activity; otherwise the view keeps its black background.
                  if (fragment.isAdded() && fragment.getActivity() != null) {
                     FragmentActivity activity = fragment.getActivity();
                     if (activity != null) {
                        // The activity's web view setup is KtExtKt's updateWebViewDarkMode (the only
                        // setup over an activity and a web view; the web fragment calls it the same way).
                        KtExtKt.updateWebViewDarkMode(activity, fragment.getWebView());
                     }
                  }
                  kotlin.text.StringsKt.contains(news.getVideoId(), "www.cbsnews.com", false);
                  Objects.toString(fragment.getWebView());
               } catch (Exception e) {
                  e.toString();
               }
               return;
            }
         default:
            {
               // Any non-zero kind expects the binding, the script and the web fragment, in that
               // order.
               WebPageBinding binding = (WebPageBinding) this.target;
               String script = (String) this.arg;
               NewsContentWebFragment fragment = (NewsContentWebFragment) this.owner;
               try {
                  // WebView.evaluateJavascript must be called on the UI thread, so this case must
                  // run there. Exceptions from the call are swallowed, and no result reaches the
                  // fragment in that case.
                  binding.webView.evaluateJavascript(script, new JsResultCallback(fragment));
               } catch (Exception e) {
                  e.getMessage();
               }
               return;
            }
      }
   }
}
