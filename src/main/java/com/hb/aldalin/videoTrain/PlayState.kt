package com.hb.aldalin.videoTrain

/** Play state of a video training: waiting to start, playing, or paused. */
enum class PlayState { PLAYING, PASUING, WAITING }
