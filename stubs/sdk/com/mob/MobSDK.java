/*
 * Stand-in for the MobTech SDK core (com.mob.MobSDK): keeps the user's privacy-policy answer.
 */
package com.mob;

public class MobSDK {

    private static boolean policyGranted;

    public static void submitPolicyGrantResult(boolean granted) {
        policyGranted = granted;
    }
}
