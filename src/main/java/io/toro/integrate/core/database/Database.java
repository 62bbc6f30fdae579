/*
 * Immutable value types describe a database connection setup and the database objects it exposes:
 * schemas, tables and their columns, and functions and their columns. Filter objects hold catalog,
 * schema and name patterns for looking those objects up. Each type is an AutoValue class built
 * through a generated builder, and the Jackson annotations send JSON input through those same
 * builders, matching keys by the @JsonProperty names rather than the Java method names. Database
 * adds pool and transaction defaults in builder(), a validating build(), time settings stored in
 * seconds with TimeUnit conversions, and enable()/disable(), which return a changed copy instead
 * of changing the object. Two enums turn text into isolation levels and keyword categories.
 */
package io.toro.integrate.core.database;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;
import com.google.common.base.Enums;
import com.google.common.base.Preconditions;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

/**
 * Representation of a database where the credentials, connection pool config etc
 * are stored and how they are used to connect to the server. 
 * As this class only represents state, it doesn't hold any live connections etc.
 * It just holds the details to connect to a database that it represents.
 */
@Deprecated
@JsonDeserialize(builder = AutoValue_Database.Builder.class)
@AutoValue
public abstract class Database implements Serializable {

    /**
     * Fixes the serialized form's version; changing it makes Java-serialized Database objects
     * written with the other value fail to deserialize.
     */
    private static final long serialVersionUID = 5881155709928605297L;

    /**
     * Lifecycle state carried as plain data. builder() starts every new Database as STOPPED, and
     * this class changes it only when a caller sets status(...) on a builder.
     */
    public enum Status {
        STOPPED, STARTED, ERROR, UNKNOWN;
    }
    
    public static Builder builder() {
        // Jackson creates the builder class named in @JsonDeserialize itself rather than calling
        // this method, so these defaults do not fill in fields missing from JSON input.
        return new AutoValue_Database.Builder()
                .enabled(true)
                .acquireIncrement(1)
                .acquisitionInterval(1)
                .acquisitionTimeout(30)
                .allowLocalTransactions(true)
                .applyTransactionTimeout(false)
                .automaticEnlistingEnabled(true)
                .deferConnectionRelease(false)
                .enableJdbc4ConnectionTest(true)
                .ignoreRecoveryFailures(false)
                .isolationLevel(IsolationLevel.READ_COMMITTED)
                .maxIdleTime(10, TimeUnit.MINUTES)
                .minPoolSize(1)
                .maxPoolSize(5)
                .preparedStatementCacheSize(100)
                .shareTransactionConnections(true)
                .testQuery(null)
                .twoPcOrderingPosition(0)
                .uniqueName(null)
                .useTmJoin(true)
                .status(Status.STOPPED)
                .xa(false);
    }
    
    @JsonProperty("name")
    public abstract String name();
    
    /**
     * Flipped by enable() and disable(), each of which returns a new instance when the value
     * changes; builder() starts it as true.
     */
    @JsonProperty("enabled")
    public abstract boolean enabled();
    
    @JsonProperty("status")
    public abstract Status status();
    
    @JsonProperty("xa")
    public abstract boolean xa();
    
    @JsonProperty("driverClass")
    public abstract String driverClassName();
    
    @JsonProperty("url")
    public abstract String url();
    
    /**
     * Nullable, so a Database can be built without credentials; the JSON key is userName, not
     * username.
     */
    @Nullable
    @JsonProperty("userName")
    public abstract String username();
    
    /**
     * Nullable like username, and builder() gives it no default, so it stays null unless set.
     */
    @Nullable
    @JsonProperty("password")
    public abstract String password();
    
    /**
     * Must be at least 1; build() rejects 0 or a negative value with IllegalArgumentException.
     */
    @JsonProperty("acquireIncrement")
    public abstract Integer acquireIncrement();
    
    /**
     * Stored in seconds, which is also the unit of the JSON value; the TimeUnit overload below
     * converts on read.
     */
    @JsonProperty("acquisitionInterval")
    public abstract long acquisitionInterval();
    /**
     * Converts the stored seconds into the requested unit with TimeUnit.convert. For example, 30
     * seconds asked for in MILLISECONDS gives 30000. Converting to a coarser unit truncates, so 90
     * seconds in MINUTES gives 1, and a result that would overflow saturates at Long.MAX_VALUE.
     */
    public long acquisitionInterval(TimeUnit unit) {
        return unit.convert(acquisitionInterval(), TimeUnit.SECONDS);
    }
    
