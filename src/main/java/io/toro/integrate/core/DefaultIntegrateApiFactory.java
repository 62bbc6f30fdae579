/*
 * Builds and owns the HTTP plumbing behind the integrate API clients. When given an instance URL,
 * a user name and a non-empty password, the constructor logs in with basic authentication and
 * reads the current session id. It then discards the authenticating clients and rebuilds them so
 * every later request carries that id in a header. Each doGet method wraps the shared Retrofit
 * instance and exception parser in a fresh API object, while documentation, support and license
 * clients use a separate client that sends no session header. An event bus links request failures
 * back to the factory, which closes itself when credentials are rejected.
 */
package io.toro.integrate.core;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Preconditions;
import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;

import io.toro.integrate.core.access.AccessControlApi;
import io.toro.integrate.core.access.DefaultAccessControlApi;
import io.toro.integrate.core.auth.DefaultSessionApi;
import io.toro.integrate.core.auth.HttpSessionApi;
import io.toro.integrate.core.auth.Session;
import io.toro.integrate.core.auth.SessionApi;
import io.toro.integrate.core.broker.BrokerApi;
import io.toro.integrate.core.broker.DefaultBrokerApi;
import io.toro.integrate.core.command.ClientCommandAwareGeneratorApi;
import io.toro.integrate.core.command.GeneratorApi;
import io.toro.integrate.core.command.ServerCommandAwareGeneratorApi;
import io.toro.integrate.core.database.DatabaseApi;
import io.toro.integrate.core.database.DefaultDatabaseApi;
import io.toro.integrate.core.deployment.DefaultDeploymentApi;
import io.toro.integrate.core.deployment.DefaultRemoteServerApi;
import io.toro.integrate.core.deployment.DeploymentApi;
import io.toro.integrate.core.deployment.RemoteServerApi;
import io.toro.integrate.core.endpoint.DefaultEndpointApi;
import io.toro.integrate.core.endpoint.EndpointApi;
import io.toro.integrate.core.fs.DefaultFileSystemApi;
import io.toro.integrate.core.fs.FileSystemApi;
import io.toro.integrate.core.invocation.DefaultInvocableServiceApi;
import io.toro.integrate.core.invocation.InvocableServiceApi;
import io.toro.integrate.core.ipackage.DefaultPackageApi;
import io.toro.integrate.core.ipackage.PackageApi;
import io.toro.integrate.core.license.DefaultLicenseApi;
import io.toro.integrate.core.license.HttpLicenseApi;
import io.toro.integrate.core.license.LicenseApi;
import io.toro.integrate.core.monitor.DefaultMonitorApi;
import io.toro.integrate.core.monitor.MonitorApi;
import io.toro.integrate.core.properties.DefaultPropertiesApi;
import io.toro.integrate.core.properties.PropertiesApi;
import io.toro.integrate.core.report.DefaultReportApi;
import io.toro.integrate.core.report.ReportApi;
import io.toro.integrate.core.search.CodeSearchApi;
import io.toro.integrate.core.search.DefaultCodeSearchApi;
import io.toro.integrate.core.search.docs.DefaultDocsSearchApi;
import io.toro.integrate.core.search.docs.DocsSearchApi;
import io.toro.integrate.core.search.docs.HttpDocsSearchApi;
import io.toro.integrate.core.search.support.DefaultSupportSearchApi;
import io.toro.integrate.core.search.support.HttpSupportSearchApi;
import io.toro.integrate.core.search.support.SupportSearchApi;
import io.toro.integrate.core.system.DefaultSystemApi;
import io.toro.integrate.core.system.SystemApi;
import io.toro.integrate.jackson.ModelsJacksonModule;
import io.toro.integrate.mapping.DefaultMappingApi;
import io.toro.integrate.mapping.MappingApi;
import io.toro.integrate.marketplace.DefaultMarketplaceApi;
import io.toro.integrate.marketplace.MarketplaceApi;
import io.toro.integrate.tracker.DefaultTrackerApi;
import io.toro.integrate.tracker.TrackerApi;

