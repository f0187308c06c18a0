/*
 * Extends ResponseResult with a data list holding the returned Task entries.
 */
package com.bratetix.commonapp.pojo.task;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class TaskResponse extends ResponseResult {
    public ArrayList<Task> data; //任务数组
}
