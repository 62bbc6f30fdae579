/*
 * Implements DatabaseApi against a remote server through a Retrofit-built HttpDatabaseApi client.
 * Each async method issues one HTTP call and, inside handle, either returns the body of a
 * successful response or throws the exception built by exceptionParser. Each blocking method waits
 * on its async counterpart, so the interface defaults that call the blocking methods are never
 * reached. The handling of failures depends on the operation. Read operations log at debug and
 * return an empty result, testConnection logs a warning, and save, delete, start and stop throw
 * ApiServiceException, passing through one the parser already built.
 */
package io.toro.integrate.core.database;

import com.google.common.base.Preconditions;
import com.google.common.base.Throwables;

import io.toro.common.data.DefaultPage;
import io.toro.common.data.Page;
import io.toro.common.data.Pageable;
import io.toro.integrate.core.ApiServiceException;
import io.toro.integrate.core.ResourceNotFoundException;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.function.BiFunction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Response;
import retrofit2.Retrofit;

public class DefaultDatabaseApi implements DatabaseApi {
  private static final Logger logger = LoggerFactory.getLogger(DefaultDatabaseApi.class);

  /**
   * Protected so subclasses can make further calls on the same Retrofit client.
   */
  protected final HttpDatabaseApi api;

  /**
   * Turns a failed response, or a null response with its transport throwable, into the
   * ApiServiceException thrown inside every handle callback.
   */
  private final BiFunction<Response, Throwable, ApiServiceException> exceptionParser;

  public DefaultDatabaseApi(Retrofit retrofit,
      BiFunction<Response, Throwable, ApiServiceException> exceptionParser) {
    Preconditions.checkNotNull(retrofit, "null retrofit");
    this.api = retrofit.create(HttpDatabaseApi.class);
    this.exceptionParser = Preconditions.checkNotNull(exceptionParser, "null api");
  }

  @Override
  public List<Driver> getDrivers() {
    try {
      // Calls the overridden async method; removing that override would make this pair and the
      // interface default call each other without end.
      return getDriversAsync().get();
    } catch (InterruptedException | ExecutionException e) {
      logger.debug("Failed to fetch database drivers from server", e);
      // Every failure, whether interruption, HTTP error or parser exception, looks the same to the
      // caller: an empty list.
      return Collections.emptyList();
    }
  }

  @Override
  public CompletableFuture<List<Driver>> getDriversAsync() {
    // handle runs on success and on failure alike; response is null when the call failed before
    // any HTTP reply arrived.
    return api.getDrivers().handle((response, ex) -> {
      if (response != null && response.isSuccessful()) {
        return response.body();
      } else {
        throw exceptionParser.apply(response, ex);
      }
    });
  }

  @Override
  public Page<Database> getDatabases(DatabaseSearchParam searchParam, Pageable pageable) {
    try {
      return getDatabasesAsync(searchParam, pageable).get();
    } catch (Exception ex) {
      // Only the message is logged here, not the stack trace as in the other debug logs.
      logger.debug("Failed to fetch databases from server ({})", ex.getMessage());
      return Page.empty();
    }
  }

  @Override
  public CompletableFuture<Page<Database>> getDatabasesAsync(DatabaseSearchParam searchParam,
      Pageable pageable) {
    // Paging and the name filter go to the server as separate parameters, so the server does the
    // paging rather than this client.
    return api.getDatabases(pageable.getPageNumber(), pageable.getPageSize(), searchParam.name())
        .handle((response, ex) -> {
          if(response != null && response.isSuccessful()) {
            PaginatedDatabase page = response.body();
            // Rebuilds a DefaultPage from the server's items, its echoed paging and its total
            // count.
            return new DefaultPage<>(page.items(), page.toPageable(), page.totalResults());
          } else {
            throw exceptionParser.apply(response, ex);
          }
        });
  }

  @Override
  public Optional<Database> getDatabase(String id) {
    try {
      // ofNullable turns a successful reply with a null body into an empty Optional instead of
      // throwing.
      return Optional.ofNullable(getDatabaseAsync(id).get());
    } catch (InterruptedException | ExecutionException ex) {
      logger.debug("Failed to fetch database '{}' due to exception", id, ex);
      // Any failure, including a not-found reply from the server, is reported as an absent
      // database.
      return Optional.empty();
    }
  }

