package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class StatsTextBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatTextView nameText;

    @NonNull
    public final AppCompatTextView unitText;

    @NonNull
    public final AppCompatTextView valueText;

    /**
     * Value comes before unit in the parameters, though the fields declare unit first. All three
     * share one type, so a mix-up still compiles.
     */
    /** The same view as nameText, under the name its dialog uses. */
    @NonNull
    public final AppCompatTextView tvLocationInfo;

    /** The same view as unitText, under the name its dialog uses. */
    @NonNull
    public final AppCompatTextView tvNo;

    /** The same view as valueText, under the name its dialog uses. */
    @NonNull
    public final AppCompatTextView tvOk;

    public StatsTextBinding(@NonNull ConstraintLayout root, @NonNull AppCompatTextView nameText,
                            @NonNull AppCompatTextView valueText, @NonNull AppCompatTextView unitText) {
        this.root = root;
        this.nameText = nameText;
        this.valueText = valueText;
        this.unitText = unitText;
        this.tvLocationInfo = this.nameText;
        this.tvNo = this.unitText;
        this.tvOk = this.valueText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
