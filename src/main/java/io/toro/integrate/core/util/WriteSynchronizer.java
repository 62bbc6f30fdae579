/*
 * Commons Configuration synchronizer that locks only for writes: beginWrite and endWrite use a
 * ReadWriteSynchronizer's write lock, while beginRead and endRead take no lock, so reads can
 * overlap a write in progress.
 */
package io.toro.integrate.core.util;

import org.apache.commons.configuration2.sync.ReadWriteSynchronizer;
import org.apache.commons.configuration2.sync.Synchronizer;

final class WriteSynchronizer implements Synchronizer {

    private final Synchronizer synchronizer;

    public WriteSynchronizer() {
        synchronizer = new ReadWriteSynchronizer();
    }

    @Override
    public void beginRead() {
    }

    @Override
    public void endRead() {
    }

    @Override
    public void beginWrite() {
        synchronizer.beginWrite();
    }

    @Override
    public void endWrite() {
        synchronizer.endWrite();
    }
}
