// Stand-in for Firebase Storage's UploadTask (not served by Maven Central): the task of
// StorageReference.putBytes/putFile; it completes once the backend stand-in has the bytes.
package com.google.firebase.storage;

import android.net.Uri;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
    private final StorageReference reference;
    private TaskSnapshot snapshot;

    UploadTask(StorageReference reference) {
        this.reference = reference;
        this.snapshot = new TaskSnapshot(0, -1, null);
    }

    void succeed(long size) {
        snapshot = new TaskSnapshot(size, size, null);
        complete(snapshot);
    }

    void fail(Exception error) {
        snapshot = new TaskSnapshot(0, -1, error);
        completeExceptionally(error);
    }

    @Override
    public TaskSnapshot getSnapshot() {
        return snapshot;
    }

    public class TaskSnapshot implements StorageTask.ProvideError {
        private final long bytesTransferred;
        private final long totalByteCount;
        private final Exception error;

        TaskSnapshot(long bytesTransferred, long totalByteCount, Exception error) {
            this.bytesTransferred = bytesTransferred;
            this.totalByteCount = totalByteCount;
            this.error = error;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }

        public StorageReference getStorage() {
            return reference;
        }

        public UploadTask getTask() {
            return UploadTask.this;
        }

        public Uri getUploadSessionUri() {
            return null;
        }

        @Override
        public Exception getError() {
            return error;
        }
    }
}
