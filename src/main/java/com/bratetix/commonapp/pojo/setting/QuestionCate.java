/*
 * Serializable pair of public strings, cateid and name, with no logic.
 */
package com.bratetix.commonapp.pojo.setting;

import java.io.Serializable;

public class QuestionCate implements Serializable {

    public String cateid;
    public String name;
}
