/*
 * Carries only the tag id, as one public string field.
 */
package com.bratetix.commonapp.module.dynamic;

/**
 * Event: a post was published under tag tagId (empty when it has none); feeds showing that tag reload.
 */
public class PublishDynamicEvent {

    public String tagId;
}
