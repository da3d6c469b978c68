package com.i2.srm.ui.csm.module.edit.mitem;

import com.i2.srm.ui.csm.module.edit.EditMappingModel;
import com.i2.srm.ui.csm.module.exdkm.SessionUtils;
import com.i2.ui.excalibur.ExcaliburComponent;
import com.i2.ui.excalibur.ExcaliburComponentModel;
import com.i2.ui.excalibur.ExcaliburEventHandler;
import com.i2.ui.excalibur.ExcaliburException;
import com.i2.ui.utils.UIHelper;
import com.i2.webdriver.rwadmin.pages.PageRequest;

/**
 * Handles the events of an MItem to EItem mapping page: the detach event goes to doDetach, and any
 * other event gets the model saved for its state.
 */
public abstract class MItoEIEventsHandler extends ExcaliburEventHandler {

	public MItoEIEventsHandler(ExcaliburComponent handler) {
		super(handler);
	}

	public ExcaliburComponentModel handleEvent(String event, String stateId, PageRequest req) throws ExcaliburException {
		try {
			if ("detach".equalsIgnoreCase(event)) return doDetach(stateId, req);
			return getSavedModel(stateId, req);
		} catch (Exception e) {
			throw new ExcaliburException(e, "eXcalibur: " + e.getMessage());
		}
	}

	/**
	 * Removes the mapping between the selected items.
	 */
	public abstract EditMappingModel doDetach(String curstateid, PageRequest req) throws Exception;

	public ExcaliburComponentModel doInitModel(String curStateId, PageRequest req) throws Exception {
		return new EditMappingModel(UIHelper.getSavedXDConnection(req), curStateId, _handler.getComponentName(),
				SessionUtils.getModelManager(req.getServletRequest()));
	}

	//redirect events are not handled by this component
	public boolean handlRedirectEvents(String event, String stateId, PageRequest request) throws Exception {
		return false;
	}

	public String getDetachSuccessMessage(String curStateId, PageRequest req) {
		return "The manufacturer item was detached from the internal item.";
	}

	public String getDetachFailureMessage(String curStateId, PageRequest req) {
		return "The manufacturer item could not be detached from the internal item.";
	}
}
