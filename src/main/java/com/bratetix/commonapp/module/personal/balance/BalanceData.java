/*
 * An empty serializable type that carries no fields or behaviour of its own.
 */
package com.bratetix.commonapp.module.personal.balance;

import java.io.Serializable;

public class BalanceData implements Serializable{

}
