package com.google.common.primitives;

import com.google.common.base.Preconditions;

public abstract class b_2 {

    // Returns the index of the first occurrence of subsequence in byteArray, or -1 if there is none.
    public static int a(byte[] byteArray, byte[] subsequence) {
        Preconditions.checkNotNull(byteArray, "array");
        Preconditions.checkNotNull(subsequence, "target");
        if (subsequence.length == 0) {
            return 0;
        }
        outer:
        for (int i = 0; i < byteArray.length - subsequence.length + 1; ++i) {
            for (int j = 0; j < subsequence.length; ++j) {
                if (byteArray[i + j] != subsequence[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