import java.io.IOException;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.function.BiFunction;
import java.util.stream.Collectors;

import okhttp3.Authenticator;
import okhttp3.Credentials;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Route;
import okhttp3.logging.HttpLoggingInterceptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.java8.Java8CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * Most getters work only when hasInstance is true; retrofit and coreHttpClient are null without an
 * instance and after close.
 */
class DefaultIntegrateApiFactory extends CloseableIntegrateApiFactory {
    
    private static final Logger logger = LoggerFactory.getLogger(DefaultIntegrateApiFactory.class);
    
    /**
     * Each factory has its own bus; the factory, its session APIs and the exception parser are
     * attached to it, and its name embeds this object's toString so the buses of separate
     * factories can be told apart.
     */
    private final EventBus eventBus = new EventBus("eventbus-" + toString());
    
    /**
     * Shared by every Retrofit converter and by the exception parser, so request bodies, responses
     * and error payloads are all read with the same settings.
     */
    private final ObjectMapper objectMapper;
    
    /**
     * Maps a key to the base URI of one documentation service; an empty map yields a docs search
     * API with no clients.
     */
    private final Map<String, URI> docUris;

    private final Map<String, URI> supportUris;
    
    /**
     * Fixed at construction; when false, only the docs, support and license APIs can be created,
     * and every other getter fails in checkHasInstance.
     */
    private final boolean hasInstance;
    
    private final URI instanceUrl;
    
    /**
     * True only after the constructor has obtained a session, and reset when credentials are
     * rejected; close(boolean) reads it to decide whether to send a logout request.
     */
    private boolean sessionActive;
    
    /**
     * The current session id for all subsequent requests.
     */
    private String sessionId;
    
    /**
     * The client for all deployment instance API calls.
     */
    private Retrofit retrofit;
    
    /**
     * The http client for documentation, support and license API calls.
     */
    private OkHttpClient defaultHttpClient;
    
    /**
     * Client for instance calls. It carries basic authentication only while the constructor
     * fetches the session, and is then replaced by one that adds the session header. It is null
     * without an instance and after close.
     */
    private OkHttpClient coreHttpClient;
    
    /**
     * Callback invoked when the session is terminated. 
     */
    private Runnable logoutCallback;
    
    /**
     * Turns a failed response, or the throwable when no response arrived, into an
     * ApiServiceException; every instance API receives this same parser.
     */
    private BiFunction<Response, Throwable, ApiServiceException> exceptionParser;
    
    private IntegrateApiDecorator decorator;
    
