/*
 * Declares an empty public class with no fields, methods or superclass.
 */
package com.bratetix.commonapp.widget.view;

public class WDFragmentPagerAdapter {
}
