/*
 * Read and write access to a database's address, port, user and password, so a resolver can
 * overwrite these connection settings in place.
 */
package in.capillary.datamodel;

public interface DBInfoProvider {

	public abstract String getIPAddress();

	public abstract void setIPAddress(String address);

	public abstract int getDBPort();

	public abstract void setDBPort(int port);

	public abstract String getDBUser();

	public abstract void setDBUser(String user);

	public abstract String getDBPassword();

	public abstract void setDBPassword(String password);
}
