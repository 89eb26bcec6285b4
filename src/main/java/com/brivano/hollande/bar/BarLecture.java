package com.brivano.hollande.bar;

import android.view.View;
import android.widget.ImageView;

import com.brivano.hollande.MainActivity;
import com.brivano.hollande.R;

public class BarLecture {
    private final View view;
    public ImageView imageView_btPlayPause;
    public ImageView imageView_btRemoveAds;
    public ImageView iv_bt_like;
    private onEvent listener;

    public interface onEvent {
        void playPause();

        void stopAndclose();

        void toggleLike();
    }

    public BarLecture(View v, final MainActivity activity) {
        view = v;
        imageView_btPlayPause = v.findViewById(R.id.imageView_btPlayPause);
        imageView_btRemoveAds = v.findViewById(R.id.imageView_btRemoveAds);
        iv_bt_like = v.findViewById(R.id.iv_bt_like);
        imageView_btPlayPause.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                listener.playPause();
            }
        });
        v.findViewById(R.id.iv_bt_stop).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                listener.stopAndclose();
            }
        });
        iv_bt_like.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                listener.toggleLike();
            }
        });
        imageView_btRemoveAds.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                activity.openPopupRemoveAds(false);
            }
        });
    }

    public void setOnEvent(onEvent listener) {
        this.listener = listener;
    }

    public void resizeBt() {
        view.requestLayout();
    }
}
