package com.enterprisedt.net.ftp.ssh;

import com.enterprisedt.util.debug.Logger;
import com.sshtools.j2ssh.transport.AbstractKnownHostsKeyVerification;
import com.sshtools.j2ssh.transport.HostKeyVerification;
import com.sshtools.j2ssh.transport.InvalidHostFileException;
import com.sshtools.j2ssh.transport.TransportProtocolException;
import com.sshtools.j2ssh.transport.publickey.InvalidSshKeyException;
import com.sshtools.j2ssh.transport.publickey.SshPublicKey;
import com.sshtools.j2ssh.transport.publickey.SshPublicKeyFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Validates SSH hosts.  This validator keeps track of which hosts are known 
 * (or unknown), and manages the known-hosts list and known-hosts files.  It
 * also provides an extendable means of further customizing host validation.
 */
public class SSHFTPValidator {
    /**
     * Logger
     */
    private Logger log = Logger.getLogger(SSHFTPClient.class);
    
    /**
     * Host-key verification object.
     */
    private AbstractKnownHostsKeyVerification hostKeyVerification = null; 
    
    /**
     * Whether known-host verification is enabled.
     */
    private boolean hostValidationEnabled = true;
    
    /**
     * Create a new SSHFTPValidator instance.  
     */
    public SSHFTPValidator() {
        // Created once per validator; known-host changes go into this object and are picked up by
        // the client at each connect.
        try {
            hostKeyVerification = createHostKeyVerification(null);
        } catch (InvalidHostFileException e) { // not thrown without a hosts file
            throw new IllegalStateException(e.getMessage());
        }
    }
    
    /**
     * Loads a known-hosts file into the list of known hosts.
     * 
     * @param hostsFile the hosts file to load.
     * @throws FileNotFoundException if the specified <var>String</var> is invalid.
     * @throws IOException if the hosts file could not be loaded.
     */
    public void loadKnownHosts(String hostsFile) 
        throws FileNotFoundException, IOException
    {
        log.debug("Loading hosts-file " + hostsFile);
        // A missing file throws FileNotFoundException; j2ssh stops at an entry it cannot read.
        if (!new File(hostsFile).isFile()) throw new FileNotFoundException(hostsFile);
        hostKeyVerification.allowedHosts().putAll(createHostKeyVerification(hostsFile).allowedHosts());
    } 

    /**
     * Add a host to the list of allowed hosts.
     * 
     * @param host the IP or host-name for the host to add
     * @param keyFile the key-file that will be used to verify the remote
     *        host's authenticity.  This <var>SSHFTPValidator</var> object
     *        simply adds the remote host's public key to the list of valid 
     *        keys for that particular host.
     * @throws IOException if the specified key-file is invalid
     * @throws InvalidSshKeyException if the key-file is unparseable
     * @see #removeKnownHost(String)
     * @see #removeAllKnownHosts()
     */
    public void addKnownHost(String host, String keyFile) 
        throws IOException, InvalidSshKeyException 
    {
        // The key file is parsed first, so an unreadable or invalid file throws before any entry
        // is added.
        SshPublicKeyFile pkFile = SshPublicKeyFile.parse(new File(keyFile));
        hostKeyVerification.allowHost(host, pkFile.toPublicKey(), false);
    }
    
    /**
     * Removes an entry from the list of known-hosts.
     * 
     * @param hostname the host to remove from the list of valid hosts.
     * @see #addKnownHost(String, String)
     * @see #removeAllKnownHosts()
     */
    public void removeKnownHost(String hostname) {
        // The hostname must match the form under which the host was stored.
        hostKeyVerification.removeAllowedHost(hostname);
        
    }

    /**
     * Removes all known hosts from this <var>SSHFTPValidator</var> instance.
     * 
     * @see #addKnownHost(String, String)
     * @see #removeKnownHost(String)
     */
    public void removeAllKnownHosts() {
        hostKeyVerification.allowedHosts().clear();
    }

    /**
     * Decide whether to accept a remote host that is not in the list of
     * known hosts.  This implementation logs and denies the host; subclasses
     * may override it to perform their own validation.
     * 
     * @param hostname The host being connected to (an IP address or hostname).
     * @param fingerprint The fingerprint of the host's public key.
     * @return true to accept the host, false to deny it.
     * @see AbstractKnownHostsKeyVerification#verifyHost(String, SshPublicKey)
     */
    protected boolean validate(String hostname, String fingerprint) {
        /* 
         * anyone can extend this implementation in order to perform more
         * advanced validation of the remote host
         */
        log.debug("Denied " + hostname + ": Unknown host.");
        // Unknown hosts are refused unless validation is disabled or a subclass overrides this
        // method.
        return false;
    }
    
