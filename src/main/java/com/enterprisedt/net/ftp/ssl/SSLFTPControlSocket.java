package com.enterprisedt.net.ftp.ssl;

import com.enterprisedt.net.ftp.FTPControlSocket;
import com.enterprisedt.net.ftp.FTPDataSocket;
import com.enterprisedt.net.ftp.FTPException;
import com.enterprisedt.net.ftp.FTPMessageListener;
import com.enterprisedt.net.puretls.SSLContext;
import com.enterprisedt.net.puretls.SSLServerSocket;
import com.enterprisedt.net.puretls.SSLSocket;
import com.enterprisedt.net.puretls.sslg.Certificate;
import com.enterprisedt.util.debug.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.util.Vector;

/**
 * Represents the FTP control connection
 *
 */
class SSLFTPControlSocket extends FTPControlSocket
{
  private boolean  handshakeDone = false;
  private boolean  sslActive = false;
  private SSLContext sslContext;
  private boolean sendSslClosure = true;
  private boolean waitOnClose = true;
  private int configFlags;
  private Vector certificates = new Vector();
  private SSLFTPValidator validator = null;
  
  public static final int IMPLICIT_FTPS_PORT = 990;
  
  private Logger log = com.enterprisedt.util.debug.Logger.getLogger(
    FTPControlSocket.class);
  
  private boolean protectData = true;
  
  /**
   * Constructs an SSL-aware FTP control channel
   * 
   * @param protect  whether data connections are protected
   * @param context  SSL context
   * @param remoteAddr  address of the server
   * @param port port number
   * @param timeout timeout in milliseconds
   * @param configFlags  bitfield of config options
   * @param validator  validator for the server's certificate
   * @param listener  all messages to/from the server are streamed
   * to all registered listeners. Can be null.
   * @throws IOException socket could not be created
   * @throws FTPException 
   */
  SSLFTPControlSocket(
    boolean protect, SSLContext context, InetAddress remoteAddr, int port, int timeout, 
    int configFlags, SSLFTPValidator validator, FTPMessageListener listener
  ) throws IOException, FTPException
  {
    // build in basic protection with SSL
    super(remoteAddr, new SSLSocket(context, remoteAddr, port), timeout, "US-ASCII", listener);
    this.protectData = protect;
    this.sslContext = context;
    this.configFlags = configFlags;
    this.validator = validator;
    // Each of these features stays on unless its disable bit is set in configFlags.
    this.sendSslClosure = (configFlags & SSLFTPClient.ConfigFlags.DISABLE_CONTROL_SSL_CLOSURE) == 0;
    this.waitOnClose = (configFlags & SSLFTPClient.ConfigFlags.DISABLE_CONTROL_WAIT_ON_CLOSE) == 0;
    
    // kick off handshake for implicit connections
    if ((configFlags & SSLFTPClient.ConfigFlags.IMPLICIT_FTPS) != 0) {
      // Implicit mode: certificates are gathered and checked straight after connecting, with no
      // explicit handshake call. SSL is marked active so data connections are created with SSL
      // from the start.
      SSLSocket sock = (SSLSocket)controlSock;
      
      // Must come before validation, which reads the certificates field filled here.
      collectCertificates(sock);
      validateServerCertificate(sock);
      sslActive = true;
      handshakeDone = true;
     
      log.debug("SSL handshake completed on control channel");
    }
    
    // turn off 'auto' handshake (client connects to server)
    context.getPolicy().handshakeOnConnect(false);
  }

  
  /**
   * Kick off the SSL handshake with the server, for explicit FTPS connections
   * 
   * @throws IOException
   * @throws SSLFTPException
   */
  void startSslHandshake() throws IOException, SSLFTPException
  {
    // Used for explicit FTPS after the plain control connection is up. If the handshake or
    // validation throws, handshakeDone stays false and logout does a plain close.
    SSLSocket sock = (SSLSocket)controlSock;
   
    log.debug("Starting SSL handshake on control socket");
   
    // perform the handshake
    sock.handshake();
    
    log.debug("SSL handshake on control socket complete");
    
    collectCertificates(sock);
    validateServerCertificate(sock);
   
    // create buffered readers & writers over the newly secured stream
    InputStream is = controlSock.getInputStream();
    // Built after the handshake so that everything sent and read from now on goes over the secured
    // streams.
    this.reader = new BufferedReader(new InputStreamReader(is));        
    OutputStream os = controlSock.getOutputStream();
    this.writer = new OutputStreamWriter(os);
    
    // mark the handshake as complete
    handshakeDone = true;

   }
 
