/*
 * Click listener that forwards a click to MorningNightPaperActivity.onNewsClick with the activity
 * and the News item fixed at construction; the clicked view itself is not passed on.
 */
package app.push4;

import android.view.View;

import com.telrenia.android.localnews.model.News;
import com.telrenia.android.localnews.ui.push.MorningNightPaperActivity;

public final class MorningNightPaperClickListener implements View.OnClickListener {
    
    public final MorningNightPaperActivity activity;
    
    public final News news;
    
    public MorningNightPaperClickListener(MorningNightPaperActivity morningNightPaperActivity, News news) {
        this.activity = morningNightPaperActivity;
        this.news = news;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MorningNightPaperActivity.onNewsClick(this.activity, this.news);
    }
}
