package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * A 1v1 call has begun (onetoone_start).
 */
public class OTOStartInfo implements Serializable {
}
