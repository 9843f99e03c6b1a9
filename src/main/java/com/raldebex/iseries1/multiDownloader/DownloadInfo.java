package com.raldebex.iseries1.multiDownloader;

import java.io.File;

/**
 * Progress of one download. Bytes go to a ".part" file beside the target, which is renamed to the
 * target once complete, so a file under the target name is always whole.
 */
public class DownloadInfo {
    private final File file;
    private volatile long length;
    private volatile long finished;
    private volatile int progress;

    public DownloadInfo(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public File getPartFile() {
        return new File(file.getPath() + ".part");
    }

    public long getLength() {
        return length;
    }

    public long getFinished() {
        return finished;
    }

    public int getProgress() {
        return progress;
    }

    public void update(long finished, long length) {
        this.finished = finished;
        this.length = length;
        this.progress = length > 0 ? (int) (finished * 100 / length) : 0;
    }
}
