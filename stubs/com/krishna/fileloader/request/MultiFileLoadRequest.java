/* Stand-in for File-Loader's MultiFileLoadRequest (see com.krishna.fileloader.FileLoader). */
package com.krishna.fileloader.request;

/** One file of a multi-file load: its URL, folder, folder type (1: the files directory) and whether to skip a kept copy. */
public class MultiFileLoadRequest extends FileLoadRequest {
    public MultiFileLoadRequest(String uri, String directoryName, int directoryType, boolean forceLoadFromNetwork) {
        super(uri, directoryName, directoryType, forceLoadFromNetwork);
    }
}
