/*
 * One flattened help question: its server fields plus the resolved category name.
 */
package com.bratetix.commonapp.module.setting.help;

import java.io.Serializable;

public class QuestionItem implements Serializable {

    public String id;
    public String title;
    public String url;
    public String typeid;
    public String typename;

}