  @Override
  public CompletableFuture<Database> getDatabaseAsync(String id) {
    return api.getDatabaseByName(id).handle((response, ex) -> {
      if(response != null && response.isSuccessful()) {
        return response.body();
      } else {
        throw exceptionParser.apply(response, ex);
      }
    });
  }

  @Override
  public void testConnection(Database database) {
    try {
      testConnectionAsync(database).get();
    } catch (InterruptedException | ExecutionException e) {
      // The failure is only logged, so callers cannot tell success from failure here;
      // testConnectionAsync exposes it through its future.
      logger.warn("Failed to test connection", e);
    }
  }

  @Override
  public CompletableFuture<Void> testConnectionAsync(Database database) {
    return api.testConnection(database).handle((response, ex) -> {
      if(response != null && response.isSuccessful()) {
        // Null is the only value a CompletableFuture<Void> can complete with.
        return null;
      } else {
        throw exceptionParser.apply(response, ex);
      }
    });
  }

  @Override
  public Database saveDatabase(Database database) {
    try {
      return saveDatabaseAsync(database).get();
    } catch (InterruptedException | ExecutionException ex) {
      // An interruption has no cause and skips the passthrough; a parser exception in the cause is
      // rethrown unchanged.
      if (ex.getCause() != null) {
        Throwables.throwIfInstanceOf(ex.getCause(), ApiServiceException.class);
      }
      // Other failures are wrapped with the database's toString in the message.
      throw new ApiServiceException("Unable to create database: " + database, ex);
    }
  }

  @Override
  public CompletableFuture<Database> saveDatabaseAsync(Database database) {
    return api.saveDatabase(database).handle((response, ex) -> {
      if(response != null && response.isSuccessful()){
        return response.body();
      } else {
        throw exceptionParser.apply(response, ex);
      }
    });
  }

  @Override
  public boolean deleteDatabase(String id) {
    // A null or empty id returns false without sending any request.
    if(id == null || id.isEmpty()) {
      return false;
    }
    try {
      return deleteDatabaseAsync(id).get();
    } catch (InterruptedException | ExecutionException ex) {
      // Checked first, so a missing database yields false instead of an exception.
      if (ex.getCause() instanceof ResourceNotFoundException) {
        return false;
      }
      if (ex.getCause() != null) {
        Throwables.throwIfInstanceOf(ex.getCause(), ApiServiceException.class);
      }
      // The deepest cause's message is added to the text, for example the message of a wrapped I/O
      // error.
      Throwable cause = Throwables.getRootCause(ex);
      throw new ApiServiceException("Unable to delete database '"
          + id + "' (" + cause.getMessage() + ")", ex);
    }
  }

  @Override
  public CompletableFuture<Boolean> deleteDatabaseAsync(String id) {
    return api.deleteDatabaseByName(id).handle((response, ex) -> {
      if(response != null && response.isSuccessful()) {
        return response.body();
      } else {
        throw exceptionParser.apply(response, ex);
      }
    }).thenApply(result -> true);
  }

  @Override
  public void stopDatabase(String id) {
    try {
      stopDatabaseAsync(id).get();
    } catch (InterruptedException ex) {
      // Unlike the read operations, an interrupted stop is reported as an exception rather than
      // swallowed.
      throw new ApiServiceException("Request to stop the database '"
          + id + "' was interrupted", ex);
    } catch (ExecutionException ex) {
      if (ex.getCause() != null) {
        Throwables.throwIfInstanceOf(ex.getCause(), ApiServiceException.class);
      }
      // Reached when the cause is not an ApiServiceException, such as an unexpected runtime error
      // in the callback.
      throw new ApiServiceException("Unable to stop database: " + id, ex);
    }
  }

  @Override
  public CompletableFuture<Void> stopDatabaseAsync(String id) {
    return api.stopDatabaseByName(id).handle((response, ex) -> {
      if(response != null && response.isSuccessful()) {
        return null;
      } else {
        throw exceptionParser.apply(response, ex);
      }
    });
  }

