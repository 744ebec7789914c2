/*
 * Holds one process-wide boolean flag, false until setEnabled changes it.
 */
package com.cynonex.o2o.runtime;

public class RuntimeFlags {
	private static boolean enabled = false;
	
	public static void setEnabled(boolean enabled) {
		RuntimeFlags.enabled = enabled;
	}
	
	public static boolean getEnabled() {
		return RuntimeFlags.enabled;
	}
}
