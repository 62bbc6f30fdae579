/*
 * Presents two properties files as one Map<String, String>. Reads go to the override layer, which
 * falls back to the main layer for keys it lacks, and single-key writes such as put, setComment
 * and putAll go to the override file, which is written to disk at once. When both paths are equal,
 * one layer object serves both roles and every operation works on that single file. Each layer
 * access first calls reload, which reparses the file when its modification time differs from the
 * last load, so edits made on disk show up on the next read. Bulk update compares the incoming
 * content with both layers, keeps in the override file only what differs from main, and touches
 * the main file only when it is marked mutable. Mutations run between beginWrite and endWrite on
 * one Synchronizer that is also installed on every parsed configuration, and writes made through
 * persist notify the registered listeners.
 */
package io.toro.integrate.core.util;

import io.toro.integrate.core.exception.PropertiesConfigurationException;
import io.toro.integrate.properties.utils.Sets;
import io.toro.integrate.properties.utils.Strings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Writer;
import java.net.MalformedURLException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiPredicate;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.apache.commons.configuration2.PropertiesConfiguration;
import org.apache.commons.configuration2.PropertiesConfigurationLayout;
import org.apache.commons.configuration2.builder.fluent.Configurations;
import org.apache.commons.configuration2.convert.DefaultConversionHandler;
import org.apache.commons.configuration2.convert.DefaultListDelimiterHandler;
import org.apache.commons.configuration2.convert.ListDelimiterHandler;
import org.apache.commons.configuration2.ex.ConfigurationException;
import org.apache.commons.configuration2.sync.Synchronizer;
import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;

/**
 * String properties map backed by a main properties file and an optional override properties file.
 * Values in the override file take precedence over those in the main file.
 * Changes made through this object are persisted to file, and changes made to the files
 * on disk are reloaded on the next access. Comments on property lines are kept.
 */
public final class DefaultTOROProperties implements TOROProperties {

	/**
	 * Written between key and value by writeTo, and set as the global separator on every loaded
	 * configuration, so files saved here use key=value.
	 */
	private final static String PROPERTY_SEPARATOR = "=";
	
	/**
	 * May be null; every use goes through getLogger, so without a logger the messages are simply
	 * dropped.
	 */
	private Logger logger;
	private IntegrateProperties mainProperties;
	/**
	 * Constructed with mainProperties as its defaults, so a lookup that misses here continues into
	 * main; in the one-file case it is the same object as mainProperties, which
	 * isPropertiesOverridden tests by reference.
	 */
	private IntegrateProperties overrideProperties;
	/**
	 * The setter stores its argument directly, so passing true keeps the main file writable.
	 */
	private boolean isMainPropertiesMutable = true;
	/**
	 * Shared by the outer mutating methods, by IntegrateProperties.reload and, through setConfig,
	 * by each PropertiesConfiguration, so all of them begin and end writes on one object.
	 */
	private Synchronizer synchronizer = new WriteSynchronizer();
	
	/**
	 * Notified from fireFileEvent after each persist of either layer.
	 */
	private Set<PropertiesFileEventListener> fileEventListeners = new HashSet<>();
	
	public DefaultTOROProperties(Path propertiesPath) {
		this(propertiesPath, propertiesPath, (Logger) null);
	}
	
	public DefaultTOROProperties(Path mainPropPath, Path overridePropPath) {
		this(mainPropPath, overridePropPath, (Logger) null);
	}
	
	public DefaultTOROProperties(Path propertiesPath, Logger logger) {
		this(propertiesPath, propertiesPath, logger);
	}
	
	/**
	 * Both paths must end in .properties, or an IllegalArgumentException is thrown before any file
	 * is touched; each IntegrateProperties then creates missing parent directories and parses its
	 * file if it exists.
	 */
	public DefaultTOROProperties(Path mainPropPath, Path overridePropPath, Logger logger) {
		if (!mainPropPath.toString().endsWith(".properties")) {
			throw new IllegalArgumentException("Properties is not a valid file. Properties file should end with 'properties' extension");				
		}
		
		if (!overridePropPath.toString().endsWith(".properties")) {
			throw new IllegalArgumentException("Properties is not a valid file. Properties file should end with 'properties' extension");				
		}
		
		this.logger = logger;
		this.mainProperties = new IntegrateProperties(mainPropPath, "Main");
		// Path.equals compares the paths as given, so two different spellings of one file produce
		// two layers.
		if (!mainPropPath.equals(overridePropPath)) {
			this.overrideProperties = new IntegrateProperties(overridePropPath, "Override", this.mainProperties);
			// The override is reloaded before main; after this, a layer is reparsed only when its
			// file's modification time moves.
			this.getOverrideProperties().reload();
			this.getMainProperties().reload();
		} else {
			// One layer serves both roles and has no defaults, so lookups never fall back
			// anywhere.
			this.overrideProperties = this.mainProperties;
			this.getMainProperties().reload();
		}
	}
	
	private Optional<Logger> getLogger() {
		return Optional.ofNullable(this.logger);
	}

	@Override
	public boolean isMainPropertiesLoaded() {
		return this.getMainProperties().isLoaded();
	}

	@Override
	public void setMainPropertiesMutable(boolean mutable) {
		this.isMainPropertiesMutable = mutable;
	}

