/*
 * Fills in a linked provider's database connection settings from its service-discovery link.
 */
package in.capillary.datamodel;

public interface SDLinkResolver {
	public void resolve(LinkedDBInfoProvider provider);
}
