/*
 * Response carrying one integer payload plus the inherited status fields.
 */
package com.bratetix.commonapp.pojo;

public class IntResponse extends ResponseResult {

    public int data;

}
