/*
 * Stand-in for the Facebook SDK's share result callback (short name p9.i_2), registered with the
 * callback manager under a dialog's request code; it is not served here. No share dialog opens,
 * so no result comes back for it: it handles none.
 */
package p9;

import android.content.Intent;

import com.facebook.internal.e_2;

public final class i_2 implements e_2.a_2 {

    private final int requestCode;

    public i_2(int requestCode) {
        this.requestCode = requestCode;
    }

    @Override
    public boolean a(int resultCode, Intent data) {
        return false;
    }
}