   /**
    * Each call appends to the certificates field and never clears earlier entries. A null chain
    * adds nothing.
    */
   private void collectCertificates(SSLSocket sock) throws IOException, SSLFTPException
   {
    Vector certs = sock.getCertificateChain();
    
    if (certs != null) {
      for (int n = 0; n < certs.size(); ++n) {
        Certificate cert = 
          (Certificate)certs.elementAt(n);
        this.certificates.add(new SSLFTPCertificate(cert));
      }
    }

   }
  
  /**
   * If the policy accepts unverifiable certificates, the validator is never called. Otherwise the
   * validator must be non-null; it gets the collected chain and the peer's host name. Any failure,
   * including an exception from the validator, leaves isValid false, and the finally block then
   * hard-closes the socket.
   */
  private void validateServerCertificate(SSLSocket sock) throws SSLFTPException, IOException
  {
    boolean isValid = false;
    try {
        
        isValid = sock.getPolicy().acceptUnverifiableCertificatesP();
        
        // if we haven't been told to accept unverifiable certificates, validate
        if (!isValid) {
                                        
                // get hostname
                log.debug("Getting hostname");
                // getHostName may perform a reverse lookup when the address was created from an
                // IP, which can take time.
                String hostname = controlSock.getInetAddress().getHostName();
                
                if (log.isDebugEnabled())
                        log.debug("Hostname received.  Invoking validator " + validator.getClass().getName());
                
                isValid = this.validator.validateServerCertificate(true, certificates, hostname);
        }
                
        if (!isValid) {
            throw new SSLFTPException("The server's certificate is invalid.");
        }   
    }
    finally {
        
            // close the control connection 
        if (!isValid) {
                sock.hardClose();
        }
    }
    
  }
    
  /**
   * Logout from the FTP server and clean up connection resources.
   * If the SSL handshake has been done, optionally sends a close-notify
   * alert and waits for the peer's response, depending on configuration,
   * and then closes the SSL socket. Otherwise the socket is simply closed.
   * 
   * @throws IOException I/O error closing connection
   */
  public void logout() throws IOException
  {
      // if the SSL handshake has been done, shut down SSL before closing
      // the socket. Otherwise, we just close the socket.  
      if (handshakeDone) {
          SSLSocket sock = (SSLSocket)controlSock;
    
          // send close-notify alert, depending on configuration options
          try {
          if (this.sendSslClosure) {
              log.debug("Sending SSL closure alert on control socket");
              sock.sendClose();
              
              // wait for peer to send close-notify back
              if (waitOnClose) {
                  log.debug("Waiting for SSL closure response on control socket");
                  sock.waitForClose(false);
              }
          }
          
          } finally {
          // now close the socket itself
          log.debug("Closing socket on control socket");
          sock.hardClose();
          }
      }
      else
          controlSock.close();
  }
   
  /**
   * @return the server's certificate chain
   */
  Vector getCertificates()
  {
    // Returns the field itself, not a copy, so changes made by the caller affect later validation.
    return certificates;
  }

  /* (non-Javadoc)
   * @see com.enterprisedt.net.ftp.FTPControlSocket#newActiveDataSocket(int)
   */
  protected FTPDataSocket newActiveDataSocket(final int SO_TIMEOUT)
  throws IOException
  {
    // Until sslActive is set, data connections are plain sockets from the superclass.
    log.debug(sslActive ? "Creating SSLFTPActiveDataSocket" : "Creating FTPActiveDataSocket");
    if (!sslActive)
        return super.newActiveDataSocket(SO_TIMEOUT);
    else {
        return new SSLFTPActiveDataSocket(
            protectData, 
            new SSLServerSocket(this.sslContext, SO_TIMEOUT, 1), 
            this.configFlags);
    }
   }
  
  /* (non-Javadoc)
   * @see com.enterprisedt.net.ftp.FTPControlSocket#newPassiveDataSocket(java.lang.String, int)
   */
  protected FTPDataSocket newPassiveDataSocket(String host, int port)
  throws IOException
  {
    log.debug(sslActive ? "Creating SSLFTPPassiveDataSocket" : "Creating FTPPassiveDataSocket");
    if (!sslActive)
        return super.newPassiveDataSocket(host, port);
    else {
        return new SSLFTPPassiveDataSocket(
            protectData, 
            new SSLSocket(this.sslContext, host, port),
            this.configFlags);
    }
  }
  
  
  /**
   * Affects only data sockets created after the call.
   */
  void setSslActive(boolean sslActive)
  {
      this.sslActive = sslActive;
  }
   
  
  /**
   * Null is rejected because validateServerCertificate calls the validator without checking for
   * null.
   */
  void setValidator(SSLFTPValidator validator)
  {
      if (validator == null)
          throw new NullPointerException("Cannot set validator to null");
      this.validator = validator;
  }

  
  /**
   * @return Returns the handshakeDone.
   */
  boolean isHandshakeDone()
  {
    return handshakeDone;
  }
}
