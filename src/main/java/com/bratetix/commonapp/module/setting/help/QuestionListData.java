/*
 * Empty marker posted on the event bus when help-list loading ends.
 */
package com.bratetix.commonapp.module.setting.help;

import java.io.Serializable;

public class QuestionListData implements Serializable {

    public QuestionListData() {
    }
}