    @JsonProperty("acquisitionTimeout")
    public abstract long acquisitionTimeout();
    /**
     * Same seconds-to-unit conversion as acquisitionInterval(TimeUnit); the default of 30 reads as
     * 30000 in MILLISECONDS and as 0 in MINUTES.
     */
    public long acquisitionTimeout(TimeUnit unit) {
        return unit.convert(acquisitionTimeout(), TimeUnit.SECONDS);
    }
    
    @JsonProperty("allowLocalTransactions")
    public abstract boolean allowLocalTransactions();
    
    @JsonProperty("applyTransactionTimeout")
    public abstract boolean applyTransactionTimeout();
    
    @JsonProperty("automaticEnlistingEnabled")
    public abstract boolean automaticEnlistingEnabled();
    
    @JsonProperty("deferConnectionRelease")
    public abstract boolean deferConnectionRelease();
    
    @JsonProperty("enableJdbc4ConnectionTest")
    public abstract boolean enableJdbc4ConnectionTest();
    
    @JsonProperty("ignoreRecoveryFailures")
    public abstract boolean ignoreRecoveryFailures();
    
    /**
     * builder() sets READ_COMMITTED. Text can be mapped with IsolationLevel.fromValue, which needs
     * the exact constant name.
     */
    @JsonProperty("isolationLevel")
    public abstract IsolationLevel isolationLevel();
    
    /**
     * Seconds, like the other time values; the default from builder() is 600.
     */
    @JsonProperty("maxIdleTime")
    public abstract long maxIdleTime();
    /**
     * The default 600 seconds reads as 10 in MINUTES or 600000 in MILLISECONDS; coarser units
     * truncate, so it reads as 0 in HOURS.
     */
    public long maxIdleTime(TimeUnit unit) {
        return unit.convert(maxIdleTime(), TimeUnit.SECONDS);
    }
    
    /**
     * May not exceed maxPoolSize, as checked in build(). Zero passes that check as long as
     * maxPoolSize is at least 1.
     */
    @JsonProperty("minPoolSize")
    public abstract Integer minPoolSize();
    
    /**
     * Must be at least 1 and no smaller than minPoolSize, both checked in build().
     */
    @JsonProperty("maxPoolSize")
    public abstract Integer maxPoolSize();
    
    @JsonProperty("preparedStatementCacheSize")
    public abstract Integer preparedStatementCacheSize();
    
    @JsonProperty("shareTransactionConnections")
    public abstract boolean shareTransactionConnections();
    
    /**
     * Nullable; builder() sets it to null explicitly.
     */
    @Nullable
    @JsonProperty("testQuery")
    public abstract String testQuery();
    
    @JsonProperty("twoPcOrderingPosition")
    public abstract Integer twoPcOrderingPosition();
    
    /**
     * Nullable; builder() sets it to null explicitly, just as it does testQuery.
     */
    @Nullable
    @JsonProperty("uniqueName")
    public abstract String uniqueName();
    
    @JsonProperty("useTmJoin")
    public abstract boolean useTmJoin();
    
    /**
     * Nullable, and builder() gives it no default, so it is null until a caller records a value.
     */
    @Nullable
    @JsonProperty("startupError")
    public abstract String startupError();
    
    /**
     * Returns a builder seeded with every property of this instance. Calling build() on it reruns
     * the pool checks, so an edited copy must still satisfy them.
     */
    public Builder toBuilder() {
        return new AutoValue_Database.Builder(this);
    }
    
    /**
     * Returns this same instance when it is already enabled; otherwise returns a copy with only
     * enabled set to true. Callers must use the returned value, because the object it is called on
     * never changes.
     */
    public Database enable() {
        if (this.enabled()) {
            return this;
        } else {
            return this.toBuilder()
                    .enabled(true)
                    .build();
        }
    }
    
    /**
     * Mirror of enable(): returns no copy when already disabled, otherwise a copy with enabled set
     * to false. The copy goes through build(), so it passes the same pool checks the original did.
     */
    public Database disable() {
        if(!this.enabled()) {
            return this;
        } else {
            return this.toBuilder()
                    .enabled(false)
                    .build();
        }
    }
    
    @AutoValue.Builder
    public static abstract class Builder {

        /**
         * Required: builder() gives it no default, so the generated build fails if it is never
         * set.
         */
        @JsonProperty("name")
        public abstract Builder name(String val);
        
        @JsonProperty("enabled")
        public abstract Builder enabled(boolean val);
        
