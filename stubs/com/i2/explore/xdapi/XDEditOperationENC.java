package com.i2.explore.xdapi;

/** Stand-in for the maker's edit operations on a row. */
public enum XDEditOperationENC {
	NOOP, INSERT, MODIFY, DELETE
}
