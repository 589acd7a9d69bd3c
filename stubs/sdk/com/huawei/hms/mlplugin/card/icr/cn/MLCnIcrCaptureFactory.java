// Stand-in for Huawei ML Kit's MLCnIcrCaptureFactory (com.huawei.hms.mlplugin.card.icr.cn), not served here.
package com.huawei.hms.mlplugin.card.icr.cn;

public class MLCnIcrCaptureFactory {
    private static final MLCnIcrCaptureFactory INSTANCE = new MLCnIcrCaptureFactory();

    public static MLCnIcrCaptureFactory getInstance() { return INSTANCE; }

    public MLCnIcrCapture getIcrCapture(MLCnIcrCaptureConfig config) { return new MLCnIcrCapture(config); }
}
