// Stand-in for GSYVideoPlayer's GSYSampleCallBack (com.shuyu.gsyvideoplayer.listener), not served here:
// every event ignored, for subclasses to pick.
package com.shuyu.gsyvideoplayer.listener;

/**
 * Only nine events are kept here; GSYVideoPlayer's VideoAllCallBack also reports fullscreen,
 * seek-bar and small-window events.
 */
public class GSYSampleCallBack implements VideoAllCallBack {
    @Override public void onStartPrepared(String url, Object... objects) {}
    @Override public void onPrepared(String url, Object... objects) {}
    @Override public void onClickStartIcon(String url, Object... objects) {}
    @Override public void onClickStop(String url, Object... objects) {}
    @Override public void onClickResume(String url, Object... objects) {}
    @Override public void onAutoComplete(String url, Object... objects) {}
    @Override public void onPlayError(String url, Object... objects) {}
    @Override public void onClickStopFullscreen(String url, Object... objects) {}
    @Override public void onClickResumeFullscreen(String url, Object... objects) {}
}
