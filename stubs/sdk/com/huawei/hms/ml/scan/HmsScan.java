// Stand-in for Huawei Scan Kit's HmsScan (com.huawei.hms.ml.scan), not served here: one decoded
// code, its text and its format.
package com.huawei.hms.ml.scan;

import android.os.Parcel;
import android.os.Parcelable;

public class HmsScan implements Parcelable {
    public static final int QRCODE_SCAN_TYPE = 1;
    public static final int OTHER_FORM = 0;

    /**
     * Only the text and code type are kept here; Scan Kit's HmsScan also carries more, such as the
     * display result and corner points.
     */
    public final String originalValue;
    public final int scanType;

    public HmsScan(String originalValue, int scanType) { this.originalValue = originalValue; this.scanType = scanType; }

    public String getOriginalValue() { return originalValue; }

    public int getScanType() { return scanType; }

    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(Parcel dest, int flags) { dest.writeString(originalValue); dest.writeInt(scanType); }

    public static final Creator<HmsScan> CREATOR = new Creator<HmsScan>() {
        @Override public HmsScan createFromParcel(Parcel in) { return new HmsScan(in.readString(), in.readInt()); }
        @Override public HmsScan[] newArray(int size) { return new HmsScan[size]; }
    };
}
