package com.bratetix.commonapp.application.abs;

import com.bratetix.commonapp.application.base.BuglyApplication;

/**
 * The app's Application base: the crash-report application with its activity stack.
 */
public abstract class AbsBuglyApp extends BuglyApplication {
}
