/*
 * Joins database connection settings with a service-discovery link name, as the resolver expects.
 */
package in.capillary.datamodel;

public interface LinkedDBInfoProvider extends DBInfoProvider, SDLinkProvider {}
