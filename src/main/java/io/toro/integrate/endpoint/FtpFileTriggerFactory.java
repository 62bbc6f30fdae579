/*
 * Turns an FTP client endpoint into a polling file trigger by supplying the hooks of
 * VfsFileTriggerFactory. The watched file is resolved through the Commons VFS manager from a URI
 * built out of the endpoint's protocol, credentials, host, port and directory. Passive mode and
 * remote verification are taken from the endpoint. The polling interval and event types come
 * straight from the endpoint, and watching is never recursive.
 */
package io.toro.integrate.endpoint;

import io.toro.integrate.core.endpoint.Endpoint;
import io.toro.integrate.core.endpoint.FtpClientEndpoint;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.apache.commons.vfs2.FileSystemOptions;
import org.apache.commons.vfs2.VFS;
import org.apache.commons.vfs2.provider.ftp.FtpFileSystemConfigBuilder;

class FtpFileTriggerFactory<T> extends VfsFileTriggerFactory<FtpClientEndpoint, T> {

    FtpFileTriggerFactory() {
        super(FtpClientEndpoint.class);
    }

    @Override
    FileObject resolveFile(final FtpClientEndpoint endpoint) {
        try {
            // Both URI construction failures and VFS resolution failures surface as an unchecked
            // exception naming the endpoint, so create in the base factory fails instead of
            // returning a trigger.
            return VFS.getManager().resolveFile(getFtpUri(endpoint).toString(), getFileSystemOptions(endpoint));
        } catch (URISyntaxException | FileSystemException e) {
            throw new RuntimeException("Unable to resolve ftp file from endpoint '" + endpoint.name() + "' due to " +
                    "exception (cause: " + e.getMessage() + ")", e);
        }
    }

    @Override
    long getInterval(final FtpClientEndpoint endpoint, final TimeUnit unit) {
        return endpoint.pollInterval(unit);
    }

    @Override
    boolean isRecursive(final FtpClientEndpoint endpoint) {
        return false;
    }

    @Override
    Set<FtpClientEndpoint.EventType> getActions(final FtpClientEndpoint endpoint) {
        return endpoint.eventTypes();
    }

    @Override
    public Map<String, Class> getContextTypeMap() {
        return VfsContext.getTypeMap();
    }

    @Override
    public Endpoint.Type getTriggerType() {
        return Endpoint.Type.FTP_CLIENT;
    }

    private FileSystemOptions getFileSystemOptions(final FtpClientEndpoint endpoint) {
        final FileSystemOptions fileSystemOptions = new FileSystemOptions();
        final FtpFileSystemConfigBuilder builder = FtpFileSystemConfigBuilder.getInstance();

        builder.setPassiveMode(fileSystemOptions, endpoint.passive());
        builder.setRemoteVerification(fileSystemOptions, endpoint.onlyAllowKnownRsaKeys());

        return fileSystemOptions;
    }

    private URI getFtpUri(final FtpClientEndpoint endpoint) throws URISyntaxException {
        // The multi-argument URI constructor quotes characters that are illegal in each component,
        // and the null query and fragment leave those parts out of the result.
        return new URI(
                endpoint.protocol().getKey(), getUserInfo(endpoint), endpoint.host(),
                endpoint.port(), endpoint.directory(), null, null
        );
    }

    private String getUserInfo(final FtpClientEndpoint ftpClientEndpoint) {
        // User info stays null when there is no username, so the URI carries no credentials, and a
        // password on its own is ignored; for example, username "u" with password "p" gives "u:p".
        String userInfo = null;
        if (ftpClientEndpoint.username() != null) {
            userInfo = ftpClientEndpoint.username();
            if (ftpClientEndpoint.password() != null) {
                userInfo += ":" + ftpClientEndpoint.password();
            }
        }

        return userInfo;
    }

}
