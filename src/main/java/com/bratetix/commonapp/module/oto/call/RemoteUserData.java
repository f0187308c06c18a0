/*
 * Serializable type with no fields, so its instances carry no data.
 */
package com.bratetix.commonapp.module.oto.call;

import java.io.Serializable;

public class RemoteUserData implements Serializable {

}
