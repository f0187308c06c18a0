/*
 * Declares an empty serializable type with no fields or methods.
 */
package com.bratetix.commonapp.module.user.friend;

import java.io.Serializable;

public class FriendListData implements Serializable {
}
