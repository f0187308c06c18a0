/*
 * Unlike most answers here, it does not extend ResponseResult; success is shown by result
 * equalling the string "200", not by a number.
 */
package com.bratetix.commonapp.pojo.iden;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The agents list answer: result "200" on success, the agents in content.
 */
public class AgentListResponse implements Serializable {
    public String result;
    public ArrayList<Agent> content;
}
