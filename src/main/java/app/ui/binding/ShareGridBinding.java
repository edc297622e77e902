package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.telrenia.android.localnews.widget.AvatarView;
import com.telrenia.android.localnews.widget.ShareItemView;

/**
 * Binding for a share panel: four cards, eighteen share items, an avatar image and an avatar view,
 * and two text lines. The item fields are numbered 1 to 18 with no backing array, so code that
 * loops over them must list each field by name. The card fields likewise exist only as four
 * separate names.
 */
public final class ShareGridBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final CardView cardOne;
    @NonNull
    public final CardView cardTwo;
    @NonNull
    public final CardView cardThree;
    @NonNull
    public final CardView cardFour;
    @NonNull
    public final ShareItemView shareItem1;
    @NonNull
    public final ShareItemView shareItem2;
    @NonNull
    public final ShareItemView shareItem3;
    @NonNull
    public final ShareItemView shareItem4;
    @NonNull
    public final ShareItemView shareItem5;
    @NonNull
    public final ShareItemView shareItem6;
    @NonNull
    public final ShareItemView shareItem7;
    @NonNull
    public final ShareItemView shareItem8;
    @NonNull
    public final ShareItemView shareItem9;
    @NonNull
    public final ShareItemView shareItem10;
    @NonNull
    public final ShareItemView shareItem11;
    @NonNull
    public final ShareItemView shareItem12;
    @NonNull
    public final ShareItemView shareItem13;
    @NonNull
    public final ShareItemView shareItem14;
    @NonNull
    public final ShareItemView shareItem15;
    @NonNull
    public final ShareItemView shareItem16;
    @NonNull
    public final ShareItemView shareItem17;
    @NonNull
    public final ShareItemView shareItem18;
    /**
     * Two separate avatar fields of different types are kept, and nothing here ties their contents
     * together.
     */
    @NonNull
    public final ShapeableImageView avatarImage;
    @NonNull
    public final AvatarView avatarView;
    @NonNull
    public final AppCompatTextView nameText;
    @NonNull
    public final AppCompatTextView subtitleText;

    /** The same view as cardOne, under the name its dialog uses. */
    @NonNull
    public final CardView actionClose;

    /** The same view as cardTwo, under the name its dialog uses. */
    @NonNull
    public final CardView cardCopyLink;

    /** The same view as cardThree, under the name its dialog uses. */
    @NonNull
    public final CardView cardPost;

    /** The same view as cardFour, under the name its dialog uses. */
    @NonNull
    public final CardView cardStories;

    /** The same view as shareItem1, under the name its dialog uses. */
    @NonNull
    public final ShareItemView itemCopyLink;

    /** The same view as shareItem2, under the name its dialog uses. */
    @NonNull
    public final ShareItemView itemEmail;

    /** The same view as shareItem3, under the name its dialog uses. */
    @NonNull
    public final ShareItemView itemFacebook;

    /** The same view as shareItem4, under the name its dialog uses. */
    @NonNull
    public final ShareItemView itemFacebookGroups;

    /** The same view as shareItem5, under the name its dialog uses. */
    @NonNull
    public final ShareItemView itemFacebookMessenger;

    /** The same view as shareItem6, under the name its dialog uses. */
    @NonNull
    public final ShareItemView itemInstagram;

    /** The same view as shareItem7, under the name its dialog uses. */
    @NonNull
    public final ShareItemView itemLastShare;

    /** The same view as shareItem8, under the name its dialog uses. */
    @NonNull
    public final ShareItemView itemLine;

    /** The same view as shareItem9, under the name its dialog uses. */
    @NonNull
    public final ShareItemView itemMore;

    /** The same view as shareItem10, under the name its dialog uses. */
    @NonNull
    public final ShareItemView itemNextDoor;

    /** The same view as shareItem11, under the name its dialog uses. */
    @NonNull
    public final ShareItemView itemPost;

    /** The same view as shareItem12, under the name its dialog uses. */
    @NonNull
    public final ShareItemView itemReddit;

    /** The same view as shareItem13, under the name its dialog uses. */
    @NonNull
    public final ShareItemView itemShareImage;

    /** The same view as shareItem14, under the name its dialog uses. */
    @NonNull
    public final ShareItemView itemStories;

    /** The same view as shareItem15, under the name its dialog uses. */
    @NonNull
    public final ShareItemView itemTelegram;

    /** The same view as shareItem16, under the name its dialog uses. */
    @NonNull
    public final ShareItemView itemTextMessage;

    /** The same view as shareItem17, under the name its dialog uses. */
    @NonNull
    public final ShareItemView itemTwitter;

    /** The same view as shareItem18, under the name its dialog uses. */
    @NonNull
    public final ShareItemView itemWhatsapp;

    /** The same view as avatarImage, under the name its dialog uses. */
    @NonNull
    public final ShapeableImageView ivNewsCover;

    /** The same view as avatarView, under the name its dialog uses. */
    @NonNull
    public final AvatarView ivNewsSource;

    /** The same view as nameText, under the name its dialog uses. */
    @NonNull
    public final AppCompatTextView tvNewsSource;

    /** The same view as subtitleText, under the name its dialog uses. */
    @NonNull
    public final AppCompatTextView tvNewsTitle;

    public ShareGridBinding(@NonNull LinearLayout root,
                            @NonNull CardView cardOne, @NonNull CardView cardTwo, @NonNull CardView cardThree, @NonNull CardView cardFour,
                            @NonNull ShareItemView shareItem1, @NonNull ShareItemView shareItem2, @NonNull ShareItemView shareItem3,
                            @NonNull ShareItemView shareItem4, @NonNull ShareItemView shareItem5, @NonNull ShareItemView shareItem6,
                            @NonNull ShareItemView shareItem7, @NonNull ShareItemView shareItem8, @NonNull ShareItemView shareItem9,
                            @NonNull ShareItemView shareItem10, @NonNull ShareItemView shareItem11, @NonNull ShareItemView shareItem12,
                            @NonNull ShareItemView shareItem13, @NonNull ShareItemView shareItem14, @NonNull ShareItemView shareItem15,
                            @NonNull ShareItemView shareItem16, @NonNull ShareItemView shareItem17, @NonNull ShareItemView shareItem18,
                            @NonNull ShapeableImageView avatarImage, @NonNull AvatarView avatarView,
                            @NonNull AppCompatTextView nameText, @NonNull AppCompatTextView subtitleText) {
        this.root = root;
        this.cardOne = cardOne;
        this.cardTwo = cardTwo;
        this.cardThree = cardThree;
        this.cardFour = cardFour;
        this.shareItem1 = shareItem1;
        this.shareItem2 = shareItem2;
        this.shareItem3 = shareItem3;
        this.shareItem4 = shareItem4;
        this.shareItem5 = shareItem5;
        this.shareItem6 = shareItem6;
        this.shareItem7 = shareItem7;
        this.shareItem8 = shareItem8;
        this.shareItem9 = shareItem9;
        this.shareItem10 = shareItem10;
        this.shareItem11 = shareItem11;
        this.shareItem12 = shareItem12;
        this.shareItem13 = shareItem13;
        this.shareItem14 = shareItem14;
        this.shareItem15 = shareItem15;
        this.shareItem16 = shareItem16;
        this.shareItem17 = shareItem17;
        this.shareItem18 = shareItem18;
        this.avatarImage = avatarImage;
        this.avatarView = avatarView;
        this.nameText = nameText;
        this.subtitleText = subtitleText;
        this.actionClose = this.cardOne;
        this.cardCopyLink = this.cardTwo;
        this.cardPost = this.cardThree;
        this.cardStories = this.cardFour;
        this.itemCopyLink = this.shareItem1;
        this.itemEmail = this.shareItem2;
        this.itemFacebook = this.shareItem3;
        this.itemFacebookGroups = this.shareItem4;
        this.itemFacebookMessenger = this.shareItem5;
        this.itemInstagram = this.shareItem6;
        this.itemLastShare = this.shareItem7;
        this.itemLine = this.shareItem8;
        this.itemMore = this.shareItem9;
        this.itemNextDoor = this.shareItem10;
        this.itemPost = this.shareItem11;
        this.itemReddit = this.shareItem12;
        this.itemShareImage = this.shareItem13;
        this.itemStories = this.shareItem14;
        this.itemTelegram = this.shareItem15;
        this.itemTextMessage = this.shareItem16;
        this.itemTwitter = this.shareItem17;
        this.itemWhatsapp = this.shareItem18;
        this.ivNewsCover = this.avatarImage;
        this.ivNewsSource = this.avatarView;
        this.tvNewsSource = this.nameText;
        this.tvNewsTitle = this.subtitleText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
