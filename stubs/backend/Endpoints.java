/*
 * Part of the stand-in for the app's own backend (see BackendServer): the endpoints, by path,
 * with the fields the app sends and the data it reads (shared/gaps/endpoints.md).
 */
package backend;

import java.util.ArrayList;
import java.util.List;

final class Endpoints {

    private Endpoints() {
    }

    static void register(BackendServer server) {
        AccountEndpoints.of(server);
        ContentEndpoints.of(server);
        CommunityEndpoints.of(server);
        // #11: the host list the launcher stores; this server's own address
        server.on("/openapi/common/versions/version/host", request -> {
            List<String> hosts = new ArrayList<>();
            hosts.add(server.url());
            return hosts;
        });
        // U1: file upload, one URL per file part in request order
        server.on("/openapi/common/file/upload", request -> {
            List<String> urls = new ArrayList<>();
            for (BackendServer.Part part : request.parts) {
                urls.add(server.storeFile(part.fileName, part.content));
            }
            return urls;
        });
        LoanEndpoints.of(server);
        CarEndpoints.register(server);
    }
}
