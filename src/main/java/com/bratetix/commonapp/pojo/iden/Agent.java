/*
 * Serializable with three public strings, so a chosen agent can be put in an Intent extra or a
 * Bundle.
 */
package com.bratetix.commonapp.pojo.iden;

import java.io.Serializable;

/**
 * An agent an anchor can sign with (ajax/get_all_agent.php).
 */
public class Agent implements Serializable {
    public String userid;
    public String usernumber;
    public String nickname;
}
