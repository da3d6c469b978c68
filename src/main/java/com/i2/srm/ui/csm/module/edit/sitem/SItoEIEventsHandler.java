package com.i2.srm.ui.csm.module.edit.sitem;

import com.i2.srm.ui.csm.module.edit.mitem.MItoEIEventsHandler;
import com.i2.ui.excalibur.ExcaliburComponent;
import com.i2.webdriver.rwadmin.pages.PageRequest;

/**
 * Handles the events of an SItem to EItem mapping page the way MItoEIEventsHandler does for an
 * MItem, with the SItem's alerts.
 */
public abstract class SItoEIEventsHandler extends MItoEIEventsHandler {

	public SItoEIEventsHandler(ExcaliburComponent handler) {
		super(handler);
	}

	public String getDetachSuccessMessage(String curStateId, PageRequest req) {
		return "The supplier item was detached from the internal item.";
	}

	public String getDetachFailureMessage(String curStateId, PageRequest req) {
		return "The supplier item could not be detached from the internal item.";
	}
}