  @Override
  public void startDatabase(String id) {
    try {
      startDatabaseAsync(id).get();
    } catch (InterruptedException ex) {
      // Start follows the same failure rules as stop: an interruption and any other failure both
      // throw ApiServiceException.
      throw new ApiServiceException("Request to start the database '"
          + id + "' was interrupted", ex);
    } catch (ExecutionException ex) {
      if (ex.getCause() != null) {
        Throwables.throwIfInstanceOf(ex.getCause(), ApiServiceException.class);
      }
      throw new ApiServiceException("Unable to start database: " + id, ex);
    }
  }

  @Override
  public CompletableFuture<Void> startDatabaseAsync(String id) {
    return api.startDatabaseByName(id).handle((response, ex) -> {
      // Null is returned because the future carries no value for a start.
      if(response != null && response.isSuccessful()) {
        return null;
      } else {
        throw exceptionParser.apply(response, ex);
      }
    });
  }

  @Override
  public List<Database.Schema> getSchemas(String databaseId) {
    try {
      return getSchemasAsync(databaseId).get();
    } catch (InterruptedException | ExecutionException ex) {
      logger.debug("Failed to fetch schemas from server due to exception", ex);
      // Schema failures are swallowed like the other metadata reads, and the caller receives an
      // empty list.
      return Collections.emptyList();
    }
  }

  @Override
  public CompletableFuture<List<Database.Schema>> getSchemasAsync(String name) {
    return api.getSchemas(name).handle((response, ex) -> {
      if (response != null && response.isSuccessful()) {
        return response.body();
      } else {
        throw exceptionParser.apply(response, ex);
      }
    });
  }

  @Override
  public List<Database.Table> getTables(String databaseId, Database.Table.Filter filter) {
    try {
      return getTablesAsync(databaseId, filter).get();
    } catch (InterruptedException | ExecutionException ex) {
      logger.debug("Failed to fetch tables from server due to exception", ex);
      return Collections.emptyList();
    }
  }

  @Override
  public CompletableFuture<List<Database.Table>> getTablesAsync(String databaseId,
      Database.Table.Filter filter) {
    // The types list is copied into a String array for the request, so filter and its types list
    // must both be non-null.
    return api.getTables(databaseId,
        filter.catalogName(),
        filter.schemaPattern(),
        filter.tableNamePattern(),
        filter.types().toArray(new String[0])).handle((response, ex) -> {
          if(response != null && response.isSuccessful()) {
            return response.body();
          } else {
            throw exceptionParser.apply(response, ex);
          }
    });
  }

  @Override
  public List<Database.Table.Column> getTableColumns(String databaseId,
      String tableName,
      Database.Table.Column.Filter filter) {
    try {
      return getTableColumnsAsync(databaseId, tableName, filter).get();
    } catch (InterruptedException | ExecutionException ex) {
      logger.debug("Failed to fetch columns from server due to exception", ex);
      return Collections.emptyList();
    }
  }

  @Override
  public CompletableFuture<List<Database.Table.Column>> getTableColumnsAsync(String databaseId,
      String tableName,
      Database.Table.Column.Filter filter) {
    // Catalog, schema pattern and column-name pattern go as separate request parameters alongside
    // the table name.
    return api.getTableColumns(databaseId,
        tableName,
        filter.catalogName(),
        filter.schemaPattern(),
        filter.columnNamePattern()).handle((response, ex) -> {
          if (response != null && response.isSuccessful()) {
            return response.body();
          } else {
            throw exceptionParser.apply(response, ex);
          }
    });
  }

  @Override
  public List<Database.Function> getFunctions(String databaseId, Database.Function.Filter filter) {
    try {
      return getFunctionsAsync(databaseId, filter).get();
    } catch (InterruptedException | ExecutionException ex) {
      logger.debug("Failed to fetch functions from server due to exception", ex);
      return Collections.emptyList();
    }
  }

