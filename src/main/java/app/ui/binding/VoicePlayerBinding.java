/*
 * Inflates the voice player layout without a parent and binds its play button, seek bar and time
 * text. A background image and a voice image must also be present, though no field keeps them.
 * Lookups run in order, and the first missing child aborts through fail, which throws with that
 * child's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource.LayoutRes;
import resource.ResourceIds;

import com.google.android.material.imageview.ShapeableImageView;


public final class VoicePlayerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView playButton;

    @NonNull
    public final SeekBar progressBar;

    @NonNull
    public final TextView timeText;

    public VoicePlayerBinding(@NonNull ConstraintLayout rootView,
                              @NonNull AppCompatImageView playButton,
                              @NonNull SeekBar progressBar,
                              @NonNull TextView timeText) {
        this.rootView = rootView;
        this.playButton = playButton;
        this.progressBar = progressBar;
        this.timeText = timeText;
    }

    @NonNull
    public static VoicePlayerBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no layout params from a parent and nothing attaches it,
        // so the caller must add getRoot() where it is needed.
        View root = inflater.inflate(LayoutRes.layout_voice_player, null, false);

        // bg_image must exist but is not kept
        int id = ResourceIds.bg_image;
        ShapeableImageView bgImage = ViewBindings.findChildViewById(root, id);
        // fail always throws, so the return only gives the compiler a value and the later lookups
        // are skipped; for example, if btn_play is missing, bg_image is found first and the
        // message names btn_play.
        if (bgImage == null) return fail(root, id);

        id = ResourceIds.btn_play;
        AppCompatImageView playButton = ViewBindings.findChildViewById(root, id);
        if (playButton == null) return fail(root, id);

        // img_voice must exist but is not kept
        id = ResourceIds.img_voice;
        AppCompatImageView voiceImage = ViewBindings.findChildViewById(root, id);
        if (voiceImage == null) return fail(root, id);

        id = ResourceIds.play_process;
        SeekBar progressBar = ViewBindings.findChildViewById(root, id);
        if (progressBar == null) return fail(root, id);

        id = ResourceIds.tv_time;
        TextView timeText = ViewBindings.findChildViewById(root, id);
        if (timeText == null) return fail(root, id);

        // The cast requires the layout root to be a ConstraintLayout; all five children have been
        // found by this point.
        return new VoicePlayerBinding(
                (ConstraintLayout) root,
                playButton,
                progressBar,
                timeText
        );
    }

    @NonNull
    private static VoicePlayerBinding fail(@NonNull View root, int missingId) {
        // Resolves the numeric id to its resource name, so the message identifies which child the
        // layout lacks.
        String name = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: " + name);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
