package com.enterprisedt.net.ftp.ssl;

import com.enterprisedt.net.ftp.FTPPassiveDataSocket;
import com.enterprisedt.net.puretls.SSLSocket;
import com.enterprisedt.util.debug.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * @see com.enterprisedt.net.ftp.FTPPassiveDataSocket
 *
 */
class SSLFTPPassiveDataSocket extends FTPPassiveDataSocket
{
  private static String versionId = "@(#)$Id: SSLFTPPassiveDataSocket.java,v 1.12 2004/11/19 08:36:24 devuser Exp $";

  private boolean sendSslClosure = true;
  private boolean waitOnClose = true;
  private boolean handshakeDone = false;
  private TransferLimiter streamWrapper;
  private boolean sslEnabled = true;
  
  private Logger log = Logger.getLogger(SSLFTPPassiveDataSocket.class);
  
  /**
   * Construct SSL passive data connection
   * 
   * @param  sslEnabled  whether SSL is enabled
   * @param sock  socket connected to the server
   * @param configFlags  bitfield of config options
   */
  SSLFTPPassiveDataSocket(boolean sslEnabled, SSLSocket sock, int configFlags)
  {
	  super(sock);

	  this.sslEnabled = sslEnabled;
      // Each option is on unless its disable bit is set in configFlags.
      this.sendSslClosure = (configFlags & SSLFTPClient.ConfigFlags.DISABLE_SSL_CLOSURE) == 0;
      this.waitOnClose = (configFlags & SSLFTPClient.ConfigFlags.DISABLE_WAIT_ON_CLOSE) == 0;
      
	  // Without SSL, streamWrapper stays null. The stream getters check the same flag before using
	  // it.
	  if (sslEnabled)
		  this.streamWrapper = new TransferLimiter();
  }

  /**
   * Close the connection
   * 
   * @throws IOException I/O error closing connection
   */
  public void close() throws IOException  
  {
	  // Nothing to do if no connection is held.
	  if (sock != null)
	  {
	    SSLSocket sock = (SSLSocket)this.sock;
        
	    try {
	    // send close-notify alert, if so configured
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
	    // Cleared so that a second close does nothing.
	    this.sock = null;
	    }
	  }
  }


  /**
   * Perform SSL handshake 
   * 
   * @throws IOException Couldn't perform the handshake
   */
  public void performHandshake() throws IOException 
  {
	  // Runs the handshake at most once per instance.
	  if (!this.handshakeDone) {
                  
		  log.debug("Starting SSL handshake on passive data socket");
		  ((SSLSocket)sock).handshake();
		  log.debug("SSL handshake on passive data socket complete");
                  
		  this.handshakeDone = true;
	  }
  }

  /**
   * Obtain input stream
   * @throws IOException
   * 
   * @return InputStream for data connection
   */
  public InputStream getInputStream() throws IOException {
	  // The handshake happens lazily on the first stream request, before any data is read. Input
	  // and output wrappers share one limiter and are cached, so repeated calls return the same
	  // object.
	  performHandshake();
	  InputStream in = sock.getInputStream();
	  if (sslEnabled)
		  in = streamWrapper.wrapInputStream(in);
	  return in;
  }
    
  /**
   * Obtain output stream
   * 
   * @throws IOException
   * 
   * @return OutputStream for data connection
   */
  public OutputStream getOutputStream() throws IOException {
	  performHandshake();
	  OutputStream out = sock.getOutputStream();
	  if (sslEnabled)
		  out = streamWrapper.wrapOutputStream(out);
	  return out;
  }
}
