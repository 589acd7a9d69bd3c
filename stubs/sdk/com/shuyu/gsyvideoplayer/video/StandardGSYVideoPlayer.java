// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (com.shuyu.gsyvideoplayer.video), not served
// here: the plain player (see GSYBaseVideoPlayer) with the drawables and colours of its bars.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class StandardGSYVideoPlayer extends GSYBaseVideoPlayer {
    protected Drawable mBottomProgressDrawable;
    protected Drawable mBottomShowProgressDrawable;
    protected Drawable mBottomShowProgressThumbDrawable;
    protected Drawable mVolumeProgressDrawable;
    protected Drawable mDialogProgressBarDrawable;
    protected int mDialogProgressHighLightColor = -11;
    protected int mDialogProgressNormalColor = -11;

    public StandardGSYVideoPlayer(Context context) { super(context); }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) { super(context, attrs); }

    /**
     * Returns 0, so nothing is inflated and the base adds plain views; GSYVideoPlayer's
     * StandardGSYVideoPlayer returns its own standard layout.
     */
    @Override public int getLayoutId() { return 0; }

    public void setBottomProgressBarDrawable(Drawable drawable) {
        mBottomProgressDrawable = drawable;
        mBottomProgressBar.setProgressDrawable(drawable);
    }

    public void setBottomShowProgressBarDrawable(Drawable drawable, Drawable thumb) {
        mBottomShowProgressDrawable = drawable;
        mBottomShowProgressThumbDrawable = thumb;
        mProgressBar.setProgressDrawable(drawable);
        mProgressBar.setThumb(thumb);
    }

    public void setDialogVolumeProgressBar(Drawable drawable) { mVolumeProgressDrawable = drawable; }

    public void setDialogProgressBar(Drawable drawable) { mDialogProgressBarDrawable = drawable; }

    public void setDialogProgressColor(int highLightColor, int normalColor) {
        mDialogProgressHighLightColor = highLightColor;
        mDialogProgressNormalColor = normalColor;
    }
}
