/*
 * Creates catalog items from a page event, inside one manual-commit transaction on the session's
 * saved XD connection, and returns a CreateItemModel that reports the outcome. handleEvent matches
 * the event name without regard to case and sends it to one of three builders or to the
 * saved-model lookup. Its finally block puts the shared connection back into automatic commit
 * mode, whatever the outcome. Each builder first inserts a row into the class named by the
 * CLS_NAME request parameter, then a row for its item type, then link rows whose pointer property
 * holds the object ID of a row inserted earlier. A failed insert rolls the transaction back and
 * returns a model holding the error message; otherwise the builder commits once and records the
 * item ID, item type and inserted item sets.
 */
package com.i2.srm.ui.csm.module.createItem;

import com.i2.explore.xdapi.XDClass;
import com.i2.explore.xdapi.XDCommitModeENC;
import com.i2.explore.xdapi.XDConnection;
import com.i2.explore.xdapi.XDEditOperationENC;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDForm;
import com.i2.explore.xdapi.XDFormProperty;
import com.i2.explore.xdapi.XDItem;
import com.i2.explore.xdapi.XDItemSet;
import com.i2.srm.ui.csm.common.DiscoveryConstants;
import com.i2.srm.ui.csm.module.misc.CommonFunc;
import com.i2.ui.excalibur.ExcaliburComponent;
import com.i2.ui.excalibur.ExcaliburComponentModel;
import com.i2.ui.excalibur.ExcaliburEventHandler;
import com.i2.ui.excalibur.ExcaliburException;
import com.i2.ui.excalibur.ExcaliburUtil;
import com.i2.ui.utils.UIHelper;
import com.i2.webdriver.rwadmin.pages.PageRequest;

import java.util.Vector;

/**
 * Event handler for one eXcalibur component; _util and _handler are inherited and supply the
 * request parameter lookup and the session model storage used below.
 */
public class CreateItemEventHandler extends ExcaliburEventHandler{


	public CreateItemEventHandler(ExcaliburComponent exComp){
		super(exComp);
	}
	


	/***
	 * this method is exposed by the ExcaliburPage.  when an event is targeted to this component and a hidden field for the event has
	 * been set on the page, eXcalibur will call this method to process the event.
	 */
	public ExcaliburComponentModel handleEvent(String event, String stateId, PageRequest request) 
	 throws ExcaliburException{

		
		// Stays null for the load event, because doInitModel returns null, so the caller must
		// accept a null model.
		CreateItemModel model = null;
		
		if(DiscoveryConstants.DEBUG){
			CommonFunc.debug("Inside CreateItemHandler.handleEvent curStateId=" + stateId + " event=" + event);
		}
		
		try{
			
			
			
			// Events aimed at other components leave this component's data untouched; it only
			// hands back its saved model, which is null if none was stored.
			if(!eventTargetedForThisComponent(request)){
				return getModel(stateId, request);
			}
			
			
			
			// Matching ignores case, so "CreateInternalItem" selects the same builder as
			// "createInternalItem". A failed insert does not throw: each builder still returns a
			// model, with createSuccessful set to "false".
			if (event.equalsIgnoreCase("createInternalItem")){				
				model = (CreateItemModel)newInternalItem(stateId, request);
			}
			else if (event.equalsIgnoreCase("createManufacturerItem")){
				model = (CreateItemModel)newManufacturerItem(stateId, request);
			}
			
			else if (event.equalsIgnoreCase("createSupplierItem")){
				model = (CreateItemModel)newSupplierItem(stateId, request);
			}
			else if (event.equalsIgnoreCase("load")){
				model = (CreateItemModel)doInitModel(stateId, request);
			}
			
			else{
				
				// Any other event name, including names this handler does not know, returns the
				// stored model and changes no data.
				if(DiscoveryConstants.DEBUG){
					CommonFunc.debug("returning saved model for curStateId=" + stateId);
				}

				model = getModel(stateId, request);			
			}
			
			return model;
		}
		
		
		catch(Exception e){
			e.printStackTrace();
			// An exception after an earlier insert must not leave that insert pending on the
			// session's saved connection.
			UIHelper.getSavedXDConnection(request).rollback();
			// Any exception from the builders, checked or runtime, is wrapped with its cause and a
			// prefixed message, so callers see a single exception type.
			throw new ExcaliburException(e, "eXcalibur: " + e.getMessage());
		}
		finally{
			// The session's other pages share the saved connection and rely on each edit being
			// committed as it runs.
			UIHelper.getSavedXDConnection(request).setCommitMode(XDCommitModeENC.AUTO);
		}
		
	}

	

	
	//get model from session
	private CreateItemModel getModel(String stateId, PageRequest request) throws ExcaliburException, XDException {
		
		//try to get model using passed state first
		CreateItemModel model = (CreateItemModel)_util.getModel(stateId , _handler.getComponentName(), request);
		
		//stateId may be different if switching tabs, navigating out and back into this tab, etc.  in this case use model for previous state stored in session
		if(model == null){

			// The component-level lookup, made without a state ID, returns the model last saved
			// for this component; if that is also absent the method returns null.
			model = (CreateItemModel)_util.getModel(_handler.getComponentName(), request);
			
			// Logged whenever the state-specific lookup fails, even when the fallback above found
			// a model.
			if(DiscoveryConstants.DEBUG){
	      		CommonFunc.debug("Could not get CreateItemModel for state=" + stateId);
			}			
			
			if(model != null){
				if(DiscoveryConstants.DEBUG){
					CommonFunc.debug("Retrieved CreateItemModel from the session");
				}
			}
		}
		
		
		return model;
	}
	