        @JsonProperty("status")
        public abstract Builder status(Status val);
        
        @JsonProperty("xa")
        public abstract Builder xa(boolean val);
        
        /**
         * JSON key driverClass, matching the getter.
         */
        @JsonProperty("driverClass")
        public abstract Builder driverClassName(String val);
        
        @JsonProperty("url")    
        public abstract Builder url(String val);
        
        /**
         * JSON key userName, matching the getter.
         */
        @JsonProperty("userName")
        public abstract Builder username(String val);
        
        @JsonProperty("password")
        public abstract Builder password(String val);
        
        @JsonProperty("acquireIncrement")
        public abstract Builder acquireIncrement(Integer val);
        
        @JsonProperty("acquisitionInterval")
        public abstract Builder acquisitionInterval(long val);
        /**
         * Converts the given duration to whole seconds before storing it. For example, (2,
         * MINUTES) stores 120 and (1500, MILLISECONDS) stores 1 because the fraction is dropped;
         * sub-second values such as (500, MILLISECONDS) become 0.
         */
        public Builder acquisitionInterval(long val, TimeUnit unit) {
            return acquisitionInterval(TimeUnit.SECONDS.convert(val, unit));
        }
        
        @JsonProperty("acquisitionTimeout")
        public abstract Builder acquisitionTimeout(long val);
        /**
         * Same conversion as acquisitionInterval(long, TimeUnit); (1, MINUTES) stores 60.
         */
        public Builder acquisitionTimeout(long val, TimeUnit unit) {
            return acquisitionTimeout(TimeUnit.SECONDS.convert(val, unit));
        }
        
        @JsonProperty("allowLocalTransactions")
        public abstract Builder allowLocalTransactions(boolean val);
        
        @JsonProperty("applyTransactionTimeout")
        public abstract Builder applyTransactionTimeout(boolean val);
        
        @JsonProperty("automaticEnlistingEnabled")
        public abstract Builder automaticEnlistingEnabled(boolean val);
        
        @JsonProperty("deferConnectionRelease")
        public abstract Builder deferConnectionRelease(boolean val);
        
        @JsonProperty("enableJdbc4ConnectionTest")
        public abstract Builder enableJdbc4ConnectionTest(boolean val);
        
        @JsonProperty("ignoreRecoveryFailures")
        public abstract Builder ignoreRecoveryFailures(boolean val);
        
        @JsonProperty("isolationLevel")
        public abstract Builder isolationLevel(IsolationLevel val);
        
        @JsonProperty("maxIdleTime")
        public abstract Builder maxIdleTime(long val);
        /**
         * builder() calls this with (10, MINUTES), which stores 600 seconds.
         */
        public Builder maxIdleTime(long val, TimeUnit unit) {
            return maxIdleTime(TimeUnit.SECONDS.convert(val, unit));
        }
        
        @JsonProperty("minPoolSize")
        public abstract Builder minPoolSize(Integer val);
        
        @JsonProperty("maxPoolSize")
        public abstract Builder maxPoolSize(Integer val);
        
        @JsonProperty("preparedStatementCacheSize")
        public abstract Builder preparedStatementCacheSize(Integer val);
        
        @JsonProperty("shareTransactionConnections")
        public abstract Builder shareTransactionConnections(boolean val);
        
        @JsonProperty("testQuery")
        public abstract Builder testQuery(String val);
        
        @JsonProperty("twoPcOrderingPosition")
        public abstract Builder twoPcOrderingPosition(Integer val);
        
        @JsonProperty("uniqueName")
        public abstract Builder uniqueName(String val);
        
        @JsonProperty("useTmJoin")
        public abstract Builder useTmJoin(boolean val);
        
        @Nullable
        @JsonProperty("startupError")
        public abstract Builder startupError(String val);
        
        /**
         * Generated build that only checks that every required property was set. It is
         * package-private, so code outside this package reaches it only through build() and its
         * checks.
         */
        abstract Database autoBuild();
        
