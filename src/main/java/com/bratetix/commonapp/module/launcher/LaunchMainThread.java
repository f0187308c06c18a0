/*
 * Empty marker type; it carries no data, so only its type matters.
 */
package com.bratetix.commonapp.module.launcher;

import java.io.Serializable;

public class LaunchMainThread implements Serializable {
}
