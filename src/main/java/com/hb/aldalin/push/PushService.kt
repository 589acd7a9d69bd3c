/*
 * An empty subclass of JPush's JCommonService that adds no behavior.
 */
package com.hb.aldalin.push

import cn.jpush.android.service.JCommonService

class PushService : JCommonService()
