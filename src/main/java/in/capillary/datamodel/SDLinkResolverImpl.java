/*
 * Fills a provider's database address, port, user and password from the MySQL service named by its
 * link name, caching each service by name. The cache is static, so it is shared by every instance.
 * Its entries are refreshed when a change callback arrives and kept when the service is marked
 * unavailable. Each map access locks the map itself. Failures are logged rather than thrown, so a
 * caller sees only the provider's fields, which may be unchanged.
 */
package in.capillary.datamodel;

import com.capillary.servicediscovery.Service;
import com.capillary.servicediscovery.ServiceChangeListener;
import com.capillary.servicediscovery.ServiceDiscovery;
import com.capillary.servicediscovery.services.MySQLDBService;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SDLinkResolverImpl implements SDLinkResolver, ServiceChangeListener {
	private static final Logger LOG					= LoggerFactory.getLogger(SDLinkResolverImpl.class);
	/**
	 * One map for all instances, guarded by synchronizing on the map. Every read and write below
	 * takes this lock.
	 */
	private static final Map<String, Service> m_serviceMap	= new HashMap<String, Service>(23);
	
	public void resolve(LinkedDBInfoProvider sdLinkProvider) {
		if (sdLinkProvider == null) {
			return;
		}
		
		
		String sdLinkName = sdLinkProvider.getSDLinkName();
		
		// A null link name means the provider keeps its own settings.
		if (sdLinkName != null) {
			LOG.info("Resolving entity [" + sdLinkProvider + "] with service discovery link name [" + sdLinkName + "]");
			
			try {
				MySQLDBService mysqlService = null;
				
				synchronized (m_serviceMap) {
					Service service = m_serviceMap.get(sdLinkName);
					if (service != null) {
						mysqlService = (MySQLDBService) service;
					}
				}

				// On a cache miss the lookup runs outside the lock, so two threads may both query
				// discovery. The later put wins, with the same service name as key.
				if (mysqlService == null) {
					ServiceDiscovery discovery	= ServiceDiscovery.getInstance();
					mysqlService = (MySQLDBService) discovery.get(sdLinkName);
					synchronized (m_serviceMap) {
						m_serviceMap.put(sdLinkName, mysqlService);
					}
				}
				
				// The four values are copied one by one. Any exception on the way, including a
				// failed cast to MySQLDBService, is caught below, and setters already run keep
				// their values.
				sdLinkProvider.setDBPassword (mysqlService.getPassword());
				sdLinkProvider.setIPAddress (mysqlService.getAddress());
				sdLinkProvider.setDBPort (mysqlService.getPort());
				sdLinkProvider.setDBUser (mysqlService.getUserName());
				
				LOG.info("Entity after resolution [" + sdLinkProvider + "]");
			} catch (Exception e) {
				LOG.error("Resolution of service name [" + sdLinkName + "] failed.", e);
			}
		} else {
			LOG.info("No service discovery link found for entity [" + sdLinkProvider + "] No conversion will take place.");
		}
	}

    /**
     * Callback on service change.
     * This callback is made when there is a service change.
     * @param serviceName represents the service that has changed address/port/name etc.
     */
	public void serviceChanged(String serviceName) {
		// A changed service is fetched again, and the cache entry is replaced only when the
		// fetched instance is a MySQLDBService. A null result leaves the cache as it is.
		if (serviceName == null) {
			return;
		}
		
		try {
			ServiceDiscovery discovery	= ServiceDiscovery.getInstance();
			Service baseService = discovery.get(serviceName);
			if (baseService != null && (baseService instanceof MySQLDBService)) {
				synchronized (m_serviceMap) {
					m_serviceMap.remove(serviceName);
					m_serviceMap.put(serviceName, baseService);
				}
			} else {
				// Invalid instance found for serviceName
				if (baseService != null) {
					// Thrown only to reach the catch below, which logs it as a warning. The
					// callback itself never throws.
					throw new IllegalStateException("Invalid instance of base service found for service [" + serviceName + "]" +
							" service class [" + baseService.getClass() + "] instance [" + baseService + "]");
				}
			}
		} catch (Throwable ignore) {
			LOG.warn("Exception thrown from service discovery as a callback for service changed for [" + serviceName + "]", ignore);
		}
	}

    /**
     * Callback on service becoming unavailable.
     * @param serviceName the service that has become unavailable.
     */
	public void serviceUnavailable(String serviceName) {
		// Nothing is evicted, so later resolve calls keep using any cached entry for this name.
		LOG.warn("Service [" + serviceName + "] has been marked unavailable by the discovery service. No acion is going to be taken on this.");
	}
}
