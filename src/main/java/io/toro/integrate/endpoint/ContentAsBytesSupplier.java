/*
 * Reads a file's whole contents into a byte array on each get call, asking the supplier for the
 * file every time, so one fixed file and a file that changes between calls are handled the same
 * way.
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

final class ContentAsBytesSupplier implements Supplier<byte[]> {

   private static final Logger logger = LoggerFactory.getLogger(ContentAsBytesSupplier.class);
   private final Supplier<File> fileSupplier;

   ContentAsBytesSupplier(File file){
      checkNotNull(file, "null file");
      this.fileSupplier = () -> file;
   }

   ContentAsBytesSupplier(Supplier<File> fileSupplier){
      this.fileSupplier = checkNotNull(fileSupplier, "null file supplier");
   }
   @Override public byte[] get(){
      File file = fileSupplier.get();

      // A null result, a missing path or a path that is not a regular file, such as a directory,
      // gives an empty array rather than an error.
      if(file == null || !file.isFile()){
         logger.debug("The supplier '{}' returned null file, so an empty byte array is returned", fileSupplier);
         return new byte[0];
      }

      try(InputStream inputStream = new BufferedInputStream(new FileInputStream(file))){
         return ByteStreams.toByteArray(inputStream);

      }catch(IOException ex){
         // I/O failures are rethrown unchecked because Supplier.get cannot declare IOException;
         // try-with-resources closes the stream either way.
         throw new RuntimeException("Failed to read bytes from " + file.getName() + " due to i/o exception. ", ex);
      }
   }
}
