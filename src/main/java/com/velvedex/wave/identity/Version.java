/*
 * Holds package-private build version and release strings for this package.
 */
package com.velvedex.wave.identity;

class Version
{
	static final String _ncw_version = "Netcool/Webtop NCW_V2.0.78, created by buildusr on Thu Oct 19 12:48:16 BST 2006";

	static final String _ncw_release = "NCW_V2.0.78";

}
