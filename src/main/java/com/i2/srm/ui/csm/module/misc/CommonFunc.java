package com.i2.srm.ui.csm.module.misc;

import com.i2.explore.xdapi.XDForm;
import com.i2.explore.xdapi.XDFormProperty;
import com.i2.srm.ui.csm.common.DiscoveryConstants;

/** Debug output of the CSM modules, printed only while DiscoveryConstants.DEBUG is on. */
public class CommonFunc {

	public static void debug(String msg) {
		if (DiscoveryConstants.DEBUG) System.out.println(msg);
	}

	/** Prints the criteria values set on the form. */
	public static void debugFormData(XDForm form, String title) {
		debug(title + ": " + form.getName());
		XDFormProperty[] props = form.getExpandedXDFormProperties(true);
		for (int i = 0; i < props.length; i++) {
			if (props[i].isValueSet()) debug("\t" + props[i].getUniqueIdentificationString() + " = " + props[i].getStringValue());
		}
	}
}
