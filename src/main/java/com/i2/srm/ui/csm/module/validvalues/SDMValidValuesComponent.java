/*
 * Builds a valid-values model for one form property from request parameters and stores it in the
 * session under VALID_VALUES_MODEL, before the superclass invoke runs with it. invoke picks one of
 * two builders. The PLM access path queries the access class by the current user's name, then by
 * the user's groups, and models the project-name key. The general path resolves a class, a form
 * and a property from parameters and copies request or session-form values into the form as
 * criteria. On the jumpToNextItem event it runs the event handler on the stored model and writes
 * XML instead.
 */
package com.i2.srm.ui.csm.module.validvalues;

import com.i2.explore.xdapi.XDClass;
import com.i2.explore.xdapi.XDConnection;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDForm;
import com.i2.explore.xdapi.XDFormDescriptor;
import com.i2.explore.xdapi.XDFormOptions;
import com.i2.explore.xdapi.XDFormProperty;
import com.i2.explore.xdapi.XDFormTypeENC;
import com.i2.explore.xdapi.XDGroup;
import com.i2.explore.xdapi.XDUOM;
import com.i2.explore.xdapi.XDUser;
import com.i2.srm.ui.csm.module.exdkm.SessionUtils;
import com.i2.srm.ui.csm.module.misc.CommonFunc;
import com.i2.ui.excalibur.ExcaliburException;
import com.i2.ui.excalibur.ExcaliburUtil;
import com.i2.ui.excalibur.ValidValuesComponent;
import com.i2.ui.excalibur.ValidValuesConfigData;
import com.i2.ui.excalibur.ValidValuesModel;
import com.i2.ui.utils.Output;
import com.i2.ui.utils.UIHelper;
import com.i2.webdriver.rwadmin.pages.PageRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Overrides invoke and the event handler factory of ValidValuesComponent; the model it builds
 * reaches the superclass only through the session attribute, not through fields.
 */
public class SDMValidValuesComponent extends ValidValuesComponent {
	
	public void invoke(PageRequest request) throws ExcaliburException {		
		try {
            String filterOnUserProfile = request.getParameter("FILTER_ON_USER_PROFILE");    
            // Only an absent parameter takes the general path; "yes" in any case takes the PLM
            // path, and any other value runs neither builder, leaving super.invoke with whatever
            // model the session holds.
            if (filterOnUserProfile != null) {
                if (filterOnUserProfile.equalsIgnoreCase("yes")) {
                    // if FILTER_ON_USER_PROFILE==yes, we are populating 'PLM Project Access Settings'/'aliasName' dropdowns
                    populatePLMProjectAccessSettings(request);
                } 
            }  else {
                initializeSDMValidValuesComponent(request);
            }					
		} catch (ExcaliburException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
		}
        // A failed jumpToNextItem goes to the caller. Other failures above are printed and swallowed;
        // this then works with whatever VALID_VALUES_MODEL the session already holds, if any.
        super.invoke(request);
	}
	 
	/**
	 * Each call builds a new handler tied to this component; the jumpToNextItem branch of
	 * initializeSDMValidValuesComponent takes one per event.
	 */
	protected SDMValidValuesEventHandler getVVEventHandler()
	{
		return new SDMValidValuesEventHandler(this);
	}

	/**
	 * Gets the form descriptor of the given form type on the input class
	 * whose label matches and, if given, whose owning class matches.
	 */
    public XDFormDescriptor getFormDescriptor(XDClass cls, String formLabel, String owningClsDbName, XDFormTypeENC formType) throws XDException
    {
        if(Output.Debug) Output.write("################ in getFormDescriptor ##############");
        XDFormDescriptor aForm = null;
        XDFormDescriptor[] forms = cls.getXDFormDescriptors(formType);		    
        // Linear scan where the first match wins, and null comes back when none match; a null
        // owningClsDbName matches forms of any owner, and a null formLabel never matches.
        for (int i = 0; i < forms.length; i++) {
            if(Output.Debug) Output.write(" SDMValidValueComponent forms[i].getLabel :" + forms[i].getLabel() 
                + " forms[i].getOwningXDClassDBName():" + forms[i].getOwningXDClassDBName());
            if (forms[i].getLabel().equals(formLabel) 
            &&(owningClsDbName==null 
               || owningClsDbName.equals(forms[i].getOwningXDClassDBName()))){
                aForm = forms[i];
                break;
            }
        }
        return aForm;
    }    
    
