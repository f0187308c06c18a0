/*
 * Serializable EventBus event telling whether the current user is a guard.
 */
package com.bratetix.commonapp.module.room.shouhu;

import java.io.Serializable;

/**
 * Its isGuard flag picks the text of the open-guard button.
 */
public class ShouHuListData implements Serializable {
    public boolean isGuard;
}
