package com.bratetix.commonapp.entity;

/**
 * What the app remembers between uses (App.getUseCache()); nothing is kept in it yet.
 */
public class UseCache {
}
