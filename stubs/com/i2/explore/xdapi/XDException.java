package com.i2.explore.xdapi;

/** Stand-in for the maker's repository exception; its message is the failure's text. */
public class XDException extends Exception {

	public XDException(String message) {
		super(message);
	}
}