	@Override
	public boolean isOverridePropertiesLoaded() {
		return this.getOverrideProperties().isLoaded();
	}
	
	private IntegrateProperties getMainProperties() {
		return this.mainProperties;
	}
	
	private IntegrateProperties getOverrideProperties() {
		return this.overrideProperties;
	}
	
	@Override
	public boolean isPropertiesOverridden() {
		return this.mainProperties != this.overrideProperties;
	}
	
	@Override
	public int size() {
		// A key found in both files counts once.
		return !this.isPropertiesOverridden() ? 
				this.getOverrideProperties().size() 
			: this.keySet().size();
	}

	@Override
	public boolean isEmpty() {
		// In the two-file case both layers must be empty; in the one-file case the single layer
		// decides.
		return !this.isPropertiesOverridden() ? 
				this.getOverrideProperties().isEmpty() 
			: this.getMainProperties().isEmpty() && this.getOverrideProperties().isEmpty();
	}

	@Override
	public boolean containsKey(Object key) { 
		// Non-String keys cannot be stored, so they are reported absent without touching the
		// files.
		if (!(key instanceof String)) {
			return false;
		}
		
		// getProperty falls back to main when the override lacks the key, so keys from either file
		// count; an empty key yields null and so false.
		return this.getOverrideProperties().getProperty((String) key) != null;
	}

	@Override
	public boolean containsValue(Object value) {
		// Compares raw stored objects, override first and then main, so a main value hidden by an
		// override still counts: with main a=1 and override a=2, both "1" and "2" are contained.
		return !this.isPropertiesOverridden() ? 
				this.getOverrideProperties().containsValue(value)
				: this.getOverrideProperties().containsValue(value) || this.getMainProperties().containsValue(value);
	}

	@Override
	public String get(Object key) {
		if (!(key instanceof String)) {
			return null;
		}
		
		// Returns the override value if present, else main's, else null; each layer reloads from
		// disk first if its file changed.
		return this.getOverrideProperties().getProperty((String) key);
	}

	@Override
	public String put(String key, String value) {
		writeLock();
		try {
			// setProperty returns the previous value from the override layer only, so putting a
			// key that exists only in main returns null.
			String property = (String) this.getOverrideProperties().setProperty(key, value);
			// The whole override layer is written and listeners are told; write failures are only
			// logged, so the caller still gets the previous value.
			this.getOverrideProperties().persist();
			return property;
		} finally {
			writeUnlock();
		}
	}

	@Override
	public String remove(Object key) {
		writeLock();
		try {
			//if property to remove belongs to override, no need to check the Main properties hence no need to reload.
			//if property to remove does not belong to override, we need to check if it's in main properties.
			if (key == null) {
				return null;
			}
			
			boolean usedMainProperties = false;
			// IntegrateProperties.remove reads the old value before clearing it, so null here
			// means the key was absent from the override file.
			String removedValue = (String) this.getOverrideProperties().remove(key);
			
			if (removedValue == null && this.isPropertiesOverridden()) {
				// With an immutable main, a key present there is kept and only a warning is
				// logged, so the call returns null and later get calls still see main's value.
				if (!this.isMainPropertiesMutable 
						&& this.getMainProperties().containsKey(key)) {
					this.getLogger().ifPresent(logger -> 
						logger.warn(String.format("Property %s not removed in Main properties file. Main properties file is configured as immutable", key)));
				} else {
					// Main is also tried when it lacks the key; removedValue then stays null and
					// nothing is written.
					removedValue = (String) this.getMainProperties().remove(key);
					usedMainProperties = true;
				}					
			}
			
			// Only the layer that actually lost a key is rewritten.
			if (removedValue != null) {
				(usedMainProperties ? this.getMainProperties() : this.getOverrideProperties()).persist();
			}
			
			return removedValue;
		} finally {
			writeUnlock();
		}
	}

	@Override
	public void setComment(String key, String comment) {		
		writeLock();
		try {
			// IntegrateProperties.setComment ignores keys the override file does not hold, so a
			// key that lives only in main gets no comment here until it is put.
			this.getOverrideProperties().setComment(key, comment);
			this.getOverrideProperties().persist();
		} finally {
			writeUnlock();
		}
	}
	
	@Override
	public String getComment(String key) {
		String retVal = this.getOverrideProperties().getComment(key);
		// A null or empty override comment falls back to main's, so an override key without its
		// own comment shows the main file's comment.
		if (Strings.isNullOrEmpty(retVal) && this.isPropertiesOverridden()) {
			retVal = this.getMainProperties().getComment(key);
		}
		return retVal;
	}
	 
	@Override
	public String[] getStringArray(String key) {
		return this.getStringArray(key, null);
	}
	
	@Override
	public String[] getStringArray(String key, String[] defaultValue) {
		// The override layer already falls back to main's array when its own is empty, so
		// defaultValue applies only when neither file yields elements.
		String[] retVal = this.getOverrideProperties().getStringArray(key);
		if (retVal == null || retVal.length == 0) {
			retVal = defaultValue;			
		}
		return retVal;
	}
	
