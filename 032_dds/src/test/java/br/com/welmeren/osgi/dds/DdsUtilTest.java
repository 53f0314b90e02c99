/*
 * Checks that DdsUtil.convertCompany gives a live view of the server company: the code reads
 * through, the current subsidiary is null at first, and a subsidiary set later on the server
 * company shows up through the converted one.
 */
package br.com.welmeren.osgi.dds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import br.com.welmeren.osgi.dds.model.ICompany;
import br.com.welmeren.tds.server.internal.Company;
import br.com.welmeren.tds.server.internal.Subsidiary;

import org.junit.Test;

public class DdsUtilTest {

	@Test
	public void aServerCompanyIsSeenWithItsCurrentSubsidiary() {
		final Company serverCompany = new Company("Company", "01");
		final ICompany company = DdsUtil.convertCompany(serverCompany);

		assertEquals("01", company.getCode());
		assertNull(company.getCurrentSubsidiary());

		serverCompany.setCurrentSubsidiary(new Subsidiary("Main", "0101"));

		assertEquals("Main", company.getCurrentSubsidiary().getName());
		assertEquals("0101", company.getCurrentSubsidiary().getCode());
	}
}
