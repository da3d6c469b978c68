package com.i2.webdriver.rwadmin.pages;

import javax.servlet.http.HttpServletRequest;

/** Stand-in for the maker's page request: an HTTP request, its session and the page XML it builds. */
public class PageRequest {

	private final HttpServletRequest request;
	private final XMLData xmlData = new XMLData();

	public PageRequest(HttpServletRequest request) {
		this.request = request;
	}

	public String getParameter(String name) {
		return request.getParameter(name);
	}

	public Object getSessionAttribute(String name) {
		return request.getSession().getAttribute(name);
	}

	public void setSessionAttribute(String name, Object value) {
		request.getSession().setAttribute(name, value);
	}

	public HttpServletRequest getServletRequest() {
		return request;
	}

	public XMLData getXMLData() {
		return xmlData;
	}
}
