package com.i2.explore.xdapi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the maker's form property: a property as one form holds it, a key of the pointed
 * class under a pointer among them, with the criterion value set on it. A criterion matches rows
 * whose value equals one of its "|"-separated alternatives; an empty one matches every row.
 */
public class XDFormProperty extends XDProperty {

	final XDForm form;
	final XDFormProperty pointer;
	final List<XDFormProperty> keys = new ArrayList<XDFormProperty>();
	private String value;

	XDFormProperty(XDForm form, XDProperty prop, XDFormProperty pointer) {
		super(prop);
		this.form = form;
		this.pointer = pointer;
	}

	public XDForm getXDForm() {
		return form;
	}

	/** The DB name, or for a key under a pointer the pointer's DB name, a dot and the key's. */
	public String getUniqueIdentificationString() {
		return pointer == null ? dbName : pointer.dbName + "." + dbName;
	}

	public boolean isPrimaryKey() {
		return key;
	}

	public boolean isUnderPointer() {
		return pointer != null;
	}

	public boolean isHidden() {
		return hidden.equals("true");
	}

	public boolean isHiddenFromDisplay() {
		return hidden.equals("display");
	}

	public XDUOM[] getXDUOMs() {
		return units;
	}

	public XDFormProperty getPointedPrimaryKeyByDBName(String keyDBName) {
		for (XDFormProperty prop : keys)
			if (prop.dbName.equals(keyDBName)) return prop;
		return null;
	}

	public void setStringValue(String value) {
		this.value = value;
	}

	public String getStringValue() {
		return value;
	}

	public boolean isValueSet() {
		return value != null && !value.equals("");
	}

	/** This property's value in a row's values: a key under a pointer is read from the pointed row. */
	String valueOf(Map<String, String> values) {
		if (pointer == null) return values.get(dbName);
		Repository.Row pointed = form.cls.connection.repository.row(values.get(pointer.dbName));
		return pointed == null ? null : pointed.values.get(dbName);
	}

	boolean matches(Map<String, String> values) {
		return !isValueSet() || Arrays.asList(value.split("\\|")).contains(valueOf(values));
	}
}
