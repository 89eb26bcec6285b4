/*
 * Playback control bar that gives one shared click handler to every direct child of its view and
 * dispatches on which button was tapped.
 */
package com.brivano.hollande.bar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brivano.hollande.MainActivity;
import com.brivano.hollande.R;

public class BarLecture {
    View view;
    public ImageView imageView_btPlayPause;
    public ImageView imageView_btRemoveAds;
    public ImageView iv_bt_like;
    onEvent listener;

    public interface onEvent {
        void playPause();

        void stopAndclose();

        void toggleLike();
    }

    public BarLecture(View v, MainActivity activity) {
        view = v;
        imageView_btPlayPause = v.findViewById(R.id.imageView_btPlayPause);
        imageView_btRemoveAds = v.findViewById(R.id.imageView_btRemoveAds);
        iv_bt_like = v.findViewById(R.id.iv_bt_like);
        View.OnClickListener onClick = new View.OnClickListener() {
            public void onClick(View bt) {
                // Play/pause and like go to the listener, remove-ads opens the activity popup
                // directly, and any other child triggers stopAndclose.
                if (bt == imageView_btPlayPause)
                    listener.playPause();
                else if (bt == iv_bt_like)
                    listener.toggleLike();
                else if (bt == imageView_btRemoveAds)
                    activity.openPopupRemoveAds(false);
                else
                    listener.stopAndclose();
            }
        };
        // The view must be a ViewGroup; only direct children get the handler, not nested ones.
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
            ((ViewGroup) v).getChildAt(i).setOnClickListener(onClick);
    }

    public void setOnEvent(onEvent listener) {
        this.listener = listener;
    }

    /**
     * Only requests a new layout pass; sizes come from the layout itself.
     */
    public void resizeBt() {
        view.requestLayout();
    }
}
