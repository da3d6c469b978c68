/*
 * Tests the valid values pop-up. It covers the projects a user may access, the values of a
 * property under criteria, paging with jumpToNextItem, and criteria taken from the session's
 * current search. For the last, a servlet added at /search stores a search form under
 * CES_CURRENT_SEARCH_FORM, the attribute that ModelManager.SearchForm reads.
 */
package com.i2.srm.ui.csm.module.validvalues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.i2.explore.xdapi.XDConnection;
import com.i2.explore.xdapi.XDForm;
import com.i2.srm.ui.csm.PageHost;
import com.i2.ui.utils.UIHelper;

import java.util.List;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.Test;

public class ValidValuesTest extends PageHost {

	/**
	 * Requests the PLM_PROJECT_ACCESS values filtered on the user's profile; two tests share these
	 * parameters.
	 */
	private static final String[] PROJECTS = { "FILTER_ON_USER_PROFILE", "yes", "EVENT", "noop", "CLS_DBNAME", "PLM_PROJECT_ACCESS" };

	/** Stands in for the search page: keeps a PLM item search on the instance given as the session's current search. */
	private void addSearchPage() {
		((ServletContextHandler) host.getHandler()).addServlet(new ServletHolder(new HttpServlet() {
			protected void doGet(HttpServletRequest req, HttpServletResponse resp) {
				// Sets ITEM_OWNED_PLM_INST_PTR on the helper form of the default
				// SDM_ITEM_TO_PLM_ITEM form to the instance parameter. A later FROM_EDIT or
				// FROM_CMC_ORG request in the same session then finds that criterion.
				XDConnection conn = (XDConnection) req.getSession().getAttribute(UIHelper.XD_CONNECTION);
				XDForm form = conn.getXDClassByDBName("SDM_ITEM_TO_PLM_ITEM").getDefaultXDForm();
				form.getHelperXDForm().getXDFormPropertyByDBName("ITEM_OWNED_PLM_INST_PTR").setStringValue(req.getParameter("instance"));
				req.getSession().setAttribute("CES_CURRENT_SEARCH_FORM", form);
			}
		}), "/search");
	}

	@Test
	public void listsTheProjectsTheUserMayAccess() throws Exception {
		String page = signIn("alice").get("validValues", PROJECTS);
		assertEquals(List.of("Apollo", "Borealis"), all(page, "Value", "value"));
		assertTrue(page, page.contains("bindParamName=\"s_PLM_PROJECT_PTR.SDM_PLM_PROJ_NAME\""));
	}

	@Test
	public void projectsFallBackToTheUsersGroups() throws Exception {
		// A user without profile projects is expected to get those of their groups, and a user
		// with neither gets an empty Page.
		assertEquals(List.of("Cygnus"), all(signIn("bob").get("validValues", PROJECTS), "Value", "value"));
		assertEquals("<Page></Page>", signIn("carol").get("validValues", PROJECTS));
	}

	@Test
	public void listsTheValuesOfAPropertyUnderCriteria() throws Exception {
		String page = signIn("alice").get("validValues", "EVENT", "noop", "CLS_DBNAME", "SDM_ITEM_TO_PLM_ITEM", "FORM_NAME", "Default",
				"SELECTED_PROP", "SDM_PLM_ITEM_ID", "DEST_FORM_ID", "f1", "u_SDM_PLM_ITEM_ID", "none",
				"ITEM_OWNED_PLM_INST_PTR.PLM_DOMAIN_TYPE", "ENOVIA_M1", "SDM_PLM_ITEM_TYPE", "Part");
		assertEquals(List.of("P-100", "P-102", "P-105", "P-106"), all(page, "Value", "value"));
		// count matches the four values, first starts the listing at 1, destFormId echoes f1, and
		// bindParamName prefixes the property with s_.
		assertTrue(page, page.contains("<ValidValues bindParamName=\"s_SDM_PLM_ITEM_ID\" count=\"4\" destFormId=\"f1\" first=\"1\""));
		// Here the class is named by CLS_NAME and the Detail form instead of a dbName, and the u_
		// parameter sets the unit echoed as uom.
		page = signIn("alice").get("validValues", "EVENT", "noop", "CLS_NAME", "PLMItem", "FORM_NAME", "Detail",
				"SELECTED_PROP", "SDM_PLM_WEIGHT", "u_SDM_PLM_WEIGHT", "g");
		assertTrue(page, page.contains("uom=\"g\""));
	}

	@Test
	public void jumpToNextItemShowsTheNextValues() throws Exception {
		Session alice = signIn("alice");
		alice.get("validValues", "EVENT", "noop", "CLS_DBNAME", "SDM_ITEM_TO_PLM_ITEM", "FORM_NAME", "Default", "SELECTED_PROP", "SDM_PLM_ITEM_ID");
		// jumpToNextItem moves the session's saved model on to P-106 and P-107. A following noop
		// reuses that model and shows the same values.
		assertEquals(List.of("P-106", "P-107"), all(alice.get("validValues", "EVENT", "jumpToNextItem"), "Value", "value"));
		assertEquals(List.of("P-106", "P-107"), all(alice.get("validValues", "EVENT", "noop"), "Value", "value"));
	}

	@Test
	public void fromEditCopiesHiddenCriteriaOfTheCurrentSearch() throws Exception {
		addSearchPage();
		Session alice = signIn("alice");
		// Stores a search on instance 12 in this session before the pop-up opens.
		alice.get("search", "instance", "12");
		String page = alice.get("validValues", "EVENT", "noop", "CLS_DBNAME", "SDM_ITEM_TO_PLM_ITEM", "FORM_NAME", "Default",
				"SELECTED_PROP", "SDM_PLM_ITEM_ID", "FROM_EDIT", "true");
		// With FROM_EDIT the hidden instance criterion of the stored search applies, so only these
		// three items come back.
		assertEquals(List.of("P-101", "P-104", "P-107"), all(page, "Value", "value"));
	}

	@Test
	public void fromCmcOrgTakesTheFormOfTheCurrentSearch() throws Exception {
		addSearchPage();
		Session alice = signIn("alice");
		alice.get("search", "instance", "12");
		String page = alice.get("validValues", "EVENT", "noop", "CLS_DBNAME", "CDM_ORGANIZATION", "FORM_NAME", "Organization Search",
				"SELECTED_PROP", "SDM_PLM_ITEM_ID", "FROM_CMC_ORG", "true", "SDM_PLM_REV", "A");
		// FROM_CMC_ORG takes the stored search's form itself, so the CDM_ORGANIZATION class and
		// form in the request do not decide the values.
		assertEquals(List.of("P-101", "P-104", "P-107"), all(page, "Value", "value"));
	}
}
