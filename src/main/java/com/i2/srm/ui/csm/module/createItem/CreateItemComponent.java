/*
 * Connects the item creation page to the component framework. Events go to a
 * CreateItemEventHandler bound to this component, and the page XML comes from a CreateItemXMLData
 * built over the request and the model.
 */
package com.i2.srm.ui.csm.module.createItem;

import com.i2.ui.excalibur.ExcaliburComponent;
import com.i2.ui.excalibur.ExcaliburComponentModel;
import com.i2.ui.excalibur.ExcaliburConfigData;
import com.i2.ui.excalibur.ExcaliburEventHandler;
import com.i2.ui.excalibur.ExcaliburException;
import com.i2.ui.excalibur.ExcaliburXMLData;
import com.i2.webdriver.rwadmin.pages.PageRequest;
import com.i2.webdriver.rwadmin.pages.XMLData;

/**
 * Component for the item creation page.
 */
public class CreateItemComponent extends ExcaliburComponent {

	public ExcaliburEventHandler getEventHandler() {
		return new CreateItemEventHandler(this);
	}

	public ExcaliburXMLData getXMLDataSource(XMLData domdoc, ExcaliburConfigData config,
			ExcaliburComponentModel model, String curStateId, PageRequest req) throws ExcaliburException {
		// The model is cast to CreateItemModel, so any other model type fails with a
		// ClassCastException.
		return new CreateItemXMLData(req, (CreateItemModel) model, this);
	}
}
