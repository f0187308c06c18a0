/*
 * One photo entry: a numeric photo id and its image address.
 */
package com.bratetix.commonapp.pojo.home;

import java.io.Serializable;

public class XingXiangZhaoItem implements Serializable {

    public int photo_id;
    public String img;
}
