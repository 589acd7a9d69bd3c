package com.google.common.primitives;

import com.google.common.base.Preconditions;

public abstract class g_2 {

    // Compares two long values.
    public static int a(long first, long second) {
        // Comparing instead of subtracting avoids overflow on extreme values.
        return first < second ? -1 : (first > second ? 1 : 0);
    }

    // Hash code of a long value.
    public static int b(long value) {
        // Folds the high 32 bits into the low ones, so 1L << 32 hashes to 1.
        return (int) (value ^ value >>> 32);
    }

    // Largest value of a non-empty array.
    public static long c(long... array) {
        Preconditions.checkArgument(array.length > 0);
        long max = array[0];
        for (int i = 1; i < array.length; ++i) {
            long next = array[i];
            if (next <= max) continue;
            max = next;
        }
        return max;
    }
}
