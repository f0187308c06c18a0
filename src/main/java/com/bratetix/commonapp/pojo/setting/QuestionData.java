/*
 * Serializable holder of four public strings: title, id, url and type.
 */
package com.bratetix.commonapp.pojo.setting;

import java.io.Serializable;

public class QuestionData implements Serializable {

    public String title;
    public String id;
    public String url;
    public String type;
}
