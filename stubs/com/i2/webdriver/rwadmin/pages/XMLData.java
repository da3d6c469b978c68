package com.i2.webdriver.rwadmin.pages;

import java.util.Map;
import java.util.TreeMap;

/** Stand-in for the maker's page XML: tags in the order they are added, attributes without a value left out. */
public class XMLData {

	private final StringBuilder text = new StringBuilder();

	public void addStartTag(String tag, Map<?, ?> attributes) {
		text.append('<').append(tag);
		for (Map.Entry<?, ?> attribute : new TreeMap<Object, Object>(attributes).entrySet())
			if (attribute.getValue() != null) text.append(' ').append(attribute.getKey()).append("=\"").append(escape(String.valueOf(attribute.getValue()))).append('"');
		text.append('>');
	}

	public void addEndTag(String tag) {
		text.append("</").append(tag).append('>');
	}

	private static String escape(String value) {
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	public String toString() {
		return text.toString();
	}
}
