/* Stand-in for File-Loader's FileLoadRequest (see com.krishna.fileloader.FileLoader). */
package com.krishna.fileloader.request;

/** A load of one file; the folder type is always the app's files directory (1) here. */
public class FileLoadRequest {
    private final String uri;
    private final String directoryName;
    private final boolean forceLoadFromNetwork;

    public FileLoadRequest(String uri, String directoryName, int directoryType, boolean forceLoadFromNetwork) {
        this.uri = uri;
        this.directoryName = directoryName;
        this.forceLoadFromNetwork = forceLoadFromNetwork;
    }

    public String getUri() {
        return uri;
    }

    public String getDirectoryName() {
        return directoryName;
    }

    public boolean isForceLoadFromNetwork() {
        return forceLoadFromNetwork;
    }
}