	/**
	 * Inserts five rows in a fixed order: the supplemental row, the CDM_INTERNAL_ITEM row, a
	 * consumer-organization link and a PLM-item link that both point at the internal item's object
	 * ID, and a PLM project link that points at the PLM-item link's object ID. Each link needs the
	 * object ID of an earlier row, so the steps cannot be reordered unless the pointers are
	 * rewired.
	 */
	public ExcaliburComponentModel newInternalItem(String curStateId, PageRequest req) throws Exception
	{
		XDClass clss = null;
	    XDConnection con = null;
	    XDItemSet itemSet = null;  
	    XDItemSet itemSet1 = null;  
	    XDItemSet itemSet2 = null;  
	    XDItemSet itemSet3 = null;
	    XDItemSet itemSet4 = null;
	    XDItemSet itemSet5 = null;
	    String internalItemId = "";
		int resultNum = 0;
		String msg="";
		XDFormProperty supProp = null;
	    
	    // The supplemental class is chosen at run time from this request parameter; every other
	    // class below has a fixed DB name.
	    String className = ExcaliburUtil.getParameter(req, _handler, "e_supplemental_info_"+"CLS_NAME");
	    System.out.println("value of the class name is :: >> "+className);
 	
	    con = UIHelper.getSavedXDConnection(req);
	    // In manual mode every insert in this method stays pending until the single commit at the
	    // end, so a rollback after a later failure also discards the earlier inserts.
	    // handleEvent's finally block restores automatic mode.
	    con.setCommitMode(XDCommitModeENC.MANUAL);
		
	    // Gathers each item set whose insert succeeded, in insertion order; it reaches the model
	    // only when every insert succeeds.
	    Vector vec = new Vector();
		CreateItemModel model = new CreateItemModel(con, "CreatePage");
	
		clss =  con.getXDClassByDBName(className);
		XDForm detailForm = clss.getDetailXDForm();
		itemSet = detailForm.getXDItemSet();
		// Only row 0 is used; every setter, edit message and edit exception lookup below reads or
		// writes that row.
		itemSet.insertRow(0);
		
		// Request field names are a prefix plus each property's unique identification string, so a
		// property whose string is P is read from the parameter e_supplemental_info_P.
		XDFormProperty properties[] = detailForm.getExpandedXDFormProperties(true);
		
		for(int x=0; x< properties.length; x++)
		{
			XDFormProperty prop = properties[x];
			XDItem itm = null;
			String propId  = prop.getUniqueIdentificationString();
			String field =  "e_supplemental_info_"+propId;
			String value = ExcaliburUtil.getParameter(req, _handler, field);
					
			// Absent or empty parameters are skipped, so the property keeps the value the new row
			// started with and is never set to an empty string.
			if(value != null && !value.equals(""))
			{
				
				System.out.println("value of the property is :: "+ prop+ " and value of the string >> "+value);
				itemSet.setStringValue(0, prop, value);					
			}
		}
		
		itemSet.setEditOperation(XDEditOperationENC.INSERT);
		// executeEdit reports a rejected insert through its boolean result, not an exception,
		// which is why every step checks the flag before going on.
		boolean flag = itemSet.executeEdit();
		
		if(!flag)
		{
		
				// The rollback runs before the error message is built, so nothing from this call
				// is left pending, including inserts made by earlier steps.
				con.rollback();
				model.setCreateSuccessful("false");
				msg = itemSet.getEditMessage(0);
				// If the edit message is null or empty, the localized text of the row's edit
				// exception is used instead.
				if(msg == null || msg.equals(""))
				{
					msg = itemSet.getEditXDException(0).getLocalizedMessage();
				}
				model.setErrorMessage(msg);
				return model;
			}
		else
		{
			System.out.println("item inserted +++++++++ "+flag);
			vec.add(itemSet);
			
		}
		
		/**  start of part for internal item   here ..*/
		
		String className1= "CDM_INTERNAL_ITEM";
		
		clss =  con.getXDClassByDBName(className1);
		XDForm detailForm2 = clss.getDetailXDForm();
		itemSet1 = detailForm2.getXDItemSet();
		itemSet1.insertRow(0);
		
		XDFormProperty properties1[] = detailForm2.getExpandedXDFormProperties(true);
		
		for(int x=0; x< properties1.length; x++)
		{
			System.out.println("came in here as wel... CDM_INTERNAL_ITEM");
			XDFormProperty prop1 = properties1[x];
			String propId1  = prop1.getUniqueIdentificationString();
			// This class reads its fields from parameters with the e_internal_item_ prefix, so
			// each class's inputs on the page are kept apart by prefix.
			String field1 =  "e_internal_item_"+propId1;
			String value1 = ExcaliburUtil.getParameter(req, _handler, field1);
					
			if(value1 != null && !value1.equals(""))
			{
				
				System.out.println("value of the property is :: "+ prop1+ " and value of the string >> "+value1);
				itemSet1.setStringValue(0, prop1, value1);
				
				if(prop1.isPrimaryKey() && prop1.getDBName().equals("CDM_ITEM_ID") && !prop1.isUnderPointer())
								{
									System.out.println("property >>> "+prop1+" property value >> "+value1);
									String assocKeyValue = value1;
								}
			}
		}

		itemSet1.setEditOperation(XDEditOperationENC.INSERT);
		boolean flag1 = itemSet1.executeEdit();
		
		if(!flag1)
		{
				con.rollback();
				model.setCreateSuccessful("false");
				msg = itemSet1.getEditMessage(0);
				if(msg == null || msg.equals(""))
				{
					msg = itemSet1.getEditXDException(0).getLocalizedMessage();
				}
				model.setErrorMessage(msg);
				return model;
			}
		
		else
		{
			System.out.println("item inserted +++++++++ "+flag1);
			vec.add(itemSet1);
			
		}
		
		// The internal item's object ID is the value that the consumer-organization link and the
		// PLM-item link point to.
		XDItem item = itemSet1.getXDItem(0);
		String ptrId1 = item.getObjectID();
	//read back the stored item id so it can be returned with the model
	XDFormProperty xdFormProp = detailForm2.getXDFormPropertyByDBName("CDM_ITEM_ID"); 
	item.fetchValues(); 
	// itemID is read before the commit, inside the same transaction, and becomes the model's
	// internal item ID only on success.
	String  itemID = item.getStringValue(xdFormProp);

		clss =  con.getXDClassByDBName("CDM_ITEM_TO_CONS_ORG");
		XDForm detailForm3 = clss.getDetailXDForm();
		itemSet2 = detailForm3.getXDItemSet();
		itemSet2.insertRow(0);
		
		XDFormProperty properties3[] = detailForm3.getExpandedXDFormProperties(true);
		
		for(int x=0; x< properties3.length; x++)
		{
			System.out.println("came in here as wel... CDM_ITEM_TO_CONS_ORG");
			XDFormProperty prop3 = properties3[x];
			String propId2  = prop3.getUniqueIdentificationString();
			// The consumer-organization link takes its own fields from parameters prefixed
			// e_item_consumer_organization_.
			String field2 =  "e_item_consumer_organization_"+propId2;
			String value2 = ExcaliburUtil.getParameter(req, _handler, field2);
					
			if(value2 != null && !value2.equals(""))
			{
				
				System.out.println("value of the property is :: "+ prop3+ " and value of the string >> "+value2);
				itemSet2.setStringValue(0, prop3, value2);					
			}
		}
		// Set after the request loop, so the pointer to the internal item overrides any request
		// value for CDM_ITEM_PTR; if the form has no such property, the link row is inserted
		// without it.
		supProp = detailForm3.getXDFormPropertyByDBName("CDM_ITEM_PTR");
		if(supProp != null)
			itemSet2.setStringValue(0, supProp, ptrId1);

		itemSet2.setEditOperation(XDEditOperationENC.INSERT);
		boolean flag2 = itemSet2.executeEdit();
		
		if(!flag2)
		{
				con.rollback();
				model.setCreateSuccessful("false");
				msg = itemSet2.getEditMessage(0);
				if(msg == null || msg.equals(""))
				{
					msg = itemSet2.getEditXDException(0).getLocalizedMessage();
				}
				model.setErrorMessage(msg);
				return model;
			}
		
		else
		{
			System.out.println("item inserted +++++++++ "+flag2);
			vec.add(itemSet2);
		}
		
		
		
		
		
		clss =  con.getXDClassByDBName("SDM_ITEM_TO_PLM_ITEM");
		XDForm detailForm4 = clss.getDetailXDForm();
		itemSet3 = detailForm4.getXDItemSet();
		itemSet3.insertRow(0);
		
		XDFormProperty properties4[] = detailForm4.getExpandedXDFormProperties(true);
		
		for(int x=0; x< properties4.length; x++)
		{
			System.out.println("came in here as wel... SDM_ITEM_TO_PLM_ITEM");
			XDFormProperty prop4 = properties4[x];
			String propId3  = prop4.getUniqueIdentificationString();
			// The PLM-item link takes its fields from parameters prefixed e_item_plm_item_.
			String field3 =  "e_item_plm_item_"+propId3;
			String value3 = ExcaliburUtil.getParameter(req, _handler, field3);
					
			if(value3 != null && !value3.equals(""))
			{
				
				System.out.println("value of the property is :: "+ prop4+ " and value of the string >> "+value3);
				itemSet3.setStringValue(0, prop4, value3);					
			}
		}
		// SDM_ITEM_PTR also gets the internal item's object ID and, being set after the loop,
		// overrides any request value for it.
		supProp = detailForm4.getXDFormPropertyByDBName("SDM_ITEM_PTR");
		if(supProp != null)
			itemSet3.setStringValue(0, supProp, ptrId1);

		itemSet3.setEditOperation(XDEditOperationENC.INSERT);
		boolean flag3 = itemSet3.executeEdit();
		
		if(!flag3)
		{
		
				con.rollback();
				model.setCreateSuccessful("false");
				msg = itemSet3.getEditMessage(0);
				if(msg == null || msg.equals(""))
				{
					msg = itemSet3.getEditXDException(0).getLocalizedMessage();
				}
				model.setErrorMessage(msg);
				return model;
			}
		
		else
		{
			System.out.println("item inserted +++++++++ "+flag3);
			vec.add(itemSet3);
		}
		
		// The PLM-item link's object ID is captured here for the project link below, which forms
		// the chain project link to PLM-item link to internal item.
		XDItem item1 = itemSet3.getXDItem(0);
		String ptrId2 = item1.getObjectID();
		
		clss =  con.getXDClassByDBName("PLM_LINK_TO_PLM_PROJECT");
		XDForm detailForm5 = clss.getDetailXDForm();
		itemSet4 = detailForm5.getXDItemSet();
		itemSet4.insertRow(0);
		
		XDFormProperty properties5[] = detailForm5.getExpandedXDFormProperties(true);
		
		for(int x=0; x< properties5.length; x++)
		{
			System.out.println("came in here as wel... PLM_LINK_TO_PLM_PROJECT");
			XDFormProperty prop5 = properties5[x];
			String propId4  = prop5.getUniqueIdentificationString();
			String field4 =  "e_plm_link_plm_project_"+propId4;
			String value4 = ExcaliburUtil.getParameter(req, _handler, field4);
					
			if(value4 != null && !value4.equals(""))
			{
				
				System.out.println("value of the property is :: "+ prop5+ " and value of the string >> "+value4);
				itemSet4.setStringValue(0, prop5, value4);					
			}
		}
		// PLM_LINK_PTR gets the PLM-item link's object ID, not the internal item's, and overrides
		// any request value for it.
		supProp = detailForm5.getXDFormPropertyByDBName("PLM_LINK_PTR");
		if(supProp != null)
			itemSet4.setStringValue(0, supProp, ptrId2);

		itemSet4.setEditOperation(XDEditOperationENC.INSERT);
		boolean flag4 = itemSet4.executeEdit();
		
				
				if(!flag4)
				{
					con.rollback();
					model.setCreateSuccessful("false");
					msg = itemSet4.getEditMessage(0);
					if(msg == null || msg.equals(""))
					{
						msg = itemSet4.getEditXDException(0).getLocalizedMessage();
					}
					model.setErrorMessage(msg);
					return model;
				}
				
				else
				{
					System.out.println("item inserted +++++++++ "+flag4);
					vec.add(itemSet4);
				}
		
				
		
		
		
		
		System.out.println("***********************");
		 // Reached only after all five executeEdit calls return true; this single commit makes the
		 // five rows visible together.
		 con.commit();
		 // createSuccessful is a string flag: "true" here and "false" on every failure path.
		 model.setCreateSuccessful("true");
		 model.setInternalItemId(itemID);
		 model.setItemType("InternalItem");
		 // The vector holds the five item sets in insertion order: supplemental, internal item,
		 // consumer-organization link, PLM-item link, project link.
		 model.setXDItemSetVector(vec);
		
		return model;
	}
	
