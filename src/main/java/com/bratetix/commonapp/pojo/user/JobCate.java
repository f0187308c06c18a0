/*
 * Serializable category that groups a list of Job entries under cateid and catename.
 */
package com.bratetix.commonapp.pojo.user;

import java.io.Serializable;
import java.util.ArrayList;

public class JobCate implements Serializable{
    public ArrayList<Job> jobs;
    public String cateid;//主播的分类ID
    public String catename;//分类的名字，文学
}
