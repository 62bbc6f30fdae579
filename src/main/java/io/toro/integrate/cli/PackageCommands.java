/*
 * Shell commands that manage packages on the server the current session is connected to. Each
 * command takes an API client from the session's factory and makes one call. It then either
 * reports progress with print and println or returns a table built by PackageTableModel.
 * Package-name arguments complete through PackageValueProvider, and the deploy target completes
 * through RemoteServerValueProvider.
 */
package io.toro.integrate.cli;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import io.toro.integrate.core.deployment.DeployParams;
import io.toro.integrate.core.deployment.DeploymentApi;
import io.toro.integrate.core.ipackage.Package;
import io.toro.integrate.core.ipackage.PackageApi;
import io.toro.integrate.core.ipackage.deployment.AccessTokenCredential;
import io.toro.integrate.core.ipackage.deployment.BasicCredential;
import io.toro.integrate.core.ipackage.deployment.OAuth2Credential;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.shell.standard.ShellComponent;
import org.springframework.shell.standard.ShellMethod;
import org.springframework.shell.standard.ShellOption;
import org.springframework.shell.table.BorderStyle;
import org.springframework.shell.table.Table;
import org.springframework.shell.table.TableBuilder;
import org.springframework.util.StringUtils;

@ShellComponent
class PackageCommands extends CliSessionAware {

   @Autowired
   PackageCommands(Cli.Authentication authentication) {
      super(authentication);
   }

   @ShellMethod("Creates an empty package.")
   Table createPackage(@ShellOption(help = "Name of the package.") String name,
                       @ShellOption(help = "ID for the marketplace.") String marketplaceId,
                       @ShellOption(help = "Flag to whether starts the package after creation.", defaultValue = "true", arity = 1) boolean startAfterCreate) {
      PackageApi api = authentication.factory().getPackageApi();

      // Every created package starts at version 1.0.0-SNAPSHOT; with arity 1 the start flag takes
      // an explicit true or false, and it defaults to true.
      Package.CreateRequest request = Package.CreateRequest.create(name, marketplaceId, "1.0.0-SNAPSHOT", startAfterCreate);
      Package thePackage = api.createPackage(request);

      // The single created package is wrapped in a one-element list so it renders with the same
      // columns as listPackages.
      TableBuilder tableBuilder = new TableBuilder(new PackageTableModel(Collections.singletonList(thePackage)));
      return tableBuilder.addHeaderAndVerticalsBorders(BorderStyle.fancy_heavy).build();
   }

   @ShellMethod("Lists the installed packages.")
   Table listPackages() {
      PackageApi packageApi = authentication.factory().getPackageApi();
      List<Package> packages = packageApi.getPackages();

      TableBuilder tableBuilder = new TableBuilder(new PackageTableModel(packages));
      return tableBuilder.addHeaderAndVerticalsBorders(BorderStyle.fancy_heavy).build();
   }

   @ShellMethod("Starts a package.")
   void startPackage(
      @ShellOption(valueProvider = PackageValueProvider.class, help = "Name of the package to start.") String name) {

      PackageApi packageApi = authentication.factory().getPackageApi();
      print("Starting package '" + name + "'...");
      packageApi.startPackage(name);
      println("Done.");
   }

   @ShellMethod("Stops a package.")
   void stopPackage(
      @ShellOption(valueProvider = PackageValueProvider.class, help = "Name of the package to stop.") String name) {
      PackageApi packageApi = authentication.factory().getPackageApi();
      print("Stopping package '" + name + "'...");
      packageApi.stopPackage(name);
      println("Done.");
   }

   @ShellMethod("Downloads a package.")
   void downloadPackage(
      @ShellOption(valueProvider = PackageValueProvider.class, help = "Name of the package to download.") String name)
      throws IOException {

      PackageApi packageApi = authentication.factory().getPackageApi();
      print("Downloading package '" + name + "'...");
      // The archive goes to the working directory, named after the package plus .zip, and replaces
      // any file already there.
      Path output = new File(System.getProperty("user.dir")).toPath().resolve(name + ".zip");
      // Closing the buffered stream flushes its last bytes to disk before Done is printed; without
      // try-with-resources the tail of the archive could stay in the buffer.
      try (OutputStream os = new BufferedOutputStream(new FileOutputStream(output.toFile()))) {
         packageApi.downloadPackage(name, os);
      }
      println("Done. Downloaded at: " + output);
   }

