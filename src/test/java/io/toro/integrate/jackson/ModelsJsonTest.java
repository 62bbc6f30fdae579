/*
 * Checks how the model types map to and from JSON through one shared ObjectMapper with
 * ModelsJacksonModule registered. Each test feeds the mapper either a classpath resource, a
 * literal string or objects built in code, then asserts on the typed result. Fields whose JSON can
 * take more than one shape, such as Postman items, requests, headers and URLs, and the Endpoint
 * subtypes, are checked by casting to the expected concrete type. Round trips compare either the
 * objects with equals or the parsed JSON trees.
 */
package io.toro.integrate.jackson;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.toro.integrate.core.endpoint.Cron;
import io.toro.integrate.core.endpoint.Endpoint;
import io.toro.integrate.core.endpoint.JabberEndpoint;
import io.toro.integrate.core.endpoint.SchedulerEndpoint;
import io.toro.integrate.core.endpoint.UrlAliasEndpoint;
import io.toro.integrate.core.fs.PathListing;
import io.toro.integrate.core.postman.Body;
import io.toro.integrate.core.postman.Folder;
import io.toro.integrate.core.postman.Header;
import io.toro.integrate.core.postman.Information;
import io.toro.integrate.core.postman.Item;
import io.toro.integrate.core.postman.PostmanCollection;
import io.toro.integrate.core.postman.Request;
import io.toro.integrate.core.postman.StringProperty;
import io.toro.integrate.core.postman.Url;
import io.toro.integrate.core.postman.Version;
import io.toro.integrate.core.web.HttpMethod;

import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * The models read and written as JSON: a Postman collection, and endpoints both ways through
 * ModelsJacksonModule.
 */
class ModelsJsonTest {

    /**
     * Disabling FAIL_ON_UNKNOWN_PROPERTIES lets JSON properties that have no model counterpart be
     * skipped instead of failing the whole read.
     */
    private final ObjectMapper mapper = new ObjectMapper()
            .registerModule(new ModelsJacksonModule())
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    @Test
    void readsAPostmanCollection() throws Exception {
        PostmanCollection collection;
        // The try-with-resources block closes the stream after the read; the collection is
        // declared outside it so the assertions below can use it.
        try (InputStream in = getClass().getResourceAsStream("/postman/orders.postman_collection.json")) {
            collection = mapper.readValue(in, PostmanCollection.class);
        }

        assertThat(collection.info().name()).isEqualTo("Orders");
        assertThat(collection.info().postmanId()).isEqualTo("0c1d2e3f-0000-4000-8000-000000000001");
        assertThat(collection.info().description()).isEqualTo(new StringProperty("Calls of the orders service"));
        // The cast only succeeds if the fixture's version was read into the structured Version
        // form, whose parts come back as longs 1, 2 and 0.
        Version version = (Version) collection.info().version();
        assertThat(Arrays.asList(version.major(), version.minor(), version.patch())).containsExactly(1L, 2L, 0L);
        assertThat(collection.variable()).hasSize(1);

        assertThat(collection.item()).hasSize(2);
        // Collection items are polymorphic: this fixture has a Folder first and a plain Item
        // second, as the check on the Health entry further down shows.
        Folder orders = (Folder) collection.item().get(0);
        assertThat(orders.name()).isEqualTo("orders");
        assertThat(orders.item()).hasSize(2);

        // A request can be read either as a full Request object, as here, or as a bare
        // StringProperty holding only the URL, as for the Health item.
        Request list = (Request) ((Item) orders.item().get(0)).request();
        assertThat(list.method()).isEqualTo(Request.Method.GET);
        Url url = (Url) list.url();
        assertThat(url.raw()).isEqualTo("http://localhost:8080/api/orders?status=open");
        assertThat(url.port()).isEqualTo("8080");
        assertThat(url.path()).isEqualTo(Arrays.asList(new StringProperty("api"), new StringProperty("orders")));
        assertThat(url.query()).hasSize(1);
        assertThat(url.query().get(0).key()).isEqualTo("status");
        assertThat(url.query().get(0).value()).isEqualTo("open");
        // Headers also take two shapes: this request has a list of Header objects, while the POST
        // request below has a single "Key: value" string kept as a StringProperty.
        Header accept = (Header) ((List<?>) list.header()).get(0);
        assertThat(accept.key() + ": " + accept.value()).isEqualTo("Accept: application/json");

        Request add = (Request) ((Item) orders.item().get(1)).request();
        assertThat(add.method()).isEqualTo(Request.Method.POST);
        assertThat(add.header()).isEqualTo(new StringProperty("Content-Type: application/json"));
        assertThat(add.body().mode()).isEqualTo(Body.Mode.raw);
        assertThat(add.body().raw()).isEqualTo("{\"item\": \"book\"}");
        assertThat(add.url()).isEqualTo(new StringProperty("http://localhost:8080/api/orders"));

        Item health = (Item) collection.item().get(1);
        assertThat(health.name()).isEqualTo("Health");
        assertThat(health.request()).isEqualTo(new StringProperty("http://localhost:8080/health"));
        // Response meta is read as a map, so a property prefixed with an underscore such as
        // _postman_previewlanguage is kept as an ordinary entry.
        assertThat(health.response().get(0).meta()).containsEntry("_postman_previewlanguage", "text");
    }

