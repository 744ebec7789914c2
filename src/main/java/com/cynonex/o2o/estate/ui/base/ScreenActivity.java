package com.cynonex.o2o.estate.ui.base;

/**
 * Adds no members to BaseActivity2.
 */
public abstract class ScreenActivity extends BaseActivity2 {

}
