/*
 * Empty serializable marker type; OtoListActivity posts one instance after each list request
 * completes.
 */
package com.bratetix.commonapp.module.oto;

import java.io.Serializable;

public class ListDataChange implements Serializable {
}
