package com.bratetix.commonapp.module.identity;

/**
 * Static flags shared by the identity module, all true by default; each may be switched per build.
 */
public class IdentifyCheck {
     public static boolean needName = true;
     public static boolean needMobile = true;
     public static boolean needBank = true;
     public static boolean needIden = true;
     public static boolean needAgent = true;
     public static boolean needJob = true;
     public static boolean needCode = true;
}
