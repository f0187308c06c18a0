/*
 * One tag or category entry with name, ids, image, normal and active icons and an API path;
 * isselect is kept as a string.
 */
package com.bratetix.commonapp.pojo.common;

import java.io.Serializable;

public class TagItem implements Serializable {

    public String img;
    public String isselect;
    public String type;
    public String name;
    public String cid;
    public String id;
    public String api_uri;
    public String icon;
    public String icon_active;
}
