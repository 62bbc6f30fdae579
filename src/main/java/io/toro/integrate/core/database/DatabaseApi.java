/*
 * Defines database operations against a server: listing drivers and saved databases, testing
 * connections, saving, deleting, starting and stopping them, and reading schema, table, function,
 * procedure and keyword metadata. Most operations pair an abstract blocking method with a default
 * async wrapper that runs it through CompletableFuture.supplyAsync on the common ForkJoinPool.
 * Convenience overloads fill in a single unbounded page and a default search param before
 * delegating to the full method. An implementation may override either side of a pair, but it must
 * not leave both calling each other.
 */
package io.toro.integrate.core.database;

import io.toro.common.data.Page;
import io.toro.common.data.Pageable;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

public interface DatabaseApi {
  List<Driver> getDrivers();
  default CompletableFuture<List<Driver>> getDriversAsync() {
    // An exception thrown by getDrivers completes the returned future exceptionally instead of
    // reaching the caller directly.
    return CompletableFuture.supplyAsync(this::getDrivers);
  };

  default List<Database> getDatabases() {
    // Page 0 with size Integer.MAX_VALUE asks for every database in one page, and only the content
    // list is returned.
    return getDatabases(Pageable.create(0, Integer.MAX_VALUE)).getContent();
  }

  default Page<Database> getDatabases(Pageable pageable) {
    // Delegates with DatabaseSearchParam.create(null) as the search criteria, leaving only the
    // paging to narrow the result.
    return getDatabases(DatabaseSearchParam.create(null), pageable);
  }

  Page<Database> getDatabases(DatabaseSearchParam searchParam, Pageable pageable);

  default CompletableFuture<List<Database>> getDatabasesAsync() {
    // Same unbounded page as the blocking form; thenApplyAsync strips the Page wrapper on the
    // common pool.
    return getDatabasesAsync(Pageable.create(0, Integer.MAX_VALUE)).thenApplyAsync(Page::getContent);
  }

  default CompletableFuture<Page<Database>> getDatabasesAsync(Pageable pageable) {
    return getDatabasesAsync(DatabaseSearchParam.create(null), pageable);
  }

  default CompletableFuture<Page<Database>> getDatabasesAsync(DatabaseSearchParam searchParam, Pageable pageable) {
    return CompletableFuture.supplyAsync(
        () -> getDatabases(searchParam, pageable));
  }

  Optional<Database> getDatabase(String name);

  default CompletableFuture<Database> getDatabaseAsync(String name) {
    // An empty Optional makes get() throw NoSuchElementException, so the future fails instead of
    // completing with null.
    return CompletableFuture.supplyAsync(() -> getDatabase(name).get());
  }

  void testConnection(Database database);

  default CompletableFuture<Void> testConnectionAsync(Database database) {
    // supplyAsync returning null adapts the void method to CompletableFuture<Void>; an exception
    // from testConnection fails the future.
    return CompletableFuture.supplyAsync(() -> {
      testConnection(database);
      return null;
    });
  }

  Database saveDatabase(Database database);

  default CompletableFuture<Database> saveDatabaseAsync(Database database) {
    return CompletableFuture.supplyAsync(() -> saveDatabase(database));
  }

  boolean deleteDatabase(String id);

  default CompletableFuture<Boolean> deleteDatabaseAsync(String id) {
    // Boxes the boolean result; whether false means "not found" or "not deleted" is decided by the
    // implementation.
    return CompletableFuture.supplyAsync(() -> deleteDatabase(id));
  }

  void stopDatabase(String id);

  default CompletableFuture<Void> stopDatabaseAsync(String id) {
    // Same Void adaptation as testConnectionAsync: the future completes with null once
    // stopDatabase returns.
    return CompletableFuture.supplyAsync(() -> {
      stopDatabase(id);
      return null;
    });
  }

  void startDatabase(String id);

  default CompletableFuture<Void> startDatabaseAsync(String id) {
    return CompletableFuture.supplyAsync(() -> {
      startDatabase(id);
      return null;
    });
  }

  List<Database.Schema> getSchemas(String databaseId);

  default CompletableFuture<List<Database.Schema>> getSchemasAsync(String databaseId) {
    return CompletableFuture.supplyAsync(() -> getSchemas(databaseId));
  }

  List<Database.Table> getTables(String databaseId, Database.Table.Filter filter);
  default CompletableFuture<List<Database.Table>> getTablesAsync(String databaseId,
      Database.Table.Filter filter) {
    // The filter is passed through unchanged; its handling is left to getTables.
    return CompletableFuture.supplyAsync(() -> getTables(databaseId, filter));
  }

  List<Database.Table.Column> getTableColumns(String databaseId, String tableName,
      Database.Table.Column.Filter filter);
  default CompletableFuture<List<Database.Table.Column>> getTableColumnsAsync(String databaseId,
      String tableName,
      Database.Table.Column.Filter filter) {
    return CompletableFuture.supplyAsync(
        () -> getTableColumns(databaseId, tableName, filter));
  }

  List<Database.Function> getFunctions(String databaseId, Database.Function.Filter filter);
  default CompletableFuture<List<Database.Function>> getFunctionsAsync(String databaseId,
      Database.Function.Filter filter) {
    return CompletableFuture.supplyAsync(() -> getFunctions(databaseId, filter));
  }

  List<Database.Function.Column> getFunctionColumns(
      String databaseId, String functionName, Database.Function.Column.Filter filter);
  default CompletableFuture<List<Database.Function.Column>> getFunctionColumnsAsync(String databaseId,
      String functionName,
      Database.Function.Column.Filter filter) {
    return CompletableFuture.supplyAsync(() -> getFunctionColumns(databaseId, functionName, filter));
  }

  List<Database.Function> getProcedures(String databaseId, Database.Function.Filter filter);
  default CompletableFuture<List<Database.Function>> getProceduresAsync(String databaseId,
      Database.Function.Filter filter) {
    return CompletableFuture.supplyAsync(() -> getProcedures(databaseId, filter));
  }

  List<Database.Function.Column> getProcedureColumns(
      String databaseId, String procedureName, Database.Function.Column.Filter filter);
  default CompletableFuture<List<Database.Function.Column>> getProcedureColumnsAsync(String databaseId,
      String procedureName, Database.Function.Column.Filter filter) {
    // Procedures reuse the Function and Function.Column types and filters, so both kinds share one
    // model.
    return CompletableFuture.supplyAsync(() -> getProcedureColumns(databaseId, procedureName, filter));
  }

  List<String> getDatabaseKeywords(String databaseId, Database.KeywordType keywordType);
  default CompletableFuture<List<String>> getDatabaseKeywordsAsync(String databaseId,
      Database.KeywordType type) {
    // The keyword category is chosen by the KeywordType argument; the list comes from
    // getDatabaseKeywords.
    return CompletableFuture.supplyAsync(() -> getDatabaseKeywords(databaseId, type));
  }
}
