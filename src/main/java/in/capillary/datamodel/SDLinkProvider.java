package in.capillary.datamodel;

/**
 * Supplies the name under which connection details are looked up.
 */
public interface SDLinkProvider {
	/**
	 * If defined, we will use this name to link information from the 
	 * underlying service discovery when establishing a connection.
	 */
	public String getSDLinkName();

}
