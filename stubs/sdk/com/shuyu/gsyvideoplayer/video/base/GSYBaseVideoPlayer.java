// Stand-in for GSYVideoPlayer's base player view (com.shuyu.gsyvideoplayer.video.base), not served
// here. A plain player: it inflates the subclass's layout, finds the start button ("start"), seek bar
// ("progress") and bottom bar ("bottom_progressbar") by id name (plain ones are added when the layout
// has none), and keeps the play state, speed and position; nothing is decoded, so preparing moves
// straight to playing and no completion comes. While playing, a clock moves the position on each
// second and reports it to the progress listener.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public abstract class GSYBaseVideoPlayer extends FrameLayout implements SeekBar.OnSeekBarChangeListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_ERROR = 7;

    protected View mStartButton;
    protected SeekBar mProgressBar;
    protected ProgressBar mBottomProgressBar;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected long mCurrentPosition;
    protected float mSpeed = 1f;
    protected boolean mNeedLockFull;
    protected String mUrl;
    protected String mTitle;
    protected VideoAllCallBack mVideoAllCallBack;
    protected GSYVideoProgressListener mProgressListener;
    protected View.OnClickListener mLockClickListener;
    private final Handler clock = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override public void run() {
            if (mCurrentState != CURRENT_STATE_PLAYING) return;
            mCurrentPosition += (long) (1000 * mSpeed);
            // The played and buffered percentages and the duration are always reported as 0 here;
            // the library reports the real values.
            if (mProgressListener != null) mProgressListener.onProgress(0, 0, mCurrentPosition, 0);
            clock.postDelayed(this, 1000);
        }
    };
    private final GestureDetector gestures;
    private float downX, downY;

    public GSYBaseVideoPlayer(Context context) { this(context, null); }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getLayoutId() != 0) LayoutInflater.from(context).inflate(getLayoutId(), this);
        mStartButton = find("start", new ImageView(context));
        mProgressBar = find("progress", new SeekBar(context));
        mBottomProgressBar = find("bottom_progressbar", new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal));
        mStartButton.setOnClickListener(v -> clickStart());
        mProgressBar.setOnSeekBarChangeListener(this);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override public void onLongPress(MotionEvent e) { touchLongPress(e); }
        });
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T find(String idName, T fallback) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        View v = id != 0 ? findViewById(id) : null;
        if (v != null) return (T) v;
        addView(fallback, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return fallback;
    }

    public abstract int getLayoutId();

    /**
     * cacheWithPlay is ignored here; the library uses it to cache the video while it plays.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mTitle = title;
        mCurrentState = CURRENT_STATE_NORMAL;
        updateStartImage();
        return true;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) { mVideoAllCallBack = callBack; }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) { mProgressListener = listener; }

    public void startPlayLogic() { prepareVideo(); }

    public void prepareVideo() {
        if (mVideoAllCallBack != null) mVideoAllCallBack.onStartPrepared(mUrl, mTitle, this);
        if (mUrl == null || mUrl.isEmpty()) {
            setState(CURRENT_STATE_ERROR);
            if (mVideoAllCallBack != null) mVideoAllCallBack.onPlayError(mUrl, mTitle, this);
            return;
        }
        setState(CURRENT_STATE_PLAYING);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
    }

    private void setState(int state) {
        mCurrentState = state;
        updateStartImage();
        clock.removeCallbacks(tick);
        if (state == CURRENT_STATE_PLAYING) clock.postDelayed(tick, 1000);
    }

    private void clickStart() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
            if (mVideoAllCallBack != null) mVideoAllCallBack.onClickStop(mUrl, mTitle, this);
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume();
            if (mVideoAllCallBack != null) mVideoAllCallBack.onClickResume(mUrl, mTitle, this);
        } else {
            if (mVideoAllCallBack != null) mVideoAllCallBack.onClickStartIcon(mUrl, mTitle, this);
            prepareVideo();
        }
    }

    public void onVideoPause() { if (mCurrentState == CURRENT_STATE_PLAYING) setState(CURRENT_STATE_PAUSE); }

    public void onVideoResume() { if (mCurrentState == CURRENT_STATE_PAUSE) setState(CURRENT_STATE_PLAYING); }

    public void release() { setState(CURRENT_STATE_NORMAL); }

    public int getCurrentState() { return mCurrentState; }

    public float getSpeed() { return mSpeed; }

    public void setSpeed(float speed) { mSpeed = speed; }

    /**
     * soundTouch is ignored here and only the speed is kept; the library uses it to keep the pitch
     * when the speed changes.
     */
    public void setSpeed(float speed, boolean soundTouch) { mSpeed = speed; }

    public void setSpeedPlaying(float speed, boolean soundTouch) { mSpeed = speed; }

    /**
     * Always 0 here; the library gives its default enlarge drawable unless another one is set.
     */
    public int getEnlargeImageRes() { return 0; }

    public void setLockClickListener(View.OnClickListener listener) { mLockClickListener = listener; }

    public boolean isNeedLockFull() { return mNeedLockFull; }

    public void setNeedLockFull(boolean needLockFull) { mNeedLockFull = needLockFull; }

    /** The start button shows whether a tap plays or pauses. */
    protected void updateStartImage() { mStartButton.setActivated(mCurrentState == CURRENT_STATE_PLAYING); }

    /** A player of the same class over the whole activity, carrying this one's video, state and speed. */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // actionBar and statusBar are ignored here; the library hides the action bar and status
        // bar as these flags ask.
        Context c = context;
        while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        if (!(c instanceof Activity)) return null;
        try {
            GSYBaseVideoPlayer full = getClass().getConstructor(Context.class).newInstance(c);
            full.mUrl = mUrl;
            full.mTitle = mTitle;
            full.mSpeed = mSpeed;
            full.mCurrentPosition = mCurrentPosition;
            full.mVideoAllCallBack = mVideoAllCallBack;
            full.mProgressListener = mProgressListener;
            full.setState(mCurrentState);
            ViewGroup content = ((Activity) c).findViewById(android.R.id.content);
            content.addView(full, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return full;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Empty here, so swipes change nothing; the library uses this to choose between seeking,
     * brightness and volume.
     */
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {}

    protected void touchLongPress(MotionEvent e) {}

    protected void touchSurfaceUp() {}

    @Override public boolean onTouchEvent(MotionEvent event) {
        gestures.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: downX = event.getX(); downY = event.getY(); break;
            case MotionEvent.ACTION_MOVE: touchSurfaceMoveFullLogic(Math.abs(event.getX() - downX), Math.abs(event.getY() - downY)); break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: touchSurfaceUp(); break;
        }
        return true;
    }

    @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (mBottomProgressBar != null) mBottomProgressBar.setProgress(progress);
        if (mProgressListener != null) mProgressListener.onProgress(progress, seekBar.getSecondaryProgress(), mCurrentPosition, 0);
    }

    @Override public void onStartTrackingTouch(SeekBar seekBar) {}

    /**
     * Releasing the seek bar does not move the play position here; the library seeks to the chosen
     * point.
     */
    @Override public void onStopTrackingTouch(SeekBar seekBar) {}
}
