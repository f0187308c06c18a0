/*
 * Empty serializable type with no fields; it carries no data as shown.
 */
package com.bratetix.commonapp.module.oto.user;

import java.io.Serializable;

public class UserDetailData implements Serializable {
}