	/**
	 * Follows the same pattern as newInternalItem with three inserts: the supplemental row, a
	 * CDM_MANUFACTURER_ITEM row filled from e_manufacturer_item_ parameters, and a
	 * CDM_MI_TO_MFR_ORG link whose CDM_MI_PTR points at the manufacturer item's object ID.
	 */
	public ExcaliburComponentModel newManufacturerItem(String curStateId, PageRequest req) throws Exception
	{
		XDClass clss = null;
	    XDConnection con = null;
	    XDItemSet itemSet = null;  
	    XDItemSet itemSet1 = null;  
	    XDItemSet itemSet2 = null;  
	    XDItemSet itemSet3 = null;
	    String internalItemId = "";
		int resultNum = 0;
		String msg="";
		XDFormProperty supProp = null;
	    
	    String className = ExcaliburUtil.getParameter(req, _handler, "e_supplemental_info_"+"CLS_NAME");
	    System.out.println("value of the class name is :: >> "+className);
 	
	    con = UIHelper.getSavedXDConnection(req);
	    // Manual mode holds all three inserts until the commit below, so a failure at any step
	    // rolls back every row this call inserted.
	    con.setCommitMode(XDCommitModeENC.MANUAL);
		
	    Vector vec = new Vector();
		CreateItemModel model = new CreateItemModel(con, "CreatePage");
	
		clss =  con.getXDClassByDBName(className);
		XDForm detailForm = clss.getDetailXDForm();
		itemSet = detailForm.getXDItemSet();
		itemSet.insertRow(0);
		
		XDFormProperty properties[] = detailForm.getExpandedXDFormProperties(true);
		
		for(int x=0; x< properties.length; x++)
		{
			XDFormProperty prop = properties[x];
			XDItem itm = null;
			String propId  = prop.getUniqueIdentificationString();
			String field =  "e_supplemental_info_"+propId;
			String value = ExcaliburUtil.getParameter(req, _handler, field);
					
			if(value != null && !value.equals(""))
			{
				System.out.println("value of the property is :: "+ prop+ " and value of the string >> "+value);
				itemSet.setStringValue(0, prop, value);					
			}
		}
		
		itemSet.setEditOperation(XDEditOperationENC.INSERT);
		boolean flag = itemSet.executeEdit();
		
		if(!flag)
		{
		
				// This is the first insert of the call, so the rollback discards only this row.
				con.rollback();
				model.setCreateSuccessful("false");
				msg = itemSet.getEditMessage(0);
				if(msg == null || msg.equals(""))
				{
					msg = itemSet.getEditXDException(0).getLocalizedMessage();
				}
				model.setErrorMessage(msg);
				return model;
			}
		else
		{
			System.out.println("item inserted +++++++++ "+flag);
			vec.add(itemSet);
		}
		
		/**  start of part for manufacturer item   here ..*/
		
		String className1= "CDM_MANUFACTURER_ITEM";
		
		clss =  con.getXDClassByDBName(className1);
		XDForm detailForm1 = clss.getDetailXDForm();
		itemSet1 = detailForm1.getXDItemSet();
		itemSet1.insertRow(0);
		
		XDFormProperty properties1[] = detailForm1.getExpandedXDFormProperties(true);
		
		for(int x=0; x< properties1.length; x++)
		{
			System.out.println("came in here as wel... CDM_MANUFACTURER_ITEM");
			XDFormProperty prop1 = properties1[x];
			String propId1  = prop1.getUniqueIdentificationString();
			String field1 =  "e_manufacturer_item_"+propId1;
			String value1 = ExcaliburUtil.getParameter(req, _handler, field1);
					
			if(value1 != null && !value1.equals(""))
			{
				System.out.println("value of the property is :: "+ prop1+ " and value of the string >> "+value1);
				itemSet1.setStringValue(0, prop1, value1);
				
				
			}
		}

		itemSet1.setEditOperation(XDEditOperationENC.INSERT);
		boolean flag1 = itemSet1.executeEdit();
		
		if(!flag1)
		{
		
				// Discards the pending supplemental row together with the failed manufacturer
				// item.
				con.rollback();
				model.setCreateSuccessful("false");
				msg = itemSet1.getEditMessage(0);
				if(msg == null || msg.equals(""))
				{
					msg = itemSet1.getEditXDException(0).getLocalizedMessage();
				}
				model.setErrorMessage(msg);
				return model;
			}
		
		else
		{
			System.out.println("item inserted +++++++++ "+flag1);
			vec.add(itemSet1);
		}
		
		XDItem item = itemSet1.getXDItem(0);
		// The manufacturer item's object ID becomes the organization link's CDM_MI_PTR.
		String ptrId = item.getObjectID();
		//read back the stored item id so it can be returned with the model
		XDFormProperty xdFormProp = detailForm1.getXDFormPropertyByDBName("CDM_ITEM_ID"); 
		item.fetchValues(); 
		// Read before the commit and returned through setInternalItemId even for a manufacturer
		// item; the item type set below tells the kinds apart.
		String  itemID = item.getStringValue(xdFormProp);
		
		clss =  con.getXDClassByDBName("CDM_MI_TO_MFR_ORG");
		XDForm detailForm2 = clss.getDetailXDForm();
		itemSet2 = detailForm2.getXDItemSet();
		itemSet2.insertRow(0);
		
		XDFormProperty properties2[] = detailForm2.getExpandedXDFormProperties(true);
		
		for(int x=0; x< properties2.length; x++)
		{
			System.out.println("came in here as wel... CDM_MI_TO_MFR_ORG");
			XDFormProperty prop2 = properties2[x];
			String propId2  = prop2.getUniqueIdentificationString();
			// The organization link takes its fields from parameters prefixed
			// e_man_item_man_organization_.
			String field2 =  "e_man_item_man_organization_"+propId2;
			String value2 = ExcaliburUtil.getParameter(req, _handler, field2);
					
			if(value2 != null && !value2.equals(""))
			{
				System.out.println("value of the property is :: "+ prop2+ " and value of the string >> "+value2);
				itemSet2.setStringValue(0, prop2, value2);
								
			}
		}
		// Set after the loop, so this pointer overrides any request value for CDM_MI_PTR; if the
		// form has no such property, the link is inserted without it.
		supProp = detailForm2.getXDFormPropertyByDBName("CDM_MI_PTR");
		if(supProp != null)
			itemSet2.setStringValue(0, supProp, ptrId);

		itemSet2.setEditOperation(XDEditOperationENC.INSERT);
		boolean flag2 = itemSet2.executeEdit();
		
		if(!flag2)
		{
		
				// Discards the supplemental and manufacturer item rows along with the failed link.
				con.rollback();
				model.setCreateSuccessful("false");
				msg = itemSet2.getEditMessage(0);
				if(msg == null || msg.equals(""))
				{
					msg = itemSet2.getEditXDException(0).getLocalizedMessage();
				}
				model.setErrorMessage(msg);
				return model;
			}
		
		else
		{
			System.out.println("item inserted +++++++++ "+flag2);
			vec.add(itemSet2);
		}
		
		
		System.out.println("***********************");
		 // One commit for all three inserts, reached only when each executeEdit returned true.
		 con.commit();
		 model.setInternalItemId(itemID);
		 model.setCreateSuccessful("true");
		 model.setItemType("ManufacturerItem");
		 // The vector holds the supplemental, manufacturer item and organization link sets, in
		 // that order.
		 model.setXDItemSetVector(vec);
		
		return model;
	}
	
