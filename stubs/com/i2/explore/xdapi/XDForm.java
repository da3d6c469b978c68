package com.i2.explore.xdapi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the maker's form: a class's own and inherited properties, with the keys of the
 * pointed class under each pointer in the expanded list, and one item set. A RESULT form has a
 * helper form whose criteria apply to its queries as well.
 */
public class XDForm {

	final XDClass cls;
	private final XDFormDescriptor descriptor;
	final List<XDFormProperty> properties = new ArrayList<XDFormProperty>();
	private final List<XDFormProperty> expanded = new ArrayList<XDFormProperty>();
	private final XDForm helper;
	private XDItemSet itemSet;

	XDForm(XDClass cls, XDFormDescriptor descriptor, boolean isHelper) {
		this.cls = cls;
		this.descriptor = descriptor;
		for (XDProperty prop : cls.properties()) {
			XDFormProperty formProp = new XDFormProperty(this, prop, null);
			properties.add(formProp);
			expanded.add(formProp);
			if (prop.pointsTo == null) continue;
			for (XDProperty key : cls.connection.getXDClassByDBName(prop.pointsTo).properties()) {
				if (!key.key) continue;
				XDFormProperty keyProp = new XDFormProperty(this, key, formProp);
				formProp.keys.add(keyProp);
				expanded.add(keyProp);
			}
		}
		helper = descriptor.type == XDFormTypeENC.RESULT && !isHelper ? new XDForm(cls, descriptor, true) : null;
	}

	public String getName() {
		return descriptor.name;
	}

	public String getLabel() {
		return descriptor.label;
	}

	public XDFormTypeENC getType() {
		return descriptor.type;
	}

	public XDItemSet getXDItemSet() {
		if (itemSet == null) itemSet = new XDItemSet(this);
		return itemSet;
	}

	public XDFormProperty[] getXDFormProperties() {
		return properties.toArray(new XDFormProperty[0]);
	}

	public XDFormProperty[] getExpandedXDFormProperties(boolean withKeys) {
		return expanded.toArray(new XDFormProperty[0]);
	}

	public XDFormProperty getXDFormPropertyByDBName(String dbName) {
		for (XDFormProperty prop : properties)
			if (prop.dbName.equals(dbName)) return prop;
		return null;
	}

	public XDFormProperty getXDFormPropertyByUniqueIdentificationString(String id) {
		for (XDFormProperty prop : expanded)
			if (prop.getUniqueIdentificationString().equals(id)) return prop;
		return null;
	}

	public XDForm getHelperXDForm() {
		return helper;
	}

	public void clearAllValues() {
		for (XDFormProperty prop : expanded)
			prop.setStringValue(null);
		if (helper != null) helper.clearAllValues();
	}

	boolean matches(Map<String, String> values) {
		for (XDFormProperty prop : expanded)
			if (!prop.matches(values)) return false;
		return helper == null || helper.matches(values);
	}
}
