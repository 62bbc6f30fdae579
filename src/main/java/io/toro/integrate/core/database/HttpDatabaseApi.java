package io.toro.integrate.core.database;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Http API interface for managing databases via the ESB.
 */
interface HttpDatabaseApi {
    /**
     * Gets the available drivers.
     *
     * @return the list of drivers
     */
    @GET("/esbapi/databases/drivers")
    CompletableFuture<Response<List<Driver>>> getDrivers();

    /**
     * Gets available databases given provided filters.
     *
     * @param startPage the page to start at
     * @param resultsPerPage the number of results per page
     * @param name the name filter
     * @return the paginated databases
     */
    @GET("/esbapi/databases")
    CompletableFuture<Response<PaginatedDatabase>> getDatabases(
            @Query("page") int startPage,
            @Query("size") int resultsPerPage,
            @Query("name") String name);

    /**
     * Gets the database identified by the given name.
     *
     * @param name the database name
     * @return the database details
     */
    @GET("/esbapi/databases/{name}")
    CompletableFuture<Response<Database>> getDatabaseByName(
            @Path("name") String name);

    /**
     * Test the provided database connection.
     *
     * @param database the database to test
     * @return the server response
     */
    @POST("/esbapi/databases/test-connection")
    CompletableFuture<Response<ResponseBody>> testConnection(@Body Database database);

    /**
     * Register the given database with the ESB.
     *
     * @param database the database to register
     * @return the retrofit response with the registered database
     */
    @POST("/esbapi/databases")
    CompletableFuture<Response<Database>> saveDatabase(@Body Database database);

    /**
     * Stops the database identified by the given name.
     *
     * @param name the database name
     * @return the http server response
     */
    @PUT("/esbapi/databases/{name}/stop")
    CompletableFuture<Response<ResponseBody>> stopDatabaseByName(
            @Path("name") String name);

    /**
     * Starts the stopped database identified by the given name.
     *
     * @param name the database name
     * @return the http server response
     */
    @PUT("/esbapi/databases/{name}/start")
    CompletableFuture<Response<ResponseBody>> startDatabaseByName(
            @Path("name") String name);

    /**
     * Deletes the database identified by the given name.
     *
     * @param name the database name
     * @return the http server response
     */
    @DELETE("/esbapi/databases/{name}")
    CompletableFuture<Response<ResponseBody>> deleteDatabaseByName(
            @Path("name") String name);

    /**
     * Gets the available schemas of the database identified by the given name.
     *
     * @param name the database name
     * @return the list of schemas
     */
    @GET("/esbapi/databases/{name}/schemas")
    CompletableFuture<Response<List<Database.Schema>>> getSchemas(
            @Path("name") String name);

    /**
     * Gets the available tables of the database identified by the given name.
     *
     * @param name the database name
     * @param catalogName the catalog
     * @param schemaPattern the filter for the schema where the table resides
     * @param tableNamePattern the table name filter
     * @param types the table types
     * @return the list of tables
     */
    @GET("/esbapi/databases/{name}/tables")
    CompletableFuture<Response<List<Database.Table>>> getTables(
            @Path("name") String name,
            @Query("catalogName") String catalogName,
            @Query("schemaPattern") String schemaPattern,
            @Query("tableNamePattern") String tableNamePattern,
            @Query("types") String[] types);

    /**
     * Gets the columns of a table in the database identified by the given name.
     *
     * @param name the database name
     * @param tableName the table name
     * @param catalogName the catalog
     * @param schemaPattern the filter for the schema where the table resides
     * @param columnNamePattern the column name filter
     * @return the list of columns
     */
    @GET("/esbapi/databases/{name}/tables/{tableName}/columns")
    CompletableFuture<Response<List<Database.Table.Column>>> getTableColumns(
            @Path("name") String name,
            @Path("tableName") String tableName,
            @Query("catalogName") String catalogName,
            @Query("schemaPattern") String schemaPattern,
            @Query("columnNamePattern") String columnNamePattern);

    /**
     * Gets the available functions of the database identified by the given name.
     *
     * @param name the database name
     * @param catalogName the catalog of the function
     * @param schemaPattern the filter for the schema of the function
     * @param functionNamePattern the function name filter
     * @return the list of available functions
     */
    @GET("/esbapi/databases/{name}/functions")
    CompletableFuture<Response<List<Database.Function>>> getFunctions(
            @Path("name") String name,
            @Query("catalogName") String catalogName,
            @Query("schemaPattern") String schemaPattern,
            @Query("functionNamePattern") String functionNamePattern);

    /**
     * Gets the columns of a function in the database identified by the given name.
     *
     * @param name the database name
     * @param functionName the function name
     * @param catalogName the catalog
     * @param schemaPattern the filter for the schema where the function resides
     * @param columnNamePattern the function column name filter
     * @return the list of columns
     */
    @GET("/esbapi/databases/{name}/functions/{functionName}/columns")
    CompletableFuture<Response<List<Database.Function.Column>>> getFunctionColumns(
            @Path("name") String name,
            @Path("functionName") String functionName,
            @Query("catalogName") String catalogName,
            @Query("schemaPattern") String schemaPattern,
            @Query("columnNamePattern") String columnNamePattern);

    /**
     * Gets the available procedures of the database identified by the given name.
     *
     * @param name the database name
     * @param catalogName the catalog of the procedure
     * @param schemaPattern the filter for the schema
     * @param procedureNamePattern the procedure name filter
     * @return the list of available procedures
     */
    @GET("/esbapi/databases/{name}/procedures")
    CompletableFuture<Response<List<Database.Function>>> getProcedures(
            @Path("name") String name,
            @Query("catalogName") String catalogName,
            @Query("schemaPattern") String schemaPattern,
            @Query("procedureNamePattern") String procedureNamePattern);

    /**
     * Gets the columns of a procedure in the database identified by the given name.
     *
     * @param name the database name
     * @param procedureName the procedure name
     * @param catalogName the catalog
     * @param schemaPattern the filter for the schema where the procedure resides
     * @param columnNamePattern the procedure column name filter
     * @return the list of columns
     */
    @GET("/esbapi/databases/{name}/procedures/{procedureName}/columns")
    CompletableFuture<Response<List<Database.Function.Column>>> getProcedureColumns(
            @Path("name") String name,
            @Path("procedureName") String procedureName,
            @Query("catalogName") String catalogName,
            @Query("schemaPattern") String schemaPattern,
            @Query("columnNamePattern") String columnNamePattern);

    /**
     * Gets the keywords for the given database category.
     *
     * @param name the database name
     * @param type the category type
     * @return the list of keywords
     */
    @GET("/esbapi/databases/{name}/keywords")
    CompletableFuture<Response<List<String>>> getDatabaseKeywords(
            @Path("name") String name,
            @Query("type") String type);

}