    /*
     * Builds the valid values model for the PLM projects the current user (or one of
     * the user's groups) has access to; other events fall back to initializeSDMValidValuesComponent.
     */
    public void populatePLMProjectAccessSettings(PageRequest request) throws ExcaliburException {
        // Every failure but a failed jumpToNextItem, including the XDExceptions thrown below, is printed
        // and swallowed. VALID_VALUES_MODEL is written only when the whole noop path succeeds.
        try {
            // With no request nothing is read or stored.
            if (request == null ) return;  
            if(Output.Debug) Output.write("################ in populatePLMProjectAccessSettings ##############");
            String event = request.getParameter("EVENT");
            request.getParameter("STATE");
            String eventClsDbName = request.getParameter("CLS_DBNAME");
                                    
            // Unlike initializeSDMValidValuesComponent, a missing EVENT does nothing here, while
            // any event other than noop is passed on to that method.
            if (event != null) {
                // on noop initialize the valid values model
                if(event.equalsIgnoreCase("noop")) { 
                    
                    List groupIds = new ArrayList();
                    String currentUserName = null;
                    XDConnection xdconn = UIHelper.getSavedXDConnection(request);
                    XDUser xdUser = xdconn.getXDUser();
 
                    // reading user group ids
                    currentUserName = xdUser.getLabel();                
                    // Group object ids are collected up front for the fallback query and later
                    // cast to String when joined.
                    XDGroup[] groups = xdUser.getXDGroups();
                    String grpIds="";
                    for(int index=0;index<groups.length;index++)
                        groupIds.add(groups[index].getObjectID());
                                
                    // get the XDClass
                    XDClass userCls  = xdconn.getXDClassByDBName(eventClsDbName);
                    if(null == userCls){
                     // Class doesn't exist in XD repository?
                       throw new XDException("Could not find PLM_PROJECT_ACCESS class.");
                    }                                

                    // The user criterion is set on a key of the helper form's USER_PTR property,
                    // while the queries run on the default form's item set.
                    XDForm form = userCls.getDefaultXDForm();
                    XDForm helperxdform = form.getHelperXDForm();
                   

                    XDFormProperty userPtr = helperxdform.getXDFormPropertyByDBName("USER_PTR");
                    if(userPtr ==null) {
                        throw new XDException("Could not get property USER_PTR in PLM_PROJECT_ACCESS class.");
                    }                    
                    XDFormProperty userName = (XDFormProperty)userPtr.getPointedPrimaryKeyByDBName("S_USR_NAME");
                    // With a null user label no user criterion is set, and the first query runs on
                    // whatever values the form already holds.
                    if(currentUserName!=null){
                       userName.setStringValue(currentUserName);
                    }

                    // no access by user name: query again by the user's groups
                    int count = form.getXDItemSet().executeQuery();
                    // The group fallback runs only when the user query returned no rows and the
                    // user belongs to at least one group.
                    if((0 == count) && (null != groupIds) && (groupIds.size()>0) ) {
                        XDFormProperty userGroup = helperxdform.getXDFormPropertyByDBName("USER_GROUP_PTR");
                        if(null == userGroup) {
                            throw new XDException("Could not get property USER_GROUP_PTR in PLM_PROJECT_ACCESS class.");
                        }                        
                        // Ids are joined with "|", e.g. groups g1, g2, g3 give "g1|g2|g3"; a
                        // single group gives just its id.
                        grpIds = (String)groupIds.get(0);
                        for(int index=1;index<groupIds.size();index++)
                            grpIds = grpIds + "|" + groupIds.get(index);
                            
                        form.clearAllValues();
                        userGroup.setStringValue(grpIds);
                    }                    
                    // This query runs in both cases: with the group criterion after a fallback,
                    // otherwise repeating the user query; only its count decides whether a model
                    // is built.
                    count = form.getXDItemSet().executeQuery();                    
                    if(0 == count) {
                        throw new XDException("User does not have access to any PLM Project(s).");
                    }                   
                    // The project property is read from the default form, not the helper, and its
                    // SDM_PLM_PROJ_NAME key becomes the model's property.
                    XDFormProperty plmProject = form.getXDFormPropertyByDBName("PLM_PROJECT_PTR");
                    if(plmProject ==null) {
                        throw new XDException("Could not get property PLM_PROJECT_PTR in PLM_PROJECT_ACCESS class.");
                    }                    
                    XDFormProperty prop1 = (XDFormProperty)plmProject.getPointedPrimaryKeyByDBName("SDM_PLM_PROJ_NAME");                    
                    String propName1 = prop1.getUniqueIdentificationString();
                    if(Output.Debug) Output.write("if plm project settings selected then column alias is::" 
                      + propName1);
                    if (propName1 != null) {
                        ValidValuesModel model = null;
                        
                        if(Output.Debug) Output.write(" SDMValidValueComponent prop" + prop1);                            
                        String noOfRows = "6";
                        String pageName = "dummy_Excal_CSM_PAGE";
                        String handlerName = "dummy_Excal_HANDLER";
                        
                        if(Output.Debug) Output.write(
                         " SDMValidValueComponent propName" + propName1);
                        // A key whose unique id is X gives the bind name "s_X"; the model shows 6
                        // rows and takes the form's name as destination form id, where the general
                        // path uses DEST_FORM_ID.
                        String clauseBindParamName = "s_" + propName1;
                        model = new ValidValuesModel(prop1, xdconn, noOfRows,pageName, handlerName,clauseBindParamName,form.getName());
                        request.setSessionAttribute("VALID_VALUES_MODEL",model);
                    }                    

                } else {                     
                    initializeSDMValidValuesComponent(request);
                }
            }
        } catch(ExcaliburException ex) {
            throw ex;
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }
	
	/**
	 * Handles noop by building a model for SELECTED_PROP, and jumpToNextItem by running the
	 * handler chain on the session model and writing XML; any other event does nothing.
	 */
	public void initializeSDMValidValuesComponent(PageRequest request) throws ExcaliburException {
	XDFormProperty prop = null; 
	try {
		if (request == null ) return;	

		String event = request.getParameter("EVENT");
		String state = request.getParameter("STATE");
		
		if(Output.Debug) Output.write("################in initializeSDMValidValuesComponent##############");
		if(Output.Debug) Output.write("selected EVENT :: " + event +" and state  ::"+ state);
		
		// A missing EVENT is treated as noop, so a bare request builds a model.
		if(event==null) event = "noop";

		if(event.equalsIgnoreCase("noop")) { 

			ValidValuesModel model = null;
			
			String eventClsName = request.getParameter("CLS_NAME");
			String eventClsDbName = request.getParameter("CLS_DBNAME");
			String eventFormName = request.getParameter("FORM_NAME");
			String selectedPropName = request.getParameter("SELECTED_PROP");
			String owningClsDbName = request.getParameter("OWNING_CLS_DBNAME");
			String fromEditPage = request.getParameter("FROM_EDIT");
			if(Output.Debug) Output.write("className :: " + eventClsName + " formName:: "
			  + eventFormName + "selectedProp :: " + selectedPropName
			  + " owninClsDbName:: " + owningClsDbName
			  + "CLS_DBNAME:"+eventClsDbName);

		  XDConnection xdconn = UIHelper.getSavedXDConnection(request);

			XDClass cls = null;
			// CLS_NAME wins over CLS_DBNAME; a class that does not resolve fails at the next call
			// and lands in the outer catch.
			if(eventClsName==null) {
				cls  = xdconn.getXDClassByDBName(eventClsDbName);
			} else {
				cls  = xdconn.getXDClassByName(eventClsName);
			}
			
			if(Output.Debug) Output.write(" SDMValidValueComponent cls::" + cls
			  + " owninClsDbName:" + owningClsDbName);
			
			XDFormDescriptor formDesc = null;
			// look up the form by name on the class
			XDForm form = cls.getXDFormByName(eventFormName);
			XDForm currForm = null;
			// A session form is used only when FROM_EDIT is present with any value; a RESULT-type
			// session form is swapped for its helper, whose properties setQualifiedCriteria looks
			// up by unique id for hidden values.
			if(fromEditPage==null){
				currForm = null;
				if(Output.Debug) Output.write("current search form is null::");
			} else {
				currForm = (XDForm)request.getSessionAttribute("CES_CURRENT_SEARCH_FORM");
				if(currForm!=null&&XDFormTypeENC.RESULT.equals(currForm.getType())){
					currForm = currForm.getHelperXDForm();
				}
				if(Output.Debug) Output.write("got the current search form from session::" + (currForm==null ? null : currForm.getLabel()));
			}
			// Fallback order: form by name, then a RESULT descriptor, then an EDIT descriptor,
			// then the search results' form below; the nested key limit of 1 applies only to forms
			// built from a descriptor.
			if(form==null) {
				// look the form up by descriptor, result form first, then edit form
				formDesc = getFormDescriptor(cls,eventFormName,owningClsDbName,XDFormTypeENC.RESULT);
				if(formDesc==null)
				{
					formDesc = getFormDescriptor(cls,eventFormName,owningClsDbName,XDFormTypeENC.EDIT);
				}
				if(Output.Debug) Output.write(" SDMValidValueComponent formDescriptor::" + formDesc);
	
				XDFormOptions options = xdconn.getXDFormOptions();
				if(Output.Debug) Output.write(" SDMValidValueComponent formOptions::" + options);
	
				options.setHelperFormNestedPKLimit(1);
				if (formDesc != null) {
				   form = cls.getXDForm(formDesc,true,options);
				}
			}
			String fromCmcOrg = request.getParameter("FROM_CMC_ORG");
			// if the form is still null then get the form from srData  
			if(fromCmcOrg!=null && fromCmcOrg.equals("true") && form==null){
				if(Output.Debug) Output.write(" SDMValidValueComponent getiing frm from srData");
                form = SessionUtils.getModelManager(request.getServletRequest()).getSearchResultsData().getSearchForm().getXDForm();                
				if(Output.Debug) Output.write(" SDMValidValueComponent frm from srData :: " + form.toString());
			}
			// A form still null here throws, ending in the outer catch.
			prop = form.getXDFormPropertyByUniqueIdentificationString(selectedPropName);
			XDForm initialForm = form;
			// Criteria go into the resolved form and, for a RESULT form, again into its helper;
			// form then points at the helper, so the EDIT test uses it while the debug dump uses
			// initialForm.
			setQualifiedCriteria(form,request,currForm);
			if(XDFormTypeENC.RESULT.equals(form.getType())){
				form = form.getHelperXDForm();
				setQualifiedCriteria(form,request,currForm);				
			}
            
            if(!XDFormTypeENC.EDIT.equals(form.getType())){
                // function for debugging the form 
                CommonFunc.debugFormData(initialForm,"XDForm ValidValues");
            }
            
			// With no matching property no model is written, and the session keeps any earlier
			// model.
			if (prop != null) {
				
				if(Output.Debug) Output.write(" SDMValidValueComponent prop" + prop);
				
				String noOfRows = "6";
				String pageName = "dummy_Excal_CSM_PAGE";
				String handlerName = "dummy_Excal_HANDLER";
				String eventPropName = request.getParameter("SELECTED_PROP");			
				String destFormId = request.getParameter("DEST_FORM_ID");				
				if(Output.Debug) Output.write(" SDMValidValueComponent propName" + eventPropName);
				String clauseBindParamName = "s_" + eventPropName;
				model = new ValidValuesModel(prop,xdconn,noOfRows,pageName, handlerName,clauseBindParamName,destFormId);
				// SELECTED_PROP "weight" gives the key "u_weight"; the first unit whose label
				// equals its value exactly becomes current, and no match leaves the model's
				// default unit.
				String uomFieldKey = new StringBuffer().append("u_").append(eventPropName).toString();
				String selectedUomValue = request.getParameter(uomFieldKey);
				if(selectedUomValue!=null)
				{
					XDUOM[] uoms = prop.getXDUOMs();
					for(int index=0;index<uoms.length;index++)
					{
						String label = uoms[index].getLabel();
						if(Output.Debug) Output.write("\tUom at :" + index + " is : " + label);
						if(label.equals(selectedUomValue))
						{
							model.setCurrentXDUom(uoms[index]);
							if(Output.Debug) Output.write("UOM object found in uom list :" + uoms[index].toString());
							break;
						}
					}
				}
				request.setSessionAttribute("VALID_VALUES_MODEL",model);
			}
		} else if (event.equalsIgnoreCase("jumpToNextItem")) {
			// This catch wraps every failure, including the ExcaliburExceptions thrown here,
			// prefixing "eXcalibur: " to the message; the outer catch then rethrows it. A user who
			// is not logged in gets nothing done.
			try {
				if (UIHelper.checkLoggedIn(request)) {
					if(Output.Debug) Output.write("in SDMValidValuesComponent:: event is jumpToNextItem");
					ValidValuesModel myModel = (ValidValuesModel) request.getSessionAttribute("VALID_VALUES_MODEL");
					if(myModel==null) {
						throw new ExcaliburException("ValidValuesModel - Model not initialized.");
					}
					XDFormProperty xdProp = (XDFormProperty) myModel.getXDProperty();
					if (xdProp==null){
						throw new ExcaliburException("ValidValuesModel::getXDProperty - Model not initialized.");
					}
					String stateId = getCurrentStateId(request);
					// A new state is created when the request carries no current one, so the
					// handler always gets an id.
					if( stateId == null ) stateId = ExcaliburUtil.newState(request).getId();
					
					SDMValidValuesEventHandler eventHandler = getVVEventHandler();

					ValidValuesConfigData configData = getConfigDataSource();
					
					// Order is before, handle, after; only the after result is serialized into the
					// request's XML data with the config data.
					eventHandler.beforeHandleEvent(event, stateId, request, myModel);
					
					ValidValuesModel newModel = (ValidValuesModel) eventHandler.handleEvent(event, stateId, request);
					newModel = eventHandler.afterHandleEvent(event, stateId, request, newModel, true);
					getXMLDataSource(request.getXMLData(),configData,newModel,stateId,request).toXML();
				}
			} catch (Exception ex){
				ex.printStackTrace();
				ExcaliburException ex1 = new ExcaliburException(ex, "eXcalibur: "+ex.getMessage());
				throw ex1;
			}		
		} 	// end else if jumpToNextitem
	} catch(ExcaliburException ex) {
	throw ex;
	} catch(Exception ex) {
	ex.printStackTrace();
	// a noop that names no class shows the session's model again; one that names a class must not
	if(request.getParameter("CLS_NAME")!=null || request.getParameter("CLS_DBNAME")!=null) request.setSessionAttribute("VALID_VALUES_MODEL", null);
	}
	}
    /**
     * A request parameter named by a property's unique id sets that property; otherwise a hidden
     * property copies its value from the session form. Any failure is printed, and properties set
     * earlier in the loop keep their values.
     */
    private void setQualifiedCriteria(XDForm form,PageRequest request,XDForm currForm){
		try{
			//code for setting the criteria/qualification values in the form
			XDFormProperty[] fp1 = form.getExpandedXDFormProperties(true);
			for(int i=0;i<fp1.length;i++){
				String uis = fp1[i].getUniqueIdentificationString();
				if(Output.Debug) Output.write(" SDMValidValueComponent uis:" + uis);
				
				if(Output.Debug) Output.write(" SDMValidValueComponent prop label " + fp1[i].getLabel());
				
				String parmVal = request.getParameter(uis);
				// A request value is set even when empty; only the copy from the session form
				// skips null or empty values.
				if(parmVal==null){
					//get the value of hidden properties from current form if form is not null
					if(Output.Debug) Output.write(" SDMValidValueComponent prop label isValueSet ::" + fp1[i].isValueSet());
					if((currForm!=null)&&(fp1[i].isHidden()||fp1[i].isHiddenFromDisplay())){	
						XDFormProperty formProp = currForm.getXDFormPropertyByUniqueIdentificationString(uis);
						if((formProp!=null)){
							String value = formProp.getStringValue();
							if(Output.Debug) Output.write(" SDMValidValueComponent prop fp1[i].getStringValue() " + value);
							if(value == null || value.equals("")){
								if(Output.Debug) Output.write("Val not set since criteria is null or empty");
							} else {
								fp1[i].setStringValue(value);		
								if(Output.Debug) Output.write("after setting the value:: " + fp1[i]);				
							}
						}
					}
				} else {
					fp1[i].setStringValue(parmVal);
				}
			}
		} catch(Exception ex) {
		   ex.printStackTrace();
		}
  }
}
