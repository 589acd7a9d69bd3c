// Stand-in for Huawei Scan Kit's HmsScanAnalyzerOptions (com.huawei.hms.ml.scan), not served here.
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {
    public final boolean photoMode;

    private HmsScanAnalyzerOptions(boolean photoMode) { this.photoMode = photoMode; }

    public static class Creator {
        private boolean photoMode;

        /**
         * Only photo mode is kept here; Scan Kit's Creator also takes the code types to scan for.
         */
        public Creator setPhotoMode(boolean photoMode) { this.photoMode = photoMode; return this; }

        public HmsScanAnalyzerOptions create() { return new HmsScanAnalyzerOptions(photoMode); }
    }
}