        /**
         * Builds first and validates the finished object afterwards, because the checks compare
         * several properties at once. A failing check throws IllegalArgumentException, and the
         * built object is discarded.
         */
        public Database build() {
            final Database config = autoBuild();
            // An acquireIncrement of 1 passes and 0 fails; Guava formats the message, replacing %d
            // with the value.
            Preconditions.checkArgument(config.acquireIncrement() >= 1,
                    "Acquire increment must be > 1, got %d", config.acquireIncrement());
            // Two rules in one check: maxPoolSize must be at least 1, and minPoolSize must be no
            // larger than it. For example, min 1 and max 5 pass, and min 0 and max 1 pass. Min 6
            // and max 5 fail with the message "Can't create pool with min 6 and max 5", and so
            // does max 0 with any min.
            Preconditions.checkArgument((config.maxPoolSize() >= 1) && (config.minPoolSize() <= config.maxPoolSize()),
                            "Can't create pool with min %d and max %d", config.minPoolSize(), config.maxPoolSize());
            return config;
        }
    }
    
    /**
     * Isolation choices for Database.isolationLevel(); turning text into a constant accepts only
     * exact constant names.
     */
    @SuppressWarnings("deprecation")
    public static enum IsolationLevel {

        READ_COMMITTED, 
        READ_UNCOMMITTED, 
        REPEATABLE_READ, 
        SERIALIZABLE;
        
        /**
         * Looks the text up by constant name with Guava's Enums.getIfPresent, which is
         * case-sensitive. "SERIALIZABLE" returns SERIALIZABLE, while "serializable" or "READ
         * COMMITTED" throws IllegalArgumentException naming the value. The Guava Optional is
         * turned into a java.util.Optional so that orElseThrow can supply that exception.
         */
        public static IsolationLevel fromValue(String value) {
            return Enums.getIfPresent(IsolationLevel.class, value)
                    .toJavaUtil()
                    .orElseThrow(() -> new IllegalArgumentException("Unrecognized value: " + value));
        }
    }

    
    /**
     * Keyword categories; UNRECOGNIZED is the fallback that fromValue returns instead of failing.
     */
    public static enum KeywordType {
        
        NUMERIC_FUNCTION,
        STRING_FUNCTION,
        SQL,
        SYSTEM_FUNCTION,
        TIME_DATE_FUNCTION,
        UNRECOGNIZED;
        
        /**
         * Scans the constants in declaration order and returns the first whose name matches
         * ignoring case; toString is the constant name here because no constant overrides it. So
         * "sql" and "Sql" give SQL, and unknown text gives UNRECOGNIZED rather than an exception.
         * Null also gives UNRECOGNIZED, because equalsIgnoreCase(null) is false.
         */
        public static KeywordType fromValue(final String val) {
            for(KeywordType type : KeywordType.values()) {
                if(type.toString().equalsIgnoreCase(val)) {
                    return type;
                }
            }
            return UNRECOGNIZED;
        }
    }
    
    @JsonDeserialize(builder = AutoValue_Database_Function.Builder.class)
    @AutoValue
    public static abstract class Function {
        
        /**
         * Returns an empty generated builder; unlike Database.builder(), nothing is preset.
         */
        public static Builder builder() {
            return new AutoValue_Database_Function.Builder();
        }
        
        @Nullable
        @JsonProperty("catalogName")
        public abstract String catalogName();
        
        @Nullable
        @JsonProperty("schemaName")
        public abstract String schemaName();
        
        @JsonProperty("name")
        public abstract String name();
        
        @Nullable
        @JsonProperty("remarks")
        public abstract String remarks();
        
        @JsonProperty("type")
        public abstract Short type();
        
        @Nullable
        @JsonProperty("specificName")
        public abstract String specificName();
        
        /**
         * Builder seeded with all of this function's properties; Function adds no checks beyond
         * the required properties, so any edit that keeps them set will build.
         */
        public Builder toBuilder() {
            return new AutoValue_Database_Function.Builder(this);
        }
        
        @AutoValue.Builder
        public static abstract class Builder {
            
            @Nullable
            @JsonProperty("catalogName")
            public abstract Builder catalogName(final String val);
            
            @Nullable
            @JsonProperty("schemaName")
            public abstract Builder schemaName(final String val);
            
            @JsonProperty("name")
            public abstract Builder name(final String val);
            
            @Nullable
            @JsonProperty("remarks")
            public abstract Builder remarks(final String val);
            
            @JsonProperty("type")
            public abstract Builder type(final Short val);
            
            @Nullable
            @JsonProperty("specificName")
            public abstract Builder specificName(final String val);
            
            public abstract Function build();
        }
        
        /**
         * Lookup criteria for functions, with no Jackson annotations; all three values are
         * nullable, so a bare builder builds.
         */
        @AutoValue
        public static abstract class Filter {
            
            @Nullable
            public abstract String catalogName();
            
            @Nullable
            public abstract String schemaPattern();
            
