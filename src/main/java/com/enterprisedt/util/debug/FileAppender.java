package com.enterprisedt.util.debug;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 *  An Appender that logs to a file
 *
 *  @version $Revision: 1.3 $
 */
public class FileAppender implements Appender {
    
    /**
     * CVS revision for display
     */
    public static String cvsId="@(#)$Id: FileAppender.java,v 1.3 2005/01/28 16:39:15 dev Exp $";
    
    private PrintWriter writer;
    
    /**
     *  Constructor 
     * 
     *  @param filename name of file to append
     *  @exception IOException thrown if there is a problem opening
     *             the file for writing
     */
    public FileAppender(String filename) throws IOException
    {
        writer = new PrintWriter(new FileWriter(filename, true), true);
    }
    
    /**
     * Do the logging
     * 
     * @param  msg log message to print
     */
    public void log(String msg)
    {
        writer.println(msg);
    }
    
    /**
     *  Log a stack trace 
     * 
     *  @param  exc the exception whose stack trace is to be logged
     */
    public void log(Throwable exc)
    {
        exc.printStackTrace(writer);
        writer.println();
    }
    
    /**
     *  Close the log device
     */
    public void close()
    {
        writer.flush();
        writer.close();
    }    
}
