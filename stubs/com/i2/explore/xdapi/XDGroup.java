package com.i2.explore.xdapi;

/** Stand-in for the maker's user group: a row of the repository's group class. */
public class XDGroup {

	private final String objectId;

	XDGroup(String objectId) {
		this.objectId = objectId;
	}

	public String getObjectID() {
		return objectId;
	}
}
