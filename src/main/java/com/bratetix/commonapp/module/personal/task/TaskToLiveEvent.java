/*
 * EventBus event with an int tag; MyTaskActivity posts it with TASK_TO_PERSONAL.
 */
package com.bratetix.commonapp.module.personal.task;

import java.io.Serializable;

public class TaskToLiveEvent implements Serializable {
    public static final int TASK_TO_PERSONAL = 0;
    public static final int PERSONAL_TO_HOME = 1;

    public int tag;

    public TaskToLiveEvent(int tag) {
        this.tag = tag;
    }
}
