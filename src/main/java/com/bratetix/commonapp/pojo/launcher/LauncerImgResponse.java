package com.bratetix.commonapp.pojo.launcher;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

/**
 * Launcher image list plus optional room jump data.
 */
public class LauncerImgResponse extends ResponseResult {

    public ArrayList<String> data;
    /**
     * Both arrive as strings and must be parsed by the caller.
     */
    public String times;// 启动页停留的时间
    public String isshow_tips;//是否显示跳过


    //跳转房间记录
    public String room_type; //房间类型  arraylive - 主播房间, onetoone - 一对一
    public String roomnumber; //房间号
    public String txt;//提示文字
}
