package com.i2.explore.xdapi;

/** Stand-in for the maker's unit of measure of a property. */
public class XDUOM {

	private final String label;

	XDUOM(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}
}
