/*
 * Stand-in for the Integrate instance's database routes (a host program that is not rebuilt
 * here): database connections kept in memory by name; start and stop set their status. A test of
 * a connection and the metadata routes really connect (through java.sql.DriverManager, so to any
 * database whose driver is on the class path, e.g. an H2 URL) and read DatabaseMetaData.
 */
package io.toro.integrate.stub;

import io.toro.integrate.core.database.Database;
import io.toro.integrate.core.database.PaginatedDatabase;

import io.toro.integrate.core.database.Driver;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

@SuppressWarnings("deprecation")
final class DatabaseRoutes {

    private DatabaseRoutes() {
    }

    /** Reads one row of a metadata result set. */
    private interface Row<T> {
        T read(ResultSet rs) throws SQLException;
    }

    /** Reads what a metadata route answers from the named database's metadata. */
    private interface Meta {
        Object read(DatabaseMetaData md, StandInIntegrate.Call call) throws SQLException;
    }

    static void register(StandInIntegrate s) throws IOException {
        Map<String, Database> databases = new ConcurrentSkipListMap<>();
        for (Database d : s.seed("databases", Database.class)) {
            databases.put(d.name(), d);
        }

        s.route("GET", "/esbapi/databases", call -> s.page(call, new ArrayList<>(databases.values()),
                d -> StandInIntegrate.matches(call.query("name"), d.name()), PaginatedDatabase.builder()));

        s.route("GET", "/esbapi/databases/drivers", call -> {
            List<Driver> drivers = new ArrayList<>();
            for (java.sql.Driver d : Collections.list(DriverManager.getDrivers())) {
                String className = d.getClass().getName();
                String sub = className;
                for (String part : className.split("\\.")) {
                    sub = d.acceptsURL("jdbc:" + part + ":") ? part : sub;
                }
                drivers.add(Driver.builder().name(sub + " " + d.getMajorVersion() + "." + d.getMinorVersion())
                        .className(className).templateUrl(sub.equals(className) ? "jdbc:" : "jdbc:" + sub + ":").build());
            }
            return drivers;
        });

        s.route("GET", "/esbapi/databases/{name}", call -> find(databases, call.var("name")));

        s.route("POST", "/esbapi/databases", call -> {
            Database database = call.body(Database.class);
            databases.put(database.name(), database);
            s.log("Database '" + database.name() + "' saved");
            return database;
        });

        s.route("POST", "/esbapi/databases/test-connection", call -> {
            Database database = call.body(Database.class);
            try (Connection c = connect(database)) {
                return StandInIntegrate.Reply.text("Connected to " + c.getMetaData().getDatabaseProductName());
            }
        });

        meta(s, databases, "schemas", (md, call) -> rows(md.getSchemas(), rs -> Database.Schema.builder()
                .name(rs.getString("TABLE_SCHEM")).catalogName(rs.getString("TABLE_CATALOG")).build()));

        meta(s, databases, "tables", (md, call) -> rows(md.getTables(call.query("catalogName"),
                call.query("schemaPattern"), call.query("tableNamePattern"),
                call.queryAll("types").isEmpty() ? null : call.queryAll("types").toArray(new String[0])),
                rs -> Database.Table.builder().catalogName(rs.getString("TABLE_CAT"))
                        .schemaName(rs.getString("TABLE_SCHEM")).name(rs.getString("TABLE_NAME"))
                        .type(rs.getString("TABLE_TYPE")).remarks(rs.getString("REMARKS"))
                        .typeCatalog(rs.getString("TYPE_CAT")).typeSchema(rs.getString("TYPE_SCHEM"))
                        .typeName(rs.getString("TYPE_NAME"))
                        .selfReferencingColumnName(rs.getString("SELF_REFERENCING_COL_NAME"))
                        .refGeneration(rs.getString("REF_GENERATION")).build()));

        meta(s, databases, "tables/{table}/columns", (md, call) -> rows(md.getColumns(call.query("catalogName"),
                call.query("schemaPattern"), call.var("table"), call.query("columnNamePattern")),
                rs -> Database.Table.Column.builder().tableCatalogName(rs.getString("TABLE_CAT"))
                        .tableSchemaName(rs.getString("TABLE_SCHEM")).tableName(rs.getString("TABLE_NAME"))
                        .name(rs.getString("COLUMN_NAME")).dataType(rs.getInt("DATA_TYPE"))
                        .dataTypeName(rs.getString("TYPE_NAME")).columnSize(rs.getInt("COLUMN_SIZE"))
                        .decimalDigits(rs.getInt("DECIMAL_DIGITS")).radix(rs.getInt("NUM_PREC_RADIX"))
                        .nullable(rs.getShort("NULLABLE")).remarks(rs.getString("REMARKS"))
                        .defaultValue(rs.getString("COLUMN_DEF")).charOctetLength(rs.getInt("CHAR_OCTET_LENGTH"))
                        .position(rs.getInt("ORDINAL_POSITION")).isNullable(rs.getString("IS_NULLABLE"))
                        .scopeCatalog(rs.getString("SCOPE_CATALOG")).scopeSchema(rs.getString("SCOPE_SCHEMA"))
                        .scopeTable(rs.getString("SCOPE_TABLE")).sourceDataType(rs.getShort("SOURCE_DATA_TYPE"))
                        .autoIncrement(rs.getString("IS_AUTOINCREMENT"))
                        .generatedColumn(rs.getString("IS_GENERATEDCOLUMN")).build()));

        meta(s, databases, "functions", (md, call) -> rows(md.getFunctions(call.query("catalogName"),
                call.query("schemaPattern"), call.query("functionNamePattern")), rs -> function(rs, "FUNCTION_")));

        meta(s, databases, "procedures", (md, call) -> rows(md.getProcedures(call.query("catalogName"),
                call.query("schemaPattern"), call.query("procedureNamePattern")), rs -> function(rs, "PROCEDURE_")));

        meta(s, databases, "functions/{function}/columns", (md, call) -> rows(md.getFunctionColumns(
                call.query("catalogName"), call.query("schemaPattern"), call.var("function"),
                call.query("columnNamePattern")), rs -> column(rs, "FUNCTION_", null)));

        meta(s, databases, "procedures/{procedure}/columns", (md, call) -> rows(md.getProcedureColumns(
                call.query("catalogName"), call.query("schemaPattern"), call.var("procedure"),
                call.query("columnNamePattern")), rs -> column(rs, "PROCEDURE_", rs.getString("COLUMN_DEF"))));

        meta(s, databases, "keywords", (md, call) -> {
            String list;
            switch (Database.KeywordType.fromValue(call.query("type"))) {
                case NUMERIC_FUNCTION: list = md.getNumericFunctions(); break;
                case STRING_FUNCTION: list = md.getStringFunctions(); break;
                case SQL: list = md.getSQLKeywords(); break;
                case SYSTEM_FUNCTION: list = md.getSystemFunctions(); break;
                case TIME_DATE_FUNCTION: list = md.getTimeDateFunctions(); break;
                default: throw new StandInIntegrate.Failure(400, "Unknown keyword type '" + call.query("type") + "'");
            }
            return list.isEmpty() ? Collections.emptyList() : Arrays.asList(list.split(","));
        });

        for (Database.Status status : new Database.Status[] {Database.Status.STARTED, Database.Status.STOPPED}) {
            String action = status == Database.Status.STARTED ? "start" : "stop";
            s.route("PUT", "/esbapi/databases/{name}/" + action, call -> {
                databases.computeIfPresent(find(databases, call.var("name")).name(),
                        (k, d) -> d.toBuilder().status(status).build());
                s.log("Database '" + call.var("name") + "' " + status.name().toLowerCase());
                return null;
            });
        }

        s.route("DELETE", "/esbapi/databases/{name}", call -> {
            databases.remove(find(databases, call.var("name")).name());
            s.log("Database '" + call.var("name") + "' deleted");
            return null;
        });
    }