	/**
	 * Makes newConfig the visible content while keeping the override file minimal: keys whose
	 * value and comment match main are dropped from newConfig, keys missing from newConfig are
	 * removed from the override and, when main is mutable, from main, and what remains becomes the
	 * whole override file. Example: with main {a=1,b=2}, override {b=3} and input {a=1,b=2,c=4},
	 * main is unchanged and the override file ends up holding only c=4, so b reads 2 again from
	 * main.
	 */
	private void update(PropertiesConfiguration newConfig) {
		writeLock();
		try {
			Set<String> keySet = new LinkedHashSet<>();
			// Input keys in file order; this set is narrowed below to the keys that must be
			// written to the override file.
			newConfig.getKeys().forEachRemaining(keySet::add);
			// getKeys returns fresh copies, so the removals below edit only these sets until
			// removeIf applies them to the layers.
			Set<String> mainKeySet = this.getMainProperties().getKeys();
			Set<String> overrideKeySet = this.getOverrideProperties().getKeys();
			
			// Keys the override holds but the input lacks, copied into their own set before
			// overrideKeySet is modified.
			Set<String> removedOverride = new HashSet<>(Sets.difference(overrideKeySet, keySet));
			overrideKeySet.removeAll(removedOverride);
			
			Set<String> removedMain = new HashSet<>(Sets.difference(mainKeySet, keySet));

			if (!removedMain.isEmpty()) {
				// An immutable main keeps the keys the input dropped, so they stay visible through
				// fallback after the update.
				if (!this.isMainPropertiesMutable) {
					this.getLogger().ifPresent(logger -> logger.warn(
							String.format(
							"Main properties file not updated. Keys %s not removed. Main properties file is configured as immutable", removedMain
							)));
				} else {
					mainKeySet.removeAll(removedMain);
				}								
			}
				
			final PropertiesConfigurationLayout newConfigLayout = newConfig.getLayout();			
			// Comments compare equal after all whitespace is stripped, so "# note" and "#note"
			// match; two nulls match, but null never matches a non-null comment.
			BiPredicate<String, String> isEqualCommentTrimmed =	(comment1, comment2) -> {
				String a = comment1 != null ? comment1.replaceAll("\\s", "") : null;
				String b = comment2 != null ? comment2.replaceAll("\\s", "") : null;
				return (a == null && b == null) || (a != null && a.equals(b)); 
			};
			
			final Collection<Object> unchanged = new ArrayList<>();
			// A main-only key whose input value equals main's, and whose input comment is absent
			// or matches main's, need not be copied to the override; for example, main a=1 with
			// input a=1 is collected here, while input a=5 is not.
			for (String key : Sets.difference(mainKeySet, overrideKeySet)) {
				Object value = newConfig.getProperty(key);
				String comment = newConfigLayout.getComment(key);
				String mainComment = this.mainProperties.getComment(key);
				if (value == null || !value.equals(this.mainProperties.getProperty(key)) 
						|| (comment != null && !isEqualCommentTrimmed.test(comment, mainComment))
						) {
					continue;
				}
				
				unchanged.add(key);
			}
			
			keySet.removeAll(unchanged);
			
			// For keys in both override and input, an unchanged override entry stays; otherwise,
			// if the input now matches main exactly, the key is dropped so the override stops
			// shadowing main, as with main b=2, override b=3 and input b=2.
			for (String similarKey : Sets.intersection(overrideKeySet, keySet)) {				
				Object overrideValue = this.overrideProperties.getProperty(similarKey);
				Object newValue = newConfig.getProperty(similarKey);
				String overrideComment = this.overrideProperties.getComment(similarKey);
				String newComment = newConfigLayout.getComment(similarKey);
				// @formatter:off
				if (overrideValue.equals(newValue)
						&& isEqualCommentTrimmed.test(newComment, overrideComment)) {
					// Value and comment match the current override, so the key stays in keySet and
					// is rewritten as is.
					continue;
				}
				
				// A key found only in the override has nothing to fall back to, so it stays in
				// keySet with its new value.
				if (!mainKeySet.contains(similarKey)) {
					continue;
				}
				
				Object mainValue = this.mainProperties.getProperty(similarKey);
				String mainComment = this.mainProperties.getComment(similarKey);				
				if (mainValue.equals(newValue) 
						&& isEqualCommentTrimmed.test(newComment, mainComment)
						) {
					keySet.remove(similarKey);
				}
				// @formatter:on
			}

			// clean up...
			Set<String> remove = new LinkedHashSet<>();
			// Strips from newConfig every key not left in keySet, so newConfig now holds exactly
			// the future contents of the override file.
			newConfig.getKeys().forEachRemaining(key -> {
				if (!keySet.contains(key)) {
					remove.add(key);
				}
			});
			remove.forEach(newConfig::clearProperty);
			
			// Applies the earlier key-set edits to the in-memory layers; mainKeySet lost keys only
			// when main is mutable.
			this.mainProperties.removeIf((key, val) -> !mainKeySet.contains(key));
			this.overrideProperties.removeIf((key, val) -> !overrideKeySet.contains(key));
			
			// check and remove from new config property comment unchanged
			newConfig.getKeys().forEachRemaining(key -> {
				// A remaining input comment equal to main's is cleared so the override file does
				// not repeat it; any other comment is set back unchanged.
				String newComment = newConfigLayout.getComment(key);
				if (Strings.isNullOrEmpty(newComment)) {
					return;
				}
				String mainComment = this.mainProperties.getComment(key);
				if (isEqualCommentTrimmed.test(newComment, mainComment)) {
					newConfigLayout.setComment(key, null);;
					return;
				}
				
				newConfigLayout.setComment(key, newComment);
			});
			
			// if empty, make the file neat
			if (newConfig.isEmpty()) {
				newConfigLayout.setFooterComment(null);
				newConfigLayout.setHeaderComment(null);
			}
			
			// Main is written only when mutable, with its header and footer comments cleared if it
			// ended up empty.
			if (this.isMainPropertiesMutable) {
				if (this.mainProperties.isEmpty()) {
					this.mainProperties.setFooterComment(null);
					this.mainProperties.setHeaderComment(null);
				}
				this.mainProperties.persist();
			}
			
			// The override file is replaced by the trimmed newConfig rather than by the in-memory
			// override layer.
			this.getOverrideProperties().persist(newConfig);
			// The in-memory override was not given newConfig, so it is read again from the file.
			this.getOverrideProperties().lastModified.set(0);
		} finally {
			writeUnlock();
		}
	}
    
