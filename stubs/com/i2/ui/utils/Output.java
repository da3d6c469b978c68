package com.i2.ui.utils;

import com.i2.webdriver.rwadmin.pages.PageRequest;

/** Stand-in for the maker's debug output: prints only while Debug is on. */
public class Output {

	public static boolean Debug = false;

	public static void write(String text) {
		write(text, 0);
	}

	public static void write(String text, int level) {
		if (Debug) System.out.println(text);
	}

	public static void writeWithSessionId(PageRequest request, String text, int level) {
		write(request.getServletRequest().getSession().getId() + ": " + text, level);
	}
}
