package com.i2.srm.ui.csm.module.live3d;

/** Names used by the item import pages. */
public class ItemImportModel {

	/** The form that lists a category's attributes. */
	public static String live3dForm = "Live3D Attributes";
}
