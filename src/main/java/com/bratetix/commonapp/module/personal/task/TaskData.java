/*
 * Empty EventBus signal posted when the task list has been refreshed.
 */
package com.bratetix.commonapp.module.personal.task;

import java.io.Serializable;

public class TaskData implements Serializable {

}
