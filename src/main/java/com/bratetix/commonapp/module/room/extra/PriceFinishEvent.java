/*
 * Has no fields, so an instance carries meaning only through its type.
 */
package com.bratetix.commonapp.module.room.extra;

public class PriceFinishEvent {
}
