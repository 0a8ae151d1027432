// Stand-in for the Google Mobile Ads banner, which is not served here: a plain View that shows
// no ad, with only the members MainActivity calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The body is empty, so no ad is ever requested or drawn, unlike the Google Mobile Ads AdView,
     * whose loadAd fetches an ad over the network.
     */
    public void loadAd(AdRequest request) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
