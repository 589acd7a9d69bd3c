// Stand-in for Geetest OneLogin's ProtocolShakeStyle (com.geetest.onelogin.config), not served here.
package com.geetest.onelogin.config;

public enum ProtocolShakeStyle { NONE, SHAKE_HORIZONTAL, SHAKE_VERTICAL }