            @Nullable
            public abstract String functionNamePattern();
            
            public static Builder builder() {
                return new AutoValue_Database_Function_Filter.Builder();
            }
            
            /**
             * Criteria that match every function: catalogName is left null, and both schemaPattern
             * and functionNamePattern use "%", the LIKE wildcard that matches any sequence of
             * characters.
             */
            public static Filter empty() {
                return builder()
                        .catalogName(null)
                        .schemaPattern("%")
                        .functionNamePattern("%")
                        .build();
            }
            
            @AutoValue.Builder
            public static abstract class Builder {
                
                public abstract Builder catalogName(final String val);
                
                public abstract Builder schemaPattern(final String val);
                
                public abstract Builder functionNamePattern(final String val);
                
                public abstract Filter build();
            }
        }  
        
        /**
         * Describes a column of a function. Most properties are required, so the builder must
         * receive all of them before build(); only catalogName, schemaName, remarks, columnDefault
         * and specificName may stay null.
         */
        @JsonDeserialize(builder = AutoValue_Database_Function_Column.Builder.class)
        @AutoValue
        public static abstract class Column {
            
            /**
             * Returns an empty generated builder with no presets, so each required property must
             * be set by the caller or by JSON input.
             */
            public static Builder builder() {
                return new AutoValue_Database_Function_Column.Builder();
            }
            
            @Nullable
            @JsonProperty("catalogName")
            public abstract String catalogName();

            @Nullable
            @JsonProperty("schemaName")
            public abstract String schemaName();
            
            @JsonProperty("name")
            public abstract String name();
            
            @JsonProperty("columnName")
            public abstract String columnName();
            
            @JsonProperty("columnType")
            public abstract Short columnType();
            
            @JsonProperty("dataType")
            public abstract Integer dataType();
            
            @JsonProperty("typeName")
            public abstract String typeName();
            
            @JsonProperty("precision")
            public abstract Integer precision();
            
            @JsonProperty("length")
            public abstract Integer length();
            
            @JsonProperty("scale")
            public abstract Short scale();
            
            @JsonProperty("radix")
            public abstract Short radix();
            
            @JsonProperty("nullable")
            public abstract Short nullable();
            
            @Nullable
            @JsonProperty("remarks")
            public abstract String remarks();
            
            @Nullable
            @JsonProperty("columnDefault")
            public abstract String columnDefault();
            
            @JsonProperty("charOctetLength")
            public abstract Integer charOctetLength();
            
            @JsonProperty("position")
            public abstract Integer position();
            
            /**
             * Text form of nullability kept beside the Short nullable code. Both are required and
             * set separately, and nothing here keeps them consistent.
             */
            @JsonProperty("isNullable")
            public abstract String isNullable();
            
            @Nullable
            @JsonProperty("specificName")
            public abstract String specificName();
            
            /**
             * Builder seeded with every property of this column, for making an edited copy.
             */
            public Builder toBuilder() {
                return new AutoValue_Database_Function_Column.Builder(this);
            }
            
            @AutoValue.Builder
            public static abstract class Builder {
                
                @Nullable
                @JsonProperty("catalogName")
                public abstract Builder catalogName(final String val);

                @Nullable
                @JsonProperty("schemaName")
                public abstract Builder schemaName(final String val);
                
                @JsonProperty("name")
                public abstract Builder name(final String val);
                
                @JsonProperty("columnName")
                public abstract Builder columnName(final String val);
                
                @JsonProperty("columnType")
                public abstract Builder columnType(final Short val);
                
                @JsonProperty("dataType")
                public abstract Builder dataType(final Integer val);
                
                @JsonProperty("typeName")
                public abstract Builder typeName(final String val);
                
                @JsonProperty("precision")
                public abstract Builder precision(final Integer val);
                
                @JsonProperty("length")
                public abstract Builder length(final Integer val);
                
                @JsonProperty("scale")
                public abstract Builder scale(final Short val);
                
                @JsonProperty("radix")
                public abstract Builder radix(final Short val);
                
                @JsonProperty("nullable")
                public abstract Builder nullable(final Short val);
                
                @Nullable
                @JsonProperty("remarks")
                public abstract Builder remarks(final String val);
                
                @Nullable
                @JsonProperty("columnDefault")
                public abstract Builder columnDefault(final String val);
                
                @JsonProperty("charOctetLength")
                public abstract Builder charOctetLength(final Integer val);
                
                @JsonProperty("position")
                public abstract Builder position(final Integer val);
                
