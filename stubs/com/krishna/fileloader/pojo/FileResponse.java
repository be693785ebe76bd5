/* Stand-in for File-Loader's FileResponse (see com.krishna.fileloader.FileLoader). */
package com.krishna.fileloader.pojo;

public class FileResponse<T> {
    private final T body;

    public FileResponse(T body) {
        this.body = body;
    }

    public T getBody() {
        return body;
    }
}
