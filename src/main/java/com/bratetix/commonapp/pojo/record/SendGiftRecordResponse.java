/*
 * Records sit under items, not data; bullet_count is a string and must be parsed before any
 * arithmetic.
 */
package com.bratetix.commonapp.pojo.record;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

/**
 * A page of the gifts the user sent, with the number of fly-screen messages sent (bullet_count).
 */
public class SendGiftRecordResponse extends ResponseResult {
    public String bullet_count;
    public ArrayList<SendRecordItem> items;
}
