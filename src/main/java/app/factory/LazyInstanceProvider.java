/*
 * Supplies values on demand through Function0.invoke, chosen by kind: an app-widget action string
 * for 0, a loading dialog fragment for 1, and a report dialog fragment for any other value.
 */
package app.factory;

import kotlin.Lazy;

import com.telrenia.android.localnews.NewsApplication;
import com.telrenia.android.localnews.receiver.AppWidgetConfiguredReceiver;
import com.telrenia.android.localnews.ui.dialog.CustomReportDialogFragment;
import com.telrenia.android.localnews.ui.dialog.LoadingDialogFragment;

import kotlin.jvm.functions.Function0;

// ====================================================================================
// Lazy Instance Provider - lazy initializers
// ====================================================================================

/**
 * Initialization lambdas.
 */
public final class LazyInstanceProvider implements Function0 {
    public final int kind;

    public LazyInstanceProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // Nothing is cached here, so each invoke builds a new string or a new fragment.
        switch (kind) {
            case 0:
                // Widget-configured action for this package
                Lazy<String> currentWidgetAction = AppWidgetConfiguredReceiver.Companion.getWidgetActionLazy();
                boolean initialized = NewsApplication.initialized;
                // A package of com.example.app gives com.example.app.ACTION_APPWIDGET_CONFIGURED.
                return NewsApplication.NewsApplicationHelper.getContext().getPackageName() + ".ACTION_APPWIDGET_CONFIGURED";
            case 1:
                // Create the loading dialog
                return new LoadingDialogFragment();
            default:
                // Create the report dialog
                return new CustomReportDialogFragment();
        }
    }
}
