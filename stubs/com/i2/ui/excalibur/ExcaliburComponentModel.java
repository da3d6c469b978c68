package com.i2.ui.excalibur;

import com.i2.explore.xdapi.XDConnection;
import com.i2.explore.xdapi.XDException;
import com.i2.webdriver.rwadmin.pages.XMLData;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the maker's component model: its connection, state and page message. */
public class ExcaliburComponentModel {

	private final XDConnection connection;
	private final String id;
	private String state;
	private String alert;
	private boolean hasError;
	private XDException exception;

	public ExcaliburComponentModel(XDConnection connection, String stateId, String id) {
		this.connection = connection;
		this.state = stateId;
		this.id = id;
	}

	public XDConnection getXDConnection() {
		return connection;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setAlert(String alert) {
		this.alert = alert;
	}

	public void setHasError(boolean hasError) {
		this.hasError = hasError;
	}

	public void setException(XDException exception) {
		this.exception = exception;
	}

	/** What the default XML data writes: the page message. */
	void toXML(XMLData xmlData) {
		Map<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("alert", alert);
		attributes.put("hasError", hasError);
		attributes.put("exception", exception == null ? null : exception.getMessage());
		xmlData.addStartTag("Model", attributes);
		xmlData.addEndTag("Model");
	}
}