   @ShellMethod("Uploads packages.")
   Table uploadPackages(@ShellOption(help = "The zip file containing package(s) to be uploaded.") File file,
                        @ShellOption(defaultValue = "false") boolean autoStart) throws IOException {
      PackageApi packageApi = authentication.factory().getPackageApi();

      print("Uploading packages in file '" + file + "'...");
      // The table shows the packages the server reports for this upload, so one zip can yield
      // several rows; autoStart defaults to false.
      List<Package> packages = packageApi.uploadPackage(file, autoStart);
      println("Done.");

      TableBuilder tableBuilder = new TableBuilder(new PackageTableModel(packages));
      return tableBuilder.addHeaderAndVerticalsBorders(BorderStyle.fancy_heavy).build();
   }

   @ShellMethod("Deletes a package.")
   void deletePackage(
      @ShellOption(valueProvider = PackageValueProvider.class, help = "Name of the package to delete.") String name) {
      PackageApi packageApi = authentication.factory().getPackageApi();
      print("Deleting package '" + name + "'...");
      // A false result is reported as Failed rather than thrown, so the command itself still
      // completes normally.
      boolean deleted = packageApi.deletePackage(name);
      if (deleted) {
         println("Done.");
      } else {
         println("Failed.");
      }
   }

   @ShellMethod("Deploys a package to a target server.")
   void deployPackage(
      @ShellOption(valueProvider = RemoteServerValueProvider.class,
         help = "Name of the instance where the package is to be deployed.") String targetName,
      @ShellOption(valueProvider = PackageValueProvider.class,
         help = "Name of the package to be deployed.") String name,
      @ShellOption(help = "Username of the instance where the package will be deployed.", defaultValue = "") String username,
      @ShellOption(help = "Password of the instance where the package will be deployed.", defaultValue = "") String password,
      @ShellOption(help = "The access token in place of the username and password.", defaultValue = "") String token,
      @ShellOption(help = "Delete the source package after deployment.", defaultValue = "false") boolean deleteSourcePackage,
      @ShellOption(help = "Include package property with the package deployment.", defaultValue = "false") boolean includePackageProperties,
      @ShellOption(help = "Start the package on the remote server upon deployment.", defaultValue = "false") boolean autoStart) {

      // Credentials are validated first, so a bad combination fails before anything is printed or
      // the deployment API is called.
      AccessTokenCredential credentials = validateCredentials(username, password, token);
      // The deleteSourcePackage option feeds the builder's deleteExistingPackage setting; the
      // other two flags map directly.
      DeployParams params = DeployParams.builder().credentials(credentials).deleteExistingPackage(deleteSourcePackage)
         .includePackageProperties(includePackageProperties).startPackageOnRemote(autoStart).build();

      print("Deploying [" + name + "] to [" + targetName + "]... ");
      DeploymentApi deploymentApi = authentication.factory().getDeploymentApi();
      deploymentApi.deploy(targetName, name, params);
      println("Deployed.");
   }

   private AccessTokenCredential validateCredentials(String username, String password, String token) {
      // The XOR demands exactly one complete credential. A token alone, or a username with a
      // password, passes; both or neither throw IllegalArgumentException. A username without a
      // password counts as absent, so a token plus only a username passes and the username is
      // ignored.
      Preconditions.checkArgument(
         !Strings.isNullOrEmpty(token) ^ (!Strings.isNullOrEmpty(username) && !Strings.isNullOrEmpty(password)),
         "Either 'accessToken' or 'username/password' must be provided, but not both");
      // A non-empty token wins and gives an OAuth2 credential; otherwise the check above
      // guarantees that both username and password are set for basic credentials.
      return !StringUtils.isEmpty(token) ? OAuth2Credential.create(token)
         : BasicCredential.create(username, password);
   }
}
