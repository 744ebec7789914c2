package com.cynonex.voip;

/**
 * Call options of the VoIP layer.
 */
public class ConstantPrefs {
    /** refuse to place a call to the account's own identity */
    public static boolean forbid_self_call = true;
}