                @JsonProperty("isNullable")
                public abstract Builder isNullable(final String val);
                
                @Nullable
                @JsonProperty("specificName")
                public abstract Builder specificName(final String val);                
                
                public abstract Column build();
            }
            
            /**
             * Lookup criteria for function columns, shaped like Function.Filter except that the
             * last pattern applies to column names.
             */
            @AutoValue
            public static abstract class Filter {
                
                @Nullable
                public abstract String catalogName();
                
                @Nullable
                public abstract String schemaPattern();
                
                @Nullable
                public abstract String columnNamePattern();
                
                public static Builder builder() {
                    return new AutoValue_Database_Function_Column_Filter.Builder();
                }
                
                /**
                 * Matches every column: catalogName is null, and schemaPattern and
                 * columnNamePattern are both "%".
                 */
                public static Filter empty() {
                    return builder()
                            .catalogName(null)
                            .schemaPattern("%")
                            .columnNamePattern("%")
                            .build();
                }
                
                @AutoValue.Builder
                public static abstract class Builder {
                    
                    public abstract Builder catalogName(final String val);
                    
                    public abstract Builder schemaPattern(final String val);
                    
                    public abstract Builder columnNamePattern(final String val);
                    
                    public abstract Filter build();
                }
            }
        }
    }
    
    /**
     * Describes a table. Every property is nullable, so a Table can be built from any subset of
     * values, even none. JSON keys differ for three of them: catalogName is tableCatalogName,
     * schemaName is tableSchemaName, and type is tableType.
     */
    @JsonDeserialize(builder = AutoValue_Database_Table.Builder.class)
    @AutoValue
    public static abstract class Table {
        
        /**
         * Returns an empty builder; with every property nullable, build() succeeds at once.
         */
        public static Builder builder() {
            return new AutoValue_Database_Table.Builder();
        }
                
        @Nullable
        @JsonProperty("tableCatalogName")
        public abstract String catalogName();
        
        @Nullable
        @JsonProperty("tableSchemaName")
        public abstract String schemaName();
        
        @Nullable
        @JsonProperty("name")
        public abstract String name();
        
        @Nullable
        @JsonProperty("tableType")
        public abstract String type();
        
        @Nullable
        @JsonProperty("remarks")
        public abstract String remarks();
        
        @Nullable
        @JsonProperty("typeCatalog")
        public abstract String typeCatalog();
        
        @Nullable
        @JsonProperty("typeSchema")
        public abstract String typeSchema();
        
        @Nullable
        @JsonProperty("typeName")
        public abstract String typeName();
                
        @Nullable
        @JsonProperty("selfReferencingColumnName")
        public abstract String selfReferencingColumnName();
        
        @Nullable
        @JsonProperty("refGeneration")
        public abstract String refGeneration();
        
        /**
         * Builder seeded with every property of this table, for making an edited copy.
         */
        public Builder toBuilder() {
            return new AutoValue_Database_Table.Builder(this);
        }
        
        @AutoValue.Builder
        public static abstract class Builder {
            
            @Nullable
            @JsonProperty("tableCatalogName")
            public abstract Builder catalogName(final String val);
            
            @Nullable
            @JsonProperty("tableSchemaName")
            public abstract Builder schemaName(final String val);
            
            @Nullable
            @JsonProperty("name")
            public abstract Builder name(final String val);

            @Nullable
            @JsonProperty("tableType")
            public abstract Builder type(final String val);

            @Nullable
            @JsonProperty("remarks")
            public abstract Builder remarks(final String val);

            @Nullable
            @JsonProperty("typeCatalog")
            public abstract Builder typeCatalog(final String val);

            @Nullable
            @JsonProperty("typeSchema")
            public abstract Builder typeSchema(final String val);

            @Nullable
            @JsonProperty("typeName")
            public abstract Builder typeName(final String val);

            @Nullable
            @JsonProperty("selfReferencingColumnName")
            public abstract Builder selfReferencingColumnName(final String val);

            @Nullable
            @JsonProperty("refGeneration")
            public abstract Builder refGeneration(final String val);
            
            public abstract Table build();
        }
        
        /**
         * Lookup criteria for tables. Unlike the other filters, it also carries a list of table
         * types, and that list is required.
         */
        @AutoValue
        public static abstract class Filter {
            
            @Nullable
            public abstract String catalogName();
            
            @Nullable
            public abstract String schemaPattern();
            
            @Nullable
            public abstract String tableNamePattern();
            
