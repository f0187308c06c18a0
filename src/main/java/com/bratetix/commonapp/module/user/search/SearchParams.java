/*
 * A Serializable holder of search filter strings, passed whole as an Intent extra to
 * SearchResultActivity.
 */
package com.bratetix.commonapp.module.user.search;

import java.io.Serializable;

public class SearchParams implements Serializable {
    public String time;
    public String gender;
    public String age;
    public String star;
    public String city;
    public String condition;
    public String job;
    public String cate;
    public String money;
    public String xueli;
}
