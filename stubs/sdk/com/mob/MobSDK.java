// Stand-in for MobSDK (com.mob), not served here: keeps the user's privacy-policy answer.
package com.mob;

public class MobSDK {
    private static volatile boolean policyGranted;

    public static void submitPolicyGrantResult(boolean granted) { policyGranted = granted; }
}
