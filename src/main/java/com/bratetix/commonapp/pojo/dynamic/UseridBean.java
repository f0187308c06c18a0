/*
 * Wraps one user id; DynamicItem.zan_list holds these for likers.
 */
package com.bratetix.commonapp.pojo.dynamic;

import java.io.Serializable;

public class UseridBean implements Serializable {
    public String userid;
}