    /**
     * Constructs an {@link DefaultIntegrateApiFactory} instance and authenticates with a 
     * individual deployment instance.
     * 
     * If instanceUrl, username and password are null, then http API access is disabled and only
     * the default content apis are available.
     * 
     * @param instanceUrl
     *          the URL of the deployment
     * @param username
     *          the name of the user to authenticate with
     * @param password
     *          the password of the user to authenticate with
     * @throws AuthenticationException
     *          if authentication with the deployment instance failed
     * @throws ApiServiceException
     *          if the session information cannot be retrieved from the deployment instance
     */
    DefaultIntegrateApiFactory(URI instanceUrl, String username, char[] password) {
        // Without documentation or support URIs, the docs and support search APIs start with no
        // clients.
        this(instanceUrl, username, password, Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * Constructs an {@link DefaultIntegrateApiFactory} instance and authenticates with a 
     * individual deployment instance.
     * 
     * If instanceUrl, username and password are null, then http API access is disabled and only
     * the default content apis are available.
     * 
     * @param instanceUrl
     *          the Uri of the deployment
     * @param username
     *          the name of the user to authenticate with
     * @param password
     *          the password of the user to authenticate with
     * @param docUris
     *          the Uris for all documentation apis
     * @param supportUris
     *          the Uris for all support apis
     * @throws AuthenticationException
     *          if authentication with the deployment instance failed
     * @throws ApiServiceException
     *          if the session information cannot be retrieved from the deployment instance
     */
    DefaultIntegrateApiFactory(URI instanceUrl, String username, char[] password, Map<String, URI> docUris, Map<String, URI> supportUris) {
        
        // Registered first so that onCredentialsRejected receives events posted by the parser
        // created below.
        eventBus.register(this);
        
        // Built before the instance check because the docs, support and license clients need it
        // even without an instance.
        this.defaultHttpClient = httpClientBuilder().build();
        
        this.objectMapper = createObjectMapper();
        
        this.docUris = docUris;
        
        this.supportUris = supportUris;
        
        this.instanceUrl = instanceUrl;

        // All three must be present; an empty password array, which is the builder's default,
        // disables instance access just as a missing URL does.
        this.hasInstance = instanceUrl != null &&
                        username != null && 
                        password.length != 0;
        
        this.exceptionParser = new ResponseToApiServiceException(objectMapper, eventBus);
        
        // Without an instance, retrofit and coreHttpClient stay null and no request is made here.
        if(!hasInstance) {
            this.sessionActive = false;
            return;
        }
        
        // Temporary client whose authenticator answers 401 challenges with basic credentials for
        // the single session lookup below.
        coreHttpClient = httpClientBuilder()
                .authenticator(new BasicAuthenticator(username, password))
                .build();
        
        // The builder is kept in a local variable that shadows the field, so the same base URL and
        // converters can be reused with the replacement client at the end.
        Retrofit.Builder retrofit = retrofitBuilder().baseUrl(HttpUrl.get(instanceUrl));
        this.retrofit = retrofit
                .client(coreHttpClient)
                .build();
        
        // Query current session value to determine session ID
        sessionId = getCurrentSession().id();
        
        // Close and remove all authentication related dependencies
        close(false);
        
        // Recreate http clients without authentication but with sessionId interceptor
        coreHttpClient = httpClientBuilder()
                .addInterceptor(new SessionInterceptor())
                .build();

        // The default client is rebuilt as well, because close(false) shut down its dispatcher
        // executor and set the field to null.
        defaultHttpClient = httpClientBuilder()
                .build();

        // Reached only when the session lookup succeeded; any failure above throws out of the
        // constructor.
        sessionActive = true;
        
        // Rebuilding from the kept builder swaps in the client with the session interceptor; the
        // authenticated client is no longer referenced.
        this.retrofit = retrofit
                .client(coreHttpClient)
                .build();
    }

    /**
     * Must be set before doGetSessionApi is called, since the value is handed to each new session
     * API; the builder sets it right after construction.
     */
    public void setLogoutCallback(Runnable logoutCallback) {
        this.logoutCallback = logoutCallback;
    }
    
    /**
     * Must be set before doGetSessionApi is called, which dereferences it; the builder always
     * supplies one, using a pass-through decorator when none was given.
     */
    public void setDecorator(IntegrateApiDecorator decorator) {
        this.decorator = decorator;
    }

    /**
     * Blocks until the session lookup completes. Inside handle, any unsuccessful response or
     * transport failure becomes an exception from the parser. get then throws an
     * ExecutionException whose cause is that exception, and the catch blocks below unwrap it.
     */
    private Session getCurrentSession() {
        
        HttpSessionApi httpSessionApi = retrofit.create(HttpSessionApi.class);

        try {
            return httpSessionApi.getSession("current").handle((response, error) -> {
                // A null response means the call failed before any HTTP response arrived; a
                // response that is not successful is treated as a failure too.
                if(response == null || !response.isSuccessful()) {
                    throw exceptionParser.apply(response, error);
                }
                Session result = response.body();
                // A successful response with an empty body fails here with an
                // IllegalArgumentException, which the ExecutionException branch reports as an
                // AuthenticationException with the message null session.
                Preconditions.checkArgument(result != null, "null session");
                return result;
            })
            .get();
        } catch (InterruptedException ex) {
            throw new ApiServiceException ("Authentication request was interrupted", ex);
        } catch (ExecutionException ex) {
            if(ex.getCause() instanceof AuthenticationException) {
                throw AuthenticationException.class.cast(ex.getCause());
            }
            // Every other cause, whether an ApiServiceException from the parser or the
            // precondition failure above, is reported as an AuthenticationException that carries
            // only the cause's message.
            throw new AuthenticationException(ex.getCause().getMessage());
        }
    }
    
    /**
     * Like the other instance getters, this returns a new client on each call that shares the
     * session-carrying Retrofit and the parser; checkHasInstance fails first when no instance was
     * configured.
     */
    @Override
    protected AccessControlApi doGetAccessControlApi() {
        checkHasInstance();
        return new DefaultAccessControlApi(retrofit, exceptionParser);
    }

    @Override
    public BrokerApi doGetBrokerApi() {
        checkHasInstance();
        return new DefaultBrokerApi(retrofit, exceptionParser);
    }

    @Override
    public CodeSearchApi doGetCodeSearchApi() {
        checkHasInstance();
        return new DefaultCodeSearchApi(retrofit, exceptionParser);
    }
    
    @Override
    public DatabaseApi doGetDatabaseApi() {
        checkHasInstance();
        return new DefaultDatabaseApi(retrofit, exceptionParser);
    }

    @Override
    public DocsSearchApi doGetDocsSearchApi() {
        // Builds one Retrofit client per entry, keyed as in docUris; this works without an
        // instance.
        Map<String, HttpDocsSearchApi> clients = createDefaultApis(docUris, HttpDocsSearchApi.class);
        return new DefaultDocsSearchApi(clients);
    }

    @Override
    public EndpointApi doGetEndpointApi() {
        checkHasInstance();
        return new DefaultEndpointApi(retrofit, exceptionParser);
    }
    
    @Override
    public InvocableServiceApi doGetInvocableServiceApi() {
        checkHasInstance();
        return new DefaultInvocableServiceApi(retrofit, exceptionParser);
    }
    
    @Override
    public FileSystemApi doGetFileSystemApi() {
        checkHasInstance();
        return new DefaultFileSystemApi(retrofit, exceptionParser);
    }
    
    @Override
    protected MarketplaceApi doGetMarketplaceApi() {
        checkHasInstance();
        return new DefaultMarketplaceApi(retrofit, exceptionParser);
    }
    
    @Override
    protected MonitorApi doGetMonitorApi() {
        checkHasInstance();
        return new DefaultMonitorApi(retrofit, exceptionParser);
    }

    @Override
    public PackageApi doGetPackageApi() {
        checkHasInstance();
        return new DefaultPackageApi(retrofit, exceptionParser);
    }
    
    @Override
    public PropertiesApi doGetPropertiesApi() {
        checkHasInstance();
        return new DefaultPropertiesApi(retrofit, exceptionParser);
    }
    
    @Override
    protected ReportApi doGetReportApi() {
        checkHasInstance();
        return new DefaultReportApi(retrofit, exceptionParser);
    }

    /**
     * Each new session API gets the logout callback. Both the plain and the decorated object are
     * registered on the bus, so subscriber methods on either receive its events; with the default
     * decorator they are the same object.
     */
    @Override
    public SessionApi doGetSessionApi() {
        checkHasInstance();
        SessionApi sessionApi = new DefaultSessionApi(retrofit, exceptionParser, logoutCallback);
        eventBus.register(sessionApi);
        sessionApi = decorator.decorate(sessionApi);
        eventBus.register(sessionApi);
        return sessionApi;
    }
    
    @Override
    public SupportSearchApi doGetSupportSearchApi() {
        // Same as doGetDocsSearchApi, but built from supportUris.
        Map<String, HttpSupportSearchApi> clients = createDefaultApis(supportUris, HttpSupportSearchApi.class);
        return new DefaultSupportSearchApi(clients);
    }

    @Override
    protected SystemApi doGetSystemApi() {
        checkHasInstance();
        return new DefaultSystemApi(retrofit, exceptionParser);
    }

    @Override
    protected TrackerApi doGetTrackerApi() {
        checkHasInstance();
        return new DefaultTrackerApi(retrofit, exceptionParser);
    }
    
    @Override
    protected MappingApi doGetMappingApi() {
        checkHasInstance();
        return new DefaultMappingApi(retrofit, exceptionParser);
    }

    @Override
    protected GeneratorApi doGetGeneratorApi(GeneratorApi.Type type) {
        checkHasInstance();
        // The command name is compared in lower case, so a command ending in client, Client or
        // CLIENT gets the client-aware generator, and every other command gets the server-aware
        // one.
        return type
                .getCommand()
                .toLowerCase()
                .endsWith("client") ? 
                        new ClientCommandAwareGeneratorApi(retrofit, exceptionParser, type) :
                        new ServerCommandAwareGeneratorApi(retrofit, exceptionParser, type);
    }

    @Override
    protected DeploymentApi doGetDeploymentApi() {
        checkHasInstance();
        return new DefaultDeploymentApi(retrofit, exceptionParser);
    }
    
    @Override
    protected LicenseApi doGetLicenseApi() {
        // Built on the default client, so license calls go to instanceUrl without the session
        // header and without a checkHasInstance check.
        HttpLicenseApi defaultApi = createDefaultApi(instanceUrl, HttpLicenseApi.class);
        return new DefaultLicenseApi(defaultApi, exceptionParser);
    }
    
    @Override
    protected RemoteServerApi doGetRemoteServerApi() {
        checkHasInstance();
        return new DefaultRemoteServerApi(retrofit, exceptionParser);
    }

    /**
     * Keys are copied unchanged; because they come from a map they are unique, so toMap never
     * meets a duplicate key. An empty map gives an empty result.
     */
    private <T> Map<String, T> createDefaultApis(Map<String, URI> uris, Class<T> clazz) {
        return uris
                .entrySet()
                .stream()
                .collect(Collectors.toMap(e -> e.getKey(), e -> createDefaultApi(e.getValue(), clazz)));
    }
    
    private <T> T createDefaultApi(URI uri, Class<T> clazz) {
        // Each call builds a separate Retrofit on the shared default client. With validateEagerly,
        // the interface methods are checked when create runs, and Retrofit rejects a base URI
        // whose path has segments but no trailing slash.
        Retrofit docRetrofit = retrofitBuilder().client(defaultHttpClient).baseUrl(uri.toString()).build();
        return docRetrofit.create(clazz);
    }
    
    /**
     * Uses checkState, so the failure is an IllegalStateException.
     */
    private void checkHasInstance() {
        Preconditions.checkState(hasInstance, "This factory is not configured with an instanceUrl, username and password");
    }

    /**
     * Closing from outside always asks for a logout, which close(boolean) still skips when the
     * session is not active.
     */
    @Override
    public void doClose() {
        close(true);
    }
    
    @Subscribe
    public void onCredentialsRejected(CredentialsRejectedEvent event) throws Exception {
        logger.debug("Credentials was rejected during a request, so this factory is now "
                + "stale and must be disposed. "
                + "Re-authenticate using a new factory instance");
        sessionActive = false;
        close();
    }

    private void close(boolean logout) {
        
        // Logout must run first, while retrofit and the core client are still in place; the
        // constructor passes false so the authenticating client is dropped without logging out.
        if(logout && sessionActive) {
            getSessionApi().logout();
        }

        retrofit = null;
        
        // shutdownNow stops the dispatcher executor and returns the tasks that never started; each
        // of them is only logged.
        List<Runnable> runnables = shutdownHttpClient(coreHttpClient);
        for(Runnable r : runnables) {
            logger.debug("Execution of http request {} did not complete, {} client was shutdown", coreHttpClient, r);
        }
        coreHttpClient = null;
        
        runnables = shutdownHttpClient(defaultHttpClient);
        for(Runnable r : runnables) {
            logger.debug("Execution of http request {} did not complete, {} client was shutdown", defaultHttpClient, r);
        }
        // After this the client fields are null, and nothing here recreates them except the
        // constructor's own rebuild right after close(false).
        defaultHttpClient = null;
    }

    private List<Runnable> shutdownHttpClient(OkHttpClient httpClient) {
        // The client is null when no instance was configured or after an earlier close, so a
        // second close does no further work.
        if(httpClient == null) {
            return Collections.emptyList();
        }
        return httpClient.dispatcher().executorService().shutdownNow();
    }
    
    /**
     * Adds Jackson conversion with the shared mapper, the Java 8 adapter so that interface methods
     * can return CompletableFuture, and eager validation.
     */
    private Retrofit.Builder retrofitBuilder() {
        return new Retrofit.Builder()
                .addConverterFactory(JacksonConverterFactory.create(objectMapper))
                .addCallAdapterFactory(Java8CallAdapterFactory.create())
                .validateEagerly(true);
    }
    
    private OkHttpClient.Builder httpClientBuilder() {
        
        // Each build gets its own dispatcher, so shutting down one client leaves the others alone.
        // Every request times out after two minutes of reading, connecting or writing, and gets
        // the default headers.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(2, TimeUnit.MINUTES)
                .connectTimeout(2, TimeUnit.MINUTES)
                .writeTimeout(2, TimeUnit.MINUTES)
                .addInterceptor(new DefaultHeadersInjectingInterceptor());
                
        // Added only when debugging is on; the BODY level logs the headers and bodies of every
        // request and response.
        if(debugEnabled()) {
            builder.addInterceptor(new HttpLoggingInterceptor()
                    .setLevel(HttpLoggingInterceptor.Level.BODY));
        }
        return builder;
    }
    
    private boolean debugEnabled() {
        // Boolean.getBoolean is true only when the system property toro.integrate.debug equals
        // true, ignoring case; an unset property means false.
        return Boolean.getBoolean("toro.integrate.debug");
    }
    
    private ObjectMapper createObjectMapper() {
        ObjectMapper om = new ObjectMapper();
        om.registerModule(new ModelsJacksonModule());
        // Unknown JSON fields are ignored instead of failing deserialization, and turning
        // AUTO_CLOSE_TARGET off keeps the mapper from closing the streams it writes to.
        om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        om.configure(JsonGenerator.Feature.AUTO_CLOSE_TARGET, false);
        return om;
    }
    
    /**
     * OkHttp calls authenticate after a 401; returning a request retries it with credentials,
     * while returning null hands the 401 back to the caller.
     */
    protected static class BasicAuthenticator implements Authenticator {

        private final int maxRetries = 3;
        
        private final String username;
        
        private final char[] password;
        
        private BasicAuthenticator(String username, char[] password) {
            this.username = Preconditions.checkNotNull(username, "null username");
            this.password = Preconditions.checkNotNull(password, "null password");
        }
        
        @Override
        public Request authenticate(Route route, okhttp3.Response response) throws IOException {
            // Trace: the first 401 has count 1 and is retried, the second has count 2 and is
            // retried, and the third has count 3 and ends the attempts, so at most two
            // authenticated retries are sent.
            if (responseCount(response) >= maxRetries) {
                return null; // If we've failed 3 times, give up.
            }
            logger.trace("Authenticating deployment request using the provided access token");
            return response.request()
                    .newBuilder()
                    .header("Accept", "application/json")
                    .header("Authorization", Credentials.basic(username, new String(password)))
                    .build();
        }
        
        /**
         * Counts this response plus every earlier one reachable through priorResponse.
         */
        private int responseCount(okhttp3.Response response) {
            int result = 1;
            while ((response = response.priorResponse()) != null) {
                result++;
            }
            return result;
        }
    }
    
    protected static class DefaultHeadersInjectingInterceptor implements Interceptor {

        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            // Keeps an Accept header already set by the caller or by the authenticator;
            // User-Agent, by contrast, is always overwritten.
            if(request.header("Accept") == null) {
                builder = builder.header("Accept", "application/json");
            }
            builder = builder.header("User-Agent", Build.getUserAgent());
            return chain.proceed(builder.build());
        }
    }
    
    /**
     * Non-static, so each request reads the factory's current sessionId field.
     */
    protected class SessionInterceptor implements Interceptor {

        private static final String HEADER_NAME = "x-auth-token";

        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request()
                    .newBuilder()
                    .addHeader(HEADER_NAME, sessionId)
                    .build();
            return chain.proceed(request);
        }
    }
}