	/**
	 * Follows the same pattern as newManufacturerItem, with a CDM_SUPPLIER_ITEM row filled from
	 * e_supplier_item_ parameters and a CDM_SI_TO_SUPP_ORG link whose CDM_SI_PTR points at the
	 * supplier item's object ID.
	 */
	public ExcaliburComponentModel newSupplierItem(String curStateId, PageRequest req) throws Exception
	{
		XDClass clss = null;
	    XDConnection con = null;
	    XDItemSet itemSet = null;  
	    XDItemSet itemSet1 = null;  
	    XDItemSet itemSet2 = null;  
	    XDItemSet itemSet3 = null;
	    String internalItemId = "";
		int resultNum = 0;
		String msg="";
		XDFormProperty supProp = null;
	    
	    String className = ExcaliburUtil.getParameter(req, _handler, "e_supplemental_info_"+"CLS_NAME");
	    System.out.println("value of the class name is :: >> "+className);
 	
	    con = UIHelper.getSavedXDConnection(req);
	    // Manual mode keeps the three inserts pending until the commit below; handleEvent's
	    // finally block switches the connection back to automatic mode.
	    con.setCommitMode(XDCommitModeENC.MANUAL);
		
	    Vector vec = new Vector();
		CreateItemModel model = new CreateItemModel(con, "CreatePage");
	
		clss =  con.getXDClassByDBName(className);
		XDForm detailForm = clss.getDetailXDForm();
		itemSet = detailForm.getXDItemSet();
		itemSet.insertRow(0);
		
		XDFormProperty properties[] = detailForm.getExpandedXDFormProperties(true);
		
		for(int x=0; x< properties.length; x++)
		{
			XDFormProperty prop = properties[x];
			XDItem itm = null;
			String propId  = prop.getUniqueIdentificationString();
			String field =  "e_supplemental_info_"+propId;
			String value = ExcaliburUtil.getParameter(req, _handler, field);
					
			if(value != null && !value.equals(""))
			{
				System.out.println("value of the property is :: "+ prop+ " and value of the string >> "+value);
				itemSet.setStringValue(0, prop, value);					
			}
		}
		
		itemSet.setEditOperation(XDEditOperationENC.INSERT);
		boolean flag = itemSet.executeEdit();
		
		if(!flag)
		{
		
				// This is the first insert of the call, so the rollback discards only this row.
				con.rollback();
				model.setCreateSuccessful("false");
				msg = itemSet.getEditMessage(0);
				if(msg == null || msg.equals(""))
				{
					msg = itemSet.getEditXDException(0).getLocalizedMessage();
				}
				model.setErrorMessage(msg);
				return model;
			}
		else
		{
			System.out.println("item inserted +++++++++ "+flag);
			vec.add(itemSet);
		}
		
		/**  start of part for supplier item   here ..*/
		
		String className1= "CDM_SUPPLIER_ITEM";
		
		clss =  con.getXDClassByDBName(className1);
		XDForm detailForm1 = clss.getDetailXDForm();
		itemSet1 = detailForm1.getXDItemSet();
		itemSet1.insertRow(0);
		
		XDFormProperty properties1[] = detailForm1.getExpandedXDFormProperties(true);
		
		for(int x=0; x< properties1.length; x++)
		{
			System.out.println("came in here as wel... CDM_SUPPLIER_ITEM");
			XDFormProperty prop1 = properties1[x];
			String propId1  = prop1.getUniqueIdentificationString();
			String field1 =  "e_supplier_item_"+propId1;
			String value1 = ExcaliburUtil.getParameter(req, _handler, field1);
					
			if(value1 != null && !value1.equals(""))
			{
				System.out.println("value of the property is :: "+ prop1+ " and value of the string >> "+value1);
				itemSet1.setStringValue(0, prop1, value1);
				
				
			}
		}

		itemSet1.setEditOperation(XDEditOperationENC.INSERT);
		boolean flag1 = itemSet1.executeEdit();
		
		if(!flag1)
		{
		
				// Discards the pending supplemental row together with the failed supplier item.
				con.rollback();
				model.setCreateSuccessful("false");
				msg = itemSet1.getEditMessage(0);
				if(msg == null || msg.equals(""))
				{
					msg = itemSet1.getEditXDException(0).getLocalizedMessage();
				}
				model.setErrorMessage(msg);
				return model;
			}
		
		else
		{
			System.out.println("item inserted +++++++++ "+flag1);
			vec.add(itemSet1);
		}
		
		XDItem item = itemSet1.getXDItem(0);
		// The supplier item's object ID becomes the organization link's CDM_SI_PTR.
		String ptrId = item.getObjectID();
		//read back the stored item id so it can be returned with the model
		XDFormProperty xdFormProp = detailForm1.getXDFormPropertyByDBName("CDM_ITEM_ID"); 
		item.fetchValues();
		// Read before the commit, inside the same transaction; it is returned through
		// setInternalItemId even though the item is a supplier item.
		String  itemID = item.getStringValue(xdFormProp);
		clss =  con.getXDClassByDBName("CDM_SI_TO_SUPP_ORG");
		XDForm detailForm2 = clss.getDetailXDForm();
		itemSet2 = detailForm2.getXDItemSet();
		itemSet2.insertRow(0);
		
		XDFormProperty properties2[] = detailForm2.getExpandedXDFormProperties(true);
		
		for(int x=0; x< properties2.length; x++)
		{
			System.out.println("came in here as wel... CDM_SI_TO_SUPP_ORG");
			XDFormProperty prop2 = properties2[x];
			String propId2  = prop2.getUniqueIdentificationString();
			// The organization link takes its fields from parameters prefixed
			// e_sup_item_sup_organization_.
			String field2 =  "e_sup_item_sup_organization_"+propId2;
			String value2 = ExcaliburUtil.getParameter(req, _handler, field2);
					
			if(value2 != null && !value2.equals(""))
			{
				System.out.println("value of the property is :: "+ prop2+ " and value of the string >> "+value2);
				itemSet2.setStringValue(0, prop2, value2);
								
			}
		}
		// Set after the loop, so this pointer overrides any request value for CDM_SI_PTR; if the
		// form has no such property, the link is inserted without it.
		supProp = detailForm2.getXDFormPropertyByDBName("CDM_SI_PTR");
		if(supProp != null)
			itemSet2.setStringValue(0, supProp, ptrId);

		itemSet2.setEditOperation(XDEditOperationENC.INSERT);
		
		
		boolean flag2 = itemSet2.executeEdit();
		
		if(!flag2)
		{
		
				// Discards the supplemental and supplier item rows along with the failed link.
				con.rollback();
				model.setCreateSuccessful("false");
				msg = itemSet2.getEditMessage(0);
				if(msg == null || msg.equals(""))
				{
					msg = itemSet2.getEditXDException(0).getLocalizedMessage();
				}
				model.setErrorMessage(msg);
				return model;
			}
		
		else
		{
			System.out.println("item inserted +++++++++ "+flag2);
			vec.add(itemSet2);
		}
		
		
		System.out.println("***********************");
		 // One commit for all three inserts, reached only when each executeEdit returned true.
		 con.commit();
		 model.setInternalItemId(itemID);
		 model.setCreateSuccessful("true");
		 model.setItemType("SupplierItem");
		 // The vector holds the supplemental, supplier item and organization link sets, in that
		 // order.
		 model.setXDItemSetVector(vec);
		
		return model;
	}
	
	public ExcaliburComponentModel doInitModel(String curStateId, PageRequest req) 
	 throws Exception{

		// Because of this, the load event makes handleEvent return null, and nothing is built or
		// stored for it.
		return null; //no need to create model here
	}

	
	
	//redirect events are not handled by this component
	public boolean handlRedirectEvents(String event, String stateId,
			PageRequest request) throws Exception {
		
			return false;
	}

	

}
