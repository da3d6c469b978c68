package com.i2.ui.excalibur;

/** Stand-in for the maker's component exception. */
public class ExcaliburException extends Exception {

	public ExcaliburException(Exception cause, String message) {
		super(message, cause);
	}

	public ExcaliburException(String message) {
		super(message);
	}
}
