/*
 * Runs a directory-watcher endpoint over a JUnit temporary folder. It creates and changes a file
 * and checks the context each firing carries, then checks that nothing fires after the endpoint is
 * stopped.
 */
package io.toro.integrate.endpoint;

import static org.assertj.core.api.Assertions.assertThat;

import io.toro.integrate.core.endpoint.DirectoryWatcherEndpoint;
import io.toro.integrate.core.event.FileEvent;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DirectoryWatcherDeferredTriggerFactoryTest {

    @TempDir
    Path dir;

    @Test
    void firesOnAFileCreatedAndChangedUntilStopped() throws Exception {
        RecordingTriggerService triggers = new RecordingTriggerService();
        DirectoryWatcherDeferredTriggerFactory factory = new DirectoryWatcherDeferredTriggerFactory();
        try (DefaultEndpointService service = new DefaultEndpointService(
                new InMemoryEndpointRepository(), triggers, List.of(factory))) {
            service.saveEndpoint(DirectoryWatcherEndpoint.builder().name("inbox").service("read")
                    .directory(dir.toString())
                    .eventTypes(EnumSet.of(DirectoryWatcherEndpoint.EventType.ADDITION,
                            DirectoryWatcherEndpoint.EventType.MODIFICATION))
                    .build());
            service.startEndpoint("inbox");

            Path file = dir.resolve("order.txt");
            // Creating an empty file fires as an addition. The context holds the FileEvent.Action
            // enum under fileAction and its name under action.
            Files.writeString(file, "");
            Map<String, Object> added = triggers.await(c -> c.get("fileAction") == FileEvent.Action.ADDED);
            assertThat(added).containsEntry("filename", file.toString()).containsEntry("action", "ADDED");

            // Writing content fires as a modification, and the file's new text arrives under
            // content.
            Files.writeString(file, "42 apples");
            Map<String, Object> changed = triggers.await(c -> "42 apples".equals(c.get("content")));
            assertThat(changed).containsEntry("fileAction", FileEvent.Action.MODIFIED);

            service.stopEndpoint("inbox");
            Files.writeString(dir.resolve("late.txt"), "too late");
            // The file written after the stop must produce no firing for half a second.
            assertThat(triggers.quietFor(500)).isTrue();
        } finally {
            // The service is already closed by try-with-resources; the factory is closed here even
            // when an assertion fails.
            factory.close();
        }
    }
}
