// stand-in for a floating-window library; shows no window
package dl;

import android.view.View;
import java.util.List;

/** A floating window's settings; s is the tag it is kept under. */
public class a_2 {
    public final String s;
    public boolean g_3;
    public int a;
    public int b;
    public float c;
    public float d;
    public float e;
    public cl.a_2 f;
    public boolean h;
    public boolean i;
    public boolean j;
    public boolean k;
    public boolean l;
    public Object m;
    public Object n;
    public q8.h_2 o;
    public String p;

    public a_2(String tag, List<Class<?>> extraClasses, List<Class<?>> activityClasses,
            boolean flag, View.OnClickListener clickListener) {
        this.s = tag;
    }
}
