package com.i2.ui.excalibur;

import com.i2.webdriver.rwadmin.pages.PageRequest;
import com.i2.webdriver.rwadmin.pages.XMLData;

/** Stand-in for the maker's XML data source: writes a model into the request's page XML. */
public class ExcaliburXMLData {

	protected ExcaliburComponent _component;
	protected PageRequest _request;
	ExcaliburComponentModel model;

	public ExcaliburXMLData(ExcaliburComponent component, PageRequest request) {
		_component = component;
		_request = request;
	}

	public void toXML(XMLData xmlData) throws Exception {
		model.toXML(xmlData);
	}

	public void toXML() throws ExcaliburException {
		try {
			toXML(_request.getXMLData());
		} catch (ExcaliburException e) {
			throw e;
		} catch (Exception e) {
			throw new ExcaliburException(e, "eXcalibur: " + e.getMessage());
		}
	}
}
