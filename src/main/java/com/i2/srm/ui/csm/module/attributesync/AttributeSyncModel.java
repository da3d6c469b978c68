/*
 * Holds the two results the attribute sync page shows: a list of attribute mappings, each a map
 * that becomes one element's attributes, and a map from item key to sync status. Both start null
 * and stay so until set; AttributeSyncComponent skips a null one.
 */
package com.i2.srm.ui.csm.module.attributesync;

import com.i2.explore.xdapi.XDConnection;
import com.i2.ui.excalibur.ExcaliburComponentModel;

import java.util.HashMap;
import java.util.Vector;

/** The Model layer for AttributeSyncComponent: the attribute mapping and the sync status by item key. */
public class AttributeSyncModel extends ExcaliburComponentModel {

	private Vector<HashMap<String, String>> attributesMap = null;
	private HashMap<String, String> syncstatus = null;

	public AttributeSyncModel(XDConnection conn, String stateId, String id) {
		super(conn, stateId, id);
	}

	public Vector<HashMap<String, String>> getAttributesMap() {
		return attributesMap;
	}

	public void setAttributesMap(Vector<HashMap<String, String>> attributesMap) {
		this.attributesMap = attributesMap;
	}

	public HashMap<String, String> getSyncstatus() {
		return syncstatus;
	}

	public void setSyncstatus(HashMap<String, String> syncstatus) {
		this.syncstatus = syncstatus;
	}
}
