package com.i2.explore.xdapi;

/** Stand-in for the maker's outcomes of a row's last edit. */
public enum XDEditStatusENC {
	UNCHANGED, INSERTED, MODIFIED, DELETED, FAILED
}
