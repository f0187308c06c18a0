/*
 * Serializable job entry, grouped under a category by JobCate's jobs list.
 */
package com.bratetix.commonapp.pojo.user;

import java.io.Serializable;

public class Job implements Serializable{
    public String id;//工作的id
    public String name;//工作的名字 言情小说作家
}
