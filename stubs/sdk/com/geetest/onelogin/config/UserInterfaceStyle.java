// Stand-in for Geetest OneLogin's UserInterfaceStyle (com.geetest.onelogin.config), not served here:
// the status bar style argument (null keeps the default).
package com.geetest.onelogin.config;

public enum UserInterfaceStyle { LIGHT, DARK }
