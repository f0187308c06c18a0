/*
 * Fieldless serializable class; an instance carries only its type.
 */
package com.bratetix.commonapp.module.user;

import java.io.Serializable;

public class UserDetailData implements Serializable {
}
