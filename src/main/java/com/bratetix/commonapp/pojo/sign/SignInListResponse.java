/*
 * Each entry of usersign_time is a Long count of seconds, so multiply it by 1000 before building a
 * Java Date or Calendar time.
 */
package com.bratetix.commonapp.pojo.sign;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

/**
 * The days the user signed in (usersign_time, seconds) and the server's note about them.
 */
public class SignInListResponse extends ResponseResult {
    public ArrayList<Long> usersign_time;
    public String message;
}
