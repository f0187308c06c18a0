/*
 * Empty EventBus event signalling that a live-list request has finished.
 */
package com.bratetix.commonapp.module.home.city;

import java.io.Serializable;

public class ListDataChange implements Serializable {
}
