/*
 * Shell commands that read, export, import, set and delete application properties on the connected
 * server through the session's properties API. Key lists are typed as one comma-separated string,
 * split before the call, and completed through PropertyKeysValueProvider. Results are shown with
 * PropertiesTableModel or written to a properties file in the working directory.
 */
package io.toro.integrate.cli;

import com.google.common.base.Splitter;

import io.toro.integrate.core.properties.PropertiesApi;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.shell.standard.ShellComponent;
import org.springframework.shell.standard.ShellMethod;
import org.springframework.shell.standard.ShellOption;
import org.springframework.shell.table.BorderStyle;
import org.springframework.shell.table.CellMatchers;
import org.springframework.shell.table.SizeConstraints;
import org.springframework.shell.table.Table;
import org.springframework.shell.table.TableBuilder;

@ShellComponent
class PropertiesCommands extends CliSessionAware {

   @Autowired
   PropertiesCommands(Cli.Authentication authentication) {
      super(authentication);
   }

   @ShellMethod("Lists the application properties.")
   Table listProperties(@ShellOption(valueProvider = PropertyKeysValueProvider.class, defaultValue = "",
      help = "Comma-separated keys to be requested from the server.") String keys) {
      PropertiesApi api = authentication.factory().getPropertiesApi();
      // With the default empty keys string, split yields a one-element array holding an empty
      // string, and that array is what the server receives.
      Map<String, Object> properties = api.getProperties(keys.split(","));
      TableBuilder tableBuilder = new TableBuilder(new PropertiesTableModel(properties));
      // The value column is pinned to exactly 40 characters, so longer values cannot widen the
      // table.
      tableBuilder.on(CellMatchers.column(1)).addSizer(
         (raw, tableWidth, nbColumns) -> new SizeConstraints.Extent(40, 40));
      return tableBuilder.addHeaderAndVerticalsBorders(BorderStyle.fancy_heavy).build();
   }

   @ShellMethod("Exports the properties from the application into a file")
   void exportProperties(@ShellOption(valueProvider = PropertyKeysValueProvider.class, defaultValue = "",
      help = "Comma-separated keys to be exported from the server.") String keys) throws IOException {
      PropertiesApi api = authentication.factory().getPropertiesApi();
      Map<String, Object> properties = api.getProperties(keys.split(","));

      // Output always lands in application.properties under the working directory and replaces any
      // existing file.
      Path output = new File(System.getProperty("user.dir")).toPath().resolve("application.properties");
      try (PrintWriter writer = new PrintWriter(new BufferedOutputStream(new FileOutputStream(output.toFile())))) {
         for (Map.Entry<String, Object> entry : properties.entrySet()) {
            // Each entry becomes one key=value line built from the value's toString and ended by a
            // newline character.
            writer.printf("%s=%s\n", entry.getKey(), entry.getValue());
         }
      }
      println("Properties written to: " + output);
   }

   @ShellMethod("Imports the properties from the provided file.")
   void importProperties(@ShellOption(help = "File containing key=value pairs that needs to be imported to the server.")
                         File file) throws IOException {
      // Missing paths and directories are rejected before any reading or network call.
      if (!file.isFile()) {
         throw new IllegalArgumentException("Not a valid file");
      }

      Properties properties = new Properties();
      properties.load(new BufferedInputStream(new FileInputStream(file)));

      // Properties.load yields String keys, so the cast holds; the copy turns the Properties table
      // into the Map<String, Object> that saveProperties is given.
      Map<String, Object> props = new HashMap<>(properties.size());
      for (Map.Entry<Object, Object> entry : properties.entrySet()) {
         props.put((String) entry.getKey(), entry.getValue());
      }

      print("Saving " + props.size() + " properties...");
      authentication.factory().getPropertiesApi().saveProperties(props);
      println("Done.");
   }

   @ShellMethod("Saves the provided properties to the application.")
   void saveProperties(@ShellOption(help = "Comma-separated key=value pairs to be saved.") String keyVal) {
      // For example, a=1,b=2 becomes {a=1, b=2}. An entry without exactly one equals sign, or a
      // repeated key, makes Guava's map splitter throw IllegalArgumentException before anything is
      // sent.
      Map<String, String> pairs = Splitter.on(',').withKeyValueSeparator('=').split(keyVal);
      // The unmodifiable wrapper lets the Map<String, String> be passed as a Map<String, Object>.
      authentication.factory().getPropertiesApi().saveProperties(Collections.unmodifiableMap(pairs));
      println("Done.");
   }

   @ShellMethod("Deletes properties that match the provided keys.")
   void deleteProperties(
      @ShellOption(valueProvider = PropertyKeysValueProvider.class,
         help = "Comma-separated keys to be deleted from the server.") String keys) {
      PropertiesApi api = authentication.factory().getPropertiesApi();
      // Keys have no default here, so the option must be given; they are split on commas as in the
      // listing.
      api.deleteProperties(keys.split(","));
      println("Done.");
   }
}
