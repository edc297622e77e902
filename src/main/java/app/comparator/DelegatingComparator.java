/*
 * Compares two objects by handing them to one of two static comparison methods, picked by the kind
 * fixed at construction. Both arguments must have the type that branch casts to.
 */
package app.comparator;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.trackselection.BaseTrackSelection;
import com.maticoo.sdk.video.exo.text.cea.d_2;

import java.util.Comparator;

public final class DelegatingComparator implements Comparator {
    public final int kind;

    public DelegatingComparator(int kind) {
        this.kind = kind;
    }

    @Override // java.util.Comparator
    public final int compare(Object left, Object right) {
        switch (kind) {
            case 0:
                // Only kind 0 reaches this branch, and both arguments must be d_2 instances or the
                // cast throws ClassCastException.
                return d_2.a((d_2) left, (d_2) right);
            default:
                // Every kind other than 0, negatives included, lands here, so both arguments must
                // be Format.
                return BaseTrackSelection.a((Format) left, (Format) right);
        }
    }
}
