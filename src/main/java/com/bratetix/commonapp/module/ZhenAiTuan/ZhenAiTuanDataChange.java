package com.bratetix.commonapp.module.ZhenAiTuan;

/**
 * Event with no data: the list of joined love groups has changed.
 */
public class ZhenAiTuanDataChange {
}
