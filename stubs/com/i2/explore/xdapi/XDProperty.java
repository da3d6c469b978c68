package com.i2.explore.xdapi;

import org.w3c.dom.Element;

/**
 * Stand-in for the maker's class property, read from a property element: its DB name, label
 * (the DB name when none is given), key flag, the class it points at, hidden ("true", or
 * "display" for hidden from display) and units of measure (labels joined by ",").
 */
public class XDProperty {

	final XDClass owner;
	final String dbName, label, pointsTo, hidden;
	final boolean key;
	final XDUOM[] units;

	XDProperty(XDClass owner, Element e) {
		this.owner = owner;
		dbName = e.getAttribute("dbName");
		label = e.hasAttribute("label") ? e.getAttribute("label") : dbName;
		pointsTo = e.hasAttribute("pointer") ? e.getAttribute("pointer") : null;
		hidden = e.getAttribute("hidden");
		key = e.getAttribute("key").equals("true");
		String[] uoms = e.hasAttribute("units") ? e.getAttribute("units").split(",") : new String[0];
		units = new XDUOM[uoms.length];
		for (int i = 0; i < uoms.length; i++)
			units[i] = new XDUOM(uoms[i]);
	}

	XDProperty(XDProperty prop) {
		owner = prop.owner;
		dbName = prop.dbName;
		label = prop.label;
		pointsTo = prop.pointsTo;
		hidden = prop.hidden;
		key = prop.key;
		units = prop.units;
	}

	public String getDBName() {
		return dbName;
	}

	public String getLabel() {
		return label;
	}

	public XDClass getOwningXDClass() {
		return owner;
	}
}