            /**
             * Not nullable; builder() presets an empty list, so a built Filter always has a list,
             * possibly empty.
             */
            public abstract List<String> types();
            
            /**
             * Presets types to an immutable empty list so build() succeeds when no types are
             * given; empty() relies on this.
             */
            public static Builder builder() {
                return new AutoValue_Database_Table_Filter.Builder()
                        .types(Collections.<String>emptyList());
            }
            
            /**
             * Matches every table: catalogName is null, schemaPattern and tableNamePattern are
             * "%", and types keeps the empty list from builder().
             */
            public static Filter empty() {
                return builder()
                        .catalogName(null)
                        .schemaPattern("%")
                        .tableNamePattern("%")
                        .build();
            }           
            
            @AutoValue.Builder
            public static abstract class Builder {
                
                public abstract Builder catalogName(final String val);
                
                public abstract Builder schemaPattern(final String val);
                
                public abstract Builder tableNamePattern(final String val);
                
                public abstract Builder types(final List<String> val);
                
                /**
                 * Overload for arrays. A null array leaves the current list unchanged instead of
                 * failing, so the empty default remains. Otherwise Arrays.asList wraps the array
                 * in a fixed-size list rather than copying it; for example, {"TABLE", "VIEW"}
                 * becomes a two-element list.
                 */
                public Builder types(final String[] val) {
                    return (val == null) ? this : this.types(Arrays.asList(val));
                }
                
                public abstract Filter build();
            }
        }    
        
        /**
         * Describes a table column and, unlike Table, is Serializable. The required properties are
         * dataType, columnSize, radix, nullable, charOctetLength and position; all others may be
         * null.
         */
        @JsonDeserialize(builder = AutoValue_Database_Table_Column.Builder.class)
        @AutoValue
        public static abstract class Column implements Serializable {

            /**
             * Version of this column's serialized form; changing it makes Java-serialized columns
             * written with the other value unreadable.
             */
            private static final long serialVersionUID = -7690217994974033334L;
            
            /**
             * Returns an empty builder with no presets; the six required properties must be set
             * before build().
             */
            public static Builder builder() {
                return new AutoValue_Database_Table_Column.Builder();
            }
            
            @Nullable
            @JsonProperty("tableCatalogName")
            public abstract String tableCatalogName();
            
            @Nullable
            @JsonProperty("tableSchemaName")
            public abstract String tableSchemaName();
            
            @Nullable
            @JsonProperty("tableName")
            public abstract String tableName();
            
            @Nullable
            @JsonProperty("name")
            public abstract String name();
            
            @JsonProperty("dataType")
            public abstract Integer dataType();
            
            @Nullable
            @JsonProperty("dataTypeName")
            public abstract String dataTypeName();
            
            @JsonProperty("columnSize")
            public abstract Integer columnSize();
            
            @Nullable
            @JsonProperty("decimalDigits")
            public abstract Integer decimalDigits();
            
            @JsonProperty("radix")
            public abstract Integer radix();
            
            @JsonProperty("nullable")
            public abstract Short nullable();
            
            @Nullable
            @JsonProperty("remarks")
            public abstract String remarks();
            
            @Nullable
            @JsonProperty("defaultValue")
            public abstract String defaultValue();
            
            @JsonProperty("charOctetLength")
            public abstract Integer charOctetLength();
            
            @JsonProperty("position")
            public abstract Integer position();
            
            @Nullable
            @JsonProperty("isNullable")
            public abstract String isNullable();
            
            @Nullable
            @JsonProperty("scopeCatalog")
            public abstract String scopeCatalog();
            
            @Nullable
            @JsonProperty("scopeSchema")
            public abstract String scopeSchema();
            
            @Nullable
            @JsonProperty("scopeTable")
            public abstract String scopeTable();
            
            @Nullable
            @JsonProperty("sourceDataType")
            public abstract Short sourceDataType();
            
            @Nullable
            @JsonProperty("autoIncrement")
            public abstract String autoIncrement();
            
            @Nullable
            @JsonProperty("generatedColumn")
            public abstract String generatedColumn();
            
            /**
             * Builder seeded with every property of this column, for making an edited copy.
             */
            public Builder toBuilder() {
                return new AutoValue_Database_Table_Column.Builder(this);
            }
        
            @AutoValue.Builder
            public static abstract class Builder {
                
                @Nullable
                @JsonProperty("tableCatalogName")
                public abstract Builder tableCatalogName(final String val);
                
