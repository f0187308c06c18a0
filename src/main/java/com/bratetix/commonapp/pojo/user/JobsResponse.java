/*
 * Extends ResponseResult with a data list of job categories, each holding its jobs.
 */
package com.bratetix.commonapp.pojo.user;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class JobsResponse extends ResponseResult {
    public ArrayList<JobCate> data;
}