    @Override
    public void update(InputStream is) throws IOException {				
		// With one file there is nothing to split between layers, so the stream is copied straight
		// over the main file; no listener is notified on this path, and zeroing lastModified
		// forces a reparse on the next access.
		if (!this.isPropertiesOverridden()) {
			writeLock();
			try {
				Files.copy(is, this.getMainProperties().path, StandardCopyOption.REPLACE_EXISTING);
				this.getMainProperties().lastModified.set(0);
			} finally {
				writeUnlock();
			}
			return;
		}
		
		// In the two-file case the stream is copied to a temporary file so it can be parsed with
		// its layout and comments, then merged by update(PropertiesConfiguration).
		Path temp = Files.createTempFile("bambi", ".properties");		
		Files.copy(is, temp, StandardCopyOption.REPLACE_EXISTING);
		PropertiesConfiguration newConfig;
		try {
			newConfig = this.toPropertiesConfiguration(temp);
		} catch (ConfigurationException e) {
			// Parsing happens before update, so a parse failure leaves both layers untouched.
			throw new PropertiesConfigurationException("Failed to read input properties file", e);
		}
		this.update(newConfig);
	}
    
    @Override
	@Deprecated
    public void update(Properties properties) {    	
    	writeLock();
    	try {
	    	// Any non-String key or value rejects the whole object before anything changes.
	    	if (properties.entrySet().stream().anyMatch(entry -> !(entry.getKey() instanceof String) || !(entry.getValue() instanceof String))) {
				throw new IllegalArgumentException("Properties object contains non-string object on one or more keys or values");				
			}
	    	
	    	PropertiesConfiguration config = new PropertiesConfiguration();
	    	for (Map.Entry<Object, Object> entry : properties.entrySet()) {
	    		// The built configuration carries no comments, so update compares only values and
	    		// treats every input comment as absent.
	    		config.setProperty(entry.getKey().toString(), entry.getValue());
	    	}
	    	
	    	this.update(config);
    	} finally {
    		writeUnlock();
    	}
    }

	@Override
	public void putAll(Map<? extends String, ? extends String> m) {
		// An empty map returns before taking the lock and leaves the file untouched.
		if (m.isEmpty()) {
			return;
		}
		
		writeLock();
		try {
			if (m.equals(this.getOverrideProperties())) {
				return;
			}
			
			// Entries go to the override only, even for keys that exist in main; the file is then
			// written once for the whole map.
			this.getOverrideProperties().putAll(m);
			this.getOverrideProperties().persist();
		} finally {
			writeUnlock();
		}
	}
	
	@Override
	@Deprecated
	public void putAll(Properties properties) {
		if (properties.entrySet().stream().anyMatch(entry -> !(entry.getKey() instanceof String) || !(entry.getValue() instanceof String))) {
			throw new IllegalArgumentException("Properties object contains non-string object on one or more keys or values");				
		}
		
		// Properties.isEmpty ignores the defaults table, so an object holding only defaults writes
		// nothing.
		if (properties.isEmpty()) {
			return;
		}

		writeLock();
		try {
			Map<String, String> map = new HashMap<>();
			// propertyNames and getProperty include the Properties defaults chain, so defaulted
			// keys are written too.
			for (Enumeration<?> e = properties.propertyNames(); e.hasMoreElements();) {
				String key = (String) e.nextElement();
				map.put(key, properties.getProperty(key));
			}
			this.getOverrideProperties().putAll(map);
			this.getOverrideProperties().persist();
		} finally {
			writeUnlock();
		}
	}

	@Override
	public void clear() {
		writeLock();
		try {
			// When both paths are the same, this clears the single shared file whatever the
			// mutable flag says.
			this.getOverrideProperties().clear();
			// Main is cleared only in the two-file case and only when mutable; an immutable main
			// keeps serving its keys through fallback.
			if (this.isPropertiesOverridden() && this.isMainPropertiesMutable) {
				this.getMainProperties().clear();
			}
			// Each cleared layer is written after clearing, override first.
			this.getOverrideProperties().persist();
			if (this.isPropertiesOverridden() && this.isMainPropertiesMutable) {
				this.getMainProperties().persist();
			}
		} finally {
			writeUnlock();
		}
	}

