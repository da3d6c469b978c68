package com.i2.ui.excalibur;

import com.i2.webdriver.rwadmin.pages.PageRequest;
import com.i2.webdriver.rwadmin.pages.XMLData;

import java.util.Collections;

/**
 * Stand-in for the maker's page component. invoke runs one event: the state from STATE (a new one
 * when absent) and the event from EVENT go to the handler, and the model that comes back is saved
 * for that state and component and written into the page XML.
 */
public abstract class ExcaliburComponent {

	/** The name the page server gives the component. */
	String componentName;

	public String getComponentName() {
		return componentName;
	}

	public abstract ExcaliburEventHandler getEventHandler();

	public ExcaliburConfigData getConfigDataSource() {
		return new ExcaliburConfigData();
	}

	/** The default XML data, which writes the model's page message. */
	public ExcaliburXMLData getXMLDataSource(XMLData domdoc, ExcaliburConfigData config,
			ExcaliburComponentModel model, String curStateId, PageRequest req) throws ExcaliburException {
		ExcaliburXMLData data = new ExcaliburXMLData(this, req);
		data.model = model;
		return data;
	}

	public void invoke(PageRequest req) throws ExcaliburException {
		String stateId = req.getParameter("STATE");
		if (stateId == null) stateId = ExcaliburUtil.newState(req).getId();
		req.getXMLData().addStartTag("State", Collections.singletonMap("id", stateId));
		req.getXMLData().addEndTag("State");
		ExcaliburComponentModel model = getEventHandler().handleEvent(req.getParameter("EVENT"), stateId, req);
		if (model != null) {
			ExcaliburUtil.saveModel(stateId, getComponentName(), model, req);
			getXMLDataSource(req.getXMLData(), getConfigDataSource(), model, stateId, req).toXML();
		}
	}
}
