/*
 * Holds the REST path constants the client builds request URLs from. Most of them hang off BASE,
 * so changing BASE moves every path under it, while CODER_API, DOC_SEARCH_API and
 * SUPPORT_SEARCH_API stand apart from it. Segments in braces are templates the caller must fill in
 * before sending.
 */
package io.toro.integrate.core;

public interface ApiUrls {
    String BASE = "/esbapi";

    String REMOTE_SERVER = BASE + "/remote-server";

    String ACCESS = BASE + "/access-control";

    String PACKAGE = BASE + "/packages";

    String BROKER = BASE + "/broker";

    String DATABASE = BASE + "/databases";

    /**
     * The {packageName} segment must be replaced with a real package name; for example, demo gives
     * /esbapi/packages/demo/endpoints, and INVOCABLE follows the same rule.
     */
    String ENDPOINT = BASE + "/packages/{packageName}/endpoints";

    String FILE_SYSTEM = BASE + "/file-system";

    String INVOCABLE = BASE + "/packages/{packageName}/service-groups";

    String MARKET = BASE + "/marketplace";

    String PROPERTY = BASE + "/properties";

    String REPORT = BASE + "/reports";

    String SESSION = BASE + "/sessions";

    String SYSTEM = BASE + "/system";

    String TRACKER = BASE + "/tracker";

    String MONITOR = BASE + "/monitor";

    String BASE_INTERNAL = BASE + "/internal";

    String PRODUCT = BASE_INTERNAL + "/product";

    String LICENSE = PRODUCT + "/license";

    String CODER_API = "/coder-api";

    String DOC_SEARCH_API = "/{product}/api/search";
    
    String MANAGE = BASE + "/manage";

    String SEARCH = CODER_API + "/search";

    String CONTENT = SEARCH + "/content";

    String REFERENCE = SEARCH + "/reference";

    String SUPPORT_SEARCH_API = "/support/search.json";
    
    String MAPPINGS = BASE + "/mappings";
}