	@Override
	public Set<String> keySet() {
		// Main keys are added before override keys, and the set holds each key once.
		Set<Object> keys = new HashSet<>();
		if (this.isPropertiesOverridden()) {
			keys.addAll(this.getMainProperties().getKeys());
		}
		keys.addAll(this.getOverrideProperties().getKeys());
		
		// Returns a synchronized copy, so adding or removing through it changes neither file.
		return keys.stream().map(key -> (String) key)
				.collect(Collectors.toCollection(() -> Collections.synchronizedSet(new HashSet<>())));
	}

	@Override
	public Collection<String> values() {
		List<String> values = new ArrayList<>(); 
		// Built from entrySet, so a key in both files contributes its override value once.
		for (Map.Entry<String, String> entry : this.entrySet()) {
			values.add(entry.getValue());
		}
		
		return Collections.synchronizedCollection(values);
	}

	@Override
	public Set<Map.Entry<String, String>> entrySet() {
		// Main entries go in first and override entries overwrite them, so main a=1 with override
		// a=2 yields a=2.
		Map<String, String> data = new HashMap<>();
		Consumer<Map.Entry<String, Object>> mapper = entry -> 
			data.put(entry.getKey(), entry.getValue().toString());		
		
		if (this.isPropertiesOverridden()) {
			for (Map.Entry<String, Object> entry : this.getMainProperties().entries()) {
				mapper.accept(entry);
			}
		}
		
		for (Map.Entry<String, Object> entry : this.getOverrideProperties().entries()) {
			mapper.accept(entry);
		}
		
		// The set belongs to a private HashMap, so changes made through it do not reach the files.
		return Collections.synchronizedSet(data.entrySet());
	}
	
	@Override
	public void refresh() {
		// Runs the modification-time check on each layer; an unchanged file is not reparsed.
		this.overrideProperties.reload();
		if (this.isPropertiesOverridden()) {
			this.mainProperties.reload();
		}
	}

	/**
	 * Reused by toPropertiesConfiguration for every file parse.
	 */
	private final Configurations configurationBuilder = new Configurations();
	
	private PropertiesConfiguration toPropertiesConfiguration(Path file) throws ConfigurationException {
		try {
			// Loads by URL first; a MalformedURLException retries with the plain path string.
			return configurationBuilder.properties(file.toUri().toURL());
		} catch (MalformedURLException e) {
			getLogger().ifPresent(logger ->
				logger.debug("URL of given path is malformed, attempting to set properties using string path", e));
			return configurationBuilder.properties(file.toString());			
		}
	}
	
	
	/**
	 * Builds the view used by writeTo: comments come from freshly parsed layouts of the files,
	 * values from the in-memory layers, with main keys first in file order and override-only keys
	 * appended. A non-empty override comment replaces main's, and an override value replaces
	 * main's for shared keys. If a file fails to parse, it returns a plain Properties copy of
	 * entrySet without comments, which writeTo recognises by type.
	 */
	private Map<?, ?> getAllProperties() {
		try {
			PropertiesConfigurationLayout mainPropertiesLayout = toPropertiesConfiguration(this.getMainProperties().path).getLayout();
			PropertiesConfigurationLayout overridePropertiesLayout = null;
			if (this.isPropertiesOverridden()) {
				overridePropertiesLayout = toPropertiesConfiguration(this.getOverrideProperties().path).getLayout();
			}
			Map<String, PropertyValue> properties = new LinkedHashMap<>();						
			for (String key : mainPropertiesLayout.getKeys()) {
				String comment = mainPropertiesLayout.getComment(key);
				if (overridePropertiesLayout != null && !Strings.isNullOrEmpty(overridePropertiesLayout.getComment(key))) {
					comment = overridePropertiesLayout.getComment(key);
				}
				properties.put(key, new PropertyValue(this.mainProperties.getProperty(key), comment));
			}
			
			if (overridePropertiesLayout != null) {
				for (String key : overridePropertiesLayout.getKeys()) {
					if (properties.containsKey(key)) {
						PropertyValue value = properties.get(key);
						// A shared key keeps the comment chosen above but takes the override
						// value.
						value.setValue(this.overrideProperties.getProperty(key));
					} else {
						String comment = overridePropertiesLayout.getComment(key);
						properties.put(key, new PropertyValue(this.overrideProperties.getProperty(key), comment));
					}
				}
			}
						
			return properties;						
		} catch (ConfigurationException e) {
			// fall back to the in-memory entries below, without comments
		}
		
		Properties temp = new Properties();
		Set<Map.Entry<String, String>> entries = this.entrySet();
		for (Map.Entry<String, String> entry : entries) {
			temp.put(entry.getKey(), entry.getValue());
		}
		return temp;
	}
	
	@Override
	public void writeTo(OutputStream outputStream, String headerComment) {
		Map<?, ?> properties = this.getAllProperties();
		// In this branch Properties.save writes the header comment and escapes keys and values.
		if (properties instanceof Properties) {
			((Properties) properties).save(outputStream, headerComment);
			return;
		}
		 
		// Closing the PrintWriter also closes the caller's stream; each non-empty comment is
		// written verbatim on the line above its key=value line, and values are not escaped.
		try (PrintWriter writer = new PrintWriter(outputStream)) {
			for (Object key : properties.keySet()) {
				String strKey = Objects.toString(key, "");
				Object value = properties.get(key);
				String strValue;
				String comment = null;
				if (value instanceof PropertyValue) {
					PropertyValue propertyValue = (PropertyValue) value;
					strValue = propertyValue.getValue();
					comment = propertyValue.getComment();
				} else {
					// Only non-PropertyValue values reach here, and null becomes an empty string.
					strValue = Objects.toString(properties.get(key), "");
				}
				
				if (!Strings.isNullOrEmpty(comment)) {
					writer.append(comment).append(System.lineSeparator());
				}								
				writer.append(strKey).append(PROPERTY_SEPARATOR).append(strValue).append(System.lineSeparator());
			}
			writer.flush();
		}		
	}
	
