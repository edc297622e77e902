package ad;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import cd.ToastStyle;

/**
 * Stand-in for the toast library (served by no registry here): a() initialises it with the
 * application and a style, b() tells whether it is initialised, c is the current style and c()
 * shows a text as an Android Toast built from that style.
 */
public final class o_2 {
    public static ToastStyle c;
    private static Application application;

    private o_2() {
    }

    public static boolean b() {
        return application != null;
    }

    public static void a(Application app, ToastStyle style) {
        application = app;
        c = style;
    }

    public static void c(CharSequence text) {
        Application app = application;
        ToastStyle style = c;
        Runnable show = () -> {
            View view = style.e(app);
            TextView message = view instanceof TextView ? (TextView) view : view.findViewById(android.R.id.message);
            if (message != null) {
                message.setText(text);
            }
            Toast toast = new Toast(app);
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(style.c(), style.d(), style.f());
            toast.setMargin(style.a(), style.b());
            toast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
