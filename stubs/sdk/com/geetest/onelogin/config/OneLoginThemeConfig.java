// Stand-in for Geetest OneLogin's OneLoginThemeConfig (com.geetest.onelogin.config), not served
// here: the look of the auth page. The stand-in page (OneLoginActivity) reads the texts, colours,
// sizes and vertical offsets (dp) kept below; the other arguments only chain.
package com.geetest.onelogin.config;

import android.graphics.Color;
import android.graphics.Typeface;

public class OneLoginThemeConfig {
    public int statusBarColor = Color.WHITE;
    public String navText = "", navWebTitle = "";
    public int navTextColor = Color.BLACK, navTextSize = 17;
    public boolean navReturnHidden;
    public int numberColor, numberSize = 24, numberOffsetY = 150;
    public String logBtnText = "", switchText = "";
    public int logBtnTextColor = Color.WHITE, logBtnTextSize = 18, logBtnWidth = 300, logBtnHeight = 40, logBtnOffsetY = 200;
    public int switchColor, switchSize = 14, switchOffsetY = 250;
    public boolean switchHidden;
    public int sloganColor, sloganSize = 10, sloganOffsetY = 300;
    public int privacyWidth = 300, privacyOffsetBottomY = 0;
    public boolean privacyChecked;
    public int clauseBaseColor = Color.GRAY, clauseColor = Color.BLUE, clauseSize = 12;
    public Typeface clauseTypeface, clauseBaseTypeface;
    public String[] clauseStrings = new String[0];
    public boolean frenchQuotes;
    public ProtocolShakeStyle shakeStyle = ProtocolShakeStyle.NONE;

    public static class Builder {
        private final OneLoginThemeConfig c = new OneLoginThemeConfig();

        /**
         * Only the colour is kept in this stub; the style and light flag are dropped, while the
         * SDK's builder applies them to the status bar.
         */
        public Builder setStatusBar(int color, UserInterfaceStyle style, boolean isLight) { c.statusBarColor = color; return this; }

        /**
         * This stub keeps none of the logo arguments, so no logo is configured, unlike the SDK's
         * builder, which stores them for its auth page.
         */
        public Builder setLogoImgView(String imgName, int width, int height, boolean hidden, int offsetY, int offsetYB, int offsetX) { return this; }

        public Builder setAuthNavTextView(String text, int color, int size, boolean hidden, String webTitle, int webColor, int webSize) {
            c.navText = hidden ? "" : text; c.navTextColor = color; c.navTextSize = size; c.navWebTitle = webTitle; return this;
        }

        public Builder setAuthNavReturnImgView(String imgName, int width, int height, boolean hidden, int offsetX) { c.navReturnHidden = hidden; return this; }

        public Builder setLogBtnLayout(String imgName, String pressedImgName, int width, int height, int offsetY, int offsetYB, int offsetX) {
            c.logBtnWidth = width; c.logBtnHeight = height; c.logBtnOffsetY = offsetY; return this;
        }

        public Builder setLogBtnTextView(String text, int color, int size) { c.logBtnText = text; c.logBtnTextColor = color; c.logBtnTextSize = size; return this; }

        public Builder setNumberView(int color, int size, int offsetY, int offsetYB, int offsetX) {
            c.numberColor = color; c.numberSize = size; c.numberOffsetY = offsetY; return this;
        }

        public Builder setSwitchView(String text, int color, int size, boolean hidden, int offsetY, int offsetYB, int offsetX) {
            c.switchText = text; c.switchColor = color; c.switchSize = size; c.switchHidden = hidden; c.switchOffsetY = offsetY; return this;
        }

        /**
         * The switch button's image and size are dropped in this stub, unlike the SDK, which keeps
         * them for the switch view.
         */
        public Builder setSwitchViewLayout(String imgName, int width, int height) { return this; }

        public Builder setSloganView(int color, int size, int offsetY, int offsetYB, int offsetX) {
            c.sloganColor = color; c.sloganSize = size; c.sloganOffsetY = offsetY; return this;
        }

        public Builder setPrivacyLayout(int width, int offsetY, int offsetYB, int offsetX, boolean textCenter) {
            c.privacyWidth = width; c.privacyOffsetBottomY = offsetYB; return this;
        }

        public Builder setPrivacyCheckBox(String uncheckedImg, String checkedImg, boolean isChecked, int width, int height, int offsetY) {
            c.privacyChecked = isChecked; return this;
        }

        public Builder setPrivacyClauseView(int baseColor, int clauseColor, int size) { c.clauseBaseColor = baseColor; c.clauseColor = clauseColor; c.clauseSize = size; return this; }

        public Builder setPrivacyClauseViewTypeface(Typeface clauseTypeface, Typeface baseTypeface) { c.clauseTypeface = clauseTypeface; c.clauseBaseTypeface = baseTypeface; return this; }

        /** Three groups of (text before, clause name, clause url, text after); a group without a name is text only. */
        public Builder setPrivacyClauseTextStrings(String t1, String n1, String u1, String e1, String t2, String n2, String u2, String e2,
                String t3, String n3, String u3, String e3) {
            c.clauseStrings = new String[]{t1, n1, u1, e1, t2, n2, u2, e2, t3, n3, u3, e3}; return this;
        }

        public Builder setPrivacyAddFrenchQuotes(boolean add) { c.frenchQuotes = add; return this; }

        public Builder setProtocolShakeStyle(ProtocolShakeStyle style) { c.shakeStyle = style; return this; }

        public OneLoginThemeConfig build() { return c; }
    }
}
