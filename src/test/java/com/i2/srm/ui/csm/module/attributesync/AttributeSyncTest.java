/*
 * Drives the attribute sync page over HTTP against the sample repository. One test checks the M1
 * attribute mappings the page lists. The others post M1Attributes rows as XML and check the
 * SyncStatus elements returned and the stored values read back through the valid values pop-up.
 * Each update first loads the mappings in the same session.
 */
package com.i2.srm.ui.csm.module.attributesync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.i2.srm.ui.csm.PageHost;

import java.util.List;

import org.junit.Test;

public class AttributeSyncTest extends PageHost {

	/**
	 * Keys join item id, revision and type with hyphens. The expected SyncStatus keys use bars
	 * instead, e.g. P-100-A-Part reports as P-100|A|Part.
	 */
	private static final String POSTED = "<Items><M1Attributes Key=\"P-100-A-Part\" Part_Name=\"Big pump\" Weight=\"12\" Material=\"Steel\"/>"
			+ "<M1Attributes Key=\"P-101-A-Part\" Part_Name=\"Gate valve\"/><M1Attributes Key=\"P-106-A-Part\" Part_Name=\"Seal\"/></Items>";

	@Test
	public void listsTheM1AttributeMappings() throws Exception {
		String page = signIn("alice").get("attributeSync", "EVENT", "getPLMSysIdAttributes");
		assertEquals(List.of("SDM_PLM_DESC", "SDM_PLM_WEIGHT", "SDM_PLM_MATERIAL"), all(page, "AttributeMapping", "CES_Attribute"));
		assertEquals(List.of("Part Name", "Weight", "Material"), all(page, "AttributeMapping", "PLM_Attribute"));
	}

	@Test
	public void updateWritesPostedValuesOntoM1Rows() throws Exception {
		Session alice = signIn("alice");
		alice.get("attributeSync", "EVENT", "getPLMSysIdAttributes");
		String page = alice.get("attributeSync", "EVENT", "updatePLMToItem", "M1AttributeValuesXML", POSTED);
		// P-101 is posted but is not expected to get a status. The keys are sorted because the
		// statuses come out of a HashMap in no fixed order.
		assertEquals(List.of("P-100|A|Part", "P-106|A|Part"), all(page, "SyncStatus", "Key").stream().sorted().toList());
		assertEquals(List.of("Success", "Success"), all(page, "SyncStatus", "Status"));
		assertEquals(List.of("Big pump"), alice.values("SDM_ITEM_TO_PLM_ITEM", "SDM_PLM_DESC", "SDM_PLM_ITEM_ID", "P-100"));
		assertEquals(List.of("12"), alice.values("SDM_ITEM_TO_PLM_ITEM", "SDM_PLM_WEIGHT", "SDM_PLM_ITEM_ID", "P-100"));
		assertEquals(List.of("Seal"), alice.values("SDM_ITEM_TO_PLM_ITEM", "SDM_PLM_DESC", "SDM_PLM_ITEM_ID", "P-106"));
	}

	@Test
	public void updateSkipsOtherDomainsAndUnparsableXml() throws Exception {
		Session alice = signIn("alice");
		alice.get("attributeSync", "EVENT", "getPLMSysIdAttributes");
		// Renaming P-100 to P-101 leaves two P-101 rows and one P-106. Only P-106 is expected to
		// sync, and P-101 keeps its stored description Valve.
		String page = alice.get("attributeSync", "EVENT", "updatePLMToItem", "M1AttributeValuesXML", POSTED.replace("P-100", "P-101"));
		assertEquals(List.of("P-106|A|Part"), all(page, "SyncStatus", "Key"));
		assertEquals(List.of("Valve"), alice.values("SDM_ITEM_TO_PLM_ITEM", "SDM_PLM_DESC", "SDM_PLM_ITEM_ID", "P-101"));
		// Turning the self-closing Seal element into an unclosed one makes the XML unparsable. No
		// status is written, and P-106 keeps Seal.
		page = alice.get("attributeSync", "EVENT", "updatePLMToItem", "M1AttributeValuesXML", POSTED.replace("Seal\"/>", "Ring\">"));
		assertFalse(page, page.contains("SyncStatus"));
		assertEquals(List.of("Seal"), alice.values("SDM_ITEM_TO_PLM_ITEM", "SDM_PLM_DESC", "SDM_PLM_ITEM_ID", "P-106"));
	}
}
