/*
 * Empty event that LauncherActivity1 posts to continue startup on the main thread.
 */
package com.bratetix.commonapp.module.launcher;

import java.io.Serializable;

public class LaunchMainThread1 implements Serializable {
}