    @Test
    void absentListsReadAsEmpty() throws Exception {
        // The JSON has no children property at all, yet the listing must report an empty
        // collection rather than null.
        PathListing empty = mapper.readValue("{\"current\":\"/data/inbox\",\"parent\":\"/data\"}", PathListing.class);
        assertThat(empty.children()).isEmpty();

        PostmanCollection blank = PostmanCollection.builder()
                .info(Information.builder().name("Blank").schema("collection.json").build()).build();
        String json = mapper.writeValueAsString(blank);
        // An empty item list is left out of the written JSON, and reading that JSON back must
        // equal the built collection, so an absent item list and the builder's own default compare
        // as equal.
        assertThat(json).doesNotContain("\"item\"");
        assertThat(mapper.readValue(json, PostmanCollection.class)).isEqualTo(blank);
    }

    @Test
    void endpointJsonRoundTrips() throws Exception {
        SchedulerEndpoint nightly = SchedulerEndpoint.builder()
                .name("nightly")
                .service("gloop:reports.Nightly/run")
                .packageName("reports")
                .runAs("admin")
                .cron(Cron.fromExpression("0 30 2 * * ?"))
                .build();
        UrlAliasEndpoint orders = UrlAliasEndpoint.builder()
                .name("orders")
                .service("gloop:orders.Api/list")
                .packageName("orders")
                .urlAlias("orders")
                .secured(true)
                .httpMethods(Set.of(HttpMethod.GET))
                .users(Set.of("ada"))
                .track(true)
                .build();
        JabberEndpoint chat = JabberEndpoint.builder()
                .name("chat")
                .service("gloop:chat.Bot/reply")
                .packageName("chat")
                .host("localhost")
                .build();
        // One list mixes three Endpoint subtypes so a single write and read exercise type handling
        // for each of them.
        List<Endpoint> endpoints = Arrays.asList(nightly, orders, chat);

        String json = mapper.writeValueAsString(endpoints);
        // The TypeReference keeps the element type as Endpoint, so the concrete subtype of each
        // element has to come from the JSON itself.
        List<Endpoint> read = mapper.readValue(json, new TypeReference<List<Endpoint>>() { });

        assertThat(read).containsExactly(nightly, orders, chat);
        assertThat(read.get(0)).isInstanceOf(SchedulerEndpoint.class);
        assertThat(read.get(1)).isInstanceOf(UrlAliasEndpoint.class);
        // Comparing parsed trees ignores property order and whitespace, and checks that writing
        // the read-back list reproduces the first JSON exactly.
        assertThat(mapper.readTree(mapper.writeValueAsString(read))).isEqualTo(mapper.readTree(json));

        // The type value rest-alias selects UrlAliasEndpoint, and the string-valued properties map
        // is mapped onto typed fields: url becomes urlAlias, and "GET,HEAD" is split into two HTTP
        // methods.
        Endpoint fromText = mapper.readValue("{\"type\":\"rest-alias\",\"name\":\"status\",\"service\":\"gloop:ops.Status/get\","
                + "\"packageName\":\"ops\",\"enabled\":false,\"modifiable\":true,\"status\":\"STOPPED\","
                + "\"properties\":{\"url\":\"status\",\"requestMethods\":\"GET,HEAD\",\"secured\":\"false\",\"track\":\"false\"}}",
                Endpoint.class);
        UrlAliasEndpoint status = (UrlAliasEndpoint) fromText;
        assertThat(status.urlAlias()).isEqualTo("status");
        assertThat(status.packageName()).isEqualTo("ops");
        assertThat(status.httpMethods()).containsExactlyInAnyOrder(HttpMethod.GET, HttpMethod.HEAD);
        assertThat(status.enabled()).isFalse();
        assertThat(status.status()).isEqualTo(Endpoint.Status.STOPPED);
    }
}
