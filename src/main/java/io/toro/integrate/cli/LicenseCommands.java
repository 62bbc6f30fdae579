package io.toro.integrate.cli;

import com.google.common.base.Strings;

import io.toro.integrate.core.IntegrateApiFactory;
import io.toro.integrate.core.license.License;
import io.toro.integrate.core.license.LicenseApi;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.jline.terminal.Terminal;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.shell.standard.ShellComponent;
import org.springframework.shell.standard.ShellMethod;
import org.springframework.shell.standard.ShellOption;
import org.springframework.shell.table.ArrayTableModel;
import org.springframework.shell.table.CellMatchers;
import org.springframework.shell.table.SizeConstraints;
import org.springframework.shell.table.Table;
import org.springframework.shell.table.TableBuilder;
import org.springframework.shell.table.TableModel;

/**
 * Commands around Integrate's product license for the installation.
 */
@ShellComponent
public class LicenseCommands {

   private Terminal terminal;

   /**
    * Injected lazily so the shell's terminal is resolved only on first use; the field stays null
    * until Spring calls this setter.
    */
   @Autowired
   @Lazy
   public void setTerminal(final Terminal terminal) {
      this.terminal = terminal;
   }

   /**
    * Prints the product key installed in this machine.
    *
    * @param port the local port at which the Integrate's server is running.
    */
   @ShellMethod("Prints the product key for the installation in this machine.")
   public void productKey(@ShellOption(help = "The local port at which integrate is running") int port) {
      final LicenseApi licenseApi = getLicenseApi(port);
      System.out.println(licenseApi.getProductKey());
   }

   /**
    * Always targets plain HTTP on localhost at the given port, with empty credentials passed to
    * the factory.
    */
   private LicenseApi getLicenseApi(int port) {
      final URI uri = URI.create("http://localhost:" + port);
      return IntegrateApiFactory.create(uri, "", "").getLicenseApi();
   }

   /**
    * Fetches the license installed in this machine from the local running Integrate instance.
    *
    * @param port the local port at which integrate is running.
    */
   @ShellMethod("Prints the currently installed license in this machine.")
   public Table license(@ShellOption(help = "The local port at which integrate is running.") int port) {
      final LicenseApi licenseApi = getLicenseApi(port);
      final License license = licenseApi.getLicense();

      int maxRows = license.properties().size();
      // Five fixed rows, then one per property; the extra row is never filled, so it renders as a
      // blank row. Example: 3 properties gives 9 rows, with row 5 empty and properties at rows 6
      // to 8.
      final Object data[][] = new Object[maxRows + 1 + 5][2];

      data[0][0] = "Plan";
      data[0][1] = license.planName();

      data[1][0] = "Type";
      data[1][1] = license.type();

      data[2][0] = "Holder";
      data[2][1] = license.holder();

      data[3][0] = "Issued Date";
      data[3][1] = license.issueDate();

      data[4][0] = "Expiry Date";
      data[4][1] = license.goodBeforeDate();

      // Copies the properties into a TreeMap so they print sorted by key; the merge function
      // throws if two entries ever share a key.
      final Map<String, String> entries = license.properties()
         .entrySet()
         .stream()
         .collect(Collectors.toMap(
            entry -> String.valueOf(entry.getKey()),
            entry -> String.valueOf(entry.getValue()),
            (v1, v2) -> {
               throw new RuntimeException(String.format("Duplicate key for values %s and %s", v1, v2));
            },
            TreeMap::new));

      // Starts at 6, past the five fixed rows and the unused row 5.
      int row = 6;
      for (final Map.Entry<String, String> entry : entries.entrySet()) {
         data[row][0] = entry.getKey();
         data[row][1] = entry.getValue();
         row++;
      }

      final TableModel model = new ArrayTableModel(data);
      final TableBuilder tableBuilder = new TableBuilder(model);
      // Each column is at least min(20, longest line) wide and at most its longest line. Example:
      // a longest value of 35 characters gives an extent of 20 to 35.
      tableBuilder.on(CellMatchers.table()).addSizer((raw, tableWidth, nbColumns) -> {
         int max = 0;
         for (final String line : raw) {
            max = Math.max(max, line.length());
         }
         int min = Math.min(20, max);
         return new SizeConstraints.Extent(min, max);
      });

      return tableBuilder.build();
   }

   /**
    * Attempts to install the provided license to the installation in this machine.
    *
    * @param license the actual license text to be installed
    * @param port the local port in which Integrate's server is running
    */
   @ShellMethod("Installs a license to this machine.")
   public void installLicense(@ShellOption(help = "The actual license text to be installed.") final String license,
                              @ShellOption(help = "The local port at which integrate is running") int port) {
      // Null and empty text are rejected before any request is made.
      if (Strings.isNullOrEmpty(license)) {
         System.err.println("Can't install an empty license.");
         return;
      }

      try {
         final LicenseApi licenseApi = getLicenseApi(port);
         // Uses the platform default charset to turn the text into bytes.
         licenseApi.installLicense(new ByteArrayInputStream(license.getBytes()));
         terminal.writer().println("License installed.");
      } catch (Exception ex) {
         System.err.println("Invalid license (" + ex.getMessage() + ")");
      }
   }

   /**
    * Attempts to export the license installed in this machine to a file.
    *
    * @param port the local port in which Integrate's server is running
    */
   @ShellMethod("Exports the currently installed license in this machine to a file.")
   public void exportLicense(@ShellOption(help = "The local port at which integrate is running ") int port)
      throws IOException {

      final LicenseApi licenseApi = getLicenseApi(port);
      // Exports the license's toString form. An existing license.txt in the working directory is
      // overwritten.
      String licenseData = licenseApi.getLicense().toString();
      if (Strings.isNullOrEmpty(licenseData)) {
         System.err.println("No license installed in this machine.");
         return;
      }

      final Path output = new File(System.getProperty("user.dir")).toPath().resolve("license.txt");
      Files.write(output, licenseData.getBytes());
      terminal.writer().println("License written to: " + output);
   }

   /**
    * Attempts to import a license from the provided file to the installation in this machine.
    *
    * @param file the file containing the actual license text to be installed
    * @param port the local port in which Integrate's server is running
    */
   @ShellMethod("Imports a license from the provided file to this machine.")
   public void importLicense(@ShellOption(help = "The file containing the license to be installed.") final File file,
                             @ShellOption(help = "The local port in which integrate is running.") final int port)
      throws IOException {

      // Decodes with the platform default charset, then reuses installLicense, so its empty check
      // and error handling apply.
      String licenseData = new String(Files.readAllBytes(file.toPath()));
      terminal.writer().println("Installing license file: " + file);
      installLicense(licenseData, port);
   }
}
