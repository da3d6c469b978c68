package com.i2.explore.xdapi;

/** Stand-in for the maker's form options; the in-memory forms do not need the limit it keeps. */
public class XDFormOptions {

	private int helperFormNestedPKLimit;

	public void setHelperFormNestedPKLimit(int limit) {
		helperFormNestedPKLimit = limit;
	}
}
