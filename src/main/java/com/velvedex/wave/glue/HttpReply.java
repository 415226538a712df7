package com.velvedex.wave.glue;

/**
 * The status code and body of the server's reply to a request.
 */
public class HttpReply {

    private int _status;
    private byte[] _data;

    public HttpReply() {
        this(0, new byte[0]);
    }

    public HttpReply(int status, byte[] data) {
        _status = status;
        _data = data;
    }

    public int getStatus() {
        return _status;
    }

    public byte[] getData() {
        return _data;
    }
}
