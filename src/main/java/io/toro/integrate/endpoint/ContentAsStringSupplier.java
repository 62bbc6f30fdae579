/*
 * Reads a file's whole contents as a String on each get call, asking the supplier for the file
 * every time, so one fixed file and a file that changes between calls are handled the same way.
 */
package io.toro.integrate.endpoint;

import static com.google.common.base.Preconditions.checkNotNull;

import com.google.common.io.ByteStreams;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class ContentAsStringSupplier implements Supplier<String> {

   private static final Logger logger = LoggerFactory.getLogger(ContentAsStringSupplier.class);
   private final Supplier<File> fileSupplier;

   ContentAsStringSupplier(File file){
      checkNotNull(file, "null file");
      this.fileSupplier = () -> file;
   }

   ContentAsStringSupplier(Supplier<File> fileSupplier){
      this.fileSupplier = checkNotNull(fileSupplier, "null file supplier");
   }

   @Override public String get(){
      File file = fileSupplier.get();

      // Unlike the byte variant, a null, missing or non-regular file yields null, so callers must
      // check for null.
      if(file == null || !file.isFile()){
         logger.debug("The supplier '{}' returned null file, so an null string is returned", fileSupplier);
         return null;
      }

      try(InputStream inputStream = new BufferedInputStream(new FileInputStream(file))){
         // new String(byte[]) decodes with the platform default charset, so non-ASCII content can
         // read differently on machines with different defaults.
         return new String(ByteStreams.toByteArray(inputStream));

      }catch(IOException ex){
         throw new RuntimeException("Failed to read bytes from " + file.getName() + "  due to i/o exception. ", ex);
      }
   }
}
