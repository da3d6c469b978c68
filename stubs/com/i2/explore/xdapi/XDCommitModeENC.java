package com.i2.explore.xdapi;

/** Stand-in for the maker's commit modes: AUTO commits each edit, MANUAL waits for commit(). */
public enum XDCommitModeENC {
	AUTO, MANUAL
}
