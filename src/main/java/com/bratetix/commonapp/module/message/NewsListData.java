/*
 * Carries no data; MessageActivity posts it after the system message list request returns.
 */
package com.bratetix.commonapp.module.message;

import java.io.Serializable;

public class NewsListData implements Serializable {
}
