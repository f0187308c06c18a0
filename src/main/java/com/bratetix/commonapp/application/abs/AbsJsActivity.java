package com.bratetix.commonapp.application.abs;

/**
 * Javascript Activity
 */
public abstract class AbsJsActivity extends AbsActivity {
}