    private static void meta(StandInIntegrate s, Map<String, Database> databases, String path, Meta meta) {
        s.route("GET", "/esbapi/databases/{name}/" + path, call -> {
            try (Connection c = connect(find(databases, call.var("name")))) {
                return meta.read(c.getMetaData(), call);
            }
        });
    }

    private static Connection connect(Database database) {
        try {
            return DriverManager.getConnection(database.url(), database.username(), database.password());
        } catch (SQLException e) {
            throw new StandInIntegrate.Failure(400, "Unable to connect to '" + database.url() + "': " + e.getMessage());
        }
    }

    private static <T> List<T> rows(ResultSet rs, Row<T> row) throws SQLException {
        List<T> rows = new ArrayList<>();
        try (rs) {
            while (rs.next()) {
                rows.add(row.read(rs));
            }
        }
        return rows;
    }

    /** A function or procedure; the result sets differ only in the prefix of their columns. */
    private static Database.Function function(ResultSet rs, String prefix) throws SQLException {
        return Database.Function.builder().catalogName(rs.getString(prefix + "CAT"))
                .schemaName(rs.getString(prefix + "SCHEM")).name(rs.getString(prefix + "NAME"))
                .remarks(rs.getString("REMARKS")).type(rs.getShort(prefix + "TYPE"))
                .specificName(rs.getString("SPECIFIC_NAME")).build();
    }

    private static Database.Function.Column column(ResultSet rs, String prefix, String columnDefault)
            throws SQLException {
        return Database.Function.Column.builder().catalogName(rs.getString(prefix + "CAT"))
                .schemaName(rs.getString(prefix + "SCHEM")).name(rs.getString(prefix + "NAME"))
                .columnName(rs.getString("COLUMN_NAME")).columnType(rs.getShort("COLUMN_TYPE"))
                .dataType(rs.getInt("DATA_TYPE")).typeName(rs.getString("TYPE_NAME"))
                .precision(rs.getInt("PRECISION")).length(rs.getInt("LENGTH")).scale(rs.getShort("SCALE"))
                .radix(rs.getShort("RADIX")).nullable(rs.getShort("NULLABLE")).remarks(rs.getString("REMARKS"))
                .columnDefault(columnDefault).charOctetLength(rs.getInt("CHAR_OCTET_LENGTH"))
                .position(rs.getInt("ORDINAL_POSITION")).isNullable(rs.getString("IS_NULLABLE"))
                .specificName(rs.getString("SPECIFIC_NAME")).build();
    }

    private static Database find(Map<String, Database> databases, String name) {
        Database database = databases.get(name);
        if (database == null) {
            throw StandInIntegrate.notFound("Database '" + name + "' not found");
        }
        return database;
    }
}
