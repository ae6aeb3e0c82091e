/*
 * Stand-in for PureTLS's SSLServerSocket, as the vendor's edtFTPj/SSL bundled it (outside code
 * that no registry serves). Only the members SSLFTPControlSocket and SSLFTPActiveDataSocket
 * call: it listens for the server's active-mode data connection and hands it on as an
 * SSLSocket, which then handshakes as the TLS client.
 */
package com.enterprisedt.net.puretls;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

public class SSLServerSocket extends ServerSocket {

    private final SSLContext context;

    /**
     * Listens on the port (0 for any free port) with the given backlog.
     */
    public SSLServerSocket(SSLContext context, int port, int backlog) throws IOException {
        super(port, backlog);
        this.context = context;
    }

    public Socket accept() throws IOException {
        SSLSocket socket = new SSLSocket(context);
        implAccept(socket);
        return socket;
    }
}
