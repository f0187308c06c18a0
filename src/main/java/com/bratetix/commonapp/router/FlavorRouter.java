/*
 * Holds an empty static setActivity hook; calling it registers no routers.
 */
package com.bratetix.commonapp.router;

public class FlavorRouter {
    public static void setActivity() {
    }
}
