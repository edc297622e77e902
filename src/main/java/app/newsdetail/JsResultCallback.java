package app.newsdetail;

import android.webkit.ValueCallback;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import com.telrenia.android.localnews.ui.news.detail.NewsContentWebFragment;

import app.util2.NewsCoroutines.NewsCoroutineExceptionHandler;
import app.util2.NewsCoroutines;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Takes the string result of evaluateJavascript and hands it to MeasureWebHeightCoroutine's
 * WebHeightMessageCoroutine together with the fragment (JsResultTask is the compiler's name for it).
 */
public final class JsResultCallback implements ValueCallback {
   public final NewsContentWebFragment fragment;

   public JsResultCallback(NewsContentWebFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onReceiveValue(Object value) {
      String result = (String) value;
      NewsContentWebFragment fragment = this.fragment;
      // The scope belongs to the fragment's lifecycle, so the task ends with it.
      LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(fragment);
      kotlinx.coroutines.CoroutineDispatcher dispatcher = Dispatchers.getIO();
      // Uncaught exceptions from the task go to this shared handler added to the context.
      NewsCoroutineExceptionHandler handler = NewsCoroutines.INSTANCE.getExceptionHandler();
      // handle the script result in the fragment's lifecycle scope
      BuildersKt.launch(scope, CoroutineContext.Element.DefaultImpls.plus(dispatcher, handler), CoroutineStart.DEFAULT, (s, cont) -> MeasureWebHeightCoroutine.WebHeightMessageCoroutine.INSTANCE.run(result, fragment, (kotlin.coroutines.Continuation) cont));
   }
}
