/*
 * Empty serializable type with no fields, so its instances carry no data.
 */
package com.bratetix.commonapp.module.room.userinfo;

import java.io.Serializable;

public class UserCardInfoData implements Serializable {

}
