/*
 * A Serializable class with no fields or methods; its instances carry only their type.
 */
package com.bratetix.commonapp.module.room.extra;

import java.io.Serializable;

public class AgreeLianMaiData implements Serializable {
}
