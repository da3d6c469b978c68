package com.i2.ui.excalibur;

import com.i2.webdriver.rwadmin.pages.PageRequest;

/**
 * Stand-in for the maker's valid values pop-up component. On event noop, or none, it writes the
 * ValidValuesModel that the session keeps as VALID_VALUES_MODEL; the other events are the
 * subclass's.
 */
public class ValidValuesComponent extends ExcaliburComponent {

	/** None: the pop-up's events are handled in invoke. */
	public ExcaliburEventHandler getEventHandler() {
		return null;
	}

	public ValidValuesConfigData getConfigDataSource() {
		return new ValidValuesConfigData();
	}

	public String getCurrentStateId(PageRequest request) {
		return request.getParameter("STATE");
	}

	public void invoke(PageRequest request) throws ExcaliburException {
		String event = request.getParameter("EVENT");
		ExcaliburComponentModel model = (ExcaliburComponentModel) request.getSessionAttribute("VALID_VALUES_MODEL");
		if ((event == null || event.equalsIgnoreCase("noop")) && model != null)
			getXMLDataSource(request.getXMLData(), getConfigDataSource(), model, getCurrentStateId(request), request).toXML();
	}
}