                @Nullable
                @JsonProperty("tableSchemaName")
                public abstract Builder tableSchemaName(final String val);
                
                @Nullable
                @JsonProperty("tableName")
                public abstract Builder tableName(final String val);
                
                @Nullable
                @JsonProperty("name")
                public abstract Builder name(final String val);
                
                @Nullable
                @JsonProperty("dataType")
                public abstract Builder dataType(final Integer val);
                
                @Nullable
                @JsonProperty("dataTypeName")
                public abstract Builder dataTypeName(final String val);
                
                @Nullable
                @JsonProperty("columnSize")
                public abstract Builder columnSize(final Integer val);
                
                @Nullable
                @JsonProperty("decimalDigits")
                public abstract Builder decimalDigits(final Integer val);
                
                @Nullable
                @JsonProperty("radix")
                public abstract Builder radix(final Integer val);
                
                @Nullable
                @JsonProperty("nullable")
                public abstract Builder nullable(final Short val);
                
                @Nullable
                @JsonProperty("remarks")
                public abstract Builder remarks(final String val);
                
                @Nullable
                @JsonProperty("defaultValue")
                public abstract Builder defaultValue(final String val);
                
                @Nullable
                @JsonProperty("charOctetLength")
                public abstract Builder charOctetLength(final Integer val);
                
                @Nullable
                @JsonProperty("position")
                public abstract Builder position(final Integer val);
                
                @Nullable
                @JsonProperty("isNullable")
                public abstract Builder isNullable(final String val);
                
                @Nullable
                @JsonProperty("scopeCatalog")
                public abstract Builder scopeCatalog(final String val);
                
                @Nullable
                @JsonProperty("scopeSchema")
                public abstract Builder scopeSchema(final String val);
                
                @Nullable
                @JsonProperty("scopeTable")
                public abstract Builder scopeTable(final String val);
                
                @Nullable
                @JsonProperty("sourceDataType")
                public abstract Builder sourceDataType(final Short val);
                
                @Nullable
                @JsonProperty("autoIncrement")
                public abstract Builder autoIncrement(final String val);
                
                @Nullable
                @JsonProperty("generatedColumn")
                public abstract Builder generatedColumn(final String val);
                
                public abstract Column build();
            }
            
            /**
             * Lookup criteria for table columns: a catalog name plus schema and column-name
             * patterns, all nullable.
             */
            @AutoValue
            public static abstract class Filter {
                
                @Nullable
                public abstract String catalogName();
                
                @Nullable
                public abstract String schemaPattern();
                
                @Nullable
                public abstract String columnNamePattern();
                
                public static Builder builder() {
                    return new AutoValue_Database_Table_Column_Filter.Builder();
                }
                
                /**
                 * Matches every column: catalogName is null, and schemaPattern and
                 * columnNamePattern are both "%".
                 */
                public static Filter empty() {
                    return builder()
                            .catalogName(null)
                            .schemaPattern("%")
                            .columnNamePattern("%")
                            .build();
                }         
                
                @AutoValue.Builder
                public static abstract class Builder {
                    
                    public abstract Builder catalogName(final String val);
                    
                    public abstract Builder schemaPattern(final String val);
                    
                    public abstract Builder columnNamePattern(final String val);
                    
                    public abstract Filter build();
                }
            }
            
        }
        
    }
    
    /**
     * A schema name and its catalog name, Serializable; both are nullable, so an empty builder
     * builds.
     */
    @JsonDeserialize(builder = AutoValue_Database_Schema.Builder.class)
    @AutoValue
    public static abstract class Schema implements Serializable {

        /**
         * Version of the Schema serialized form; changing it makes Java-serialized schemas written
         * with the other value unreadable.
         */
        private static final long serialVersionUID = 4510684966776602536L;
        
        public static Builder builder() {
            return new AutoValue_Database_Schema.Builder();
        }
        
        @Nullable
        @JsonProperty("name")
        public abstract String name();
        
        @Nullable
        @JsonProperty("catalogName")     
        public abstract String catalogName();
        
        /**
         * Builder seeded with both properties of this schema, for making an edited copy.
         */
        public Builder toBuilder() {
            return new AutoValue_Database_Schema.Builder(this);
        }
        
        @AutoValue.Builder
        public static abstract class Builder {
        
            @Nullable
            @JsonProperty("name")
            public abstract Builder name(final String val);
            
            @Nullable
            @JsonProperty("catalogName")
            public abstract Builder catalogName(final String val);
            
            public abstract Schema build();
        }
        
    }
}
