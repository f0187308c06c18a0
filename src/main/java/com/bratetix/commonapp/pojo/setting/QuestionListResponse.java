/*
 * Adds two lists to the shared result type: QuestionData entries in data and QuestionCate entries
 * in cate.
 */
package com.bratetix.commonapp.pojo.setting;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class QuestionListResponse extends ResponseResult {

    public ArrayList<QuestionData> data;
    public ArrayList<QuestionCate> cate;
}
