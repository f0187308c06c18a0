/*
 * Fieldless serializable class; an instance carries only its type.
 */
package com.bratetix.commonapp.module.user.friend;

import java.io.Serializable;

public class FavListData implements Serializable {
}
