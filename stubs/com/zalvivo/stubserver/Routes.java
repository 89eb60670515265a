// Stand-in for the app's servers (which cannot be had): the table of paths it answers.
package com.zalvivo.stubserver;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Paths are matched without the host, since every host the app names points at this server.
 * Each area class registers its own paths with the area name that prefixes its result codes.
 */
public class Routes {

    public interface Endpoint {
        void handle(Exchange ex) throws IOException;
    }

    static class Route {
        final String area;
        final Endpoint endpoint;
        /** Answers while the service is under inspection (server choice, init info, files). */
        final boolean openDuringInspection;

        Route(String area, Endpoint endpoint, boolean openDuringInspection) {
            this.area = area;
            this.endpoint = endpoint;
            this.openDuringInspection = openDuringInspection;
        }
    }

    private final Map<String, Route> exact = new HashMap<>();
    private final Map<String, Route> prefixes = new HashMap<>();

    public void add(String area, String path, Endpoint endpoint) {
        exact.put(path, new Route(area, endpoint, false));
    }

    public void addOpen(String area, String path, Endpoint endpoint) {
        exact.put(path, new Route(area, endpoint, true));
    }

    /** Answers every path below prefix (which ends with "/"). */
    public void addPrefix(String area, String prefix, Endpoint endpoint) {
        prefixes.put(prefix, new Route(area, endpoint, true));
    }

    Route find(String path) {
        Route route = exact.get(path);
        if (route != null) {
            return route;
        }
        String best = null;
        for (String prefix : prefixes.keySet()) {
            if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                best = prefix;
            }
        }
        return (best == null) ? null : prefixes.get(best);
    }
}
