/*
 * Serializable payload filled by one of two constructors, holding either a WelcomInfo or a
 * byeUserId string and leaving the other field null.
 */
package com.bratetix.commonapp.widget.view.roomuser;

import com.bratetix.live.entity.WelcomInfo;

import java.io.Serializable;

public class OperateUser implements Serializable {
    public WelcomInfo welcomInfo;

    public String byeUserId;

    public OperateUser(WelcomInfo welcomInfo){
        this.welcomInfo=welcomInfo;
    }

    public OperateUser(String byeUserId){
        this.byeUserId=byeUserId;
    }
}