    /**
     * Create the host-key verification object to use for this session.
     * 
     * @return the <var>AbstractKnownHostsKeyVerification</var> object to use.
     */
    private AbstractKnownHostsKeyVerification createHostKeyVerification(String knownHosts) throws InvalidHostFileException {
        AbstractKnownHostsKeyVerification hkv =
            new AbstractKnownHostsKeyVerification(knownHosts) {
                /**
                 * Returns true if host validation is disabled; otherwise
                 * defers to the known-hosts verification.
                 */
                public boolean verifyHost(String hostname, SshPublicKey key)
                    throws TransportProtocolException {
                    // The flag is read at each verification, so a change affects the next connect
                    // without rebuilding this object.
                    if(hostValidationEnabled) {
                        return super.verifyHost(hostname, key);
                    }
                    else { // host verification is disabled
                        // With validation disabled, every host key is accepted without checking
                        // the known-hosts list.
                        return true;
                    }
                }
                
                public void onHostKeyMismatch(
                    String hostname, 
                    SshPublicKey allowedHostKey, 
                    SshPublicKey actualHostKey) 
                    throws TransportProtocolException {
                       // Only logs the two fingerprints and then returns normally.
                       log.warn(
                           "Host-key mismatch: allowed host-key, '" +
                           allowedHostKey.getFingerprint() + "', " +
                           "does not match actual host-key, '" +
                           actualHostKey.getFingerprint() + "'.");
                }
                
                // validate() is called on the enclosing instance, so a subclass override of
                // validate() takes effect here.
                public void onUnknownHost(
                    String hostname, 
                    SshPublicKey publicKey) 
                    throws TransportProtocolException {
                    /* 
                     * if we got here, then the host is unknown; the
                     * default implementation allows it for this session if
                     * validate() accepts it, which by default it does not; anyone wishing to
                     * do more advanced validation can subclass this class and
                     * then override validate().
                     */
                    if (validate(hostname, publicKey.getFingerprint())) allowHost(hostname, publicKey, false);
                }
            };
            
        return hkv;
    }
    
    /**
     * Returns the <var>HostKeyVerification</var> instance used by this
     * <var>SSHFTPValidator</var> object in order to validate hosts.  The
     * returned object is passed to the SSH implementation in order to
     * validate the remote host.
     * 
     * @return the host-key verification object.
     */
    HostKeyVerification getHostKeyVerification() {
        // Returns the live object, so later changes to known hosts are seen through it.
        return hostKeyVerification;
    }

    /**
     * @return Returns <var>true</var> if host validation is enabled.
     * @see #setHostValidationEnabled(boolean)
     */
    public boolean isHostValidationEnabled() {
        return hostValidationEnabled;
    }

    /**
     * @param hostValidationEnabled The hostValidationEnabled to set.
     * @see #isHostValidationEnabled()
     */
    public void setHostValidationEnabled(boolean hostValidationEnabled) {
        this.hostValidationEnabled = hostValidationEnabled;
    }
    
    /**
     * Retrieve a list of the currently-known hosts.  This returns a table where
     * each key is a <var>String</var> representation of the host as stored in
     * the known-hosts list, and each value is a <var>Vector</var> of fingerprints 
     * representing the host-keys allowed for that host.
     * 
     * @return a <var>Hashtable</var> representing a list of allowed hosts.
     */
    public Hashtable getKnownHosts() {
        // A new table is built on each call, so changing it does not alter the known-hosts list.
        Hashtable allowedHosts = new Hashtable();
        
        Set hosts = hostKeyVerification.allowedHosts().entrySet();
        for(Iterator i = hosts.iterator(); i.hasNext(); ) {
            Map.Entry e = (Map.Entry)i.next();
            String name = (String)e.getKey();
            
            // Each host maps to its allowed keys; only their values, the public keys, are read.
            Iterator j = ((Map)e.getValue()).values().iterator();
            Vector fps = new Vector();
            
            // A host entry with no keys gives an empty Vector.
            while(j.hasNext()) {
                SshPublicKey publicKey = (SshPublicKey)j.next();
                fps.add(publicKey.getFingerprint());
            }
            
            allowedHosts.put(name, fps);
        }
        
        return allowedHosts;
    }
}
