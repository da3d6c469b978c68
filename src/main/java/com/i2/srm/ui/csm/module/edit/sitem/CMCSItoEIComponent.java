/*
 * Component for the mapping of an SItem to an EItem that passes config, XML data and invoke
 * straight through to SItoEIComponent. Its only difference from the parent is supplying
 * CMCSItoEIEventsHandler, so the detach event runs the lookup-and-delete logic defined there.
 */
package com.i2.srm.ui.csm.module.edit.sitem;

import com.i2.ui.excalibur.ExcaliburComponentModel;
import com.i2.ui.excalibur.ExcaliburConfigData;
import com.i2.ui.excalibur.ExcaliburEventHandler;
import com.i2.ui.excalibur.ExcaliburException;
import com.i2.ui.excalibur.ExcaliburXMLData;
import com.i2.webdriver.rwadmin.pages.PageRequest;
import com.i2.webdriver.rwadmin.pages.XMLData;

/**
 * Component for the mapping of an SItem to an EItem.
 */
public class CMCSItoEIComponent extends SItoEIComponent {

	public ExcaliburConfigData getConfigDataSource() {
		return super.getConfigDataSource();
	}

	/**
	 * Returns the event handler of this component.
	 */
	public ExcaliburEventHandler getEventHandler() {
		// A new handler bound to this component is created on every call, so no handler state
		// survives between requests.
		return new CMCSItoEIEventsHandler(this);
	}

	public ExcaliburXMLData getXMLDataSource( XMLData domdoc, 
			ExcaliburConfigData config, ExcaliburComponentModel model, 
			String curStateId, PageRequest req ) throws ExcaliburException 
	{
		return super.getXMLDataSource(domdoc, config, model, curStateId, req);
	}

	/**
	 * Do invoke method
	 * 
	 */
	public void invoke(PageRequest req) throws ExcaliburException 
	{
		super.invoke(req);
		return;
	}
}
