package com.i2.explore.xdapi;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's signed-in user: a row of S_USER, keyed by S_USR_NAME, and the groups
 * that the rows of S_USER_GROUP (USER_PTR, GROUP_PTR) put the user in.
 */
public class XDUser {

	private final String name;
	private final List<XDGroup> groups = new ArrayList<XDGroup>();

	XDUser(XDConnection conn, String name) throws XDException {
		this.name = name;
		Repository.Row user = conn.getXDClassByDBName("S_USER").findByKey(name);
		if (user == null) throw new XDException("No user is named " + name);
		for (Repository.Row row : conn.getXDClassByDBName("S_USER_GROUP").rows())
			if (user.id.equals(row.values.get("USER_PTR"))) groups.add(new XDGroup(row.values.get("GROUP_PTR")));
	}

	public String getLabel() {
		return name;
	}

	public XDGroup[] getXDGroups() {
		return groups.toArray(new XDGroup[0]);
	}
}
