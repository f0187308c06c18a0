/*
 * Serializable row of a function list, with tag, icon, name, linespace and url all kept as
 * strings.
 */
package com.bratetix.commonapp.pojo.personal;

import java.io.Serializable;

public class FunctionItem implements Serializable {
    public String tag;
    public String icon;
    public String name;
    public String linespace;
    public String url;
}
