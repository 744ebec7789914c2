package com.cynonex.o2o.estate.ui.base;

/**
 * Adds no members to InitializableActivity.
 */
public abstract class ScreenActivity extends InitializableActivity {

}
