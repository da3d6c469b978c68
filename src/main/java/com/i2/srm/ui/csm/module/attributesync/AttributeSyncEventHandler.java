/*
 * Handles two UI events that copy PLM attribute values onto item-to-PLM-item records. The
 * getPLMSysIdAttributes event pages through the PLM system identification class, keeps the rows
 * whose domain type is ENOVIA_M1, and stores each row's label-to-value map both in the model and
 * in the session under IDAttributes. The updatePLMToItem event parses posted XML of attribute
 * values keyed by item id, revision and type. It then pages through the ENOVIA_M1 item-to-PLM-item
 * records, copies values across through the session mappings and commits each page. It therefore
 * relies on getPLMSysIdAttributes having run earlier in the same session, and the connection,
 * model, form and item set are instance fields reassigned on every event.
 */
package com.i2.srm.ui.csm.module.attributesync;

import com.i2.explore.xdapi.XDConnection;
import com.i2.explore.xdapi.XDEditOperationENC;
import com.i2.explore.xdapi.XDEditStatusENC;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDForm;
import com.i2.explore.xdapi.XDFormProperty;
import com.i2.explore.xdapi.XDItem;
import com.i2.explore.xdapi.XDItemSet;
import com.i2.ui.excalibur.ExcaliburComponent;
import com.i2.ui.excalibur.ExcaliburComponentModel;
import com.i2.ui.excalibur.ExcaliburEventHandler;
import com.i2.ui.utils.Output;
import com.i2.ui.utils.UIHelper;
import com.i2.webdriver.rwadmin.pages.PageRequest;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class AttributeSyncEventHandler extends ExcaliburEventHandler{

	private XDConnection _conn;
	/**
	 * Both event methods reassign this form and the item set below before using them, so nothing
	 * carries over from one event to the next.
	 */
	private XDForm saveGroupForm=null;
     private XDItemSet xditemset;
  	private	AttributeSyncModel _model  = null;

	public AttributeSyncEventHandler(ExcaliburComponent excComponent)
	{
		super(excComponent);
	}

	/**
	 * Both branches return false, so this handler never claims a redirect event, whether or not
	 * the event targets this component.
	 */
	public boolean handlRedirectEvents(String eventName, String targetName,
			PageRequest pageRequest) throws Exception {
		
		if(!eventTargetedForThisComponent(pageRequest))
			return false;

    return false;
	}
	
	/**
	 * Returns null; handleEvent creates the model for each event.
	 */
	public ExcaliburComponentModel doInitModel(String targetName,
			PageRequest pageRequest) throws Exception {
		
		return null;
	}

	/**
	 * Reconnects and builds a fresh model on every call, then dispatches on the event name; an
	 * unknown name leaves the model unfilled. Any exception is printed and, in debug mode, logged,
	 * and the model is still returned, holding whatever was set before the failure.
	 */
	public ExcaliburComponentModel handleEvent(String eventName, String targetName, PageRequest pageRequest) {
	
		try{
			if(Output.Debug)
				Output.writeWithSessionId(pageRequest, "Inside the handleEvent: "+eventName,5);
			_conn = UIHelper.getSavedXDConnection(pageRequest);
			_model = new AttributeSyncModel(_conn, targetName, pageRequest.getParameter("page"));
			if(eventName.equals("getPLMSysIdAttributes")){
				if(Output.Debug)
					Output.writeWithSessionId(pageRequest, "Inside get Parameters",5);
				getPLMSysIdParameters(targetName, pageRequest); 
			}else if(eventName.equals("updatePLMToItem")){
				if(Output.Debug)
					Output.writeWithSessionId(pageRequest, "Inside the update PLM To Item Class", 5);
				updateItemToPLMItem(targetName, pageRequest);
			}
		}catch(XDException ex){
			ex.printStackTrace();
			if(Output.Debug)
				Output.writeWithSessionId(pageRequest, "The Error in handleEvent: "+ex,5);
		}
		catch(Exception e){
			e.printStackTrace();
			if(Output.Debug)
				Output.writeWithSessionId(pageRequest, "The Error in handleEvent: "+e,5);
		}
					
		return _model;
	}

	/**
	 * Reads every page of the identification class and builds one map per ENOVIA_M1 row, keyed by
	 * each form property's label.
	 */
	private void getPLMSysIdParameters(String targetName, PageRequest pageRequest) throws XDException{
    	saveGroupForm  = _conn.getXDClassByDBName("CES_PLM_SYSTEM_IDENTIFICATION").getDefaultXDForm();
    	xditemset = saveGroupForm.getXDItemSet();
    	xditemset.executeQuery();
    	int iterator = 0;
    	XDItem item = null;
    	XDFormProperty[] attributeNames = saveGroupForm.getXDFormProperties();
    	
    	Vector<HashMap<String, String>> attributesList = new Vector<HashMap<String, String>>();
    	    // A do-while, so the first page, already loaded by executeQuery, is processed before
    	    // getNextPage is consulted.
    	    do
    		  {
    			int numRows = xditemset.getNumberOfRows();
    			if(Output.Debug)
    				Output.write("numRows :: " + numRows);
    			for(int rowCount = 0; rowCount < numRows; rowCount++)
    			{
    				//Retrieve every row of XDItem from the pages through the rowCount indexing
    				item = xditemset.getXDItem(rowCount);
    				String domain_type = item.getStringValue(saveGroupForm.getXDFormPropertyByDBName("PLM_DOMAIN_TYPE"));
    				
    				//Collect the attributes only for the ENOVIA_M1 domain type
    				if(domain_type.equalsIgnoreCase("ENOVIA_M1")){
    					HashMap<String, String> attributeMap = new HashMap<String, String>();
    					for(int count = 0; count < attributeNames.length; count++){
    						// Spaces in labels become underscores, e.g. the label "CES Attribute"
    						// yields the key "CES_Attribute", which is the key updateItemToPLMItem
    						// reads to find the target property name.
    						attributeMap.put(attributeNames[count].getLabel().replaceAll(" ", "_"), item.getStringValue(attributeNames[count]));
    					}
    					attributesList.add(attributeMap);
    				}
    				
    			}
    			// A non-positive return ends the loop; otherwise the item set now holds the rows
    			// of the next page.
    			iterator = xditemset.getNextPage();
    		}while(iterator > 0);
    	    _model.setAttributesMap(attributesList);
    	    // Kept in the session because updateItemToPLMItem runs in a later request and reads
    	    // these mappings back from IDAttributes.
    	    pageRequest.setSessionAttribute("IDAttributes",attributesList);
	}
	
	/**
	 * Applies posted ENOVIA_M1 attribute values to the matching item-to-PLM-item rows and records
	 * a per-row result in the model's sync status.
	 */
	private void updateItemToPLMItem(String targetName, PageRequest pageRequest) throws XDException{
		HashMap<String, HashMap<String, String>> m1AttributeValues = new HashMap<String, HashMap<String,String>>();
		String m1AttributesXML = pageRequest.getParameter("M1AttributeValuesXML");
		// Mappings saved by getPLMSysIdAttributes; each entry pairs a CES_Attribute property name
		// with a PLM_Attribute name.
		Vector<HashMap<String, String>> attributeNames = (Vector<HashMap<String, String>>) pageRequest.getSessionAttribute("IDAttributes");
		try{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			//Reject DOCTYPE declarations so the request XML cannot pull in external entities
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.parse(new InputSource(new StringReader(m1AttributesXML)));
			// Each M1Attributes element carries one record as XML attributes, including the Key
			// that identifies it.
			NodeList nodeList = document.getElementsByTagName("M1Attributes");
			
			int nodeLength = nodeList.getLength();

			for(int i = 0; i < nodeLength; i++){
				Element elem = (Element)nodeList.item(i);
				NamedNodeMap namedNodeMap = elem.getAttributes();
				HashMap<String, String> attributes = new HashMap<String, String>();
				for(int j = 0; j < namedNodeMap.getLength(); j++){
					Node attribute = namedNodeMap.item(j);
					String attributeName = attribute.getNodeName();
					String attributeValue = attribute.getNodeValue();
					// Underscores are turned back into spaces, e.g. Part_Name is stored as "Part
					// Name"; the Key attribute is stored in this map too.
					attributes.put(attributeName.replaceAll("_", " "), attributeValue);
				}
				// A repeated Key replaces the values of the earlier element.
				m1AttributeValues.put(elem.getAttribute("Key"), attributes);
			}
			
			saveGroupForm  = _conn.getXDClassByDBName("SDM_ITEM_TO_PLM_ITEM").getDefaultXDForm();
        	xditemset = saveGroupForm.getXDItemSet();

    		//Constraint on form based on a relationship form property with its other entry point
    		((XDFormProperty) saveGroupForm.getXDFormPropertyByDBName("ITEM_OWNED_PLM_INST_PTR").getPointedPrimaryKeyByDBName("PLM_DOMAIN_TYPE")).setStringValue("ENOVIA_M1");

        	HashMap<String, String> syncStatus = new HashMap<String, String>();
        	XDItem item = null;
        	xditemset.executeQuery();
        	int iterator = 0;
        	// Looked up once so that building keys in the loop below does not repeat these lookups
        	// for every row.
        	XDFormProperty st_Id = saveGroupForm.getXDFormPropertyByDBName("SDM_PLM_ITEM_ID");
        	XDFormProperty st_revision = saveGroupForm.getXDFormPropertyByDBName("SDM_PLM_REV");
        	XDFormProperty item_Type = saveGroupForm.getXDFormPropertyByDBName("SDM_PLM_ITEM_TYPE");
        	
        	do{
        		
        		int numRows = xditemset.getNumberOfRows();
        		for(int rowCount = 0; rowCount < numRows; rowCount++)
        		{
        			//Retrieve every row of XDItem from the pages through the rowCount indexing
        			item = xditemset.getXDItem(rowCount);
        			// This must match the posted Key, e.g. id A100, revision B and type Part give
        			// A100-B-Part.
        			String syncKey = item.getStringValue(st_Id) + "-" + item.getStringValue(st_revision) + "-" + item.getStringValue(item_Type);
        			if(m1AttributeValues.containsKey(syncKey)){
        				HashMap<String, String> m1AttributeMap = m1AttributeValues.get(syncKey);
        				for(int k = 0; k < attributeNames.size(); k++){
        					HashMap<String, String> itemAttributesMap = attributeNames.get(k);
        					String attributeNAME = itemAttributesMap.get("CES_Attribute");
        					// Null when the posted record has no attribute with the mapped PLM
        					// name; that null is passed to setStringValue unchanged.
        					String attributeValue = m1AttributeMap.get(itemAttributesMap.get("PLM_Attribute"));
        					item.setStringValue(saveGroupForm.getXDFormPropertyByDBName(attributeNAME), attributeValue);
        					item.setEditOperation(XDEditOperationENC.MODIFY);
        				}
        			}
        		}
        		// Commits only the rows marked on the current page, before getNextPage replaces
        		// them.
        		xditemset.executeEdit();
        		
        		// Only FAILED and MODIFIED rows get an entry, keyed with pipes instead of dashes,
        		// e.g. A100|B|Part, and mapped to the edit message or to Success.
        		for(int rowCount = 0; rowCount < numRows; rowCount++)
        		{
        			item = xditemset.getXDItem(rowCount);
        			//Record the edit result of each row
        			if(item.getEditStatus() == XDEditStatusENC.FAILED){
        				syncStatus.put(item.getStringValue(st_Id) + "|" + item.getStringValue(st_revision) + "|" + item.getStringValue(item_Type), item.getEditMessage());
        			}else if(item.getEditStatus() == XDEditStatusENC.MODIFIED){
        				syncStatus.put(item.getStringValue(st_Id) + "|" + item.getStringValue(st_revision) + "|" + item.getStringValue(item_Type), "Success");
        			}
        		}
        		iterator = xditemset.getNextPage();
        	}while(iterator > 0);
        	
        	// Not reached if parsing fails; the catches below only print the stack trace, leaving
        	// the sync status unset.
        	_model.setSyncstatus(syncStatus);   	
		}catch(DOMException ex){
			ex.printStackTrace();
		}catch(ParserConfigurationException e){
			e.printStackTrace();
		}catch(SAXException e){
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
