/*
 * ResponseResult subtype that carries a list of MyHorseItem entries in its data field.
 */
package com.bratetix.commonapp.pojo.myzuojia;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class MyHorseResponse extends ResponseResult {

    public ArrayList<MyHorseItem> data;
}
