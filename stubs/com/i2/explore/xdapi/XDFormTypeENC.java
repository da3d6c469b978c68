package com.i2.explore.xdapi;

/** Stand-in for the maker's form types. */
public enum XDFormTypeENC {
	RESULT, EDIT
}
