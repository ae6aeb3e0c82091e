package com.enterprisedt.net.ftp.ssl;

import com.enterprisedt.net.ftp.FTPActiveDataSocket;
import com.enterprisedt.net.puretls.SSLServerSocket;
import com.enterprisedt.net.puretls.SSLSocket;
import com.enterprisedt.util.debug.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * @see com.enterprisedt.net.ftp.FTPActiveDataSocket
 *
 */
class SSLFTPActiveDataSocket extends FTPActiveDataSocket
{
  private static String versionId = "@(#)$Id: SSLFTPActiveDataSocket.java,v 1.11 2004/11/19 08:34:25 devuser Exp $";

  private boolean sendSslClosure = true;
  private boolean waitOnClose = true;
  private boolean handshakeDone = false;
  private TransferLimiter streamWrapper;
  private boolean sslEnabled = true;
  
  private Logger log = com.enterprisedt.util.debug.Logger.getLogger(
      SSLFTPActiveDataSocket.class);
  
  /**
   * Construct SSL active data connection
   * 
   * @param sslEnabled  whether SSL is enabled
   * @param ssock  server socket field
   * @param configFlags  bitfield of config options
   * 
   * @throws IOException
   */
  SSLFTPActiveDataSocket(boolean sslEnabled, SSLServerSocket ssock, int configFlags) throws IOException
  {
	  super(ssock);

	  // sslEnabled only controls whether the streams are wrapped by the limiter. The handshake
	  // below runs either way.
	  this.sslEnabled = sslEnabled;
      this.sendSslClosure = (configFlags & SSLFTPClient.ConfigFlags.DISABLE_SSL_CLOSURE) == 0;
      this.waitOnClose = (configFlags & SSLFTPClient.ConfigFlags.DISABLE_WAIT_ON_CLOSE) == 0;
      
	  // Without SSL, streamWrapper stays null. Every use of it is guarded by the same flag.
	  if (sslEnabled)
		  this.streamWrapper = new TransferLimiter();
 
  }

  /**
   * Perform SSL handshake (client acts as server) 
   * 
   * @throws IOException Couldn't perform the handshake
   */
  public void performHandshake() throws IOException 
  {
	  // Runs the handshake at most once per instance; later calls do nothing.
	  if (!this.handshakeDone) {
                  
		  log.debug("Starting SSL handshake on active data socket");
		  ((SSLSocket)acceptedSock).handshake();
		  log.debug("SSL handshake on active data socket complete");
                  
		  this.handshakeDone = true;
	  }
  }


  /**
   * Accept server connection 
   * 
   * @throws IOException Couldn't perform the handshake
   */
  protected void acceptConnection() throws IOException  
  {
	  // Accepts only while no connection is held, so repeated stream requests reuse the one
	  // connection.
	  if (acceptedSock == null) {
		  acceptedSock = sock.accept();
		  // The accepted connection gets the same timeout as the listening socket, so reads are
		  // bounded like the accept was.
		  acceptedSock.setSoTimeout(sock.getSoTimeout());
			 
		  performHandshake();
	  }
  }
   
  /**
   * Close accepted connection
   * 
   * @throws IOException I/O error closing connection
   */
  public void close() throws IOException  
  {
	// close accept socket, if one obtained
	if (acceptedSock != null)
	{
	  SSLSocket sock = (SSLSocket)acceptedSock;
    
	  // send close-notify alert, if so configured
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
	  // Cleared so that a second close does nothing.
	  acceptedSock = null;
	  }
	}
  }
  
  /**
   * Obtain input stream
   * 
   * @throws IOException
   * 
   * @return InputStream for data connection
   */
  public InputStream getInputStream() throws IOException 
  {
	  // The first stream request blocks until the server connects and the handshake completes.
	  // Input and output share one limiter, and repeated calls return the same wrapper.
	  acceptConnection();
	  InputStream in = acceptedSock.getInputStream();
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
  public OutputStream getOutputStream() throws IOException 
  {
	  acceptConnection();
	  OutputStream out = acceptedSock.getOutputStream();
	  if (sslEnabled)
		  out = streamWrapper.wrapOutputStream(out);
	  return out;
  }
}
