package com.i2.srm.ui.csm.common;

/** Settings shared by the CSM modules. */
public class DiscoveryConstants {

	/** Turns on the debug output of CommonFunc. */
	public static boolean DEBUG = false;
}
