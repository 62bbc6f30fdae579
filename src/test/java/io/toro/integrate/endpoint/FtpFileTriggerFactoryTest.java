/*
 * Starts an embedded Apache FtpServer on a free port, with one writable user whose home is a
 * temporary folder. An FTP client endpoint polls /inbox for additions. upload() places a file
 * there, and the test checks the firing's context, then that nothing fires after the endpoint
 * stops.
 */
package io.toro.integrate.endpoint;

import static org.assertj.core.api.Assertions.assertThat;

import io.toro.integrate.core.endpoint.FtpClientEndpoint;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FtpFileTriggerFactoryTest {

    @TempDir
    Path home;

    /**
     * Uploads under a temporary name and then renames, so the file appears whole.
     */
    static void upload(int port, String path, String content) throws Exception {
        FTPClient ftp = new FTPClient();
        ftp.connect("localhost", port);
        try {
            // Each step's return value is asserted, so a refused login, store or rename fails the
            // test at the step that broke.
            assertThat(ftp.login("bob", "secret")).isTrue();
            // Passive mode makes the client open the data connections itself.
            ftp.enterLocalPassiveMode();
            assertThat(ftp.storeFile(path + ".part", new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)))).isTrue();
            assertThat(ftp.rename(path + ".part", path)).isTrue();
            ftp.logout();
        } finally {
            ftp.disconnect();
        }
    }

    @Test
    void firesOnAFileUploadedUntilStopped() throws Exception {
        // The watched /inbox is relative to the user's home and has to exist before polling
        // starts.
        Files.createDirectory(home.resolve("inbox"));
        FtpServerFactory serverFactory = new FtpServerFactory();
        ListenerFactory listenerFactory = new ListenerFactory();
        listenerFactory.setServerAddress("localhost");
        // Port 0 lets the listener pick a free port; listener.getPort() gives the real port only
        // after server.start().
        listenerFactory.setPort(0);
        Listener listener = listenerFactory.createListener();
        serverFactory.addListener("default", listener);
        BaseUser user = new BaseUser();
        user.setName("bob");
        user.setPassword("secret");
        user.setHomeDirectory(home.toString());
        // Write permission is needed both to store the .part file and to rename it.
        user.setAuthorities(List.of(new WritePermission()));
        serverFactory.getUserManager().save(user);
        FtpServer server = serverFactory.createServer();
        server.start();

        RecordingTriggerService triggers = new RecordingTriggerService();
        FtpFileTriggerFactory<Object> factory = new FtpFileTriggerFactory<>();
        try (DefaultEndpointService service = new DefaultEndpointService(
                new InMemoryEndpointRepository(), triggers, List.of(factory))) {
            service.saveEndpoint(FtpClientEndpoint.builder().name("uploads").service("read")
                    .protocol(FtpClientEndpoint.Protocol.FTP).host("localhost").port(listener.getPort())
                    .username("bob").password("secret").passive(true).directory("/inbox")
                    .eventTypes(EnumSet.of(FtpClientEndpoint.EventType.ADDITION)).pollInterval(100).build());
            service.startEndpoint("uploads");

            upload(listener.getPort(), "/inbox/order.txt", "2 apples");
            // Waiting on the final name skips any firing that might come from the temporary .part
            // name.
            Map<String, Object> context = triggers.await(c -> "order.txt".equals(c.get("fileName")));
            // Here fileAction holds the endpoint's own EventType rather than a FileEvent.Action.
            assertThat(context).containsEntry("fileAction", FtpClientEndpoint.EventType.ADDITION)
                    .containsEntry("content", "2 apples");

            service.stopEndpoint("uploads");
            upload(listener.getPort(), "/inbox/late.txt", "too late");
            // The file uploaded after the stop must produce no firing for half a second.
            assertThat(triggers.quietFor(500)).isTrue();
        } finally {
            // Runs even when an assertion fails. The service was already closed by
            // try-with-resources, so the factory closes and the server stops last.
            factory.close();
            server.stop();
        }
    }
}
