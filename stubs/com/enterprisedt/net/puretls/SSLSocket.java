/*
 * Stand-in for PureTLS's SSLSocket, as the vendor's edtFTPj/SSL bundled it (outside code that no
 * registry serves). Only the members the FTPS classes call. It is a plain java.net.Socket until
 * handshake(), which lays a JSSE client socket over it; from then on its streams are the TLS
 * streams. The FTPS code, and edtFTPj's base classes, use it as any Socket.
 */
package com.enterprisedt.net.puretls;

import com.enterprisedt.net.puretls.sslg.Certificate;
import com.enterprisedt.net.puretls.sslg.SSLPolicyInt;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.security.cert.X509Certificate;
import java.util.Vector;

import javax.net.ssl.SSLPeerUnverifiedException;

public class SSLSocket extends Socket {

    private final SSLContext context;

    /** Name of the peer for TLS, null for an accepted socket */
    private final String host;

    /** TLS layer, null until the handshake has been done */
    private javax.net.ssl.SSLSocket tls = null;

    private boolean closing = false;

    /**
     * Connects to the address; handshakes at once if the context's policy says so.
     */
    public SSLSocket(SSLContext context, InetAddress address, int port) throws IOException {
        super(address, port);
        this.context = context;
        this.host = address.getHostName();
        if (context.getPolicy().handshakeOnConnectP())
            handshake();
    }

    /**
     * Connects to the host; handshakes at once if the context's policy says so.
     */
    public SSLSocket(SSLContext context, String host, int port) throws IOException {
        super(host, port);
        this.context = context;
        this.host = host;
        if (context.getPolicy().handshakeOnConnectP())
            handshake();
    }

    /**
     * An unconnected socket, which SSLServerSocket.accept() connects.
     */
    SSLSocket(SSLContext context) {
        this.context = context;
        this.host = null;
    }

    /**
     * Performs the TLS handshake as the TLS client, whichever side opened the connection.
     * Does nothing once done.
     */
    public void handshake() throws IOException {
        if (tls != null)
            return;
        String peer = host != null ? host : getInetAddress().getHostAddress();
        javax.net.ssl.SSLSocket s =
            (javax.net.ssl.SSLSocket) context.socketFactory().createSocket(this, peer, getPort(), true);
        context.configure(s);
        s.setUseClientMode(true);
        s.startHandshake();
        tls = s;
    }

    /**
     * @return the peer's certificate chain, a Vector of sslg.Certificate starting with the
     *         peer's own, or null before the handshake
     */
    public Vector getCertificateChain() {
        if (tls == null)
            return null;
        try {
            java.security.cert.Certificate[] chain = tls.getSession().getPeerCertificates();
            Vector certs = new Vector();
            for (int i = 0; i < chain.length; i++)
                certs.add(new Certificate((X509Certificate) chain[i]));
            return certs;
        } catch (SSLPeerUnverifiedException e) {
            return null;
        }
    }

    public SSLPolicyInt getPolicy() {
        return context.getPolicy();
    }

    /**
     * Sends the close_notify alert; nothing more is written afterwards.
     */
    public void sendClose() throws IOException {
        if (tls != null && !tls.isClosed() && !tls.isOutputShutdown())
            tls.shutdownOutput();
    }

    /**
     * Reads until the peer has closed its side (at once if the socket is closed already). Data
     * still arriving is discarded, or is an error if enforceFinished is true.
     */
    public void waitForClose(boolean enforceFinished) throws IOException {
        if (tls == null || tls.isClosed() || tls.isInputShutdown())
            return;
        InputStream in = tls.getInputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) >= 0; ) {
            if (enforceFinished && n > 0)
                throw new IOException("Data received while waiting for the peer to close");
        }
    }

    /**
     * Closes the connection without any TLS closure alert.
     */
    public void hardClose() throws IOException {
        super.close();
    }

    /**
     * Closes the TLS layer (close_notify, waiting for the peer's if the policy says so) and then
     * the connection.
     */
    public synchronized void close() throws IOException {
        if (tls == null || closing) {
            super.close();
            return;
        }
        closing = true;
        try {
            sendClose();
            if (getPolicy().waitOnCloseP())
                waitForClose(false);
        } finally {
            hardClose();
        }
    }

    public InputStream getInputStream() throws IOException {
        return tls != null ? tls.getInputStream() : super.getInputStream();
    }

    public OutputStream getOutputStream() throws IOException {
        return tls != null ? tls.getOutputStream() : super.getOutputStream();
    }
}
