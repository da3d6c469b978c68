package com.i2.ui.utils;

import com.i2.explore.xdapi.XDConnection;
import com.i2.webdriver.rwadmin.pages.PageRequest;

/** Stand-in for the maker's page helper: the XD connection that signing in keeps in the session. */
public class UIHelper {

	/** The session attribute that holds the signed-in user's XDConnection. */
	public static final String XD_CONNECTION = "XD_CONNECTION";

	public static XDConnection getSavedXDConnection(PageRequest request) {
		return (XDConnection) request.getSessionAttribute(XD_CONNECTION);
	}

	public static boolean checkLoggedIn(PageRequest request) {
		return getSavedXDConnection(request) != null;
	}
}
