/*
 * Handles the detach event that deletes the stored record linking an MItem to an EItem. doDetach
 * restores the saved EditMappingModel and reads the two selected ids from the request. It sets
 * those ids on the detail edit form of class CSM_CLASS_EI_TO_MI, runs the query, and deletes the
 * first matching row. The outcome is reported only through the model's alert, error flag and
 * exception. Other events are left to MItoEIEventsHandler.
 */
package com.i2.srm.ui.csm.module.edit.mitem;

import com.i2.explore.xdapi.XDEditOperationENC;
import com.i2.explore.xdapi.XDEditStatusENC;
import com.i2.explore.xdapi.XDForm;
import com.i2.explore.xdapi.XDFormProperty;
import com.i2.explore.xdapi.XDItem;
import com.i2.explore.xdapi.XDItemSet;
import com.i2.srm.ui.csm.module.edit.EditMappingModel;
import com.i2.srm.ui.csm.module.misc.ModelManager;
import com.i2.ui.excalibur.ExcaliburComponent;
import com.i2.ui.excalibur.ExcaliburUtil;
import com.i2.ui.utils.Output;
import com.i2.webdriver.rwadmin.pages.PageRequest;

public class CMCMItoEIEventsHandler extends MItoEIEventsHandler {

	/**
	 * Constructor method.
	 */
	public CMCMItoEIEventsHandler(ExcaliburComponent handler) {
		super(handler);
	}

	/**
	 * Removes the mapping between the selected MItem and EItem.
	 */
	public EditMappingModel doDetach(String curstateid, PageRequest req)
			throws Exception {
		if (Output.Debug) Output.write("################ doDetach ##############");
		EditMappingModel model = (EditMappingModel) super.getSavedModel(curstateid, req);
		String baseObjId = ExcaliburUtil.getParameter(req, this._handler, "selectedBaseObjId");
		String refObjId  = ExcaliburUtil.getParameter(req, this._handler, "selecedRefObjId");
		model.getXDConnection();
		ModelManager mgr = model.getModelManager();
		XDForm xDForm = mgr.getDiscoveryClasses().getXDClass(mgr.getConnection(),"CSM_CLASS_EI_TO_MI").getDetailEditXDForm();
		XDFormProperty xDProp = xDForm.getXDFormPropertyByDBName("CDM_EI_PTR");
		XDFormProperty xDProp2= xDForm.getXDFormPropertyByDBName("CDM_MI_PTR");
		XDItemSet		xDItemSet = xDForm.getXDItemSet();
		
		// Both pointer values are set on the form before executeQuery runs, so the query looks for
		// the mapping row for this exact EI and MI pair.
		xDProp.setStringValue(refObjId);//EI
		xDProp2.setStringValue(baseObjId);//MI

		int rows = xDItemSet.executeQuery();
		if ( rows > 0) {
			// Only row 0 is marked for delete and executed, so if several mapping rows match, the
			// others remain.
			xDItemSet.setEditOperation( 0, XDEditOperationENC.DELETE);
			// delete the found mapping object
			if(xDItemSet.executeEdit(0) == false){
				// On a failed edit, a FAILED status puts the item's exception on the model; any
				// other status resets row 0 to NOOP. In both cases the failure alert is shown and
				// hasError is set.
				XDItem xDItem = xDItemSet.getXDItem(0);
				if(xDItem.getEditStatus() == XDEditStatusENC.FAILED){
						model.setException(xDItem.getEditXDException());
				} else 
					xDItemSet.setEditOperation( 0, XDEditOperationENC.NOOP);
				model.setAlert(this.getDetachFailureMessage(curstateid, req));
				model.setHasError(true);
			} else {
				model.setAlert(this.getDetachSuccessMessage(curstateid, req));
			}
		} else {
			// When no mapping row is found, the failure alert is shown but hasError is left
			// unchanged, unlike the failed-delete path above.
			model.setAlert(this.getDetachFailureMessage(curstateid, req));
		}
		return model;
	}

}