	@Override
	public void writeTo(OutputStream outputStream) {
		// An empty header is passed; only the Properties fallback in writeTo uses the header.
		this.writeTo(outputStream, "");
	}

	/**
	 * Each call in this class is paired with writeUnlock in a finally block, so an exception
	 * cannot leave the write held.
	 */
	private void writeLock() {
		synchronizer.beginWrite();
	}
	
	private void writeUnlock() {
		synchronizer.endWrite();
	}

	@Override
	public void addEventListener(PropertiesFileEventListener listener) {
		// Listeners are kept in a HashSet, so adding the same listener twice registers it once and
		// the order of notification is unspecified.
		this.fileEventListeners.add(listener);
	}

	@Override
	public boolean removeEventListener(PropertiesFileEventListener listener) {
		return this.fileEventListeners.remove(listener);		
	}

	@Override
	public String toString(String headerComment) {
		OutputStream baos = new ByteArrayOutputStream();
		this.writeTo(baos, headerComment);
		// ByteArrayOutputStream.toString decodes with the platform default charset.
		return baos.toString();
	}

	@Override
	public String toString() {
		return this.toString("");
	}

	/**
	 * One properties file with its parsed configuration, an optional fallback layer and the file
	 * time of the last load. Every public read or write first calls reload, so the configuration
	 * follows the file whenever its timestamp moves; writes change only memory until persist is
	 * called.
	 */
	private class IntegrateProperties {
		
		/**
		 * Replaced, not mutated, on each reload, so a layout or configuration fetched earlier
		 * keeps pointing at the old parse.
		 */
		private AtomicReference<PropertiesConfiguration> config = new AtomicReference<>();
		/**
		 * Present only for the override layer, where it holds the main layer.
		 */
		private final Optional<IntegrateProperties> defaults;
		private final Path path;
		private final String alias;
		/**
		 * File time in milliseconds at the last successful parse; zero means not yet loaded, last
		 * parse failed, or a reparse was forced.
		 */
		private AtomicLong lastModified = new AtomicLong(0);
		private AtomicBoolean isLoaded = new AtomicBoolean(false);
		
		public IntegrateProperties(Path path, String alias) {
			this(path, alias, (IntegrateProperties) null);
		}
		
		public IntegrateProperties(Path path, String alias, IntegrateProperties defaults) {
			this.defaults = Optional.ofNullable(defaults);
			this.path = path;
			this.alias = alias;
			
			if (!path.toString().endsWith(".properties")) {
				throw new IllegalArgumentException("Properties file must be .properties extension");
			}			

			// Parent directories are created up front so later writes can create the file; a
			// failure becomes a RuntimeException.
			try {
				Files.createDirectories(path.getParent());
			} catch (IOException e) {
				throw new RuntimeException("Unable to create parent directories for " + path, e);
			}
			
			if (Files.exists(path)) {
				try {
					// On a parse failure config stays null while lastModified is still zero, so
					// the first reload tries again and installs an empty configuration if that
					// fails too.
					this.setConfig(toPropertiesConfiguration(path));
				} catch (ConfigurationException e) {
					getLogger().ifPresent(logger -> 
						logger.warn(String.format("Failed to read properties file [%s]."
								+ " Fall back to in memory configuration", path.toString()), e));
				}
			} else {
				// A missing file gives an empty configuration; reload then reads time zero, which
				// matches lastModified, and leaves it alone until the file appears.
				this.setConfig(new PropertiesConfiguration());
			}			
		}
		
		/**
		 * Null is ignored so the current configuration stays in place; every accepted
		 * configuration gets the shared synchronizer, the "=" separator and the comma-splitting
		 * conversion handler.
		 */
		private void setConfig(PropertiesConfiguration conf) {
			if (conf == null) {
				return;
			}
			conf.setSynchronizer(synchronizer);
			conf.getLayout().setGlobalSeparator(PROPERTY_SEPARATOR);
			conf.setConversionHandler(new ConversionHandler());
			
			this.config.set(conf);
		}
		
		public String getProperty(String key) { 
			if (Strings.isNullOrEmpty(key)) {
				return null;
			}
			
			this.reload();
			
			// Own value first, then the defaults layer; orElse evaluates its argument eagerly, so
			// the defaults lookup, with its reload, runs on every call even when this layer has
			// the key.
			return Optional.ofNullable(this.config.get().getString(key))
				.orElse(this.defaults.map(prop -> prop.getProperty(key)).orElse(null));
		}
		
		public String getComment(String key) {
			if (Strings.isNullOrEmpty(key)) {
				return null;
			}
			this.reload(); 
			return this.config.get().getLayout().getComment(key);
		}
		
		public void setFooterComment(String comment) {
			this.reload();  
			this.config.get().getLayout().setFooterComment(comment);
		}
		