  @Override
  public CompletableFuture<List<Database.Function>> getFunctionsAsync(String databaseId,
      Database.Function.Filter filter) {
    // Functions and procedures share the same filter fields, but each uses its own endpoint.
    return api.getFunctions(databaseId,
        filter.catalogName(),
        filter.schemaPattern(),
        filter.functionNamePattern()).handle((response, ex) -> {
          if (response != null && response.isSuccessful()) {
            return response.body();
          } else {
            throw exceptionParser.apply(response, ex);
          }
    });
  }

  @Override
  public List<Database.Function.Column> getFunctionColumns(String databaseId,
      String functionName,
      Database.Function.Column.Filter filter) {
    try {
      return getFunctionColumnsAsync(databaseId, functionName, filter).get();
    } catch (InterruptedException | ExecutionException ex) {
      logger.debug("Failed to fetch function columns from server due to exception", ex);
      return Collections.emptyList();
    }
  }

  @Override
  public CompletableFuture<List<Database.Function.Column>> getFunctionColumnsAsync(String databaseId,
      String functionName,
      Database.Function.Column.Filter filter) {
    // Same filter fields as getTableColumnsAsync, sent with the function name instead of a table
    // name.
    return api.getFunctionColumns(databaseId,
        functionName,
        filter.catalogName(),
        filter.schemaPattern(),
        filter.columnNamePattern()).handle((response, ex) -> {
          if (response != null && response.isSuccessful()) {
            return response.body();
          } else {
            throw exceptionParser.apply(response, ex);
          }
    });
  }

  @Override
  public List<Database.Function> getProcedures(String databaseId, Database.Function.Filter filter) {
    try {
      return getProceduresAsync(databaseId, filter).get();
    } catch (InterruptedException | ExecutionException ex) {
      logger.debug("Failed to fetch procedures from server due to exception", ex);
      return Collections.emptyList();
    }
  }

  @Override
  public CompletableFuture<List<Database.Function>> getProceduresAsync(String databaseId,
      Database.Function.Filter filter) {
    return api.getProcedures(databaseId,
        filter.catalogName(),
        filter.schemaPattern(),
        filter.functionNamePattern()).handle((response, ex) -> {
          if (response != null && response.isSuccessful()) {
            return response.body();
          } else {
            throw exceptionParser.apply(response, ex);
          }
        });
  }

  @Override
  public List<Database.Function.Column> getProcedureColumns(String databaseId,
      String procedureName,
      Database.Function.Column.Filter filter) {
    try {
      return getProcedureColumnsAsync(databaseId, procedureName, filter).get();
    } catch (InterruptedException | ExecutionException ex) {
      logger.debug("Failed to fetch procedure columns from server due to exception", ex);
      return Collections.emptyList();
    }
  }

  @Override
  public CompletableFuture<List<Database.Function.Column>> getProcedureColumnsAsync(String databaseId,
      String procedureName, Database.Function.Column.Filter filter) {
    // Same request shape as getFunctionColumnsAsync, sent to the procedure-columns endpoint.
    return api.getProcedureColumns(databaseId,
        procedureName,
        filter.catalogName(),
        filter.schemaPattern(),
        filter.columnNamePattern()).handle((response, ex) -> {
      if (response != null && response.isSuccessful()) {
        return response.body();
      } else {
        throw exceptionParser.apply(response, ex);
      }
    });
  }

  @Override
  public List<String> getDatabaseKeywords(String databaseId, Database.KeywordType keywordType) {
    try {
      return getDatabaseKeywordsAsync(databaseId, keywordType).get();
    } catch (InterruptedException | ExecutionException ex) {
      logger.debug("Failed to fetch numeric function for database {}", databaseId);
      // Unlike the other reads, this method returns null on failure, so callers must check for
      // null rather than for an empty list.
      return null;
    }
  }

  @Override
  public CompletableFuture<List<String>> getDatabaseKeywordsAsync(String databaseId,
      Database.KeywordType type) {
    // The enum constant's name() is sent as a string, so renaming a KeywordType constant changes
    // the request.
    return api.getDatabaseKeywords(databaseId, type.name())
        .handle((response, ex) -> {
          if (response != null && response.isSuccessful()) {
            return response.body();
          } else {
            throw exceptionParser.apply(response, ex);
          }
        });
  }
}
