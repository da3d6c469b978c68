/*
 * Tests the category list page. GetCategories writes the nested Category tree of the sample
 * repository, GetAttributesForCategory lists a category's properties looked up by label, and an
 * unknown label yields an Error element.
 */
package com.i2.srm.ui.csm.module.live3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.i2.srm.ui.csm.PageHost;

import java.util.List;

import org.junit.Test;

public class CategoryListTest extends PageHost {

	@Test
	public void listsTheCategoryTree() throws Exception {
		String page = signIn("alice").get("categoryList", "EVENT", "GetCategories");
		assertTrue(page, page.contains("<Category dbName=\"CDM_SUPPLEMENTAL_INFO\" label=\"Supplemental Info\">"
				+ "<Category dbName=\"CDM_ELECTRICAL_INFO\" label=\"Electrical\"></Category>"
				+ "<Category dbName=\"CDM_MECHANICAL_INFO\" label=\"Mechanical\"></Category></Category>"));
	}

	@Test
	public void listsOwnAttributesOfACategoryAndAllButRotOnesOfTheHead() throws Exception {
		Session alice = signIn("alice");
		// The Electrical category is expected to list only S_VOLTAGE. The head Supplemental Info
		// lists only S_DESCRIPTION, not the properties of its subclasses.
		assertEquals(List.of("S_VOLTAGE"), all(alice.get("categoryList", "EVENT", "GetAttributesForCategory", "category", "Electrical"), "Property", "dbName"));
		assertEquals(List.of("S_DESCRIPTION"), all(alice.get("categoryList", "EVENT", "GetAttributesForCategory", "category", "Supplemental Info"), "Property", "dbName"));
	}

	@Test
	public void unknownCategoryIsAnError() throws Exception {
		String page = signIn("alice").get("categoryList", "EVENT", "GetAttributesForCategory", "category", "Hydraulic");
		// No class in the sample repository has the label Hydraulic.
		assertTrue(page, page.contains("<Error message=\"eXcalibur: Could not retrieve XDClass: Hydraulic\">"));
	}
}
