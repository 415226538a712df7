/*
 * Exposes fixed product identity strings (vendor, package name, display names, release, version
 * banner and licence version) through static accessors. Nothing is computed and no state changes.
 */
package com.velvedex.wave.identity;

public class Identity
{
	private static final String _vendor = "netcool";

	private static final String _productPackage = "webtop";

	private static final String _productName = "Netcool/Webtop";

	/**
	 * HTML form of the product name, using the registered-trademark character entity for embedding
	 * in markup.
	 */
	private static final String _productNameRegHTML = "Netcool&reg;/Webtop";

	private static final String _productRelease = "1.3.2.0";

	private static final String _productVersion = "$Revision: 1.3.2.0 $ $Date: 2004/03/31 13:18:17 $";

	private static final String _licenceVersion = "20040331.0";




	public final static String getPackage () {
		return _productPackage;
	}



	public final static String getProduct () {
		return _productName;
	}



	public final static String getProductRegHTML () {
		return _productNameRegHTML;
	}



	/**
	 * Returns its own literal rather than a field, so editing the constants above does not change
	 * this value.
	 */
	public final static String getRelease () {
		return "NCW_V2.0.76";
	}



	public final static String getVersion () {
		return "Netcool/Webtop NCW_V2.0.76, created by buildusr on Mon Oct 02 16:31:21 BST 2006";
	}



	public final static String getVendor () {
		return _vendor;
	}



	/**
	 * Licence version is kept separate from the release and version strings.
	 */
	public final static String getLicenceVersion () {
		return _licenceVersion;
	}

};
