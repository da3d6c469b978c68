/*
 * Serves a category list component by answering two events against the saved XD connection. Every
 * event first builds a fresh CategoryListModel from that connection and the "page" parameter.
 * "GetCategories" attaches the CDM_SUPPLEMENTAL_INFO class as the head. "GetAttributesForCategory"
 * attaches a filtered list of form properties for the class whose label is in the "category"
 * parameter. Any other event id returns the fresh model untouched. processClass can turn a class
 * hierarchy into a tree of labels.
 */
package com.i2.srm.ui.csm.module.live3d;

import com.i2.explore.xdapi.XDClass;
import com.i2.explore.xdapi.XDConnection;
import com.i2.explore.xdapi.XDForm;
import com.i2.explore.xdapi.XDFormProperty;
import com.i2.explore.xdapi.XDProperty;
import com.i2.srm.ui.csm.common.DiscoveryConstants;
import com.i2.srm.ui.csm.module.misc.CommonFunc;
import com.i2.ui.excalibur.ExcaliburComponent;
import com.i2.ui.excalibur.ExcaliburComponentModel;
import com.i2.ui.excalibur.ExcaliburEventHandler;
import com.i2.ui.excalibur.ExcaliburException;
import com.i2.ui.excalibur.ExcaliburUtil;
import com.i2.ui.utils.UIHelper;
import com.i2.webdriver.rwadmin.pages.PageRequest;

import java.util.ArrayList;

import javax.swing.tree.DefaultMutableTreeNode;

public class CategoryListEventHandler extends ExcaliburEventHandler 
{
	public CategoryListEventHandler(ExcaliburComponent handler) 
	{
		super(handler);
	}

	public ExcaliburComponentModel handleEvent(String sEventID, String sState, PageRequest r) throws ExcaliburException 
	{
		CategoryListModel model = null;

		if (DiscoveryConstants.DEBUG) CommonFunc.debug ("Inside CategoryListEventHandler.handleEvent curStateId=" 	+ sState 
														+ " event=" 											+ sEventID);
		try
		{
			// The model is built anew on each event rather than restored, so a head class or
			// property list set by an earlier event is not carried over.
			model = (CategoryListModel)doInitModel(sState, r);

			// Event ids are compared ignoring case, so "getcategories" also matches.
			if(sEventID.equalsIgnoreCase("GetCategories"))
			{
				XDConnection xDConn = UIHelper.getSavedXDConnection(r); 
				String sClassName = "CDM_SUPPLEMENTAL_INFO"; 
				XDClass head = xDConn.getXDClassByDBName(sClassName);
				// A missing class is turned into an explicit exception that names the class, which
				// the catch below then wraps.
				if (head == null)  throw new Exception( "Could not retrieve XDClass: " + sClassName);
				model.setHeadClass(head);
			}
			else if (sEventID.equalsIgnoreCase("GetAttributesForCategory"))
			{
				ArrayList pList = GetAttributesForCategory (r);
				model.setPropList( pList );
			}
			return model;
		}
		catch (Exception e)
		{
			// Every failure, including the explicit lookups above, is rethrown as
			// ExcaliburException with the original message prefixed by "eXcalibur: ".
			throw new ExcaliburException(e, "eXcalibur: " + e.getMessage());
		}
	}

	public ExcaliburComponentModel doInitModel(String sState, PageRequest r) throws Exception 
	{
		String page = ExcaliburUtil.getParameter(r, this._handler, "page");
		XDConnection conn = UIHelper.getSavedXDConnection(r); 

		CategoryListModel model = new CategoryListModel( conn , null, page);
		model.setState(sState);

		return model;
	}

	/**
	 * Always returns false, so this handler performs no redirects for any event.
	 */
	public boolean handlRedirectEvents(String sEventID, String sState, PageRequest r) throws Exception 
	{
		return false;
	}

	private DefaultMutableTreeNode GetCategories ( PageRequest r ) throws Exception
	{
		XDConnection xDConn = UIHelper.getSavedXDConnection(r); 
		XDClass head = xDConn.getXDClassByDBName("CDM_SUPPLEMENTAL_INFO");
		return processClass(head);
	}

	/**
	 * Depth-first recursion where each node's user object is the class label. Bottom classes
	 * become leaves, and children are added in the order getChildren returns them. Each visited
	 * label is also printed to standard output.
	 */
	private DefaultMutableTreeNode processClass( XDClass xDClass ) throws Exception
	{
		DefaultMutableTreeNode ret = new DefaultMutableTreeNode();
		ret.setUserObject(xDClass.getLabel());
		System.out.println("Processing class: " + xDClass.getLabel());

		if(xDClass.isBottomClass()) return ret;
		XDClass[] children = xDClass.getChildren();
		for(int i = 0; i < children.length; i++)
		{
			DefaultMutableTreeNode childNode = processClass(children[i]);
			ret.add(childNode);
		}

		return ret;
	}

	private ArrayList GetAttributesForCategory ( PageRequest r ) throws Exception
	{
		XDConnection conn = UIHelper.getSavedXDConnection(r);
		
		// Unlike "page", the category is read straight from the request. It is resolved by label,
		// not by DB name, and a null or unknown label ends in the exception below.
		String sCategory = r.getParameter( "category" );

		XDClass xDClass = conn.getXDClassByLabel( sCategory );
		if (xDClass == null) throw new Exception( "Could not retrieve XDClass: " + sCategory);

		XDForm 			xdForm  = xDClass.getXDFormByName(ItemImportModel.live3dForm, true, true);
		if (xdForm == null) throw new Exception( "Could not get form for XDClass: " + sCategory + "  Form: " + ItemImportModel.live3dForm);

		XDFormProperty[] props	= xdForm.getXDFormProperties();

		ArrayList pList 		= new ArrayList ();
		// Properties with these DB names are dropped whichever class owns them.
		ArrayList skippedProps	= new ArrayList ();

		// Do not add these attributes to the list
		skippedProps.add("S_ROT_NOTE_COUNT");
		skippedProps.add("S_ROT_ATT_COUNT");
		skippedProps.add("S_ROT_TIME_STAMP");
		skippedProps.add("S_ROT_USR_ID");

		for ( int ii = 0; ii < props.length; ii++ )
		{
			XDProperty prop = props[ii];

			// Skipped names are checked first. Otherwise a property is kept only if the requested
			// class owns it, or if the requested class is CDM_SUPPLEMENTAL_INFO, in which case
			// inherited properties are kept too. For example, for a subclass, a property owned by
			// CDM_SUPPLEMENTAL_INFO is left out.
			if(skippedProps.contains(prop.getDBName()))
				continue;
			// Show properties owned by the class itself, or all properties if it is the base class
			else if (prop.getOwningXDClass().equals( xDClass )  ||  xDClass.getDBName().equals( "CDM_SUPPLEMENTAL_INFO"))
				pList.add(prop);
		}

		// Raw list of the kept XDFormProperty objects in the order the form returned them; it is
		// empty if every property was filtered out.
		return pList;
	}


}
