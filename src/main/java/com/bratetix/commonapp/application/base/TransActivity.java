package com.bratetix.commonapp.application.base;

/**
 * Base of the screens shown over another one (share, room entry); the manifest gives them a
 * translucent theme.
 */
public abstract class TransActivity extends BaseActivity {
}
