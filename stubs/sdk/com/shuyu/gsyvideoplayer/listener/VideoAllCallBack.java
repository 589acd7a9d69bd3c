// Stand-in for GSYVideoPlayer's VideoAllCallBack (com.shuyu.gsyvideoplayer.listener), not served here:
// the player events the stand-in player reports.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    void onStartPrepared(String url, Object... objects);
    void onPrepared(String url, Object... objects);
    void onClickStartIcon(String url, Object... objects);
    void onClickStop(String url, Object... objects);
    void onClickResume(String url, Object... objects);
    void onAutoComplete(String url, Object... objects);
    void onPlayError(String url, Object... objects);
    void onClickStopFullscreen(String url, Object... objects);
    void onClickResumeFullscreen(String url, Object... objects);
}
