/*
 * Serializable record for one task entry, delivered in a list by TaskResponse; every field is
 * public and set directly.
 */
package com.bratetix.commonapp.pojo.task;

import java.io.Serializable;

public class Task implements Serializable{
    public String id;//任务id
    public String name;//任务名称
    public String value;//转换字符,name包含&1&才转换
    public String desc;//注释，name不包含&1&，同时不为空时显示
    public String btntxt;//按钮文本
    public String icon;//前面显示的icon
    public int status; //0->未完成 1->已完成

}