		public void setHeaderComment(String comment) {
			this.reload(); 
			this.config.get().getLayout().setHeaderComment(comment);
		}
		
		public String getFooterComment() {
			this.reload();
			return this.config.get().getLayout().getFooterComment();
		}
		
		public String getHeaderComment() {
			this.reload();
			return this.config.get().getLayout().getHeaderComment();
		}
		
		/**
		 * The key must not be null; non-String keys are matched by their toString.
		 */
		private String objectKeyToString(Object key) {
			if (!(key instanceof String)) {
				return key.toString();
			}
			
			return (String) key;
		}
		
		/**
		 * Removes matching keys through the configuration's key iterator while walking it.
		 */
		public void removeIf(BiPredicate<String, Object> predicate) {
			if (predicate == null) {
				return;
			}
			this.reload();
			Iterator<String> keyIterator = this.config.get().getKeys();
			while (keyIterator.hasNext()) {
				String key = keyIterator.next();
				if (predicate.test(key, this.config.get().getProperty(key))) {
					keyIterator.remove();
				}
			}
		}
		
		public void removeAll(Collection<String> keys) {
			if (keys == null || keys.isEmpty()) {
				return;
			}
			this.reload();
			Iterator<String> keyIterator = this.config.get().getKeys();
			while (keyIterator.hasNext()) {
				String key = keyIterator.next();
				if (keys.contains(key)) {
					keyIterator.remove();
				}
			}
		}
		
		public void putAll(Map<? extends String, ? extends Object> map) {
			if (map == null || map.isEmpty()) {
				return;
			}
			this.reload();
			for (String key : map.keySet()) {
				this.config.get().setProperty(key, map.get(key));
			}
		}
		
		public Iterator<String> keys() {
			this.reload();
			return this.config.get().getKeys();			
		}
		
		/**
		 * Returns null without change when the key is empty or absent; otherwise clears the key
		 * and returns its raw old value, ignoring defaults.
		 */
		public Object remove(Object key) {
			String stringKey = this.objectKeyToString(key);
			if (Strings.isNullOrEmpty(stringKey)) {
				return null;
			}
			
			this.reload();
			
			Object previousValue = this.config.get().getProperty(stringKey);
			if (previousValue == null) {
				return null;
			}
			
			this.config.get().clearProperty(stringKey);
			return previousValue;
		}
		
		public boolean containsKey(Object key) {
			String stringKey = this.objectKeyToString(key);
			if (Strings.isNullOrEmpty(stringKey)) {
				return false;
			}
			
			this.reload();
			return this.config.get().containsKey(stringKey);
		}
		
		/**
		 * Falls back to the defaults layer's array only when its own is empty; getConfig reloads
		 * that layer first.
		 */
		public String[] getStringArray(Object key) {
			String stringKey = this.objectKeyToString(key);
			if (Strings.isNullOrEmpty(stringKey)) {
				return null;
			}
			
			this.reload();
			
			String[] retVal = this.config.get().getStringArray(stringKey);
			if (ArrayUtils.isEmpty(retVal) && this.defaults.isPresent()) {
				retVal = this.defaults.get().getConfig().getStringArray(stringKey);								
			}
			return retVal;
		}
		
		public void setComment(String key, String comment) {
			if (Strings.isNullOrEmpty(key)) {
				return;
			}
			
			this.reload();						
			
			// Comments are attached only to keys this layer holds; others are ignored without
			// notice.
			if (this.config.get().containsKey(key)) {
				this.config.get().getLayout().setComment(key, comment);	
			}
		}
		
		public Object setProperty(String key, Object value) {
			this.reload();
			// The previous value comes from this layer alone, never from defaults.
			Object previousValue = this.config.get().getProperty(key);
			this.config.get().setProperty(key, value);			
			return previousValue; 
		}
			
		/**
		 * Returns a new LinkedHashSet in file order, which callers such as update may edit freely.
		 */
		public Set<String> getKeys() {
			this.reload();
			Set<String> keySet = new LinkedHashSet<>();
			this.config.get().getKeys().forEachRemaining(keySet::add);
			return keySet;
		}
		
		/**
		 * Snapshot of key and raw value pairs in file order.
		 */
		public Set<Map.Entry<String, Object>> entries() {
			this.reload();
			Set<Map.Entry<String, Object>> entries = new LinkedHashSet<>();
			this.config.get().getKeys().forEachRemaining(key -> 
				entries.add(new AbstractMap.SimpleImmutableEntry<>(key, this.config.get().getProperty(key))));
			return entries;
		}
		
		public void clear() {
			this.reload();			
			this.config.get().clear();
		}

		public boolean containsValue(Object value) {
			this.reload();
			for (Iterator<String> keys = this.config.get().getKeys(); keys.hasNext();) {
				String key = keys.next();
				Object val = this.config.get().getProperty(key);
				// The identity check lets a null argument match a null stored value.
				if (val == value || val != null && val.equals(value)) {
					return true; 
				}
			}
			
			return false;
		}

		public int size() {
			this.reload();
			return this.config.get().size();
		}
		
		public boolean isEmpty() {
			this.reload();
			return this.config.get() == null || this.config.get().size() <= 0; 
		}
		
		private boolean isLoaded() {
			return this.isLoaded.get();
		}
		
