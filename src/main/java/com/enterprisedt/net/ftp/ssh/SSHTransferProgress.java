package com.enterprisedt.net.ftp.ssh;

import com.enterprisedt.net.ftp.FTPProgressMonitor;
import com.sshtools.j2ssh.FileTransferProgress;

/**
 * Adapter that the FTP client uses to talk back to an 
 * FTPProgressMonitor. The advantage is that we only need to 
 * have:<ul>
 * <li>An instance of SSHTransferProgress to pass to the SSH toolkit
 * FTP methods. 
 * <li>A single FTPProgressMonitor to pass progress back to the client.</ul>
 * <p>No progress object is handed to the SSH toolkit if there is no
 * progress monitor set. It will be null in such cases.
 */
class SSHTransferProgress implements FileTransferProgress {

    /**
     * 0xFFFF is 65535 bytes, the interval used until setMonitorInterval is called.
     */
    private static final int DEFAULT_INTERVAL = 0xFFFF;
    
    /**
     * Number of bytes between progress notifications. 
     */
    private long monitorInterval = DEFAULT_INTERVAL;

    /**
     * Bytes transferred since last progress report.
     */
    private long bytesSinceReport = 0;

    /**
     * Running total of bytes last passed to progressed().
     */
    private long lastBytesSoFar = 0;
    
    /**
     * User monitoring implementation
     */
    private FTPProgressMonitor monitor;

    /**
     * Hide implementation
     */
    SSHTransferProgress() {}
    
    /**
     * @return the interface for SSH to notify the monitor, or null if no
     *         monitor is set
     */
    public FileTransferProgress getSSHMonitorIfRequired() {
        if (monitor != null) {
            // Only handed to the SSH toolkit when a monitor is set, so transfers without a monitor
            // get null and no progress callbacks.
            return this;
        }
        
        return null;
    }
    
    /**
     * @return monitor to notify
     */
    public FTPProgressMonitor getMonitor() {
        return monitor;
    }

    /**
     * @param monitor The monitor to set.
     */
    public void setMonitor(FTPProgressMonitor monitor) {
        this.monitor = monitor;
    }

    /**
     * @return number of bytes between progress notifications
     */
    public long getMonitorInterval() {
        return monitorInterval;
    }

    /**
     * Set the number of bytes to transfer between updating the FTPProgressMonitor
     * object on the progress of a file transfer.
     * <p>If the number of bytes transferred since the FTPProgressMonitor was last
     * updated exceeds this figure, then the FTPProgressMonitor is updated.
     */
    public void setMonitorInterval(long monitorInterval) {
        // The test in progressed() is strictly greater, so an interval of 65535 needs at least
        // 65536 counted bytes before a report.
        this.monitorInterval = monitorInterval;
    }

    /* (non-Javadoc)
     * @see com.sshtools.j2ssh.FileTransferProgress#started(long, java.lang.String)
     */
    public void started(long bytesTotal, String remote) {
        // Reset at the start of each transfer so a count left from an earlier transfer does not
        // cause an early report.
        bytesSinceReport = 0; 
        lastBytesSoFar = 0;
    }

    /* (non-Javadoc)
     * @see com.sshtools.j2ssh.FileTransferProgress#isCancelled()
     */
    public boolean isCancelled() {
        /* no functionality in this client to cancel the transfer. */
        return false;
    }

    /* (non-Javadoc)
     * @see com.sshtools.j2ssh.FileTransferProgress#progressed(long)
     */
    public void progressed(long bytesSoFar) {
        // A monitor cleared mid-transfer stops reports at once. bytesSoFar is the toolkit's
        // running total, and it is passed on as is.
        bytesSinceReport += bytesSoFar - lastBytesSoFar;
        lastBytesSoFar = bytesSoFar;
        if(monitor != null && 
                bytesSinceReport > monitorInterval) {
            monitor.bytesTransferred(bytesSoFar);
            bytesSinceReport = 0;
        }        
    }

    /* (non-Javadoc)
     * @see com.sshtools.j2ssh.FileTransferProgress#completed()
     */
    public void completed() {
        // Reset at the end as well, so the next transfer starts counting from zero.
        bytesSinceReport = 0;
        
    }

}
