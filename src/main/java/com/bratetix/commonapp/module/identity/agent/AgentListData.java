/*
 * Empty event type posted to make AgentChooseActivity refresh its list.
 */
package com.bratetix.commonapp.module.identity.agent;

import java.io.Serializable;

public class AgentListData implements Serializable {

}