		// reloads the configuration when the file's last modified time differs from the last load
		private IntegrateProperties reload() {
			try {
				// Zero means no successful load yet, which suppresses the change message and
				// enables the loaded message below.
				boolean isFirstLoaded = this.lastModified.get() <= 0;
				long lastModifiedFile;
								
				try {
					lastModifiedFile = Files.getLastModifiedTime(this.path).toMillis();
				} catch (IOException e) {
					// A missing or unreadable file counts as time zero: a layer that never loaded
					// stays as it is while the file is absent, but a loaded file that is deleted
					// triggers a reparse, which fails and resets to an empty configuration.
					lastModifiedFile = 0;
				}				
				
				// Any difference, earlier or later, triggers a reparse, so restoring an older file
				// is also picked up.
				boolean hasChanged = lastModifiedFile != this.lastModified.get();
				
				if (hasChanged) {
					
					if (!isFirstLoaded) {
						getLogger().ifPresent(logger -> 
						logger.debug("{} Properties file [{}] has changed. Attempting to reload properties", 
								this.alias, this.path.toAbsolutePath()));	
					}
					
					// The write span covers swapping the configuration and its timestamp together.
					writeLock();
					
					try {
						this.setConfig(toPropertiesConfiguration(this.path));
						this.lastModified.set(lastModifiedFile);						
					} catch (ConfigurationException ex) {
						getLogger().ifPresent(logger -> 
						logger.warn("Unable to read {} Properties file [{}]. Resetting properties", 
								this.alias, this.path.toAbsolutePath()));
						// A failed parse leaves an empty configuration and time zero, so the next
						// access retries.
						this.setConfig(new PropertiesConfiguration());
						this.lastModified.set(0);
					} finally {
						writeUnlock();
					}					
				}
				
				// Set after the check even if the file is absent; only an unexpected exception
				// below clears it.
				this.isLoaded.set(true);
				if (isFirstLoaded) {
					getLogger().ifPresent(logger -> 
					logger.debug("{} Properties file loaded OK. Properties loaded: {}", this.alias, this.config.get().size()));
				}
			} catch (Exception e) {
				getLogger().ifPresent(logger -> {
					String message = String.format(
							"Failed to reload %s properties file [%s]."
							+ " Any changes on properties file will not reflect during runtime. Considering restarting TORO Integrate.", 
							this.alias, this.path.toAbsolutePath());
					
					if (logger.isDebugEnabled()) {
						logger.debug(message, e);
					} else {
						logger.warn(message);
					}
				});
				
				this.isLoaded.set(false);
			}
			return this;
		}
		
		private PropertiesConfiguration getConfig() {
			this.reload();
			return this.config.get();
		}
		
		/**
		 * Overwrites the file with newConfig's content and layout; existence is checked beforehand
		 * so listeners get onCreated for a new file and onModified otherwise. lastModified is not
		 * updated, so the next access reparses the file just written. Errors are logged, not
		 * thrown.
		 */
		private void persist(PropertiesConfiguration newConfig) {
			boolean exists = Files.exists(this.path);
			try (Writer writer = Files.newBufferedWriter(this.path)) {
				newConfig.write(writer);
				this.fireFileEvent(!exists); 
			} catch (Exception e) {
				getLogger().ifPresent(logger -> 
					logger.error(String.format(
					"Failed to persist %s properties to file [%s]."
					+ " Any changes on the properties object will not reflect on the properties file.", 
					this.alias, this.path.toAbsolutePath()), e));
			}
		}
		
		private void persist() {
			if (!Files.exists(this.path)) {
				getLogger().ifPresent(logger -> 
					logger.debug("{} Properties file not found. Attempting to create one in [{}]", 
							this.alias, this.path.toAbsolutePath()));
			}
			
			this.persist(this.config.get());						
		}
		
		/**
		 * Each listener runs in its own try block, so one failing listener does not stop the
		 * others.
		 */
		private void fireFileEvent(boolean created) {
			for (PropertiesFileEventListener listener : fileEventListeners) {
				try {
					if (created) {
       					listener.onCreated(this.path);
       				} else {
       					listener.onModified(path);
       				}
				} catch (Exception e) {
					getLogger().ifPresent(logger ->
						logger.warn("Failed to listen to properties file changes", e));
				}
			}
		}
	}
	
	/**
	 * Splits values on commas with DefaultListDelimiterHandler.parse and returns every part
	 * regardless of limit.
	 */
	private static final class ConversionHandler extends DefaultConversionHandler {
		
		private final ListDelimiterHandler handler = new DefaultListDelimiterHandler(',');
				
		@Override
		protected Collection<?> extractValues(Object source, int limit) {
			Collection<Object> list = new ArrayList<>();
			for (Object obj : handler.parse(source)) {
				list.add(obj);
			}
			return list;
		}
	}
	
	/**
	 * Mutable value and comment pair built by getAllProperties and read by writeTo; the
	 * one-argument constructor gives an empty comment.
	 */
	private static class PropertyValue {
		
		private String value; 
		private String comment;
		
		public PropertyValue(String value) {
			this(value, "");
		}
		
		public PropertyValue(String value, String comment) {
			this.value = value;
			this.comment = comment;
		}
		
		public void setValue(String value) {
			this.value = value;
		}
		
		public void setComment(String comment) {
			this.comment = comment;
		}
		
		public String getComment() {
			return this.comment;
		}
		
		public String getValue() {
			return this.value;
		}
	}
}
